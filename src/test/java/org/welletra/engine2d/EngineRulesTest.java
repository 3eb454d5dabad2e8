/*
 * Exercises engine rules inside a started app. It covers how GameObjectFactory pools objects and
 * components on spawn and destroy, which effect objects each of the seven backgrounds spawns and
 * the order their layers draw, and the spider's state cycle with its web. It also covers gesture
 * sounds and the drops view, and when textures reach the recording GL. Helpers find objects by
 * component type, read pool counts by reflection and step frames until the pet idles. The engine
 * keeps flags, indexes and activities in static fields, so stopApp resets them after each test.
 */
package org.welletra.engine2d;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.media.SoundPool;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;
import org.welletra.engine2d.GameObject.ActionType;
import org.welletra.engine2d.GameObjectFactory.GameObjectType;

import com.welletra.tarabanya.AppTestCase;
import com.welletra.tarabanya.GalleryActivity;
import com.welletra.tarabanya.R;
import com.welletra.tarabanya.TarabanyaActivity;

public class EngineRulesTest extends AppTestCase {
	/**
	 * Marker that stands for every drawn resource outside KNOWN, so the pet's changing frames
	 * compare as one layer in the expected list.
	 */
	private static final int PET = 0;
	private static final int[] BACKGROUNDS = { R.drawable.f1, R.drawable.f2, R.drawable.f3, R.drawable.f4,
			R.drawable.f5, R.drawable.f6, R.drawable.f7 };
	/** Spider, web, butterfly, snow and light objects that each background shows. */
	private static final int[][] EFFECTS = { { 1, 1, 0, 0, 0 }, { 0, 0, 1, 0, 0 }, { 0, 0, 0, 35, 0 },
			{ 0, 0, 1, 0, 0 }, { 0, 0, 1, 0, 0 }, { 0, 0, 0, 35, 0 }, { 0, 0, 0, 0, 5 } };
	/**
	 * Same order as the columns of EFFECTS, so counts[k] pairs with EFFECTS[i][k].
	 */
	private static final Class<?>[] EFFECT_TYPES = { SpiderAnimationComponent.class,
			PautinaAnimationComponent.class, BatterflyAnimationComponent.class, SnowAnimationComponent.class,
			LightAnimationComponent.class };
	private static final List<Integer> KNOWN = Arrays.asList(R.drawable.f1, R.drawable.f2, R.drawable.f3,
			R.drawable.f4, R.drawable.f5, R.drawable.f6, R.drawable.f7, R.drawable.pautina, R.drawable.spider_idle,
			R.drawable.batterfly_left_move_1, R.drawable.snowflake, R.drawable.light_1);

	@After
	@Override
	public void stopApp() {
		super.stopApp();
		// Runs after the inherited teardown and clears engine statics that outlive the activity;
		// without it the next test would inherit this one's effect flags, background index, spider
		// position, GL and gallery activity.
		GameObject.isSpider = GameObject.isButterfly = GameObject.isSnow = GameObject.isLight = false;
		ReflectionHelpers.setStaticField(BackgroundComponent.class, "sIndex", 0);
		SpiderAnimationComponent.type = 0;
		SpiderAnimationComponent.x = SpiderAnimationComponent.y = 0;
		OpenGLSystem.setGL(null);
		ReflectionHelpers.setStaticField(GalleryActivity.class, "activity", null);
	}

