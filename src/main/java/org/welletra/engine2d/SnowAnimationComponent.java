/*
 * Fades a snowflake sprite in while GameObject.isSnow is set. It then moves the flake one pixel
 * down in y each step while swaying it sideways. Once y goes below 0, the flake wraps back to
 * gameHeight and to the x given by setX. Visibility is resynced with the flag on each update, and
 * nothing happens until setSprite supplies a sprite.
 */
package org.welletra.engine2d;

import java.util.Random;

public class SnowAnimationComponent extends GameComponent {

	public static final String TAG = SnowAnimationComponent.class
			.getSimpleName();

	private enum AnimationState {
		IDLE, SHOW, HIDE
	}

	private SpriteComponent mSprite;
	private AnimationState mState;
	private Random r = new Random();
	private int sleep;
	private int count;
	private int direct;
	private int max;
	private float x;
	
	public SnowAnimationComponent() {
		setPhase(ComponentPhases.ANIMATION.ordinal());
		reset();
	}

	@Override
	public void reset() {
		mState = AnimationState.IDLE;
		mSprite = null;
		sleep = 5;
		count = -1;
	}

	@Override
	public void update(float timeDelta, BaseObject parent) {
		if (mSprite != null) {
			GameObject parentObject = (GameObject) parent;
			if (!parentObject.visible) {
				if (GameObject.isSnow) {
					mSprite.setOpacity(0.1f);
					parentObject.visible = true;
					mState = AnimationState.SHOW;
				} else {
					mState = AnimationState.HIDE;
				}
			} else if (!GameObject.isSnow) {
				mState = AnimationState.HIDE;
				parentObject.visible = false;
			}
			switch (mState) {
			case IDLE:
				mSprite.playAnimation(GameObject.ActionType.SNOW.ordinal());
				sleep--;
				if (sleep < 0) {
					// A count of -1 marks the first step after reset. That step picks a random
					// sway direction and a swing length max of 10..14 steps, and both are kept
					// from then on.
					if(count == -1){
						direct = r.nextInt(2)==0?-1:1;
						count++;
						max = r.nextInt(5) + 10;
					} 
					Vector2 pos = parentObject.getPosition();
					pos.x = pos.x + direct;
					count++;
					pos.y = pos.y - 1.0f;
					if(pos.y < 0){
						pos.y = sSystemRegistry.contextParameters.gameHeight;
						pos.x = x;
					}
					parentObject.setPosition(pos);
					// Reloading 5 here means one step every sixth update.
					sleep = 5;
					// Reversing after max steps makes the flake swing back and forth across max
					// pixels.
					if(count == max){
						count = 0;
						direct *= -1;
					}
				}
				break;
			case SHOW:
				float opacity = mSprite.getOpacity();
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

	public void setX(float x) {
		this.x = x;
	}

}
