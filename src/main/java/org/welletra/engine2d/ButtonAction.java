/*
 * Represents one moving button of the rhythm game. The constructor gives it a random type and an x
 * position from TarabanyaActivity. Each update moves its parent object toward smaller y by
 * MusicGame.speed and redraws it with a texture chosen by type and condition. setY switches the
 * condition once the button passes above the border.
 */
package org.welletra.engine2d;

import com.welletra.tarabanya.TarabanyaActivity;

import java.util.Random;

/**
 * Класс кнопки ритм игры
 *
 */
public class ButtonAction extends GameComponent {

	public static final String TAG = ButtonAction.class.getSimpleName();
	
	public final static int CONDITION_BTN_1 = 0;
	public final static int CONDITION_BTN_2 = 1;
	public final static int CONDITION_BTN_3 = 2;

	public final static int TYPE_BTN_1 = 0;
	public final static int TYPE_BTN_2 = 1;
	public final static int TYPE_BTN_3 = 2;
	public final static int TYPE_BTN_4 = 3;

	/**
	 * Without a render component, update neither moves nor draws the button.
	 */
	private RenderComponent mRenderComponent;
	private int type_btn = -1;
	private int condition_btn = 0;
	private float x = 0;
	private float y = 0;
	private int index = 0;
	private GameObject object = null;
	
	public ButtonAction(int index) {
		Random r = new Random();
		condition_btn = CONDITION_BTN_1;
		// nextInt(4) gives one of the four types, 0 to 3.
		type_btn = r.nextInt(TYPE_BTN_4 + 1);
		x = (int)(TarabanyaActivity.getInstance().getXMusic(type_btn)/
				sSystemRegistry.contextParameters.viewScaleX);
		// Every button starts at y = 500 and moves toward smaller y.
		y = 500;
		this.index = index;
	}
	
	public int getType() {
		return type_btn;
	}
	
	public GameObject getObject() {
		return object;
	}
	
	public void setObject(GameObject obj) {
		object = obj;
	}
	
	public float getX() {
		return x;
	}
	
	public void setX(float xt) {
		x = xt;
	}
	
	public float getY() {
		return y;
	}
	
	public void setY(float yt, int top_image) {
		y = yt;
		// Fires only once: a button still in CONDITION_BTN_1 moves to CONDITION_BTN_2 and clears
		// the game's press state. For example, with a border of 100 and speed 5, this happens once
		// y drops below 75.
		if ((y < (top_image - 5.0f * MusicGame.getInstance().getSpeed())) && 
				(condition_btn == CONDITION_BTN_1)) {
			condition_btn = CONDITION_BTN_2;
			MusicGame.getInstance().clearPress();
		}
	}
	
	public void setCondition(int condition) {
		condition_btn = condition;
	}
	
	public int getCondition() {
		return condition_btn;
	}
	
	public int getIndex() {
		return index;
	}
	
	@Override
	public void update(float timeDelta, BaseObject parent) {
		GameObject parentObject = (GameObject) parent;
		DrawableFactory drawableFactory = sSystemRegistry.drawableFactory;
		TextureLibrary textureLibrary = sSystemRegistry.shortTermTextureLibrary;
		if ((null != mRenderComponent) && (null != drawableFactory)) {
			Vector2 vector = parentObject.getPosition();
			// Moves by the static MusicGame.speed on each update, regardless of timeDelta.
			vector.y -= MusicGame.speed;
			setY(vector.y, MusicGame.BORDER);
			parentObject.setPosition(vector);

			// A new drawable is allocated and sized on every update. Width and height are scaled
			// separately by viewScaleX and viewScaleY.
			DrawableBitmap bitmap = drawableFactory.allocateDrawableBitmap();					
			bitmap.setWidth((int)(TarabanyaActivity.getInstance().
					getSizeBtnMusic()/
					sSystemRegistry.contextParameters.viewScaleX));
			bitmap.setHeight((int)(TarabanyaActivity.getInstance().
					getSizeBtnMusic()/
					sSystemRegistry.contextParameters.viewScaleY));
			// The texture follows this button's own type and condition; MusicGame may already have
			// dropped it from its list in this frame.
	        bitmap.setTexture(textureLibrary.allocateTexture(TarabanyaActivity.
	        		getInstance().getBitmapMusic(getType(), getCondition())
	        		));
	        mRenderComponent.setDrawable(bitmap);
		}
	}
	
	/**
	 * @param renderComponent the mRenderComponent to set
	 */
	public final void setRenderComponent(RenderComponent renderComponent) {
		this.mRenderComponent = renderComponent;
	}
}