	@Test
	public void spawnNeedsAFreeAnimationComponentAndDestroyReturnsThePooledParts() {
		start();
		GameObjectFactory factory = BaseObject.sSystemRegistry.gameObjectFactory;
		int[] before = available();
		// No spider component is free at start, so a spider spawn fails and must take nothing from
		// any pool.
		assertEquals(0, before[4]);
		assertNull(factory.spawn(GameObjectType.SPIDER, 0, 0, false));
		assertArrayEquals(before, available());

		List<GameObject> flakes = new ArrayList<GameObject>();
		// Each snowflake takes one object, render, sprite and snow component; after 35 the snow
		// pool is empty, so a 36th spawn fails without changing any count.
		for (int i = 0; i < 35; i++) {
			GameObject flake = factory.spawn(GameObjectType.SNOW, i, 100, false);
			assertNotNull(flake);
			flakes.add(flake);
		}
		int[] full = available();
		assertArrayEquals(new int[] { before[0] - 35, before[1] - 35, before[2] - 35, 0, 0 }, full);
		assertNull(factory.spawn(GameObjectType.SNOW, 0, 0, false));
		assertArrayEquals(full, available());

		// Destroying the removed spider empties it and returns one object, render, sprite and
		// spider component, which lets the next spider spawn succeed.
		GameObject spider = objectsWith(SpiderAnimationComponent.class).get(0);
		BaseObject.sSystemRegistry.gameObjectManager.remove(spider);
		factory.destroy(spider);
		assertEquals(0, spider.getCount());
		assertArrayEquals(new int[] { full[0] + 1, full[1] + 1, full[2] + 1, 0, 1 }, available());
		assertNotNull(factory.spawn(GameObjectType.SPIDER, 0, 0, false));
		assertEquals(0, available()[4]);

		GameObject flake = flakes.get(0);
		flake.commitUpdates();
		// With its render component marked shared, destroying the flake returns the object, sprite
		// and snow component but not the render component: counts {a, b, c, 0, 0} become {a+1, b,
		// c+1, 1, 0}.
		component(flake, RenderComponent.class).shared = true;
		int[] now = available();
		factory.destroy(flake);
		assertArrayEquals(new int[] { now[0] + 1, now[1], now[2] + 1, 1, 0 }, available());
	}

	@Test
	public void eachBackgroundSpawnsDrawsAndLayersItsOwnEffect() {
		start();
		GameObjectManager manager = BaseObject.sSystemRegistry.gameObjectManager;
		for (int i = 0; i < 7; i++) {
			for (Class<?> type : EFFECT_TYPES) {
				// Clears every effect object from the previous round, so the counts below see only
				// what setBackground(i) spawned.
				for (GameObject effect : objectsWith(type)) {
					manager.remove(effect);
					BaseObject.sSystemRegistry.gameObjectFactory.destroy(effect);
				}
			}
			manager.commitUpdates();
			activity.setBackground(i);
			int[] expected = EFFECTS[i];
			int[] counts = new int[5];
			for (int k = 0; k < 5; k++) {
				counts[k] = objectsWith(EFFECT_TYPES[k]).size();
			}
			assertArrayEquals("background " + i, expected, counts);
			// Each static flag must be set exactly when the background has that effect; for
			// example, background 6 leaves only isLight true.
			assertEquals(expected[0] > 0, GameObject.isSpider);
			assertEquals(expected[2] > 0, GameObject.isButterfly);
			assertEquals(expected[3] > 0, GameObject.isSnow);
			assertEquals(expected[4] > 0, GameObject.isLight);

			frames(2, 0.01f);
			// Expected draw order is background, webs, spiders, butterflies, lights, the pet, then
			// snowflakes, so snow is the only effect drawn over the pet.
			List<Integer> layers = new ArrayList<Integer>();
			layers.add(BACKGROUNDS[i]);
			layers.addAll(Collections.nCopies(expected[1], R.drawable.pautina));
			layers.addAll(Collections.nCopies(expected[0], R.drawable.spider_idle));
			layers.addAll(Collections.nCopies(expected[2], R.drawable.batterfly_left_move_1));
			layers.addAll(Collections.nCopies(expected[4], R.drawable.light_1));
			layers.add(PET);
			layers.addAll(Collections.nCopies(expected[3], R.drawable.snowflake));
			List<Integer> drawn = new ArrayList<Integer>();
			for (int resource : drawn()) {
				drawn.add(KNOWN.contains(resource) ? resource : PET);
			}
			assertEquals("background " + i, layers, drawn);
		}
	}

