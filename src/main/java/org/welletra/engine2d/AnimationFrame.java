/*
 * One animation frame: a texture and how long it shows.
 */
package org.welletra.engine2d;

public class AnimationFrame {
	public Texture texture;
	public float holdTime;

	public AnimationFrame(Texture texture, float holdTime) {
		this.texture = texture;
		this.holdTime = holdTime;
	}
}
