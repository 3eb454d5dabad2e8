/*
 * Shows four mood bars, for overall mood, food, entertainment and communication, each drawn as a
 * strip of tiles under a glass overlay. onCreate first sets the bar size from the screen and
 * decodes six tile images from the shared Condition. Only then does it call getSost for each bar,
 * since getSost reads width, height and those bitmaps. The dialog closes on its close button or
 * whenever it is paused, and onStart reports the overall mood to tracking.
 */
package com.welletra.tarabanya;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import java.util.HashMap;
import java.util.Map;

/**
 * Mood Dialog
 */

public class ConditionDialog extends Activity{

	public static final String TAG = ConditionDialog.class.getSimpleName();
	private Animation mButtonFlickerAnimation;
	/**
	 * Bar size in pixels, set in onCreate to 90% of the screen width and 5% of its height. It
	 * stays zero until then, so getSost must not run before onCreate sets it.
	 */
	private int width=0;
	private int height=0;

	/**
	 * Tiles for each colour. The _1 set comes from the Sost getters called with true and fills the
	 * top half of a bar; the _2 set, called with false, fills the bottom half.
	 */
	Bitmap bitmap_red_1=null;
	Bitmap bitmap_yellow_1=null;
	Bitmap bitmap_green_1=null;
	Bitmap bitmap_red_2=null;
	Bitmap bitmap_yellow_2=null;
	Bitmap bitmap_green_2=null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.condition_dialog);


		mButtonFlickerAnimation = AnimationUtils.loadAnimation(this, R.anim.button_flicker);
		Display display  = ((WindowManager)getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		width = display.getWidth();
		width = (int) (width * 0.9);
		height = display.getHeight();
		height = (int) (height*0.05);

		Condition condition = TarabanyaActivity.getInstance().getCondition();
		bitmap_red_1 = BitmapFactory.decodeResource(this.getResources(),condition.getRedSost(true));
		bitmap_yellow_1 = BitmapFactory.decodeResource(this.getResources(),condition.getYellowSost(true));
		bitmap_green_1 = BitmapFactory.decodeResource(this.getResources(),condition.getGreenSost(true));
		bitmap_red_2 = BitmapFactory.decodeResource(this.getResources(),condition.getRedSost(false));
		bitmap_yellow_2 = BitmapFactory.decodeResource(this.getResources(),condition.getYellowSost(false));
		bitmap_green_2 = BitmapFactory.decodeResource(this.getResources(),condition.getGreenSost(false));

		ImageView img_common = findViewById(R.id.img_common_condition);
		img_common.setImageBitmap(getSost(condition.getConditionCommon()));

		ImageView img_food = findViewById(R.id.img_food);
		img_food.setImageBitmap(getSost(condition.getConditionFood()));

		ImageView img_enter = findViewById(R.id.img_entertainment);
		img_enter.setImageBitmap(getSost(condition.getConditionEntertainment()));

		ImageView img_commun = findViewById(R.id.img_communication);
		img_commun.setImageBitmap(getSost(condition.getConditionCommunication()));

		ImageView btn_close = findViewById(R.id.btn_close);
		btn_close.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				v.startAnimation(mButtonFlickerAnimation);
				finish();
			}
		});
    }


	public Bitmap getSost(int value){

		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		Bitmap bitmap_top,bitmap_bottom;

		// Each mood point gets one tile shag pixels wide, so 100 points span about the bar width.
		// For example, a 1080-pixel screen gives width 972 and shag round(9.72) = 10.
		int shag = Math.round(1.0f* width/100.0f);
		Bitmap glass = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(this.getResources(),R.drawable.glass),width,height,false);
		// Colour by value: below 33 is red, above 66 is green, and 33 to 66 inclusive is yellow.
		// For example, 50 gives yellow.
		if (value<33){
			bitmap_top = Bitmap.createScaledBitmap(bitmap_red_1,shag,height/2,false);
			bitmap_bottom = Bitmap.createScaledBitmap(bitmap_red_2,shag,height/2,false);
		}else{
			if (value>66){bitmap_top = Bitmap.createScaledBitmap(bitmap_green_1,shag,height/2,false);
				bitmap_bottom = Bitmap.createScaledBitmap(bitmap_green_2,shag,height/2,false);}else{
				bitmap_top = Bitmap.createScaledBitmap(bitmap_yellow_1,shag,height/2,false);
				bitmap_bottom = Bitmap.createScaledBitmap(bitmap_yellow_2,shag,height/2,false);

			}
		}

		// Draws value tiles side by side from the left edge, one row for each half. With shag 10
		// and value 50 they cover x 0 to 499; a value of 0 or less draws none, leaving only the
		// glass.
		for (int i=0;i<value;i++){
			canvas.drawBitmap(bitmap_top, i*shag,0,null);
			canvas.drawBitmap(bitmap_bottom, i*shag,height/2,null);
		}
    	// The glass is drawn last so it sits over the tiles.
    	canvas.drawBitmap(glass, 0,0,null);
		return bitmap;
	}

    @Override
    protected void onPause() {
        super.onPause();
      
    	// Finishing on pause means the dialog is never left in the back stack once another screen
    	// covers it.
    	finish();
    }

	@Override
	protected void onStart() {
		super.onStart();
		Map<String, String> map = new HashMap<String,String>();
		map.put("Mood", TarabanyaActivity.getInstance().getCondition().getCommonMood()+"");
		TarabanyaActivity.trackSupportedApp(TAG, map);
	}
}