	@Test
	public void spiderWalksItsCycleWithTheWebAndSnowFallsWhenTheBackgroundChanges() {
		start();
		GameObject spider = objectsWith(SpiderAnimationComponent.class).get(0);
		GameObject web = objectsWith(PautinaAnimationComponent.class).get(0);
		SpiderAnimationComponent walk = component(spider, SpiderAnimationComponent.class);
		// A Random whose nextInt always returns 0 makes the spider's choices the same on every
		// run.
		ReflectionHelpers.setField(walk, "r", new Random() {
			@Override
			public int nextInt(int bound) {
				return 0;
			}
		});
		// On background 1 a single step hides both the spider and its web; setting index 0 back
		// lets the cycle start again from SHOW.
		BackgroundComponent.setIndex(1);
		step(1, 0.05f);
		assertFalse(spider.visible || web.visible);
		BackgroundComponent.setIndex(0);
		int height = BaseObject.sSystemRegistry.contextParameters.gameHeight;
		List<String> cycle = Arrays.asList("SHOW", "WAIT", "MOVE_DOWN", "IDLE", "GLAZ", "MOVE_UP", "WAIT");
		List<String> states = new ArrayList<String>();
		Set<Integer> seen = new HashSet<Integer>();
		float lowest = height;
		// Takes at most 1000 steps of 0.05 until the recorded transitions equal the cycle. During
		// MOVE states the web stays offset by 13 in x and 20 in y from the spider, and the spider
		// bottoms out at gameHeight minus 70.
		for (int i = 0; i < 1000 && !states.equals(cycle); i++) {
			String state = stepNotingState(walk, states);
			seen.addAll(drawn());
			if (state.startsWith("MOVE")) {
				assertEquals(spider.getPosition().x + 13, web.getPosition().x, 0);
				assertEquals(spider.getPosition().y + 20, web.getPosition().y, 0);
				lowest = Math.min(lowest, spider.getPosition().y);
			}
		}
		assertEquals(cycle, states);
		assertEquals(height - 70, lowest, 0);
		assertEquals(50, spider.getPosition().x, 0);
		assertEquals(height, spider.getPosition().y, 0);
		List<Integer> spiderAndWeb = Arrays.asList(R.drawable.pautina, R.drawable.spider_move_down_1,
				R.drawable.spider_move_down_2, R.drawable.spider_glaz_1, R.drawable.spider_glaz_2);
		assertTrue(seen.containsAll(spiderAndWeb));

		// reset while shown, it idles, looks, then waits for its next attack
		walk.reset();
		walk.setSprite(component(spider, SpriteComponent.class));
		states.clear();
		for (int i = 0; i < 1000 && !states.contains("MOVE_DOWN"); i++) {
			stepNotingState(walk, states);
		}
		assertEquals(Arrays.asList("IDLE", "GLAZ", "MOVE_UP", "WAIT", "MOVE_DOWN"), states);

		// Background 2 has 35 snowflakes and no spider. After 80 steps and a frame, each flake's y
		// is below its start, and no spider or web texture is drawn.
		activity.setBackground(2);
		List<GameObject> flakes = objectsWith(SnowAnimationComponent.class);
		float[] start = new float[flakes.size()];
		for (int i = 0; i < start.length; i++) {
			start[i] = flakes.get(i).getPosition().y;
		}
		step(80, 0.02f);
		frames(1, 0.02f);
		for (int i = 0; i < start.length; i++) {
			assertTrue(flakes.get(i).getPosition().y < start[i]);
		}
		assertFalse(spider.visible || web.visible);
		List<Integer> drawn = drawn();
		assertTrue(drawn.contains(R.drawable.snowflake));
		assertTrue(Collections.disjoint(drawn, spiderAndWeb));
	}

