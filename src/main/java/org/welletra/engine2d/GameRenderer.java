/*
 * Runs on the GL drawing thread. When the surface is created it sets up blending, texturing and a
 * shared unit quad. When the surface changes it projects the game area onto the viewport. On each
 * frame it draws the latest queue that the game thread passed to setDrawQueue. The two threads
 * meet on this object's monitor: setDrawQueue stores a queue and wakes a waiting frame, and
 * onPause drops the queue.
 */
package org.welletra.engine2d;

import android.content.Context;
import android.opengl.GLSurfaceView;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Draws the last frame the game thread handed over, with the game area (gameWidth x gameHeight,
 * y up) projected onto the view.
 */
public class GameRenderer implements GLSurfaceView.Renderer {
	/**
	 * Longest wait in milliseconds for a new frame before the old queue is drawn again.
	 */
	private static final long FRAME_WAIT = 20;

	private Context mContext;
	private final Game mGame;
	private final int mWidth;
	private final int mHeight;
	private ArrayList<DrawableBitmap> mDrawQueue;
	private boolean mNewFrame;

	public GameRenderer(Context context, Game game, int gameWidth, int gameHeight) {
		mContext = context;
		mGame = game;
		mWidth = gameWidth;
		mHeight = gameHeight;
	}

	public void setContext(Context context) {
		mContext = context;
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		// Set before any drawing: DrawableBitmap.draw reads the GL from OpenGLSystem and draws
		// nothing while it is null.
		OpenGLSystem.setGL(gl);
		gl.glClearColor(0, 0, 0, 1);
		gl.glEnable(GL10.GL_TEXTURE_2D);
		gl.glEnable(GL10.GL_BLEND);
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		gl.glTexEnvf(GL10.GL_TEXTURE_ENV, GL10.GL_TEXTURE_ENV_MODE, GL10.GL_MODULATE);
		// A unit quad; bitmaps are stored top row first, so t runs from 1 at the bottom to 0.
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		gl.glVertexPointer(2, GL10.GL_FLOAT, 0, buffer(new float[] { 0, 0, 1, 0, 0, 1, 1, 1 }));
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, buffer(new float[] { 0, 1, 1, 1, 0, 0, 1, 0 }));
		mGame.onSurfaceCreated();
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		gl.glViewport(0, 0, width, height);
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadIdentity();
		// Maps game units, not pixels, onto the viewport with y pointing up. For example, with
		// mWidth 480 and mHeight 800, the point (480, 800) lands on the view's top right corner
		// whatever the view's pixel size.
		gl.glOrthof(0, mWidth, 0, mHeight, -1, 1);
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
		mGame.onSurfaceReady();
	}

	@Override
	public void onDrawFrame(GL10 gl) {
		ArrayList<DrawableBitmap> queue;
		synchronized (this) {
			// If no new frame arrives within 20 ms, or the wait is interrupted, the old queue is
			// drawn again; mNewFrame is cleared in either case.
			if (!mNewFrame) {
				try {
					wait(FRAME_WAIT);
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
				}
			}
			mNewFrame = false;
			queue = mDrawQueue;
		}
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		if (queue != null) {
			for (int i = 0; i < queue.size(); i++) {
				queue.get(i).draw();
			}
		}
	}

	public synchronized void setDrawQueue(ArrayList<DrawableBitmap> queue) {
		mDrawQueue = queue;
		mNewFrame = true;
		notifyAll();
	}

	/** Drops the last frame, so that a returning surface draws only new ones. */
	public synchronized void onPause() {
		mDrawQueue = null;
		notifyAll();
	}

	private static FloatBuffer buffer(float[] values) {
		FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
		buffer.put(values).position(0);
		return buffer;
	}
}
