package org.welletra.engine2d;

/**
 * The game clock: the game thread advances it each frame and a new level resets it.
 */
public class TimeSystem extends BaseObject {
	private float mGameTime;

	@Override
	public void reset() {
		mGameTime = 0;
	}

	@Override
	public void update(float timeDelta, BaseObject parent) {
		mGameTime += timeDelta;
	}
}
