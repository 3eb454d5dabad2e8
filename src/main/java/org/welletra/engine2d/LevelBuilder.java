/*
 * Builds the background GameObject. A usable object is made only when a short-term texture library
 * exists and the index is above -1: seven drawable textures are allocated and given to a
 * BackgroundComponent, which is linked to a RenderComponent, and both are added. Otherwise an
 * empty GameObject is returned.
 */
package org.welletra.engine2d;

import com.welletra.tarabanya.R;
import com.welletra.tarabanya.TarabanyaActivity;

public class LevelBuilder extends BaseObject {

	public GameObject buildBackground(int backgroundImage,
			int levelWidth, int levelHeight) {
		
		TextureLibrary textureLibrary = sSystemRegistry.shortTermTextureLibrary;
		GameObject background = new GameObject();
		if (textureLibrary != null && backgroundImage > -1) {
			RenderComponent backgroundRender = new RenderComponent();
			backgroundRender.setPriority(-100);
			Texture[] texture = {textureLibrary.allocateTexture(R.drawable.f1),
					textureLibrary.allocateTexture(R.drawable.f2),
					textureLibrary.allocateTexture(R.drawable.f3),
					textureLibrary.allocateTexture(R.drawable.f4),
					textureLibrary.allocateTexture(R.drawable.f5),
					textureLibrary.allocateTexture(R.drawable.f6),
					textureLibrary.allocateTexture(R.drawable.f7)};
			
			BackgroundComponent bg = new BackgroundComponent(levelWidth, levelHeight, texture);
			// setIndex is static, so the activity's current background choice applies to every
			// BackgroundComponent, not only this one.
			BackgroundComponent.setIndex(TarabanyaActivity.getInstance()
					.getBackground());
			bg.setRenderComponent(backgroundRender);
			// The render component is set not to follow the camera.
			backgroundRender.setCameraRelative(false);
			background.add(bg);
			background.add(backgroundRender);
		}
		return background;
	}

	@Override
	public void reset() {
		
	}
	
}
