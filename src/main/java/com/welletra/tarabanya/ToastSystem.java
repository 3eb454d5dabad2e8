/*
 * Shows short messages in a custom toast. The constructor inflates the toast_layout view once and
 * attaches it to a single Toast. Each toast call then rewrites that view's text, position and
 * duration before showing the toast again.
 */
package com.welletra.tarabanya;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

public class ToastSystem {
	private Toast mToast;
	private View mView;
	private TextView mText;
	
	public ToastSystem(Context context) {
		LayoutInflater inflater = 
			(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mView = inflater.inflate(R.layout.toast_layout, null);
		mText = mView.findViewById(R.id.toast_text);
		mToast = new Toast(context);
		mToast.setView(mView);
	}
	
	public void toast(String text, int length) {
		// Places the toast at the top of the screen with no offset.
		toast(text, length, Gravity.TOP);
	}
	
	public void toast(String text, int length, int gravity) {
		mText.setText(text);
		mToast.setGravity(gravity, 0, 0);
		mToast.setDuration(length);
		mToast.show();
	}
}
