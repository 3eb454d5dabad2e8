/*
 * Returns a new DrawableBitmap on every call, with no pooling.
 */
package org.welletra.engine2d;

public class DrawableFactory extends BaseObject {
	public DrawableBitmap allocateDrawableBitmap() {
		return new DrawableBitmap();
	}
}
