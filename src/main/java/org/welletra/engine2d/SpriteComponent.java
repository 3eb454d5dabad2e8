package org.welletra.engine2d;

import java.util.ArrayList;

/**
 * Plays one of its sprite's animations and hands the current frame to its RenderComponent.
 */
public class SpriteComponent extends GameComponent {
	/**
	 * Raised on every idle frame of the player: the next gesture is a fresh one, and its sound is
	 * played when it starts.
	 */
	public static boolean isFirst;

	private final ArrayList<SpriteAnimation> mAnimations = new ArrayList<SpriteAnimation>();
	private SpriteAnimation mCurrent;
	private float mTime;
	private int mWidth;
	private int mHeight;
	private float mOpacity = 1.0f;
	private RenderComponent mRenderComponent;

	public SpriteComponent() {
		setPhase(ComponentPhases.PRE_DRAW.ordinal());
	}

	@Override
	public synchronized void reset() {
		mAnimations.clear();
		mCurrent = null;
		mTime = 0;
		mOpacity = 1.0f;
		mRenderComponent = null;
	}

	public void setSize(int width, int height) {
		mWidth = width;
		mHeight = height;
	}

	public void setRenderComponent(RenderComponent renderComponent) {
		mRenderComponent = renderComponent;
	}

	/** Empties the list; the animation playing now goes on until another is asked for. */
	public synchronized void clear() {
		mAnimations.clear();
	}

	/** The first animation added plays until another is asked for. */
	public synchronized void addAnimation(SpriteAnimation animation) {
		mAnimations.add(animation);
		if (mCurrent == null) {
			mCurrent = animation;
		}
	}

	/** Plays the animation built with this id; its time restarts only when the id changes. */
	public synchronized void playAnimation(int id) {
		if (isFirst && sSystemRegistry.soundSystem != null && sSystemRegistry.soundSystem.playGesture(id)) {
			isFirst = false;
		}
		if (mCurrent != null && mCurrent.getId() == id) {
			return;
		}
		for (int i = 0; i < mAnimations.size(); i++) {
			if (mAnimations.get(i).getId() == id) {
				mCurrent = mAnimations.get(i);
				mTime = 0;
				return;
			}
		}
	}

	public synchronized boolean animationFinished() {
		return mCurrent != null && !mCurrent.getLoop() && mTime >= mCurrent.getLength();
	}

	public void setOpacity(float opacity) {
		mOpacity = opacity;
	}

	public float getOpacity() {
		return mOpacity;
	}

	@Override
	public synchronized void update(float timeDelta, BaseObject parent) {
		if (mRenderComponent == null || mCurrent == null || !((GameObject) parent).visible) {
			return;
		}
		mTime += timeDelta;
		AnimationFrame frame = mCurrent.getFrame(mTime);
		if (frame != null) {
			DrawableBitmap bitmap = sSystemRegistry.drawableFactory.allocateDrawableBitmap();
			bitmap.setTexture(frame.texture);
			bitmap.setWidth(mWidth);
			bitmap.setHeight(mHeight);
			bitmap.setOpacity(mOpacity);
			mRenderComponent.setDrawable(bitmap);
		}
	}
}
