package com.welletra.tarabanya;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.opengl.GLSurfaceView.Renderer;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.util.ReflectionHelpers;
import org.welletra.engine2d.BaseObject;
import org.welletra.engine2d.Game;
import org.welletra.engine2d.GameObject;
import org.welletra.engine2d.MusicGame;
import org.welletra.engine2d.ObjectManager;
import org.welletra.engine2d.ObjectRegistry;
import org.welletra.engine2d.SpriteComponent;
import org.welletra.engine2d.Texture;
import org.welletra.engine2d.TextureLibrary;
import org.welletra.gl.RecordingGL;

/**
 * Starts the app on Robolectric the way StartApp does, with the GL stand-in and a microphone the
 * test turns loud or quiet. After start() the game thread is paused and frames() steps the game.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-port-mdpi")
public abstract class AppTestCase {
	protected final RecordingGL gl = new RecordingGL();
	protected ActivityController<TarabanyaActivity> controller;
	protected TarabanyaActivity activity;
	protected Renderer renderer;
	protected volatile boolean loud;
	/** The quiet amplitude (0 is digital silence), and whether chunks come at the pace of real sound. */
	protected volatile int quiet = 40;
	protected volatile boolean realTime = true;
	protected final AtomicInteger reads = new AtomicInteger();

	@Before
	public void resetStatics() {
		BaseObject.sSystemRegistry = new ObjectRegistry();
		TarabanyaActivity.isClick = false;
		TarabanyaActivity.countClick = 0;
		MusicGame.isStartMusic = false;
		MusicGame.COUNT = 10;
		Playback.isPlay = false;
		SpriteComponent.isFirst = false;
		ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
			@Override
			public int readInByteArray(byte[] buffer, int offset, int size, boolean blocking) {
				int amplitude = loud ? 8000 : quiet;
				for (int i = 0; i + 1 < size; i += 2) {
					int sample = (i / 2) % 20 < 10 ? amplitude : -amplitude;
					buffer[offset + i] = (byte) sample;
					buffer[offset + i + 1] = (byte) (sample >> 8);
				}
				sleep(realTime ? size / 96 : 0);
				reads.incrementAndGet();
				return size;
			}
		});
	}

	@After
	public void stopApp() {
		if (controller != null) {
			controller.pause().stop().destroy();
		}
	}

	/** Starts the activity, unless the test has, and runs it until the level is loaded and the splash is hidden. */
	protected void start() {
		if (controller == null) {
			controller = Robolectric.buildActivity(TarabanyaActivity.class).setup();
			activity = controller.get();
		}
		final View view = activity.findViewById(R.id.glsurfaceview);
		waitFor(new BooleanSupplier() {
			public boolean getAsBoolean() {
				return ReflectionHelpers.getField(view, "mRenderer") != null;
			}
		});
		renderer = (Renderer) view;
		surfaceReturns();
	}

	/** Plays the GL surface's arrival, then pauses the game thread. */
	protected void surfaceReturns() {
		View view = activity.findViewById(R.id.glsurfaceview);
		renderer.onSurfaceCreated(gl.gl, null);
		renderer.onSurfaceChanged(gl.gl, view.getWidth(), view.getHeight());
		game().onPause();
		sleep(50);
		idle();
	}

	protected Game game() {
		return ReflectionHelpers.getField(activity, "mGame");
	}

	/** Runs the main looper's due messages, with the clock a little ahead. */
	protected void idle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
	}

	/** Runs the main looper and the clock in real time until the condition holds, 10 s at most. */
	protected void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			sleep(10);
			idle();
		}
	}

	/** Steps the paused game: n game frames of dt seconds, each drawn on the GL stand-in. */
	protected void step(int n, float dt) {
		ObjectManager root = ReflectionHelpers.getField(game(), "mGameRoot");
		for (int i = 0; i < n; i++) {
			root.update(dt, null);
			BaseObject.sSystemRegistry.renderSystem.sendFrame(game().getRenderer());
			renderer.onDrawFrame(gl.gl);
		}
	}

	/** Steps the game, draws once more and runs the main looper. */
	protected void frames(int n, float dt) {
		step(n, dt);
		renderer.onDrawFrame(gl.gl);
		idle();
	}

	/** A finger's tap on the screen's window, at the middle of the view. */
	protected static void tapOn(Activity screen, View view) {
		int[] at = new int[2];
		view.getLocationInWindow(at);
		float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
		View window = screen.getWindow().getDecorView();
		long now = SystemClock.uptimeMillis();
		window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		window.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
	}

	protected GameObject.ActionType action() {
		return BaseObject.sSystemRegistry.gameObjectManager.getPlayer().getCurrentAction();
	}

	/** The resource ids drawn in the last frame, in drawing order. */
	protected List<Integer> drawn() {
		List<Integer> resources = new ArrayList<Integer>();
		Map<Integer, Integer> uploaded = uploaded();
		for (RecordingGL.Draw draw : gl.frame()) {
			if (uploaded.containsKey(draw.texture)) {
				resources.add(uploaded.get(draw.texture));
			}
		}
		return resources;
	}

	/** The resource id of each texture on the GPU, by its GL name. */
	protected static Map<Integer, Integer> uploaded() {
		Map<Integer, Integer> uploaded = new HashMap<Integer, Integer>();
		TextureLibrary library = BaseObject.sSystemRegistry.shortTermTextureLibrary;
		synchronized (library) {
			for (Texture texture : ReflectionHelpers.<Map<Integer, Texture>>getField(library, "mTextures").values()) {
				if (texture.loaded) {
					uploaded.put(texture.name, texture.resource);
				}
			}
		}
		return uploaded;
	}

	protected static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}
}
