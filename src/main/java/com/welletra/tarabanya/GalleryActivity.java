/*
 * Full-screen picker for a background image. A large preview shows
 * ImageAdapter.img_full[position], and a Gallery strip follows the same index. Swipes on the
 * preview, taps on strip items and the starting intent extra all set position. The apply button
 * passes position to TarabanyaActivity.setBackground and reports it to tracking.
 */
package com.welletra.tarabanya;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.ProgressBar;

import java.util.HashMap;
import java.util.Map;

public class GalleryActivity extends Activity {
	
	public static final String TAG = GalleryActivity.class.getSimpleName();
	private ImageView btn_back,btn_apply;
	private Animation mButtonFlickerAnimation;
	/**
	 * Current image index into ImageAdapter.img_full, shared by the preview, the strip and the
	 * apply button.
	 */
	private int position=0;
	/**
	 * X coordinate of the last ACTION_DOWN on the preview, used to measure the swipe on ACTION_UP.
	 */
	private float x=0;
	private ProgressBar loading;
	private static Activity activity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
requestWindowFeature(Window.FEATURE_NO_TITLE);
getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN ,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.gallery);
		activity = this;
		mButtonFlickerAnimation = AnimationUtils.loadAnimation(this, R.anim.button_flicker);
	    position = getIntent().getIntExtra("position",0);
	    loading = findViewById(R.id.loading);
		final Gallery gallery = findViewById(R.id.gallery);
	    gallery.setAdapter(new ImageAdapter(this));
	    final ImageView imageG = findViewById(R.id.imageG);	
	    imageG.setBackgroundResource(ImageAdapter.img_full[position]);
	    btn_back = findViewById(R.id.btn_back);
	    btn_apply = findViewById(R.id.btn_apply);
		btn_back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				v.setEnabled(false);
				finish();
			}
		});
		imageG.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
				    x = event.getX();
					break;
				case MotionEvent.ACTION_UP:
						// A dx below 10, meaning a tap or a leftward swipe, moves to the next
						// image unless already on the last. Otherwise a dx above -10 moves back
						// unless on the first. So a right swipe of 50 goes back, a tap on the last
						// image also goes back, and a left swipe of 50 on the last image does
						// nothing.
						if ((event.getX()-x)<10&&position<ImageAdapter.img_full.length-1){
							position++;
							imageG.setBackgroundResource(ImageAdapter.img_full[position]);
							gallery.setSelection(position,true);
						}else
							if ((event.getX()-x)>-10&&position>0){
								position--;
								imageG.setBackgroundResource(ImageAdapter.img_full[position]);
								gallery.setSelection(position,true);
								}
					x = 0;
					break;
				}

				// Returning true consumes ACTION_DOWN, which is needed for ACTION_UP to reach this
				// listener.
				return true;
			}
		});

		btn_apply.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				v.startAnimation(mButtonFlickerAnimation);
				v.setEnabled(false);
				TarabanyaActivity.getInstance().setBackground(position);
				Map<String, String> map = new HashMap<String,String>();
				map.put("Background", position+"");
				TarabanyaActivity.trackSupportedApp(TAG, map);
				// The screen stays open, with the spinner shown and the button disabled.
				loading.setVisibility(View.VISIBLE);
			}
		});
		// установка выбранной pos с помощью метода
		gallery.setSelection(position,true);
		// слушатель для элемента галлереи
		gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v,
					int pos, long id) {
				
				v.startAnimation(mButtonFlickerAnimation);
				// Storing pos keeps apply and later swipes in step with the strip selection.
				position = pos;
				imageG.setBackgroundResource(ImageAdapter.img_full[pos]);
				}
		});
		
	}
	
	public static void finishActivity() {
		if (activity !=null)
			activity.finish();
		activity=null;
	}
}
