package org.welletra.engine2d;

import javax.microedition.khronos.opengles.GL10;

/**
 * A texture drawn at a place and size, with the GL that OpenGLSystem holds.
 */
public class DrawableBitmap {
	private Texture mTexture;
	private int mWidth;
	private int mHeight;
	private float mOpacity = 1.0f;
	float x;
	float y;
	int priority;

	public void setTexture(Texture texture) {
		mTexture = texture;
	}

	public void setWidth(int width) {
		mWidth = width;
	}

	public void setHeight(int height) {
		mHeight = height;
	}

	public void setOpacity(float opacity) {
		mOpacity = opacity;
	}

	/** Draws the unit quad that GameRenderer set up, moved and scaled onto this bitmap. */
	public void draw() {
		GL10 gl = OpenGLSystem.getGL();
		if (gl == null || mTexture == null || !mTexture.loaded) {
			return;
		}
		gl.glBindTexture(GL10.GL_TEXTURE_2D, mTexture.name);
		gl.glColor4f(1.0f, 1.0f, 1.0f, mOpacity);
		gl.glPushMatrix();
		gl.glTranslatef(x, y, 0);
		gl.glScalef(mWidth, mHeight, 1);
		gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
		gl.glPopMatrix();
	}
}
