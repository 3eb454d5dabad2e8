package org.welletra.engine2d;

/**
 * The game clock's place in the registry, which a new level resets. Nothing in the game reads the
 * time, so it keeps none.
 */
public class TimeSystem extends BaseObject {
}
