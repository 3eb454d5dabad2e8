/*
 * In the pre-draw phase of each update, hands its RenderComponent a new bitmap sized to the game
 * area, showing the texture picked by a static index. That index is static, so one setIndex call
 * changes every instance and also sets which GameObject effect flag is raised.
 */
package org.welletra.engine2d;

/**
 * Draws the chosen one of the background textures over the game area.
 */
public class BackgroundComponent extends GameComponent {
	private static int sIndex;
	private final int mWidth;
	private final int mHeight;
	private final Texture[] mTextures;
	private RenderComponent mRenderComponent;

	public BackgroundComponent(int width, int height, Texture[] textures) {
		setPhase(ComponentPhases.PRE_DRAW.ordinal());
		mWidth = width;
		mHeight = height;
		mTextures = textures;
	}

	/** Chooses the background and the effect that shows with it. */
	public static void setIndex(int index) {
		sIndex = index;
		GameObject.isSpider = index == 0;
		GameObject.isButterfly = index == 1 || index == 3 || index == 4;
		GameObject.isSnow = index == 2 || index == 5;
		GameObject.isLight = index == 6;
	}

	public void setRenderComponent(RenderComponent renderComponent) {
		mRenderComponent = renderComponent;
	}

	@Override
	public void update(float timeDelta, BaseObject parent) {
		// An index outside the texture array, or a missing render component, draws nothing this
		// frame.
		if (mRenderComponent != null && sIndex >= 0 && sIndex < mTextures.length) {
			DrawableBitmap bitmap = sSystemRegistry.drawableFactory.allocateDrawableBitmap();
			bitmap.setTexture(mTextures[sIndex]);
			bitmap.setWidth(mWidth);
			bitmap.setHeight(mHeight);
			mRenderComponent.setDrawable(bitmap);
		}
	}
}
