/*
 * Holds level state for the engine. loadLevel spawns the player and the objects for the current
 * background, then builds the background object once and hangs it on the given root. setBackground
 * and setMusic spawn type-specific objects, guarded by per-slot flags so each is spawned once
 * between resets. reset detaches the background and clears those flags and counters.
 */
package org.welletra.engine2d;

import com.welletra.tarabanya.TarabanyaActivity;

public class LevelSystem extends BaseObject {
	/**
	 * setMusic uses slot 0 and setBackground uses the type's ordinal minus 8. reset swaps in a
	 * fresh array, so every guarded spawn happens again after it.
	 */
	private boolean[] texture_loaded = new boolean[5];
	private Level mCurrentLevel;
	public int mTileWidth;
	public int mTileHeight;
	public int mWidthInTiles;
	public int mHeightInTiles;
	private int mAttempts;
	/**
	 * Remembers which root got mBackgroundObject, so reset can remove it from there.
	 */
	public ObjectManager mRoot;
	public GameObject mBackgroundObject;
	public static final String TAG = LevelSystem.class.getSimpleName();

	public LevelSystem() {
		
		reset();
	}

	@Override
	public void reset() {
		// The background is emptied, committed and removed only when it was attached to a root; in
		// every case it is then nulled, so the next loadLevel builds a new one.
		if(mBackgroundObject!=null && mRoot!=null){
			mBackgroundObject.removeAll();
			mBackgroundObject.commitUpdates();
			mRoot.remove(mBackgroundObject);
			mRoot = null;
		}
		mBackgroundObject = null;
		texture_loaded = new boolean[5];
		mAttempts = 0;
		mCurrentLevel = null;
	}

	/**
	 * The int product becomes a float, e.g. 10 tiles of 32 gives 320.0.
	 */
	public float getLevelWidth() {
		return mWidthInTiles * mTileWidth;
	}

	public float getLevelHeight() {
		return mHeightInTiles * mTileHeight;
	}

	/**
	 * spawnObjects runs on every call, but the background is built only while none exists, sized
	 * to the game's width and height from the context parameters.
	 */
	public boolean loadLevel(ObjectManager root) {
		DebugLog.w(TAG, "loadLevel!");
		boolean success = false;
		try {
			LevelBuilder builder = sSystemRegistry.levelBuilder;
			spawnObjects();
			if(mBackgroundObject==null){
				mBackgroundObject = builder
					.buildBackground(TarabanyaActivity.getInstance().getBackground(),
							sSystemRegistry.contextParameters.gameWidth,
							sSystemRegistry.contextParameters.gameHeight);
				root.add(mBackgroundObject);
				mRoot = root;
			}
			success = true;
		} catch (Exception e) {
			// Any failure while spawning or building is printed and not rethrown; false tells it.
			e.printStackTrace();
		}

		return success;
	}

	/**
	 * Each call adds another GameObject holding a MusicGame to the manager and allocates 4 x 3 =
	 * 12 textures from the activity's music bitmaps.
	 */
	private void spawnMusicGame() {
		GameObjectManager manager = sSystemRegistry.gameObjectManager;
		GameObject game = new GameObject();
		MusicGame mg = new MusicGame();
		game.add(mg);
		manager.add(game);
		TextureLibrary textureLibrary = sSystemRegistry.shortTermTextureLibrary;

		for (int i = 0; i < 4; i++)
			for (int j = 0; j < 3; j++) {
				textureLibrary.allocateTexture(TarabanyaActivity.getInstance()
						.getBitmapMusic(i, j));
			}

	}

	public void incrementAttemptsCount() {

		++mAttempts;
	}

	public int getAttemptsCount() {
		return mAttempts;
	}

	public Level getCurrentLevel() {
		return mCurrentLevel;
	}

	/**
	 * PLAYER_FREE is spawned and its result dropped. PLAYER_FULL is added to the manager, and
	 * setPlayer then gets a new GameObject that is not the one just added. setBackground runs only
	 * when both factory and manager exist.
	 */
	public void spawnObjects() {
		GameObjectFactory factory = sSystemRegistry.gameObjectFactory;
		GameObjectManager manager = sSystemRegistry.gameObjectManager;

		if (factory != null && manager != null) {
			DebugLog.d(TAG, "Spawning Objects!");
			GameObject object;
			factory.spawn(GameObjectFactory.GameObjectType.PLAYER_FREE, 0, 0, false);

			object = factory.spawn(GameObjectFactory.GameObjectType.PLAYER_FULL, 0, 0, false);
			if (object != null) {
				manager.add(object);
				manager.setPlayer(new GameObject());
			}
			setBackground();
		}
	}

