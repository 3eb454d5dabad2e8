package org.welletra.engine2d;

/**
 * Frames played in order; the id is the ActionType ordinal that playAnimation asks for.
 */
public class SpriteAnimation extends BaseObject {
	private final int mId;
	private final FixedSizeArray<AnimationFrame> mFrames;
	private float mLength;
	private boolean mLoop;

	public SpriteAnimation(int id, int frameCount) {
		mId = id;
		mFrames = new FixedSizeArray<AnimationFrame>(frameCount);
	}

	public void addFrame(AnimationFrame frame) {
		mFrames.add(frame);
		mLength += frame.holdTime;
	}

	public void setLoop(boolean loop) {
		mLoop = loop;
	}

	public boolean getLoop() {
		return mLoop;
	}

	public int getId() {
		return mId;
	}

	public float getLength() {
		return mLength;
	}

	/** The frame shown at that time; a looping animation wraps, another stays on its last frame. */
	public AnimationFrame getFrame(float time) {
		int count = mFrames.getCount();
		if (count == 0) {
			return null;
		}
		if (mLoop && mLength > 0) {
			time %= mLength;
		}
		for (int i = 0; i < count; i++) {
			AnimationFrame frame = mFrames.get(i);
			if (time < frame.holdTime) {
				return frame;
			}
			time -= frame.holdTime;
		}
		return mFrames.get(count - 1);
	}
}
