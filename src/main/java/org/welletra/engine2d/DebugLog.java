/*
 * Plain pass-throughs to android.util.Log at the warning, debug and info levels.
 */
package org.welletra.engine2d;

import android.util.Log;

public class DebugLog {
	public static void w(String tag, String msg) {
		Log.w(tag, msg);
	}

	public static void d(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void i(String tag, String msg) {
		Log.i(tag, msg);
	}
}
