/*
 * Shows the score passed in the launching intent's "score" extra, under a divider image stretched
 * to 90% of the screen width. A victory line is visible only when the "best" extra is true. When
 * "new_level" is also true, that line gets the new-level text appended and the dancer achievement
 * counter goes up by one. The screen closes on its close button or as soon as it is paused.
 */
package com.welletra.tarabanya;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

public class ScoreDialog extends Activity
{
	public static final String TAG = ScoreDialog.class.getSimpleName();
	
    @Override
	public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        
		setContentView(R.layout.score_dialog);
        Bitmap btm_hr;
		ImageView img_hr;
		
		Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		int width = display.getWidth();
		// Example: a 1080-pixel-wide display gives a divider 972 pixels wide.
		width = (int) (0.9 * width);
		
		btm_hr = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.hr), width, 1, false);
		img_hr = findViewById(R.id.img_hr);
		img_hr.setImageBitmap(btm_hr);

		// Falls back to 0 when the intent carries no "score" extra.
		int score = getIntent().getIntExtra("score", 0);
		TextView text = findViewById(R.id.score_text);
		String text_score = String.format(getResources().getString(R.string.str_score), score);
		text.setText(text_score);
		
		Map<String, String> map = new HashMap<String, String>();
		map.put("Score", ""+score);
		TarabanyaActivity.trackSupportedApp(TAG, map);
	
		boolean isBest = getIntent().getBooleanExtra("best", false);
		boolean isNewLevel = getIntent().getBooleanExtra("new_level", false);
		TextView text_victory = findViewById(R.id.text_victory);
		text_victory.setText(R.string.str_victory);
		if (isBest)
		{
			text_victory.setVisibility(View.VISIBLE);
			// The new-level branch runs only inside the best-score branch, so "new_level" alone
			// changes nothing.
			if (isNewLevel)
			{		
				TarabanyaActivity.getInstance().getAchievements().increaseCounter(Achievements.TYPE_ACHIEVEMENT_DANCER, 1);
				text_victory.setText(text_victory.getText() + " " +  getString(R.string.str_new_level));
			}
		}
		else
		{
			// INVISIBLE rather than GONE keeps the line's space in the layout.
			text_victory.setVisibility(View.INVISIBLE);
		}
		
		ImageView btn_close = findViewById(R.id.btn_close_score);
		btn_close.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View v)
			{
				finish();
			}			
		});
	}
    
    @Override
	protected void onPause()
	{
		super.onPause();
		// Finishing on every pause means the dialog never survives the user leaving it.
		finish();
	}
    
    @Override
	protected void onStart() 
	{
		super.onStart();
	}
}
