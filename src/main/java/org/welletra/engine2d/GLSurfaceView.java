package org.welletra.engine2d;

import android.content.Context;
import android.util.AttributeSet;

import com.welletra.tarabanya.DescriptionDialog;
import com.welletra.tarabanya.GalleryActivity;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * The game's GL view. Texture loads and flushes asked of it are carried out inside the renderer's
 * callbacks, on the drawing thread, whoever asks.
 */
public class GLSurfaceView extends android.opengl.GLSurfaceView implements android.opengl.GLSurfaceView.Renderer {
	private Renderer mRenderer;
	private TextureLibrary mLoad;
	private TextureLibrary mFlush;
	private boolean mLoadNew;
	private boolean mPaused;

	public GLSurfaceView(Context context) {
		super(context);
	}

	public GLSurfaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setRenderer(Renderer renderer) {
		mRenderer = renderer;
		super.setRenderer(this);
	}

	/** Works before a renderer is set too. */
	@Override
	public void onResume() {
		mPaused = false;
		if (mRenderer != null) {
			super.onResume();
		}
	}

	@Override
	public void onPause() {
		mPaused = true;
		if (mRenderer != null) {
			super.onPause();
		}
	}

	public synchronized void loadTextures(TextureLibrary library) {
		mLoad = library;
	}

	public synchronized void flushTextures(TextureLibrary library) {
		mFlush = library;
	}

	/**
	 * Uploads what the library holds now, then closes the gallery or the music-game dialog waiting
	 * for it. While paused there is nothing to upload: the returning surface loads everything.
	 */
	public synchronized void loadNewTexture() {
		if (mPaused) {
			closeWaiting();
		} else {
			mLoadNew = true;
		}
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		runPending(gl);
		mRenderer.onSurfaceCreated(gl, config);
		runPending(gl);
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		runPending(gl);
		mRenderer.onSurfaceChanged(gl, width, height);
	}

	@Override
	public void onDrawFrame(GL10 gl) {
		runPending(gl);
		mRenderer.onDrawFrame(gl);
	}

	private synchronized void runPending(GL10 gl) {
		if (mFlush != null) {
			mFlush.deleteAll(gl);
			mFlush = null;
		}
		if (mLoad != null) {
			mLoad.loadAll(getContext(), gl);
			mLoad = null;
		}
		if (mLoadNew) {
			mLoadNew = false;
			BaseObject.sSystemRegistry.shortTermTextureLibrary.loadAll(getContext(), gl);
			closeWaiting();
		}
	}

	private void closeWaiting() {
		post(new Runnable() {
			@Override
			public void run() {
				GalleryActivity.finishActivity();
				DescriptionDialog.finishActivity();
			}
		});
	}
}
