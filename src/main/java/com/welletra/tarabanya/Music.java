package com.welletra.tarabanya;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * Plays one raw sound at a time: the dance music.
 */
public class Music {
	private static MediaPlayer mPlayer;

	/** Stops a sound that still plays, then plays this one. */
	public static void play(Context context, int rawId) {
		stop(context);
		mPlayer = MediaPlayer.create(context, rawId);
		if (mPlayer != null) {
			mPlayer.start();
		}
	}

	public static void stop(Context context) {
		if (mPlayer != null) {
			mPlayer.stop();
			mPlayer.release();
			mPlayer = null;
		}
	}
}
