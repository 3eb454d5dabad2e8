/*
 * Runs the game loop on its own thread. The pause flag is shared with other threads through
 * mPauseLock, and pauseGame takes effect only at the end of a pass, after that pass's sleep;
 * resumeGame wakes the loop again.
 */
package org.welletra.engine2d;

import android.os.SystemClock;

/**
 * Until stopGame, each frame updates the game root with the elapsed time, hands the frame to the
 * renderer and sleeps toward a steady rate. It waits while paused.
 */
public class GameThread implements Runnable {
	/**
	 * Target pass length in milliseconds, about 60 passes a second; a pass that takes 16 ms or
	 * more skips the sleep.
	 */
	private static final long FRAME_TIME = 16;

	private final GameRenderer mRenderer;
	private final Object mPauseLock = new Object();
	private ObjectManager mGameRoot;
	private long mLastTime;
	private volatile boolean mFinished;
	private boolean mPaused;

	public GameThread(GameRenderer renderer) {
		mRenderer = renderer;
	}

	@Override
	public void run() {
		mLastTime = SystemClock.uptimeMillis();
		mFinished = false;
		while (!mFinished) {
			long time = SystemClock.uptimeMillis();
			// Seconds since the last pass; for example, 33 ms gives 0.033.
			float timeDelta = (time - mLastTime) * 0.001f;
			mLastTime = time;
			if (mGameRoot != null) {
				mGameRoot.update(timeDelta, null);
				BaseObject.sSystemRegistry.renderSystem.sendFrame(mRenderer);
			}
			long spent = SystemClock.uptimeMillis() - time;
			try {
				if (spent < FRAME_TIME) {
					Thread.sleep(FRAME_TIME - spent);
				}
				synchronized (mPauseLock) {
					while (mPaused) {
						mPauseLock.wait();
						// Restarting the clock after a pause keeps the paused time out of the next
						// delta.
						mLastTime = SystemClock.uptimeMillis();
					}
				}
			} catch (InterruptedException e) {
				// An interrupt during the sleep or the pause wait ends the loop, just as stopGame
				// does.
				mFinished = true;
			}
		}
	}

	public void setGameRoot(ObjectManager gameRoot) {
		mGameRoot = gameRoot;
	}

	public void pauseGame() {
		synchronized (mPauseLock) {
			mPaused = true;
		}
	}

	public void resumeGame() {
		synchronized (mPauseLock) {
			mPaused = false;
			mPauseLock.notifyAll();
		}
	}

	public void stopGame() {
		mFinished = true;
	}

	public boolean getPaused() {
		synchronized (mPauseLock) {
			return mPaused;
		}
	}
}
