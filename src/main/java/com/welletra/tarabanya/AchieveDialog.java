/*
 * Shows a title-less screen listing every achievement from the shared Achievements object, each
 * with its title, description and either its progress or its reward. onCreate copies each
 * achievement's state and figures once into AchieveItem rows, and the inner AchieveAdapter turns
 * each row into a list entry. Nothing refreshes the rows while the screen is open. The screen
 * finishes on its close button and whenever it is paused, so every opening rebuilds the rows from
 * current data.
 */
package com.welletra.tarabanya;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class AchieveDialog extends Activity {

	public static final String TAG = AchieveDialog.class.getSimpleName();
	private Animation mButtonFlickerAnimation;
	/**
	 * Rows built once in onCreate. The same list object is passed to the adapter, so the activity
	 * and the adapter share it.
	 */
	private ArrayList<AchieveItem> array = new ArrayList<AchieveItem>();
	private ListView listview_achieve = null;
	private AchieveAdapter adapter = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.achieve_dialog);
		mButtonFlickerAnimation = AnimationUtils.loadAnimation(this, R.anim.button_flicker);

		int image;
		String title;
		String description;
		int count;
		int max;
		int condition;

		// Reads the live Achievements held by the main activity. The State array is that object's
		// own array, indexed by the TYPE_ACHIEVEMENT constants, so position i in the list is
		// achievement type i.
		Achievements achievements = TarabanyaActivity.getInstance().getAchievements();
		Achievements.State[] array_state = achievements.getState();
		for (int i = 0; i < array_state.length; i++) {
			// Achievements still in STATE_OPEN get the ach_close drawable, and those in STATE_VIEW
			// or STATE_CLOSE get ach_open.
			image = (array_state[i].getState() == Achievements.State.STATE_OPEN) ? R.drawable.ach_close : R.drawable.ach_open;
			title = achievements.getTitle(i);
			description = achievements.getDescription(i);
			count = achievements.getCount(i);
			max = achievements.getMax(i);
			condition = achievements.getConditionValue(i);
			// isClose is true for both STATE_VIEW and STATE_CLOSE, so an achievement that is
			// reached but whose reward is still pending already shows its reward text.
			array.add(new AchieveItem(image, array_state[i].getState() != Achievements.State.STATE_OPEN, title, description, count, max, condition));
		}
		listview_achieve = findViewById(R.id.listview_achieve);
		adapter = new AchieveAdapter(array, this);
		listview_achieve.setAdapter(adapter);
		// A transparent selector keeps rows from highlighting when touched; the list has no click
		// handling.
		listview_achieve.setSelector(android.R.color.transparent);

		ImageView btn_close = findViewById(R.id.achieve_close);
		btn_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				v.startAnimation(mButtonFlickerAnimation);
				finish();
			}
		});
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Finishing on pause means this screen never comes back from the background. Reopening it
		// creates a new instance with fresh rows.
		finish();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Reports this screen under its class-name TAG each time it becomes visible.
		TarabanyaActivity.trackSupportedApp(TAG, null);
	}

	/**
	 * Plain holder for one row. isClose decides whether getView shows the reward percent or
	 * count/max progress.
	 */
	public class AchieveItem {

		private int image;
		private boolean isClose;
		private String title;
		private String description;
		private int count;
		private int max;
		private int condition;

		public int getImage() {
			return image;
		}

		public void setImage(int image) {
			this.image = image;
		}

		public boolean isClose() {
			return isClose;
		}

		public void setClose(boolean isClose) {
			this.isClose = isClose;
		}

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public String getDescription() {
			return description;
		}

		public void setDescription(String description) {
			this.description = description;
		}

		public int getCount() {
			return count;
		}

		public void setCount(int count) {
			this.count = count;
		}

		public int getMax() {
			return max;
		}

		public void setMax(int max) {
			this.max = max;
		}

		public int getCondition() {
			return condition;
		}

		public void setCondition(int condition) {
			this.condition = condition;
		}

		public AchieveItem(int image, boolean isClose, String title, String description, int count, int max, int condition) {
			this.image = image;
			this.isClose = isClose;
			this.title = title;
			this.description = description;
			this.count = count;
			this.max = max;
			this.condition = condition;
		}
	}

	/**
	 * Adapts the AchieveItem list to the ListView. The row id is the position, and getItem returns
	 * the AchieveItem itself.
	 */
	public class AchieveAdapter extends BaseAdapter {

		private List<AchieveItem> list = new ArrayList<AchieveItem>();
		private LayoutInflater inflater_;

		public AchieveAdapter(ArrayList<AchieveItem> list, Context context) {
			this.list = list;
			this.inflater_ = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		public void setList(ArrayList<AchieveItem> list) {
			this.list = list;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			// Inflates a new row on every call, attached to nothing (false), so the ListView adds
			// it to parent itself.
			View v = inflater_.inflate(R.layout.listitem_achieve, parent, false);
			AchieveItem item = list.get(position);

			ImageView image = v.findViewById(R.id.listitem_image);
			image.setImageResource(item.getImage());

			TextView title = v.findViewById(R.id.listitem_title);
			title.setText(item.getTitle());

			TextView description = v.findViewById(R.id.listitem_description);
			description.setText(item.getDescription());

			TextView count = v.findViewById(R.id.listitem_count);
			String score;
			// Closed rows show the reward, e.g. condition 20 gives "+20%". Open rows format count
			// and max, e.g. a chatterbox counter of 390 against a target of 600 shows 6 and 10
			// after Achievements divides both by 60.
			if (item.isClose()) {
				score = "+" + item.getCondition() + "%";
			} else {
				score = String.format(getString(R.string.str_achieve_score), item.getCount(), item.getMax());
			}
			count.setText(score);
			return v;
		}
	}
}