	@Test
	public void aGestureSoundPlaysOnceWhenTheGestureStarts() {
		start();
		TarabanyaActivity.isClick = true;
		// Clears any MSG_ANIMATIONPLAY messages already queued on the activity's handler before
		// the test sets actions itself.
		activity.getHandler().removeMessages(TarabanyaActivity.MSG_ANIMATIONPLAY);
		ShadowSoundPool pool = shadowOf(
				ReflectionHelpers.<SoundPool>getField(BaseObject.sSystemRegistry.soundSystem, "mSoundPool"));
		GameObject player = BaseObject.sSystemRegistry.gameObjectManager.getPlayer();
		step(1, 0.01f);
		assertTrue(SpriteComponent.isFirst);

		player.setCurrentAction(ActionType.MORKOVKA);
		step(10, 0.01f);
		// xryst plays once in ten steps and still only once after the gesture runs to idle, so it
		// sounds when the gesture starts, not on every frame.
		assertEquals(1, pool.getResourcePlaybacks(R.raw.xryst).size());
		assertFalse(SpriteComponent.isFirst);
		finishGesture();
		assertEquals(1, pool.getResourcePlaybacks(R.raw.xryst).size());

		View drops = activity.findViewById(R.id.image_kapli);
		assertEquals(View.GONE, drops.getVisibility());
		player.setCurrentAction(ActionType.YDAR);
		step(3, 0.01f);
		idle();
		assertEquals(1, pool.getResourcePlaybacks(R.raw.ydar1).size());
		assertEquals(View.VISIBLE, drops.getVisibility());
		finishGesture();

		player.setCurrentAction(ActionType.GLAZA);
		step(10, 0.01f);
		idle();
		assertEquals(ActionType.GLAZA, action());
		finishGesture();
		// GLAZA plays none of the listed sounds: id_sound is -1, and the ten sounds add up to 2
		// plays, the earlier xryst and ydar1.
		assertEquals(-1, (int) ReflectionHelpers.<Integer>getField(activity, "id_sound"));
		int played = 0;
		for (int sound : new int[] { R.raw.xryst, R.raw.batyt1, R.raw.smex, R.raw.sneg, R.raw.top, R.raw.pol,
				R.raw.chmok, R.raw.ou, R.raw.ydar1, R.raw.ydar2 }) {
			played += pool.getResourcePlaybacks(sound).size();
		}
		assertEquals(2, played);

		player.setCurrentAction(ActionType.TANEC_START);
		step(3, 0.01f);
		idle();
		int music = ReflectionHelpers.<Integer>getField(activity, "id_sound");
		assertTrue(music == R.raw.music1 || music == R.raw.music2);

		// speaking while the manager has lost its player, as when the level is torn down
		PlayerAnimationComponent pet = component(objectsWith(PlayerAnimationComponent.class).get(0),
				PlayerAnimationComponent.class);
		player.setCurrentAction(ActionType.SPEAK);
		step(2, 0.01f);
		assertEquals("SPEAK", ReflectionHelpers.getField(pet, "mState").toString());
		// With the manager's player null, one step must still move the pet from SPEAK to
		// IDLE_NORMAL; the finally block puts the player back even if the step throws.
		BaseObject.sSystemRegistry.gameObjectManager.setPlayer(null);
		try {
			step(1, 0.01f);
		} finally {
			BaseObject.sSystemRegistry.gameObjectManager.setPlayer(player);
		}
		assertEquals("IDLE_NORMAL", ReflectionHelpers.getField(pet, "mState").toString());
	}

	@Test
	public void texturesReachTheGpuOnlyInsideTheRendererCallbacks() {
		start();
		GLSurfaceView view = activity.findViewById(R.id.glsurfaceview);
		TextureLibrary library = BaseObject.sSystemRegistry.shortTermTextureLibrary;
		Texture f1 = library.allocateTexture(R.drawable.f1);
		// allocateTexture gives one Texture per resource: the same object again for f1, a
		// different one for f2.
		assertSame(f1, library.allocateTexture(R.drawable.f1));
		assertNotSame(f1, library.allocateTexture(R.drawable.f2));
		int name = f1.name;
		assertTrue(f1.loaded && gl.isUploaded(name));

		// flushTextures only queues work: the texture stays uploaded until the next onDrawFrame,
		// which deletes it and clears loaded. loadTextures also waits for a draw, and loading an
		// already loaded texture keeps its name.
		view.flushTextures(library);
		assertTrue(gl.isUploaded(name));
		renderer.onDrawFrame(gl.gl);
		assertFalse(f1.loaded || gl.isUploaded(name));
		view.loadTextures(library);
		assertFalse(f1.loaded);
		renderer.onDrawFrame(gl.gl);
		assertTrue(f1.loaded && gl.isUploaded(f1.name));
		name = f1.name;
		view.loadTextures(library);
		renderer.onDrawFrame(gl.gl);
		assertEquals(name, f1.name);

		// With a gallery activity waiting, loadNewTexture loads the new texture at the next draw
		// and only then finishes the gallery.
		Activity gallery = waitingGallery();
		Texture snow = library.allocateTexture(R.drawable.snowflake);
		view.loadNewTexture();
		idle();
		assertFalse(snow.loaded || gallery.isFinishing());
		renderer.onDrawFrame(gl.gl);
		idle();
		assertTrue(snow.loaded && gl.isUploaded(snow.name));
		assertTrue(gallery.isFinishing());

		gallery = waitingGallery();
		// While the view is paused, loadNewTexture finishes the gallery without loading anything,
		// and the light texture is still unloaded after resume and a draw.
		view.onPause();
		Texture light = library.allocateTexture(R.drawable.light_1);
		view.loadNewTexture();
		idle();
		assertTrue(gallery.isFinishing());
		view.onResume();
		renderer.onDrawFrame(gl.gl);
		assertFalse(light.loaded);

		frames(1, 0.01f);
		assertFalse(gl.frame().isEmpty());
		// After the renderer's onPause, two draws leave the recorded frame empty; frame() reports
		// the quads drawn between the last two glClear calls.
		game().getRenderer().onPause();
		renderer.onDrawFrame(gl.gl);
		renderer.onDrawFrame(gl.gl);
		assertTrue(gl.frame().isEmpty());
	}

