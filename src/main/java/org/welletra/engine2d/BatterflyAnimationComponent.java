/*
 * Drives a butterfly sprite as a per-update state machine. While the shared GameObject.isButterfly
 * flag is on, a hidden butterfly fades in and waits. It then flies across the screen from a random
 * side at a random height, using one of two animations. After each crossing it returns to waiting.
 * Its vertical path weaves around the starting height within Y_MIN or Y_MAX pixels. Turning the
 * flag off parks the object off screen and keeps the sprite transparent.
 */
package org.welletra.engine2d;

import java.util.Random;

/**
 * Анимация бабочек.
 * 
 */
public class BatterflyAnimationComponent extends GameComponent {

	public static final String TAG = BatterflyAnimationComponent.class.getSimpleName();
	/**
	 * Countdowns are counted in update calls. SLEEP is the wait between flights, and SLEEP_FIRST
	 * is the wait after fading in.
	 */
	public static final int SLEEP = 200;
	public static final int SLEEP_FIRST = 100;

	private enum AnimationState {
		MOVE_LEFT_1, MOVE_LEFT_2, MOVE_RIGHT_1, MOVE_RIGHT_2, SHOW, WAIT, HIDE
	}

	private Random r = new Random();
	
	private AnimationState mState;
	private SpriteComponent mSprite;
	/**
	 * Counts the update calls left before the next action. During flight it is reset to 1, so the
	 * butterfly moves on every second update.
	 */
	private int sleep;
	/**
	 * Holds the height at which the current flight started, which is the centre line the path
	 * weaves around.
	 */
	private float y;
	/**
	 * force picks the wide swing (Y_MAX) over the narrow one (Y_MIN). direct is true while y is
	 * increasing.
	 */
	private boolean force = false;
	private boolean direct = true;
	private static final int Y_MIN = 25;
	private static final int Y_MAX = 40;
	private static final int DY = 2;

	public BatterflyAnimationComponent() {
		setPhase(ComponentPhases.ANIMATION.ordinal());
		reset();
	}

	@Override
	public void reset() {
		mState = AnimationState.HIDE;
		mSprite = null;
		sleep = 300;
	}

