/*
 * A mutable pair of float coordinates, which set overwrites together in one call.
 */
package org.welletra.engine2d;

public class Vector2 {
	public float x;
	public float y;

	public void set(float x, float y) {
		this.x = x;
		this.y = y;
	}
}