	/**
	 * spawnMusicGame runs on every call; PLAYER_DANCE is spawned only once until reset.
	 */
	public void setMusic() {
		spawnMusicGame();
		GameObjectFactory factory = sSystemRegistry.gameObjectFactory;
		GameObjectManager manager = sSystemRegistry.gameObjectManager;
		if (factory != null && manager != null) {
			if (texture_loaded[0] == false) {
				factory.spawn(GameObjectFactory.GameObjectType.PLAYER_DANCE, 0, 0, false);
				texture_loaded[0] = true;
			}
		}
	}

	public void setBackground() {
		int ind = TarabanyaActivity.getInstance().getBackground();
		BackgroundComponent.setIndex(ind);
		GameObjectFactory factory = sSystemRegistry.gameObjectFactory;
		GameObjectManager manager = sSystemRegistry.gameObjectManager;
		GameObjectFactory.GameObjectType type = null;
		GameObject object;
		// Background index to type: 0 gives BGRND_1; 1, 4 and 6 give BGRND_2; 2 and 5 give
		// BGRND_3; 3 gives BGRND_4.
		switch (ind) {
		case 0:
			type = GameObjectFactory.GameObjectType.PLAYER_BGRND_1;
			break;
		case 1:
		case 4:
		case 6:
			type = GameObjectFactory.GameObjectType.PLAYER_BGRND_2;
			break;
		case 2:
		case 5:
			type = GameObjectFactory.GameObjectType.PLAYER_BGRND_3;
			break;
		case 3:
			type = GameObjectFactory.GameObjectType.PLAYER_BGRND_4;
			break;

		}
		if (factory != null && manager != null) {
			if (texture_loaded[type.ordinal() - 8] == false) {
				factory.spawn(type, 0, 0, false);
				texture_loaded[type.ordinal() - 8] = true;
			}
		}
		// Only the first count_snow entries of each position table are read.
		int count_snow = 35;
		int w = sSystemRegistry.contextParameters.gameWidth;
		int h = sSystemRegistry.contextParameters.gameHeight;
		
		// Entry i of this table pairs with entry i of snowPositionY. With w = 800 and h = 480, the
		// first two flakes sit at (20, 20) and (200, 120).
		int[] snowPositionX = { 
				20, w / 4, w / 3, w / 2 + 5, w - w / 3, w- w / 4, w-20,
				20, w / 4, w / 3, w / 2,        w - w / 3, w- w / 4 + 10, w-20,
				20, w / 4 - 10, w / 3, w / 2,   w - w / 3 + 10, w- w / 4, w-20,
				20, w / 4, w/3 - 10, w/2   ,	    w - w / 3, w- w / 4, w-20,
		        w / 10, w / 7, w / 5, w / 2 - 30,  w - w / 5, w- w / 7, w - w / 10,
				w / 10, w / 7, w / 5, w / 2 - 20,  w - w / 5, w- w / 7, w - w / 10,
			    w / 2 - 10, w/2, w / 2 + 10, w/2,  w/2 - 10, w/2 + 10 };
		
		int[] snowPositionY = { 
				20, h / 4, h / 3 + 10, h / 2 + 15, h - h / 3, h - h / 4, h-20,
				h - 20, h - h / 4 - 10,h - h / 3, h - h / 3, h / 2 +10, h/4, 20,	
				h/10,h/7, h/5 - 10, h/3 - 20 ,h - h/5, h - h/7, h - h/10,
				h - h/10,h - h/7, h - h/5, h/2 - 20, h/5, h/7, h/10, 20,
			    h/4 + 5, h/3 - 15, h/2, h - h/3, h - h/4, h - 40,
			    h/10, h/7 - 10, h/5, h/3 - 20,	h - h/5, h - h/7, h - h/10,
			    20, h/4, h/3 +10, h/2 + 30,	h - h/3, h - h/4, h-20 };

		// These decorations have no flag guard, so every call adds another set to the manager;
		// most are spawned at (-100, -100), and only snow uses the tables.
		switch (ind) {
		case 0:
			object = factory.spawn(GameObjectFactory.GameObjectType.SPIDER, -100, -100, false);
			if (object != null) {
				manager.add(object);
			}

			object = factory.spawn(GameObjectFactory.GameObjectType.PAUTINA, -100, -100, false);
			if (object != null) {
				manager.add(object);
			}
			break;
		case 1:
		case 3:
		case 4:
			object = factory
					.spawn(GameObjectFactory.GameObjectType.BATTERFLY, -100, -100, false);
			if (object != null) {
				manager.add(object);
			}
			break;

		case 2:
		case 5:
			for (int i = 0; i < count_snow; i++) {
				object = factory.spawn(GameObjectFactory.GameObjectType.SNOW, snowPositionX[i],
						snowPositionY[i], false);
				if (object != null) {
					manager.add(object);
				}

			}
			break;
		case 6:
			for (int i = 0; i < 5; i++) {
				object = factory.spawn(GameObjectFactory.GameObjectType.LIGHT, -100, -100, false);
				if (object != null) {
					manager.add(object);
				}
			}
			break;
		}

	}

}
