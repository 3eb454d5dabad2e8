package org.welletra.engine2d;

/**
 * Web sprite that fades in when GameObject.isSpider is set and hides when it is cleared.
 */
public class PautinaAnimationComponent extends GameComponent {

	public static final String TAG = PautinaAnimationComponent.class
			.getSimpleName();

	private enum AnimationState {
		IDLE, SHOW, HIDE
	}

	private SpriteComponent mSprite;
	private AnimationState mState;

	public PautinaAnimationComponent() {
		setPhase(ComponentPhases.ANIMATION.ordinal());
		reset();
	}

	@Override
	public void reset() {
		mState = AnimationState.IDLE;
		mSprite = null;
	}

	@Override
	public void update(float timeDelta, BaseObject parent) {
		if (mSprite != null) {
			GameObject parentObject = (GameObject) parent;
			if (!parentObject.visible) {
				if (GameObject.isSpider) {
					mSprite.setOpacity(0.1f);
					parentObject.visible = true;
					mState = AnimationState.SHOW;
				} else {
					mState = AnimationState.HIDE;
				}
			} else if (!GameObject.isSpider) {
				mState = AnimationState.HIDE;
				parentObject.visible = false;
			}
			switch (mState) {
			case IDLE:
				mSprite.playAnimation(GameObject.ActionType.PAUTINA.ordinal());
				// Follows the spider at offset (13, 20) only while its type is TYPE_TOP; otherwise it
				// stays where it was last placed.
				if (SpiderAnimationComponent.type == SpiderAnimationComponent.TYPE_TOP) {
					Vector2 pos = parentObject.getPosition();
					pos.x = SpiderAnimationComponent.x + 13;
					pos.y = SpiderAnimationComponent.y + 20;
					parentObject.setPosition(pos);
				} 
				break;
			case SHOW:
				float opacity = mSprite.getOpacity();
				// Starting from 0.1, it takes about 12 frames to pass 0.8.
				opacity = (float) (opacity * 1.2);
				if (opacity > 0.8) {
					opacity = 1.0f;
					mState = AnimationState.IDLE;
				}

				mSprite.setOpacity(opacity);
				break;
			case HIDE:
				mSprite.setOpacity(0f);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Set the Sprite Component used to render our object. This is required for
	 * correct functioning.
	 * 
	 * @param sprite
	 */
	public void setSprite(SpriteComponent sprite) {
		mSprite = sprite;
	}

}
