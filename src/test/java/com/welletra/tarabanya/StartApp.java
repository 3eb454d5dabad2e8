/*
 * Runs the app in real time as a manual run with no assertions: every 20 ms a loop advances the
 * main looper, acts as host for started and finishing activities, starts a GL thread once the view
 * has a renderer, taps views named in the taps property and prints what is drawn and played when
 * it changes. The loop and the GL thread share the volatile mRunning, mDrawing and mNewSurface
 * flags. host() and stopped() turn drawing off and on as the main activity leaves and returns, and
 * the GL thread rebuilds its surface once each time mNewSurface is set. mStack and mRequests grow
 * and shrink together, with one request code per open activity and -1 for the main one. After
 * RUN_MS the screenshot is saved, the GL thread is joined and the activities are torn down from
 * the top.
 */
package com.welletra.tarabanya;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.opengl.GLSurfaceView.Renderer;
import android.media.SoundPool;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;
import org.welletra.engine2d.BaseObject;
import org.welletra.gl.RecordingGL;

/**
 * Starts the app on the stand-in phone and plays the host: the main looper and its clock, the
 * GL thread on the GL stand-in, and a microphone that hears quiet noise, a loud stretch, then
 * quiet again. It prints the app's log and a line whenever what is drawn changes, and saves a
 * screenshot to target/screenshot.png. Run it with: mvn -q test -Dtest=StartApp
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestCase {
	/**
	 * View id names separated by commas, from -Dtaps. A missing or empty property gives no taps.
	 */
	private static final String[] TAPS = System.getProperty("taps", "").isEmpty() ? new String[0]
			: System.getProperty("taps").split(",");
	/** When the first tap comes, in ms from the start; by default 7 s after the splash hides. */
	private static final Long TAP_FROM = Long.getLong("tapFrom");
	/**
	 * The seconds property (default 12) plus 3 s per tap, in ms. With two taps and no property
	 * this is (12 + 6) × 1000 = 18000.
	 */
	private static final long RUN_MS = (Long.getLong("seconds", 12) + 3 * TAPS.length) * 1000;
	/**
	 * Open activities from bottom to top. mRequests holds, at the same index, the request code
	 * each was started with.
	 */
	private final ArrayList<ActivityController<? extends Activity>> mStack = new ArrayList<ActivityController<? extends Activity>>();
	private final ArrayList<Integer> mRequests = new ArrayList<Integer>();
	/**
	 * Activities that host() stopped. They need restart() when they come back and get no second
	 * stop() at teardown.
	 */
	private final HashSet<Activity> mStopped = new HashSet<Activity>();
	private volatile boolean mRunning = true;
	/** The GL view draws while its activity is not stopped; a new surface comes when it returns. */
	private volatile boolean mDrawing = true;
	/**
	 * Starts true so the GL thread creates its surface on its first pass. It is set again only
	 * when the main activity comes back from stopped.
	 */
	private volatile boolean mNewSurface = true;

	@Test
	public void run() throws Exception {
		controller = Robolectric.buildActivity(TarabanyaActivity.class).setup();
		activity = controller.get();
		mStack.add(controller);
		mRequests.add(-1);
		View glView = activity.findViewById(R.id.glsurfaceview);
		View splash = activity.findViewById(R.id.splashscreen);
		Thread glThread = null;
		long start = System.currentTimeMillis();
		long splashGone = 0;
		int taps = 0;
		String drawn = "";
		Map<Integer, Integer> sounds = new TreeMap<Integer, Integer>();
		// Time is the wall clock, and the looper is advanced by the same 20 ms the loop sleeps.
		for (long now = 0; now < RUN_MS; now = System.currentTimeMillis() - start) {
			sleep(20);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			host();
			// The GL thread starts once the view's private mRenderer is set, using the view's size
			// at that moment.
			if (glThread == null && ReflectionHelpers.getField(glView, "mRenderer") != null) {
				glThread = startGLThread((Renderer) glView, glView.getWidth(), glView.getHeight());
			}
			if (splashGone == 0 && splash.getVisibility() == View.GONE) {
				splashGone = now;
			}
			// The microphone is loud from 3 s to 4.5 s after the splash hides, and quiet before
			// the splash hides.
			loud = splashGone > 0 && now > splashGone + 3000 && now < splashGone + 4500;
			// The first tap comes at tapFrom if it is set, otherwise 7 s after the splash hides,
			// and never while the splash is still up. Later taps follow every 3 s: with the splash
			// gone at 2000, taps come at 9000, 12000 and so on.
			long first = TAP_FROM != null ? TAP_FROM : splashGone > 0 ? splashGone + 7000 : Long.MAX_VALUE;
			if (taps < TAPS.length && now >= first + 3000 * taps) {
				tap(now, TAPS[taps++].trim());
			}
			String frame = describe(activity.getResources(), drawn());
			// Only a change in the summary is printed, so a steady scene prints a single line.
			if (!frame.equals(drawn)) {
				drawn = frame;
				System.out.printf("%6.2fs drawn: %s%n", now / 1000f, frame);
			}
			printSounds(now, sounds);
		}
		saveScreenshot(activity, glView);
		mRunning = false;
		if (glThread != null) {
			glThread.join();
		}
		// Only the top activity is resumed, so only it needs pause(). Activities already stopped
		// by host() skip stop().
		for (int i = mStack.size() - 1; i >= 0; i--) {
			ActivityController<? extends Activity> open = mStack.get(i);
			if (i == mStack.size() - 1) {
				open.pause();
			}
			if (!mStopped.contains(open.get())) {
				open.stop();
			}
			open.destroy();
		}
		controller = null;
		for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
			System.out.println("log " + item.tag + ": " + item.msg);
		}
	}

	/**
	 * Android's part for the activities: starts what the app asks for, pausing the one below
	 * (and stopping it under a full-screen one), and when the top one finishes, hands its result
	 * back and brings the one below back.
	 */
	private void host() throws Exception {
		ActivityController<? extends Activity> top = mStack.get(mStack.size() - 1);
		ShadowActivity.IntentForResult started = shadowOf(top.get()).getNextStartedActivityForResult();
		// An intent with no component, such as a link, is only printed and is not opened.
		if (started != null && started.intent.getComponent() == null) {
			System.out.println("opens " + started.intent.getData());
		} else if (started != null) {
			Class<? extends Activity> type = Class.forName(started.intent.getComponent().getClassName())
					.asSubclass(Activity.class);
			ActivityController<? extends Activity> next = Robolectric.buildActivity(type, started.intent).create();
			top.pause();
			// A floating window leaves the activity below visible, so that one is paused but not
			// stopped.
			if (!next.get().getWindow().isFloating()) {
				stopped(top);
			}
			next.start().postCreate(null).resume().visible();
			mStack.add(next);
			mRequests.add(started.requestCode);
			System.out.println("host starts " + type.getSimpleName());
		} else if (top.get().isFinishing() && mStack.size() > 1) {
			top.pause().stop().destroy();
			mStack.remove(mStack.size() - 1);
			int request = mRequests.remove(mRequests.size() - 1);
			ActivityController<? extends Activity> below = mStack.get(mStack.size() - 1);
			// A request of -1 marks a plain start, so no result is handed back.
			if (request >= 0) {
				shadowOf(below.get()).receiveResult(top.get().getIntent(),
						shadowOf(top.get()).getResultCode(), shadowOf(top.get()).getResultIntent());
			}
			// Only an activity that host() stopped is restarted. If it is the main one, the GL
			// thread is told to build a new surface and to draw again.
			if (mStopped.remove(below.get())) {
				below.restart();
				mNewSurface = below == controller;
				mDrawing = true;
			}
			below.resume();
			System.out.println("host closes " + top.get().getClass().getSimpleName());
		}
	}

	private void stopped(ActivityController<? extends Activity> top) {
		// Stopping the main activity also stops drawing, as its surface leaves the screen.
		if (top == controller) {
			mDrawing = false;
		}
		mStopped.add(top.get());
		top.stop();
	}

	/** A finger's tap where the view of that id name lies in the top activity. */
	private void tap(long now, String name) {
		Activity top = mStack.get(mStack.size() - 1).get();
		View view = top.findViewById(top.getResources().getIdentifier(name, "id", top.getPackageName()));
		// An unknown name prints "no such view here" and taps nothing. On the main screen the
		// printed line also notes when the splash is still shown.
		boolean splash = top == activity && top.findViewById(R.id.splashscreen).isShown();
		System.out.printf("%6.2fs tap %s%s%n", now / 1000f, name, view == null ? ": no such view here" : splash ? " (splash shows)" : "");
		if (view != null) {
			tapOn(top, view);
		}
	}

	/** Prints each sound the pet's SoundPool plays. */
	private void printSounds(long now, Map<Integer, Integer> played) {
		// Nothing is printed until the registry has a sound system.
		if (BaseObject.sSystemRegistry.soundSystem == null) {
			return;
		}
		SoundPool pool = ReflectionHelpers.getField(BaseObject.sSystemRegistry.soundSystem, "mSoundPool");
		// For every raw resource, Robolectric's playback count is compared with the last count
		// seen. A count that grew prints one line, however many plays happened in between.
		for (java.lang.reflect.Field field : R.raw.class.getFields()) {
			int id = (Integer) ReflectionHelpers.getStaticField(field);
			int count = shadowOf(pool).getResourcePlaybacks(id).size();
			if (count > played.getOrDefault(id, 0)) {
				System.out.printf("%6.2fs sound: raw/%s%n", now / 1000f, field.getName());
			}
			played.put(id, count);
		}
	}

	private Thread startGLThread(final Renderer renderer, final int width, final int height) {
		// Follows a GL render loop with a 16 ms sleep, about 60 frames a second. The surface is
		// created and sized once for each new surface, frames are drawn while mDrawing is set, and
		// the thread ends when mRunning goes false, which run() waits for with join().
		Thread thread = new Thread("GL") {
			@Override
			public void run() {
				while (mRunning) {
					if (mDrawing && mNewSurface) {
						mNewSurface = false;
						renderer.onSurfaceCreated(gl.gl, null);
						renderer.onSurfaceChanged(gl.gl, width, height);
					}
					if (mDrawing) {
						renderer.onDrawFrame(gl.gl);
					}
					AppTestCase.sleep(16);
				}
			}
		};
		thread.start();
		return thread;
	}

	/** The resource names drawn, in drawing order, with a count where one is drawn many times. */
	private static String describe(Resources resources, List<Integer> frame) {
		// Groups equal ids that follow each other: three draws of one texture and then one of
		// another print as "type/name x3, type/name". last starts at 0, which append() skips, so
		// the first call writes nothing.
		StringBuilder text = new StringBuilder();
		int last = 0;
		int count = 0;
		for (int resource : frame) {
			if (resource == last) {
				count++;
				continue;
			}
			append(text, resources, last, count);
			last = resource;
			count = 1;
		}
		append(text, resources, last, count);
		return text.toString();
	}

	private static void append(StringBuilder text, Resources resources, int resource, int count) {
		if (resource != 0) {
			// A separator is written only after the first entry, and a count of 1 gets no suffix.
			text.append(text.length() > 0 ? ", " : "").append(resources.getResourceTypeName(resource)).append('/')
					.append(resources.getResourceEntryName(resource)).append(count > 1 ? " x" + count : "");
		}
	}

	/** The GL frame, painted from its textures, under the window's views. */
	private void saveScreenshot(TarabanyaActivity activity, View glView) throws Exception {
		View root = activity.getWindow().getDecorView();
		Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(shot);
		// Game units are scaled to view pixels, so a game width of 480 on a 960-pixel view gives a
		// scaleX of 2. GL's y grows upward, so each rectangle's top is the view height minus (y +
		// height) × scaleY.
		float scaleX = glView.getWidth() / (float) BaseObject.sSystemRegistry.contextParameters.gameWidth;
		float scaleY = glView.getHeight() / (float) BaseObject.sSystemRegistry.contextParameters.gameHeight;
		Map<Integer, Integer> uploaded = uploaded();
		Paint paint = new Paint();
		for (RecordingGL.Draw draw : gl.frame()) {
			// Only draws whose texture maps to an uploaded resource can be painted; the rest are
			// skipped.
			if (uploaded.containsKey(draw.texture)) {
				paint.setAlpha((int) (255 * draw.alpha));
				canvas.drawBitmap(BitmapFactory.decodeResource(activity.getResources(), uploaded.get(draw.texture)), null,
						new RectF(draw.x * scaleX, glView.getHeight() - (draw.y + draw.height) * scaleY,
								(draw.x + draw.width) * scaleX, glView.getHeight() - draw.y * scaleY), paint);
			}
		}
		// The content views are drawn into their own bitmap and laid over the GL picture at the
		// origin.
		View content = activity.findViewById(android.R.id.content);
		Bitmap views = Bitmap.createBitmap(content.getWidth(), content.getHeight(), Bitmap.Config.ARGB_8888);
		content.draw(new Canvas(views));
		canvas.drawBitmap(views, 0, 0, null);
		File file = new File("target/screenshot.png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screenshot: " + file.getAbsolutePath());
	}
}