	public void update(float timeDelta, BaseObject parent) {
		if (mSprite != null) {
			GameObject parentObject = (GameObject) parent;
			Vector2 pos;
			int type, side;

			// Syncs the state with the shared flag first. A hidden object is revealed at opacity
			// 0.1 and faded in when the flag is on. A visible one is moved to (-100, -100) and
			// hidden when the flag is off.
			if (!parentObject.visible) {
				if (GameObject.isButterfly) {
					mSprite.setOpacity(0.1f);
					parentObject.visible = true;
					mState = AnimationState.SHOW;
				} else
					mState = AnimationState.HIDE;	
			}
			else {
				if (!GameObject.isButterfly) {
					mState = AnimationState.HIDE;
					pos = parentObject.getPosition();
					pos.x = -100;
					pos.y = -100;
					parentObject.setPosition(pos);
					parentObject.visible = false;
				}
			}
			
			switch (mState) {
				case SHOW :
					float opacity = mSprite.getOpacity();
					// Starting from 0.1, twelve multiplications by 1.2 reach about 0.89. That is
					// the first value over 0.8, and it is then snapped to full opacity.
					opacity *= 1.2;
					if (opacity > 0.8) {
						opacity = 1;
						sleep = SLEEP_FIRST;
						mState = AnimationState.WAIT;
					}
					mSprite.setOpacity(opacity);
					break;
				case WAIT :
					sleep--;
					// Once the countdown passes zero, type picks animation set 1 or 2. side picks
					// a start at x = -50 or at the game width, and the start height is 150 to 349.
					if (sleep < 0) {
						type = r.nextInt(2);
						side = r.nextInt(2);
						pos = parentObject.getPosition();
						if (type == 0) {
							if (side == 0) {
								pos.x = -50;
								pos.y = r.nextInt(200) + 150;
								mState = AnimationState.MOVE_LEFT_1;
							}
							else {
								pos.x = sSystemRegistry.contextParameters.gameWidth;
								pos.y = r.nextInt(200) + 150;
								mState = AnimationState.MOVE_RIGHT_1;
							}
						}
						else {
							if (side == 0) {
								pos.x = -50;
								pos.y = r.nextInt(200) + 150;
								mState = AnimationState.MOVE_LEFT_2;
							}
							else {
								pos.x = sSystemRegistry.contextParameters.gameWidth;
								pos.y = r.nextInt(200) + 150;
								mState = AnimationState.MOVE_RIGHT_2;
							}
						}
						y = pos.y;
						// A countdown of 1 makes the first move happen two updates later.
						sleep = 1;
						parentObject.setPosition(pos);
					}
					break;
				case MOVE_LEFT_1 :
					// The animation is replayed on every update, including updates that only count
					// down.
					mSprite.playAnimation(GameObject.ActionType.BATTERFLY_1_MOVE_LEFT.ordinal());
					pos = parentObject.getPosition();
					sleep--;
					if (sleep < 0) {
						sleep = 1;
						// x grows by one per move until it reaches the game width. The state then
						// goes back to WAIT for SLEEP updates.
						if (pos.x < sSystemRegistry.contextParameters.gameWidth) {
							pos.x++;
							// Each time the path is back at the start height, a new swing width
							// and direction are drawn. For example, with y at 200, a narrow swing
							// and direct true, y goes 202, 204 up to 226. The next step only flips
							// direction, then y falls by 2 back to 200 and new values are drawn.
							if ((int)y == (int)pos.y) {
								force = r.nextBoolean();
								this.direct = r.nextBoolean();
							}
							if (force) {
								if (this.direct) {
									if ((int)(y + Y_MAX) < (int)pos.y) {
										this.direct = !this.direct;
									}
									else {
										pos.y += DY;
									}
								}
								else {
									if ((int)(y - Y_MAX) > (int)pos.y) {
										this.direct = !this.direct;
									}
									else {
										pos.y -= DY;
									}
								}
							}
							else {
								if (this.direct) {
									if ((int)(y + Y_MIN) < (int)pos.y) {
										this.direct = !this.direct;
									}
									else {
										pos.y += DY;
									}
								}
								else {
									if ((int)(y - Y_MIN) > (int)pos.y) {
										this.direct = !this.direct;
									}
									else {
										pos.y -= DY;
									}
								}
							}
						    parentObject.setPosition(pos);
						}
						else {
							sleep = SLEEP;
							mState = AnimationState.WAIT;
						}
					} 
					break;
				case MOVE_LEFT_2 :
					// Moves the same way as MOVE_LEFT_1, drawn with the second animation set.
					mSprite.playAnimation(GameObject.ActionType.BATTERFLY_2_MOVE_LEFT.ordinal());
					pos = parentObject.getPosition();
					sleep--;
					if (sleep < 0) {
						sleep = 1;
						if (pos.x < sSystemRegistry.contextParameters.gameWidth) {
							pos.x++;
							if ((int)y == (int)pos.y) {
								force = r.nextBoolean();
								this.direct = r.nextBoolean();
							}
							if (force) {
								if (this.direct) {
									if ((int)(y + Y_MAX) < (int)pos.y) {
										this.direct = !this.direct;
									}
									else {
										pos.y += DY;
									}
								}
								else {
									if ((int)(y - Y_MAX) > (int)pos.y) {
										this.direct = !this.direct;
									}
									else {
										pos.y -= DY;
									}
								}
							}
							else {
								if (this.direct) {
									if ((int)(y + Y_MIN) < (int)pos.y) {
										this.direct = !this.direct;
									}
									else {
										pos.y += DY;
									}
								}
								else {
									if ((int)(y - Y_MIN) > (int)pos.y) {
										this.direct = !this.direct;
									}
									else {
										pos.y -= DY;
									}
								}
							}
						    parentObject.setPosition(pos);
						}
						else {
							sleep = SLEEP;
							mState = AnimationState.WAIT;
						}
					}
					break;
				case MOVE_RIGHT_1 :
					mSprite.playAnimation(GameObject.ActionType.BATTERFLY_1_MOVE_RIGHT.ordinal());
					pos = parentObject.getPosition();
					sleep--;
					if (sleep < 0) {
						sleep = 1;
						// Mirrors the left start: x shrinks by one per move until it reaches -50,
						// with the same vertical weaving.
						if (pos.x > -50) {
							pos.x--;
							if ((int)y == (int)pos.y) {
								force = r.nextBoolean();
								this.direct = r.nextBoolean();
							}
							if (force) {
								if (this.direct) {
									if ((int)(y + Y_MAX) < (int)pos.y) {
										this.direct = !this.direct;
									}
									else {
										pos.y += DY;
									}
								}
								else {
									if ((int)(y - Y_MAX) > (int)pos.y) {
										this.direct = !this.direct;
									}
									else {
										pos.y -= DY;
									}
								}
							}
							else {
								if (this.direct) {
									if ((int)(y + Y_MIN) < (int)pos.y) {
										this.direct = !this.direct;
									}
									else {
										pos.y += DY;
									}
								}
								else {
									if ((int)(y - Y_MIN) > (int)pos.y) {
										this.direct = !this.direct;
									}
									else {
										pos.y -= DY;
									}
								}
							}
						    parentObject.setPosition(pos);
						}
						else {
							sleep = SLEEP;
							mState = AnimationState.WAIT;
						}
					}
					break;
				case MOVE_RIGHT_2 :
					// Moves the same way as MOVE_RIGHT_1, with the second animation set.
					mSprite.playAnimation(GameObject.ActionType.BATTERFLY_2_MOVE_RIGHT.ordinal());
					pos = parentObject.getPosition();
					sleep--;
					if (sleep < 0) {
						sleep = 1;
						if (pos.x > -50) {
							pos.x--;
							if ((int)y == (int)pos.y) {
								force = r.nextBoolean();
								this.direct = r.nextBoolean();
							}
							if (force) {
								if (this.direct) {
									if ((int)(y + Y_MAX) < (int)pos.y) {
										this.direct = !this.direct;
									}
									else {
										pos.y += DY;
									}
								}
								else {
									if ((int)(y - Y_MAX) > (int)pos.y) {
										this.direct = !this.direct;
									}
									else {
										pos.y -= DY;
									}
								}
							}
							else {
								if (this.direct) {
									if ((int)(y + Y_MIN) < (int)pos.y) {
										this.direct = !this.direct;
									}
									else {
										pos.y += DY;
									}
								}
								else {
									if ((int)(y - Y_MIN) > (int)pos.y) {
										this.direct = !this.direct;
									}
									else {
										pos.y -= DY;
									}
								}
							}
						    parentObject.setPosition(pos);
						}
						else {
							sleep = SLEEP;
							mState = AnimationState.WAIT;
						}
					}
					break;
				case HIDE :
					// Opacity is forced to 0 on every update while hidden.
					mSprite.setOpacity(0);
					break;
			}
		}
	}

	public void setSprite(SpriteComponent sprite) {
		// Must be called before update does anything, and reset clears the sprite again.
		mSprite = sprite;
	}
}
