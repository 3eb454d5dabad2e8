package com.welletra.tarabanya;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.opengl.GLSurfaceView.Renderer;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;
import org.welletra.engine2d.BaseObject;
import org.welletra.engine2d.Texture;
import org.welletra.gl.RecordingGL;

/**
 * Starts the app on the stand-in phone and plays the host: the main looper and its clock, the
 * GL thread on the GL stand-in, and a microphone that hears quiet noise, a loud stretch, then
 * quiet again. It prints the app's log and a line whenever what is drawn changes, and saves a
 * screenshot to target/screenshot.png. Run it with: mvn -q test -Dtest=StartApp
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestCase {
	private static final long RUN_MS = Long.getLong("seconds", 12) * 1000;
	private volatile boolean mRunning = true;

	@Test
	public void run() throws Exception {
		controller = Robolectric.buildActivity(TarabanyaActivity.class).setup();
		activity = controller.get();
		View glView = activity.findViewById(R.id.glsurfaceview);
		View splash = activity.findViewById(R.id.splashscreen);
		Thread glThread = null;
		long start = System.currentTimeMillis();
		long splashGone = 0;
		String drawn = "";
		for (long now = 0; now < RUN_MS; now = System.currentTimeMillis() - start) {
			sleep(20);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			if (glThread == null && ReflectionHelpers.getField(glView, "mRenderer") != null) {
				glThread = startGLThread((Renderer) glView, glView.getWidth(), glView.getHeight());
			}
			if (splashGone == 0 && splash.getVisibility() == View.GONE) {
				splashGone = now;
			}
			loud = splashGone > 0 && now > splashGone + 3000 && now < splashGone + 4500;
			String frame = describe(gl.frame());
			if (!frame.equals(drawn)) {
				drawn = frame;
				System.out.printf("%6.2fs drawn: %s%n", now / 1000f, frame);
			}
		}
		saveScreenshot(activity, glView);
		mRunning = false;
		if (glThread != null) {
			glThread.join();
		}
		stopApp();
		controller = null;
		for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
			System.out.println("log " + item.tag + ": " + item.msg);
		}
	}

	private Thread startGLThread(final Renderer renderer, final int width, final int height) {
		Thread thread = new Thread("GL") {
			@Override
			public void run() {
				renderer.onSurfaceCreated(gl.gl, null);
				renderer.onSurfaceChanged(gl.gl, width, height);
				while (mRunning) {
					renderer.onDrawFrame(gl.gl);
					AppTestCase.sleep(16);
				}
			}
		};
		thread.start();
		return thread;
	}

	/** The resource names drawn, in drawing order, with a count where one is drawn many times. */
	private String describe(List<RecordingGL.Draw> frame) {
		Map<Integer, String> names = textureNames();
		StringBuilder text = new StringBuilder();
		String last = null;
		int count = 0;
		for (RecordingGL.Draw draw : frame) {
			String name = names.get(draw.texture);
			if (name != null && name.equals(last)) {
				count++;
				continue;
			}
			append(text, last, count);
			last = name;
			count = 1;
		}
		append(text, last, count);
		return text.toString();
	}

	private static void append(StringBuilder text, String name, int count) {
		if (name != null) {
			text.append(text.length() > 0 ? ", " : "").append(name).append(count > 1 ? " x" + count : "");
		}
	}

	private Map<Integer, String> textureNames() {
		Map<Integer, String> names = new TreeMap<Integer, String>();
		Map<Integer, Texture> textures = ReflectionHelpers.getField(
				BaseObject.sSystemRegistry.shortTermTextureLibrary, "mTextures");
		synchronized (BaseObject.sSystemRegistry.shortTermTextureLibrary) {
			for (Texture texture : textures.values()) {
				if (texture.loaded) {
					names.put(texture.name, R.drawable.class.getSimpleName() + "/" + resourceName(texture.resource));
				}
			}
		}
		return names;
	}

	private static String resourceName(int id) {
		for (java.lang.reflect.Field field : R.drawable.class.getFields()) {
			if (ReflectionHelpers.getStaticField(field).equals(id)) {
				return field.getName();
			}
		}
		return String.valueOf(id);
	}

	/** The GL frame, painted from its textures, under the window's views. */
	private void saveScreenshot(TarabanyaActivity activity, View glView) throws Exception {
		View root = activity.getWindow().getDecorView();
		Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(shot);
		float scaleX = glView.getWidth() / (float) BaseObject.sSystemRegistry.contextParameters.gameWidth;
		float scaleY = glView.getHeight() / (float) BaseObject.sSystemRegistry.contextParameters.gameHeight;
		Map<Integer, Texture> textures = ReflectionHelpers.getField(
				BaseObject.sSystemRegistry.shortTermTextureLibrary, "mTextures");
		Paint paint = new Paint();
		for (RecordingGL.Draw draw : gl.frame()) {
			for (Texture texture : textures.values()) {
				if (texture.loaded && texture.name == draw.texture) {
					paint.setAlpha((int) (255 * draw.alpha));
					canvas.drawBitmap(BitmapFactory.decodeResource(activity.getResources(), texture.resource), null,
							new RectF(draw.x * scaleX, glView.getHeight() - (draw.y + draw.height) * scaleY,
									(draw.x + draw.width) * scaleX, glView.getHeight() - draw.y * scaleY), paint);
				}
			}
		}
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
