/*
 * Feeds a list of other games from parallel resource arrays. The constructor loads names,
 * descriptions, icons and section headers once. getView then builds each row by inflating a fresh
 * item layout and filling it through bindView at the same position. The names array alone sets the
 * row count, so the description and icon arrays must be at least as long.
 */
package com.welletra.tarabanya.adapters;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welletra.tarabanya.R;

/**
 * Адаптер для страницы "Другие игры"
 */
public class OtherGamesAdapter extends BaseAdapter {
	
	LayoutInflater inflater_;
	public final static int COUNT_OTHER_GAMES = 2;
	private String[] array_other_games_name;
	private String[] array_other_games_description;
	private String[] array_other_games_headers;
	private TypedArray array_other_games_icons;
	private Context context;

	public OtherGamesAdapter(Context context) {
		this.context = context;
		array_other_games_name = context.getResources().
			getStringArray(R.array.array_other_games_name);
		array_other_games_description = context.getResources().
			getStringArray(R.array.array_other_games_description);
		array_other_games_icons = context.getResources().
			obtainTypedArray(R.array.array_other_games_icons);
		array_other_games_headers = context.getResources().
			getStringArray(R.array.array_other_games_headers);
		inflater_ = LayoutInflater.from(context);
	}

	public int getCount() {
		return array_other_games_name.length;
	}

	/**
	 * Returns the position itself rather than a data object, and getItemId does the same.
	 */
	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View v = inflater_.inflate(R.layout.listitem_other_game, parent, false);
		bindView(v, context, position);
		return v;
	}

	public void bindView(View view, Context context, int position) {
		TextView header = view.findViewById(R.id.listitem_header);
		// Positions 0 and 2 start a section and show header 0 or header 1. Other rows leave the
		// header view as the layout defines it.
		if (position == 0) {
			header.setText(array_other_games_headers[0]);
			header.setVisibility(View.VISIBLE);
		}
		else if (position == 2) {
			header.setText(array_other_games_headers[1]);
			header.setVisibility(View.VISIBLE);
		}
		TextView title = view.findViewById(R.id.listitem_title);
		TextView description = view
				.findViewById(R.id.listitem_description);
		ImageView icon = view.findViewById(R.id.listitem_icon);
		title.setText(array_other_games_name[position]);
		description.setText(array_other_games_description[position]);
		// An icon entry that is not a resource yields the default id 0.
		icon.setImageResource(array_other_games_icons.getResourceId(position, 0));
	}

}
