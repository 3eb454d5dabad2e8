package org.welletra.engine2d;

/**
 * A part of a GameObject. The object updates its components in the order of their phases.
 */
public abstract class GameComponent extends BaseObject {
	public enum ComponentPhases {
		THINK, ANIMATION, PRE_DRAW, DRAW
	}

	/** Set on components that several objects share; the factory does not pool them. */
	public boolean shared;
	private int mPhase;

	public void setPhase(int phase) {
		mPhase = phase;
	}

	public int getPhase() {
		return mPhase;
	}
}
