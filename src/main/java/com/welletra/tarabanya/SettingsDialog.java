/*
 * Shows two 11-step sliders and returns the chosen values to the caller. The first picks a sound
 * level from DEFAULT_LP + 5 down to DEFAULT_LP - 5. The second picks a rate from DEFAULT_RATE -
 * 12500 up to DEFAULT_RATE + 12500 in steps of 2500. Each slider is drawn by hand onto a bitmap:
 * the track, a bar from the middle step (index 5) to the selected step, and the knob. A tap moves
 * the knob to the nearest step and redraws. Save returns both values as RESULT_OK extras, while
 * close and pause just finish.
 */
package com.welletra.tarabanya;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import java.util.HashMap;
import java.util.Map;

public class SettingsDialog extends Activity
{
	public static final String TAG = SettingsDialog.class.getSimpleName();
	/**
	 * Index of the middle step, where the coloured bar starts; with 11 steps it matches DEFAULT_LP
	 * and DEFAULT_RATE.
	 */
	private static final int DEFAULT_INDEX = 5;
	
	private ImageView scroller;
	private ImageView scroller_temp;
	private ImageView image_percent_position_temp;
	private ImageView image_percent_position;
	private Bitmap scroller_btm;
	private Bitmap scroller_btm_temp;
	private Bitmap img_polz;
	private Bitmap img_polz_temp;
	private int width = 0;
	private int height = 0;
	/**
	 * lp_value and temp_value map a step index to the value it stands for, and current_index /
	 * current_index_temp hold the selected step.
	 */
	private int[] lp_value = new int[11];
	private int[] temp_value = new int[11];
	private int current_index = 0;
	private int current_index_temp = 0;
	private Animation mButtonFlickerAnimation;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{	
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.settings_dialog);
		
		mButtonFlickerAnimation = AnimationUtils.loadAnimation(this, R.anim.button_flicker);
		
		// Index grows as the level falls: with DEFAULT_LP 73, index 0 holds 78, index 5 holds 73
		// and index 10 holds 68. If the current level matches no step, current_index stays 0.
		int lp = TarabanyaActivity.getInstance().getLP();
		int j = 0;
		for (int i = Record.DEFAULT_LP + 5; i >= Record.DEFAULT_LP - 5 ; i--)
		{
			if (i == lp)
				current_index = j;
			lp_value[j] = i;
			j++;
		}
		
		// Here index grows with the rate: index 0 is DEFAULT_RATE - 12500 and index 10 is
		// DEFAULT_RATE + 12500. A rate that matches no step leaves current_index_temp at 0.
		int rate = TarabanyaActivity.getInstance().getRate();
		j = 0;
		for (int i = Playback.DEFAULT_RATE - 12500; i <= Playback.DEFAULT_RATE + 12500; i += 2500)
		{
			if (i == rate)
				current_index_temp = j;
			temp_value[j] = i;
			j++;
		}
		
		// The sliders take 90% of the screen width and 5% of its height; the touch handlers reuse
		// these fields to rebuild the bitmaps.
		Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		width = display.getWidth();
		width = (int) (0.9 * width);
		height = display.getHeight();
		height = (int) (0.05 * height);

		scroller = findViewById(R.id.scroller);
		image_percent_position = findViewById(R.id.image_percent_position);
		img_polz = BitmapFactory.decodeResource(getResources(), R.drawable.polz);
		
		scroller_temp = findViewById(R.id.scroller_temp);
		image_percent_position_temp = findViewById(R.id.image_percent_position_temp);
		img_polz_temp = BitmapFactory.decodeResource(getResources(), R.drawable.polz);
		
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Bitmap bitmap_img = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		Canvas canvas_img = new Canvas(bitmap_img);

		Bitmap bitmap_temp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Bitmap bitmap_img_temp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas_temp = new Canvas(bitmap_temp);
		Canvas canvas_img_temp = new Canvas(bitmap_img_temp);
		
