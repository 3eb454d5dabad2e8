/*
 * Fades a light sprite in while GameObject.isLight is set, then loops through waiting, sweeping
 * across the screen along a drifting sine wave, and waiting again. Each update first syncs the
 * parent's visibility with that flag. It then steps a state machine: SHOW leads to WAIT, WAIT
 * starts a MOVE state, and a MOVE state returns to WAIT once its bounds test fails. Nothing runs
 * until setSprite supplies a sprite.
 */
package org.welletra.engine2d;

import java.util.Random;

public class LightAnimationComponent extends GameComponent {

	public static final String TAG = LightAnimationComponent.class
			.getSimpleName();

	private enum AnimationState {
		MOVE_LEFT, MOVE_RIGHT, SHOW, WAIT, HIDE,
	}

	private SpriteComponent mSprite;
	private AnimationState mState;
	private Random r = new Random();
	private int sleep;
	public int sleepFirst;
	public int sleepWait;
	public int sleepStep;
	private float baseY;
	private float angle;
	private int dx;
	private int dy;

	public LightAnimationComponent() {
		setPhase(ComponentPhases.ANIMATION.ordinal());
		reset();
	}

	@Override
	public void reset() {
		mState = AnimationState.HIDE;
		mSprite = null;
		sleep = 300;
		sleepFirst = r.nextInt(200) + 100;
		init();
	}

	/**
	 * Rerolled before every sweep. sleepStep is 3 or 4, dy is 10..24, dx is 10..19, and angle runs
	 * from 0.1 up to about 1.37 (19/15 + 0.1).
	 */
	private void init() {
		sleepWait = r.nextInt(100) + 50;
		sleepStep = r.nextInt(2) + 3;
		dy = r.nextInt(15) + 10;
		dx = r.nextInt(10) + 10;
		angle = 1.0f * r.nextInt(20) / 15.0f + 0.1f;
	}

	@Override
	public void update(float timeDelta, BaseObject parent) {
		if (mSprite != null) {
			GameObject parentObject = (GameObject) parent;
			if (!parentObject.visible) {
				if (GameObject.isLight) {
					mSprite.setOpacity(0.1f);
					parentObject.visible = true;
					mState = AnimationState.SHOW;
				} else {
					mState = AnimationState.HIDE;
				}
			} else if (!GameObject.isLight) {
				mState = AnimationState.HIDE;
				// park the light off screen while it is hidden
				Vector2 hiddenPos = parentObject.getPosition();
				// Clearing visible here sends the next update into the hidden branch, which keeps
				// the state at HIDE until the flag is set again.
				hiddenPos.x = -100.0f;
				hiddenPos.y = -100.0f;
				parentObject.setPosition(hiddenPos);
				parentObject.visible = false;
			}
			switch (mState) {
			case MOVE_RIGHT:
				mSprite.playAnimation(GameObject.ActionType.LIGHT.ordinal());
				Vector2 pos = parentObject.getPosition();
				sleep--;
				// A step happens only when sleep drops below zero. With sleepStep 3 the light
				// moves one pixel every fourth update.
				if (sleep < 0) {
					sleep = sleepStep;
					if (pos.x > 0 || pos.y < sSystemRegistry.contextParameters.gameHeight) {
						pos.x = pos.x - 1.0f;
						float y = 0;
						baseY = baseY + angle;
						// Example: dy 20, dx 10, x 15.7 gives sin(1.57) near 1, so y sits 20 above
						// baseY.
						y = dy * (float) Math.sin(pos.x / dx);
						pos.y = baseY + y;
						parentObject.setPosition(pos);
					} else {
						sleep = 5;
						mState = AnimationState.WAIT;
					}
				}
				break;
			case MOVE_LEFT:
				mSprite.playAnimation(GameObject.ActionType.LIGHT.ordinal());
				pos = parentObject.getPosition();
				sleep--;
				if (sleep < 0) {
					sleep = sleepStep;
					// Despite its name, MOVE_LEFT starts at x = -20 and adds 1 to x on each step.
					if (pos.x < sSystemRegistry.contextParameters.gameWidth
							|| pos.y < sSystemRegistry.contextParameters.gameHeight) {
						pos.x = pos.x + 1.0f;
						float y = 0;
						baseY = baseY + angle;
						y = dy * (float) Math.sin(pos.x / dx);
						pos.y = baseY + y;
						parentObject.setPosition(pos);
					} else {
						sleep = 5;
						mState = AnimationState.WAIT;
					}
				}
				break;
			case SHOW:
				float opacity = mSprite.getOpacity();
				opacity = (float) (opacity * 1.2);
				// Starting at 0.1 and multiplying by 1.2 each update passes 0.8 on the twelfth
				// update (0.1 × 1.2^12 ≈ 0.89). The light then holds for sleepFirst updates, which
				// is 100..299.
				if (opacity > 0.8) {
					opacity = 1.0f;
					sleep = sleepFirst;
					mState = AnimationState.WAIT;
				}

				mSprite.setOpacity(opacity);
				break;
			case HIDE:
				mSprite.setOpacity(0f);
				break;
			case WAIT:
				sleep--;
				if (sleep < 0) {
					init();
					int direct = r.nextInt(2);
					pos = parentObject.getPosition();
					if (direct == 0) {
						pos.x = -20;
						// baseY starts between 80 and 154 and then climbs by angle on every step,
						// so the path drifts in y while it waves.
						pos.y = baseY = r.nextInt(75) + 80;
						mState = AnimationState.MOVE_LEFT;
					} else {
						pos.x = sSystemRegistry.contextParameters.gameWidth;
						pos.y = baseY = r.nextInt(75) + 80;
						mState = AnimationState.MOVE_RIGHT;
					}
					// With sleep at 1, the first step of the new sweep comes on the second
					// following update.
					sleep = 1;
					parentObject.setPosition(pos);
				}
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
