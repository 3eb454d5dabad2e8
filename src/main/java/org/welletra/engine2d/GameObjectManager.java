package org.welletra.engine2d;

/**
 * The world's objects, and the player object that carries the current action.
 */
public class GameObjectManager extends ObjectManager {
	private GameObject mPlayer;

	public GameObject getPlayer() {
		return mPlayer;
	}

	public void setPlayer(GameObject player) {
		mPlayer = player;
	}

	@Override
	public void reset() {
		removeAll();
		commitUpdates();
	}
}
