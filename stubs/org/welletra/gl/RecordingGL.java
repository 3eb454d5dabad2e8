package org.welletra.gl;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

/**
 * Stand-in for the GL device, which this machine lacks. It hands out distinct texture names,
 * keeps the uploaded ones, and records each quad of a frame (glClear starts one): the bound texture,
 * where it lands in game units (from glTranslatef and glScalef) and its opacity. Other calls do
 * nothing.
 */
public class RecordingGL implements InvocationHandler {
	/** One quad of a frame. */
	public static class Draw {
		public final int texture;
		public final float x, y, width, height, alpha;

		Draw(int texture, float[] m, float alpha) {
			this.texture = texture;
			this.x = m[0];
			this.y = m[1];
			this.width = m[2];
			this.height = m[3];
			this.alpha = alpha;
		}
	}

	public final GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(),
			new Class<?>[] { GL10.class, GL11.class }, this);
	private final HashSet<Integer> mUploaded = new HashSet<Integer>();
	private final ArrayList<float[]> mStack = new ArrayList<float[]>();
	private ArrayList<Draw> mFrame = new ArrayList<Draw>();
	private ArrayList<Draw> mDrawing = new ArrayList<Draw>();
	/** Translation x, y and scale x, y of the model-view matrix. */
	private float[] mMatrix = { 0, 0, 1, 1 };
	private int mNextName = 1;
	private int mBound;
	private float mAlpha = 1;

	/** The quads of the last whole frame: those drawn between the last two glClear calls. */
	public synchronized List<Draw> frame() {
		return new ArrayList<Draw>(mFrame);
	}

	public synchronized boolean isUploaded(int texture) {
		return mUploaded.contains(texture);
	}

	@Override
	public synchronized Object invoke(Object proxy, Method method, Object[] a) {
		switch (method.getName()) {
		case "glGenTextures":
			int[] names = (int[]) a[1];
			for (int i = 0; i < (Integer) a[0]; i++) {
				names[(Integer) a[2] + i] = mNextName++;
			}
			break;
		case "glBindTexture":
			mBound = (Integer) a[1];
			break;
		case "glTexImage2D":
			mUploaded.add(mBound);
			break;
		case "glDeleteTextures":
			for (int i = 0; i < (Integer) a[0]; i++) {
				mUploaded.remove(((int[]) a[1])[(Integer) a[2] + i]);
			}
			break;
		case "glColor4f":
			mAlpha = (Float) a[3];
			break;
		case "glLoadIdentity":
			mMatrix = new float[] { 0, 0, 1, 1 };
			break;
		case "glPushMatrix":
			mStack.add(mMatrix.clone());
			break;
		case "glPopMatrix":
			mMatrix = mStack.remove(mStack.size() - 1);
			break;
		case "glTranslatef":
			mMatrix[0] += mMatrix[2] * (Float) a[0];
			mMatrix[1] += mMatrix[3] * (Float) a[1];
			break;
		case "glScalef":
			mMatrix[2] *= (Float) a[0];
			mMatrix[3] *= (Float) a[1];
			break;
		case "glDrawArrays":
			mDrawing.add(new Draw(mBound, mMatrix, mAlpha));
			break;
		case "glClear":
			mFrame = mDrawing;
			mDrawing = new ArrayList<Draw>();
			break;
		}
		Class<?> type = method.getReturnType();
		return type == int.class ? Integer.valueOf(0) : type == boolean.class ? Boolean.FALSE : null;
	}
}
