/*
 * Runs in the draw phase, the last of an object's component phases, so it queues whatever the
 * sprite or background components set earlier in the same frame.
 */
package org.welletra.engine2d;

/**
 * Queues the drawable of this frame into the RenderSystem at its object's position.
 */
public class RenderComponent extends GameComponent {
	private int mPriority;
	private boolean mCameraRelative = true;
	private DrawableBitmap mDrawable;

	public RenderComponent() {
		setPhase(ComponentPhases.DRAW.ordinal());
	}

	@Override
	public void reset() {
		mPriority = 0;
		mCameraRelative = true;
		mDrawable = null;
	}

	public void setPriority(int priority) {
		mPriority = priority;
	}

	public void setCameraRelative(boolean cameraRelative) {
		mCameraRelative = cameraRelative;
	}

	public void setDrawable(DrawableBitmap drawable) {
		mDrawable = drawable;
	}

	@Override
	public void update(float timeDelta, BaseObject parent) {
		if (mDrawable != null) {
			sSystemRegistry.renderSystem.scheduleForDraw(mDrawable, ((GameObject) parent).getPosition(), mPriority);
			// Cleared after queuing, so in a frame where no new drawable is set, this object draws
			// nothing.
			mDrawable = null;
		}
	}
}
