package org.welletra.engine2d;

public class Utils {
	/** The time, in seconds, that the given number of frames lasts at that frame rate. */
	public static float framesToTime(int framesPerSecond, int frames) {
		return (float) frames / framesPerSecond;
	}
}
