package org.welletra.engine2d;

import android.content.Context;

/**
 * The view and game sizes and the context the game runs in.
 */
public class ContextParameters {
	public int viewWidth;
	public int viewHeight;
	public int gameWidth;
	public int gameHeight;
	public float viewScaleX;
	public float viewScaleY;
	public Context context;
}
