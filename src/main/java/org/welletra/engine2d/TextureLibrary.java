/*
 * Keeps one Texture per resource id, in insertion order. allocateTexture can run on any thread,
 * but loadAll and deleteAll need the drawing thread's GL. A Texture starts unloaded, gets a GL
 * name and is marked loaded on upload, and deleteAll marks it unloaded again, so the next loadAll
 * uploads it once more.
 */
package org.welletra.engine2d;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.welletra.tarabanya.TarabanyaActivity;

import java.nio.ByteBuffer;
import java.util.LinkedHashMap;

import javax.microedition.khronos.opengles.GL10;

/**
 * One Texture per resource. loadAll uploads every texture not yet on the GPU; deleteAll drops
 * them all.
 */
public class TextureLibrary extends BaseObject {
	private final LinkedHashMap<Integer, Texture> mTextures = new LinkedHashMap<Integer, Texture>();

	public synchronized Texture allocateTexture(int resourceId) {
		Texture texture = mTextures.get(resourceId);
		// A second request for the same resource returns the same Texture.
		if (texture == null) {
			texture = new Texture(resourceId);
			mTextures.put(resourceId, texture);
		}
		return texture;
	}

	public synchronized void loadAll(Context context, GL10 gl) {
		// One slot, reused for each generated name.
		int[] names = new int[1];
		for (Texture texture : mTextures.values()) {
			if (texture.loaded) {
				continue;
			}
			// Decoded without density scaling, with the options the activity hands out.
			Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), texture.resource,
					TarabanyaActivity.getInstance().getOptions());
			if (bitmap == null) {
				DebugLog.w("TextureLibrary", "no bitmap for resource " + texture.resource);
				// A resource that fails to decode stays unloaded and is tried again on the next
				// loadAll.
				continue;
			}
			gl.glGenTextures(1, names, 0);
			texture.name = names[0];
			gl.glBindTexture(GL10.GL_TEXTURE_2D, texture.name);
			gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
			gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
			// ARGB_8888 pixels lie in memory as RGBA bytes.
			ByteBuffer buffer = ByteBuffer.allocateDirect(bitmap.getByteCount());
			bitmap.copyPixelsToBuffer(buffer);
			buffer.position(0);
			gl.glTexImage2D(GL10.GL_TEXTURE_2D, 0, GL10.GL_RGBA, bitmap.getWidth(), bitmap.getHeight(), 0,
					GL10.GL_RGBA, GL10.GL_UNSIGNED_BYTE, buffer);
			// The pixels are already in GL, so the bitmap is freed.
			bitmap.recycle();
			texture.loaded = true;
		}
	}

	public synchronized void deleteAll(GL10 gl) {
		for (Texture texture : mTextures.values()) {
			if (texture.loaded) {
				gl.glDeleteTextures(1, new int[] { texture.name }, 0);
				texture.loaded = false;
			}
		}
	}
}