	/**
	 * Puts a plain activity into GalleryActivity's static activity field, so a test can see
	 * whether texture loading finishes it.
	 */
	private Activity waitingGallery() {
		Activity gallery = Robolectric.buildActivity(Activity.class).setup().get();
		ReflectionHelpers.setStaticField(GalleryActivity.class, "activity", gallery);
		return gallery;
	}

	/** Steps one frame and notes the spider's state when it has changed; returns that state. */
	private String stepNotingState(SpiderAnimationComponent walk, List<String> states) {
		step(1, 0.05f);
		String state = ReflectionHelpers.getField(walk, "mState").toString();
		// Keeps only transitions: steps in WAIT, WAIT, MOVE_DOWN record WAIT, MOVE_DOWN.
		if (states.isEmpty() || !state.equals(states.get(states.size() - 1))) {
			states.add(state);
		}
		return state;
	}

	/** Free game objects, render, sprite, snow and spider components in the factory's pools. */
	private int[] available() {
		GameObjectFactory factory = BaseObject.sSystemRegistry.gameObjectFactory;
		GameObjectFactory.GameObjectPool objects = ReflectionHelpers.getField(factory, "mGameObjectPool");
		return new int[] { objects.getAvailable().getCount(),
				factory.getComponentPool(RenderComponent.class).getAvailable().getCount(),
				factory.getComponentPool(SpriteComponent.class).getAvailable().getCount(),
				factory.getComponentPool(SnowAnimationComponent.class).getAvailable().getCount(),
				factory.getComponentPool(SpiderAnimationComponent.class).getAvailable().getCount() };
	}

	/**
	 * Commits pending adds and removes first, so just-spawned or just-destroyed objects are
	 * counted correctly. Then returns, in manager order, each object holding a component of the
	 * given type.
	 */
	private List<GameObject> objectsWith(Class<?> type) {
		GameObjectManager manager = BaseObject.sSystemRegistry.gameObjectManager;
		manager.commitUpdates();
		List<GameObject> found = new ArrayList<GameObject>();
		for (int i = 0; i < manager.getCount(); i++) {
			GameObject object = (GameObject) manager.get(i);
			if (component(object, type) != null) {
				found.add(object);
			}
		}
		return found;
	}

	/**
	 * Commits the object's pending component changes, then returns its first component that is an
	 * instance of type, or null if there is none.
	 */
	private static <T> T component(GameObject object, Class<T> type) {
		object.commitUpdates();
		for (int i = 0; i < object.getCount(); i++) {
			if (type.isInstance(object.get(i))) {
				return type.cast(object.get(i));
			}
		}
		return null;
	}

	/**
	 * Steps 0.05 at a time, at most 400 steps, until the action name starts with IDLE, and asserts
	 * it did. Then takes one short step and runs pending main-looper work.
	 */
	private void finishGesture() {
		for (int i = 0; i < 400 && !action().name().startsWith("IDLE"); i++) {
			step(1, 0.05f);
		}
		assertTrue(action().name().startsWith("IDLE"));
		step(1, 0.01f);
		idle();
	}
}
