package org.welletra.engine2d;

/**
 * A bitmap resource and, once loaded, its GL texture name.
 */
public class Texture {
	public final int resource;
	public int name;
	public boolean loaded;

	public Texture(int resource) {
		this.resource = resource;
	}
}
