package org.welletra.engine2d;

/**
 * Base of every engine object. The registry exists from the start and Game.bootstrap fills it.
 */
public abstract class BaseObject {
	public static ObjectRegistry sSystemRegistry = new ObjectRegistry();

	public void reset() {
	}

	public void update(float timeDelta, BaseObject parent) {
	}
}
