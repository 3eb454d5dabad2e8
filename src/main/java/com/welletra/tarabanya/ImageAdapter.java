/*
 * Supplies a gallery with one new thumbnail view per background, seven in all. Position i shows
 * thumbnail i, which belongs to background i of img_full, so a chosen position also indexes the
 * full background. Item and id are both just the position.
 */
package com.welletra.tarabanya;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

/**
 * The gallery's thumbnails of the seven backgrounds.
 */
public class ImageAdapter extends BaseAdapter {
	/** The full backgrounds, in background order 0..6. */
	public static int[] img_full = { R.drawable.f1, R.drawable.f2, R.drawable.f3, R.drawable.f4,
			R.drawable.f5, R.drawable.f6, R.drawable.f7 };
	/**
	 * Same order as img_full: thumbnail i belongs to background i.
	 */
	private static final int[] img_thumb = { R.drawable.f1_, R.drawable.f2_, R.drawable.f3_,
			R.drawable.f4_, R.drawable.f5_, R.drawable.f6_, R.drawable.f7_ };
	private final Context mContext;

	public ImageAdapter(Context context) {
		mContext = context;
	}

	public int getCount() {
		return img_thumb.length;
	}

	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView image = new ImageView(mContext);
		image.setImageResource(img_thumb[position]);
		return image;
	}
}
