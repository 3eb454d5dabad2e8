package org.welletra.engine2d;

import javax.microedition.khronos.opengles.GL10;

/**
 * Holds the GL of the drawing thread; GameRenderer sets it when the surface is created.
 */
public class OpenGLSystem extends BaseObject {
	private static GL10 sGL;

	public OpenGLSystem(GL10 gl) {
		sGL = gl;
	}

	public static GL10 getGL() {
		return sGL;
	}

	public static void setGL(GL10 gl) {
		sGL = gl;
	}
}
