package org.welletra.engine2d;

/**
 * The root object that the game thread updates once per frame.
 */
public class MainLoop extends ObjectManager {
}
