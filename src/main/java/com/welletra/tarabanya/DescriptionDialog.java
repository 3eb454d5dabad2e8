/*
 * Shows a description screen with a one-pixel separator line, a close button and a game button.
 * The game button does not close the screen itself: it sets RESULT_OK, shows a loading spinner and
 * disables itself. The screen is then closed by the static finishActivity or by onPause.
 */
package com.welletra.tarabanya;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;

/**
 *  Description Dialog
 */

public class DescriptionDialog extends Activity {

public static final String TAG = DescriptionDialog.class.getSimpleName();
	   
	private Animation mButtonFlickerAnimation;
	private ProgressBar loading;
	/**
	 * Most recently created instance, kept statically so finishActivity can close it from other
	 * code.
	 */
	private static Activity activity;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.description_dialog);
        activity = this;
       
		mButtonFlickerAnimation = AnimationUtils.loadAnimation(this, R.anim.button_flicker);
		
	    Display display  = ((WindowManager)getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
	    
		int width = display.getWidth();
		width = (int) (width*0.9);
		// The separator is scaled to 90% of the screen width and one pixel high.
		int height = 1;
		
	    loading = findViewById(R.id.loading); 
	    
	    Bitmap bitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(this.getResources(), R.drawable.hr), width, height, false);
	    
	    ImageView hr = findViewById(R.id.img_hr);
		hr.setImageBitmap(bitmap);
	    
	    
	    ImageView btn_close = findViewById(R.id.btn_close);
		btn_close.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				v.startAnimation(mButtonFlickerAnimation);
				v.setEnabled(false);
				finish();
			}
		});
		
		ImageView btn_game = findViewById(R.id.btn_game);
		btn_game.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				v.startAnimation(mButtonFlickerAnimation);
				TarabanyaActivity.getInstance().setMusic();
				setResult(RESULT_OK);
				loading.setVisibility(View.VISIBLE);
				// Disabling the button blocks repeat taps while the spinner is shown.
				v.setEnabled(false);
			}
		});
		
	}
	
   @Override
    protected void onPause() {
        super.onPause();
        finish();
    }
   
   	@Override
	protected void onStart() {
		super.onStart();
	}
   	
	/**
	 * Closes the stored instance if there is one and clears the reference, so a second call does
	 * nothing.
	 */
	public static void finishActivity() {
		if (activity !=null)
			activity.finish();
		activity=null;
	}
	
}