		scroller_btm = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.scroller), width, height, false);
		scroller_btm_temp = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.scroller), width, height, false);

		// Step spacing: a 972-pixel track over 10 gaps gives round(97.2) = 97. The knob is one
		// step wide and 10% taller than the track.
		int shag = Math.round((float) width / (lp_value.length - 1));
		int offset = (int) (height * 0.1);
		img_polz = Bitmap.createScaledBitmap(img_polz, shag, height + offset, false);
		
		int shag_temp = Math.round((float) width / (temp_value.length - 1));
		img_polz_temp = Bitmap.createScaledBitmap(img_polz_temp, shag_temp, height + offset, false);
		
		canvas.drawBitmap(scroller_btm, 0, 0, null);
		// Signed distance from the middle step to the selected one. Example: index 2 with a step
		// of 97 gives 194 - 485 = -291, so the bar is 291 pixels wide and drawn on the left side.
		int wid_add = current_index * shag - shag * DEFAULT_INDEX;
		boolean isChange = false;
		if (wid_add < 0)
		{
			wid_add *= -1;
			isChange = true;
		}
		
		canvas_temp.drawBitmap(scroller_btm_temp, 0, 0, null);
		int wid_add_temp = current_index_temp * shag_temp - shag_temp * DEFAULT_INDEX;
		boolean isChange_temp = false;
		if (wid_add_temp < 0)
		{
			wid_add_temp *= -1;
			isChange_temp = true;
		}
		
		// The bar is half the track height and centred vertically: a height of 54 gives h = 27 and
		// dh = 13.
		int h = (int) (0.5 * height);
		int dh = (height - h) / 2;
		if (wid_add != 0)
		{
			Bitmap img_red, img_green;
			// Left of centre the red bar starts at the knob's left edge and reaches the middle, so
			// it is widened by half a knob. Right of centre the green bar starts at the middle
			// step and ends at the selected step.
			if (isChange)
			{
				img_red = BitmapFactory.decodeResource(getResources(), R.drawable.scroller_red);
				img_red = Bitmap.createScaledBitmap(img_red, img_polz.getWidth() / 2 + wid_add, h, false);
				canvas.drawBitmap(img_red, current_index * shag - img_polz.getWidth() / 2, dh, null);
			}
			else
			{
				img_green = BitmapFactory.decodeResource(getResources(), R.drawable.scroller_green);
				img_green = Bitmap.createScaledBitmap(img_green, wid_add, h, false);
				canvas.drawBitmap(img_green, shag * DEFAULT_INDEX, dh, null);
			}
		}
		
		if (wid_add_temp != 0)
		{
			Bitmap img_red_temp, img_green_temp;
			if (isChange_temp)
			{
				img_red_temp = BitmapFactory.decodeResource(getResources(), R.drawable.scroller_red);
				img_red_temp = Bitmap.createScaledBitmap(img_red_temp, img_polz_temp.getWidth() / 2 + wid_add_temp, h, false);
				canvas_temp.drawBitmap(img_red_temp, current_index_temp * shag_temp - img_polz_temp.getWidth() / 2, dh, null);
			}
			else
			{
				img_green_temp = BitmapFactory.decodeResource(getResources(), R.drawable.scroller_green);
				img_green_temp = Bitmap.createScaledBitmap(img_green_temp, wid_add_temp, h, false);
				canvas_temp.drawBitmap(img_green_temp, shag_temp * DEFAULT_INDEX, dh, null);
			}
		}
		
		// The knob is drawn last so it sits on top of the bar, centred on its step.
		canvas.drawBitmap(img_polz, current_index * shag - img_polz.getWidth() / 2, 0, null);
		
		Paint paint = new Paint();
		paint.setColor(getResources().getColor(R.color.color_text));
		paint.setTextSize(16);
		paint.setAntiAlias(true);

		// Labels -5 to 5 mark the steps. Most are centred on their step by subtracting half their
		// measured width. The first is pinned to x = 0 and the last is pulled left by its full
		// width plus one, so neither is clipped at the bitmap edges.
		float wid_m = paint.measureText("-5");
		float wid_p = paint.measureText("5");
		j = 0;
		float w;
		String s;
		for (int i = -5; i <= 5; i++)
		{
			if (i < 0)
				w = wid_m / 2;
			else
				w = wid_p / 2;
			
			if (i == -5)
				w = 0;
			else if (i == 5)
				w = wid_p + 1;
			
			if (i > 0)
				s = "" + i;
			else
				s = "" + i;			
			float f = j * shag - w;
			canvas_img.drawText(s, f, height - 5, paint);
			j++;
		}
		image_percent_position.setImageBitmap(bitmap_img);
		scroller.setImageBitmap(bitmap);		 
	
		canvas_temp.drawBitmap(img_polz_temp, current_index_temp * shag_temp - img_polz_temp.getWidth() / 2, 0, null);
		
		Paint paint_temp = new Paint();
		paint_temp.setColor(getResources().getColor(R.color.color_text));
		paint_temp.setTextSize(16);
		paint_temp.setAntiAlias(true);

		// The rate slider has plain tick marks instead of numbers, each centred on its step.
		float wid_p_temp = paint.measureText("|");
		j = 0;
		for (int i = -5; i <= 5; i++)
		{
			w = wid_p_temp / 2;			
			canvas_img_temp.drawText("|", j * shag_temp - w, height - 5, paint_temp);
			j++;
		}
		image_percent_position_temp.setImageBitmap(bitmap_img_temp);
		scroller_temp.setImageBitmap(bitmap_temp);
	
		// On ACTION_DOWN the tap position snaps to the nearest step: x 250 with a step of 97 gives
		// round(2.58) = 3. The whole slider bitmap is then rebuilt the same way as in onCreate.
		// Other actions are ignored, and returning false leaves the event unconsumed.
		scroller.setOnTouchListener(new OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				int action = event.getAction();
				int x = (int) event.getX();
				if (action == MotionEvent.ACTION_DOWN)
				{
					final Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
					Canvas canvas = new Canvas(bitmap);
					int shag = Math.round((float) width / (lp_value.length - 1));
					current_index = Math.round((float) x / shag);					
					canvas.drawBitmap(scroller_btm, 0, 0, null);
					int left = current_index * shag - img_polz.getWidth() / 2;
					
					int wid_add = current_index * shag - shag * DEFAULT_INDEX;
					boolean isChange = false;
					if (wid_add < 0)
					{
						wid_add *= -1;
						isChange = true;
					}
					
					int h = (int) (0.5 * height);
					int dh = (height - h) / 2;
					if (wid_add != 0)
					{
						if (isChange)
						{
							Bitmap img_red = BitmapFactory.decodeResource(getResources(), R.drawable.scroller_red);
							img_red = Bitmap.createScaledBitmap(img_red, img_polz.getWidth() / 2 + wid_add, h, false);
							canvas.drawBitmap(img_red, current_index * shag - img_polz.getWidth() / 2, dh, null);
						}
						else
						{
							Bitmap img_green = BitmapFactory.decodeResource(getResources(), R.drawable.scroller_green);
							img_green = Bitmap.createScaledBitmap(img_green, wid_add, h, false);
							canvas.drawBitmap(img_green, shag * DEFAULT_INDEX, dh, null);
						}						
					}					

					canvas.drawBitmap(img_polz, left, 0, null);
					// The new bitmap is handed to the view through a Runnable posted to this
					// thread's message queue, instead of being set inline.
					Handler handler = new Handler();				
					handler.post(new Runnable()
					{
						public void run()
						{
							scroller.setImageBitmap(bitmap);
						}
					});
				}
				return false;
			}
		});
		
		// Same redraw as the level slider, but it updates current_index_temp and uses the rate
		// slider's bitmaps and views.
		scroller_temp.setOnTouchListener(new OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				int action = event.getAction();
				int x = (int) event.getX();
				if (action == MotionEvent.ACTION_DOWN)
				{
					final Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
					Canvas canvas = new Canvas(bitmap);
					int shag = Math.round((float) width / (temp_value.length - 1));
					current_index_temp = Math.round((float) x / shag);					
					canvas.drawBitmap(scroller_btm_temp, 0, 0, null);
					int left = current_index_temp * shag - img_polz_temp.getWidth() / 2;
					
					int wid_add = current_index_temp * shag - shag * DEFAULT_INDEX;
					boolean isChange = false;
					if (wid_add < 0)
					{
						wid_add *= -1;
						isChange = true;
					}
					
					int h = (int) (0.5 * height);
					int dh = (height - h) / 2;
					if (wid_add != 0)
					{
						if (isChange)
						{
							Bitmap img_red = BitmapFactory.decodeResource(getResources(), R.drawable.scroller_red);
							img_red = Bitmap.createScaledBitmap(img_red, img_polz_temp.getWidth() / 2 + wid_add, h, false);
							canvas.drawBitmap(img_red, current_index_temp * shag - img_polz_temp.getWidth() / 2, dh, null);
						}
						else
						{
							Bitmap img_green = BitmapFactory.decodeResource(getResources(), R.drawable.scroller_green);
							img_green = Bitmap.createScaledBitmap(img_green, wid_add, h, false);
							canvas.drawBitmap(img_green, shag * DEFAULT_INDEX, dh, null);
						}						
					}					

					canvas.drawBitmap(img_polz_temp, left, 0, null);
					Handler handler = new Handler();				
					handler.post(new Runnable()
					{
						public void run()
						{
							scroller_temp.setImageBitmap(bitmap);
						}
					});
				}
				return false;
			}
		});

		// Finishing without setResult gives the caller no values, so the stored settings stay as
		// they were.
		ImageView btn_close = findViewById(R.id.close);
		btn_close.setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
				v.startAnimation(mButtonFlickerAnimation);
				finish();
			}
		});

		ImageView btn_save = findViewById(R.id.save);
		// The saved values are looked up from the selected indexes and returned under
		// PREF_KEY_SETTINGS and PREF_KEY_SETTINGS_RATE with RESULT_OK.
		btn_save.setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
				v.startAnimation(mButtonFlickerAnimation);								
				
				Map<String, String> map = new HashMap<String, String>();
				map.put("Lp", ""+lp_value[current_index]);
				map.put("Temp", ""+temp_value[current_index_temp]);			
				TarabanyaActivity.trackSupportedApp(TAG, map);
				Intent i = new Intent();
				i.putExtra(TarabanyaActivity.PREF_KEY_SETTINGS, lp_value[current_index]);
				i.putExtra(TarabanyaActivity.PREF_KEY_SETTINGS_RATE, temp_value[current_index_temp]);
				setResult(RESULT_OK, i);
				finish();
				
			}
		});
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		// Any pause closes the dialog without a result, just as close does.
		finish();
	}
}
