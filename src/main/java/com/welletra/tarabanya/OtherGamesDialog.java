/*
 * Lists other games and opens the one tapped. Two string arrays, primary links and web links, are
 * indexed by list position, so both must line up with the entries of OtherGamesAdapter. Each
 * chosen link is reported to tracking. The dialog finishes after launching either link, or when
 * its close button is tapped.
 */
package com.welletra.tarabanya;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.welletra.tarabanya.adapters.OtherGamesAdapter;

import java.util.HashMap;
import java.util.Map;

/**
 * Other Games Dialog
 */

public class OtherGamesDialog extends Activity {

	public static final String TAG = OtherGamesDialog.class.getSimpleName();
	private ListView listview_other_game = null;
	private String[] links_array;
	private String[] links_array_web;
	private Animation mButtonFlickerAnimation;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.other_games_dialog);
		// Opening the dialog is tracked with no extra data.
		TarabanyaActivity.trackSupportedApp(TAG, null);
		initInterface();
	}

	protected void initInterface() {

		links_array = getResources().getStringArray(
				R.array.array_other_games_links);
		links_array_web = getResources().getStringArray(
				R.array.array_other_games_links_web);
		listview_other_game = findViewById(R.id.listview_other_games);
		listview_other_game.setAdapter(new OtherGamesAdapter(this));
		listview_other_game
				.setSelector(android.R.color.transparent);
		ColorDrawable divider = new ColorDrawable(Color.TRANSPARENT);
		listview_other_game.setDivider(divider);
		listview_other_game.setDividerHeight(1);
		listview_other_game
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					public void onItemClick(AdapterView<?> parent, View v,
							int position, long id) {
					
						// fall back to the web link when no app handles the primary one
						try {
							Intent local = new Intent(Intent.ACTION_VIEW,
									Uri.parse(links_array[position]));
							Map<String, String> map = new HashMap<String,String>();
							// Tracking runs before startActivity, so when no app handles the
							// primary link, both the primary and the web link are reported for one
							// tap.
							map.put("Game", links_array[position]);
							TarabanyaActivity.trackSupportedApp(TAG, map);
							startActivity(local);
						} catch (ActivityNotFoundException e) {
							Intent local = new Intent(Intent.ACTION_VIEW,
									Uri.parse(links_array_web[position]));
							Map<String, String> map = new HashMap<String,String>();
							map.put("Game", links_array_web[position]);
							TarabanyaActivity.trackSupportedApp(TAG, map);
							startActivity(local);
						}
						
						// Reached after whichever branch launched, so the dialog closes once a
						// game is opened.
						finish();
					}
				});

		mButtonFlickerAnimation = AnimationUtils.loadAnimation(this, R.anim.button_flicker);
		
		ImageView btn_close = findViewById(R.id.other_games_close);
		btn_close.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				v.startAnimation(mButtonFlickerAnimation);
				finish();
			}
		});

	}
}
