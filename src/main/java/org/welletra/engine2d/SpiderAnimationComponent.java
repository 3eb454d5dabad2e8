/*
 * Drives a spider sprite through a frame-counted loop: fade in, wait, enter from a random screen
 * edge, pause, play a look animation, retreat off-screen, and wait again. Each update first checks
 * the static GameObject.isSpider flag. When the flag is set on an invisible parent, it starts the
 * fade-in. When the flag is cleared, it hides the sprite and parks the parent at (-100, -100).
 * Movement is one unit every second frame, paced by the sleep counter, which also times the waits.
 * The static type, x and y are shared by every instance, and x and y publish the position on spawn
 * and during top-edge moves.
 */
package org.welletra.engine2d;

import java.util.Random;

public class SpiderAnimationComponent extends GameComponent {

  public static final String TAG = SpiderAnimationComponent.class.getSimpleName();
  private AnimationState mState;
  private SpriteComponent mSprite;
  /**
   * Frame countdown used by every timed state: it sets the wait length in IDLE and WAIT, and the
   * step pacing in MOVE_UP and MOVE_DOWN.
   */
  private int sleep;
  /**
   * Static, so every instance writes the same position: on spawn, during top-edge moves, and
   * through setX.
   */
  public static float x, y;
  private Random r = new Random();
  /**
   * Static, shared by every instance. reset() sets it to -1, which matches no attack case, so a
   * retreat from there just waits for the next attack.
   */
  public static int type;
  public static final int TYPE_TOP = 0;
  public static final int TYPE_LEFT = 1;
  public static final int TYPE_RIGHT = 2;
  /**
   * Frames spent in WAIT after a retreat, and the first IDLE length after reset.
   */
  public static final int SLEEP = 300;
  /**
   * Frames spent in WAIT once the fade-in finishes.
   */
  public static final int SLEEP_FIRST = 100;

  /**
   * MOVE_DOWN brings the spider in from its spawn edge and MOVE_UP takes it back out; HIDE has no
   * exit except the visibility check at the top of update.
   */
  private enum AnimationState {
    IDLE,
    GLAZ,
    MOVE_DOWN,
    MOVE_UP,
    SHOW,
    WAIT,
    HIDE
  }

  public SpiderAnimationComponent() {
    super();
    setPhase(GameComponent.ComponentPhases.ANIMATION.ordinal());
    // Running reset here makes a new component start in IDLE with no sprite and type -1.
    reset();
  }

  @Override
  public void reset() {
    mState = AnimationState.IDLE;
    mSprite = null;
    sleep = SLEEP;
    type = -1;
  }

  @Override
  public void update(float timeDelta, BaseObject parent) {
    // Without a sprite nothing happens, so setSprite must be called after construction or reset.
    if (mSprite != null) {
      GameObject parentObject = (GameObject) parent;
      if (!parentObject.visible) {
        if (GameObject.isSpider) {
          // Opacity starts at .1 rather than 0 because SHOW grows it by multiplying, and zero
          // would stay zero.
          mSprite.setOpacity(.1f);
          parentObject.visible = true;
          mState = AnimationState.SHOW;
        } else {
          mState = AnimationState.HIDE;
        }
      } else {
        if (!GameObject.isSpider) {
          mState = AnimationState.HIDE;
          // Parking the object off-screen and marking it invisible lets the first branch restart
          // the fade-in once the flag is set again.
          Vector2 pos = parentObject.getPosition();
          pos.x = -100;
          pos.y = -100;
          parentObject.setPosition(pos);
          parentObject.visible = false;
        }
      }
      switch (mState){
        case IDLE:
          mSprite.playAnimation(GameObject.ActionType.SPIDER.ordinal());
          sleep--;
          // After reset sleep is SLEEP and after an entry it is 5, so IDLE lasts 301 or 6 frames.
          if (sleep < 0){
            mState = AnimationState.GLAZ;
          }
          break;
        case GLAZ:
          mSprite.playAnimation(GameObject.ActionType.SPIDER_GLAZ.ordinal());
          if (mSprite.animationFinished()){
            mState = AnimationState.MOVE_UP;
          }
          break;
        case MOVE_UP:
          // Each case steps one unit per two frames: sleep is set to 1, drops to 0 on the next
          // frame and below 0 on the one after.
          switch (type){
            case TYPE_TOP:
              mSprite.playAnimation(GameObject.ActionType.SPIDER_MOVE_DOWN.ordinal());
              Vector2 pos = parentObject.getPosition();
              sleep--;
              if (sleep < 0){
                sleep = 1;
                // y grows back toward gameHeight, the line this type spawned on, and stops there.
                if (pos.y < sSystemRegistry.contextParameters.gameHeight){
                  pos.y += 1;
                  parentObject.setPosition(pos);
                  x = pos.x;
                  y = pos.y;
                } else {
                  sleep = SLEEP;
                  mState = AnimationState.WAIT;
                }
              }
              break;
            case TYPE_LEFT:
              mSprite.playAnimation(GameObject.ActionType.SPIDER_MOVE.ordinal());
              pos = parentObject.getPosition();
              sleep--;
              if (sleep < 0){
                sleep = 1;
                if (pos.x > -50){
                  pos.x -= 1;
                  parentObject.setPosition(pos);
                } else {
                  sleep = SLEEP;
                  mState = AnimationState.WAIT;
                }
              }
              break;
            case TYPE_RIGHT:
              mSprite.playAnimation(GameObject.ActionType.SPIDER_MOVE.ordinal());
              pos = parentObject.getPosition();
              sleep--;
              if (sleep < 0){
                sleep = 1;
                if (pos.x < sSystemRegistry.contextParameters.gameWidth){
                  pos.x += 1;
                  parentObject.setPosition(pos);
                } else {
                  sleep = SLEEP;
                  mState = AnimationState.WAIT;
                }
              }
              break;
            default:
              sleep = SLEEP;
              mState = AnimationState.WAIT;
              break;
          }
          break;
        case MOVE_DOWN:
          switch (type){
            case TYPE_TOP:
              mSprite.playAnimation(GameObject.ActionType.SPIDER_MOVE_DOWN.ordinal());
              Vector2 pos = parentObject.getPosition();
              sleep--;
              if (sleep < 0){
                sleep = 1;
                // Entry stops 70 units inside gameHeight; LEFT stops at x 30 and RIGHT 40 units
                // inside gameWidth. Each then drops into a 6-frame IDLE.
                if (pos.y > sSystemRegistry.contextParameters.gameHeight - 70){
                  pos.y -= 1;
                  parentObject.setPosition(pos);
                  x = pos.x;
                  y = pos.y;
                } else {
                  sleep = 5;
                  mState = AnimationState.IDLE;
                }
              }
              break;
            case TYPE_LEFT:
              mSprite.playAnimation(GameObject.ActionType.SPIDER_MOVE.ordinal());
              pos = parentObject.getPosition();
              sleep--;
              if (sleep < 0){
                sleep = 1;
                if (pos.x < 30){
                  pos.x += 1;
                  parentObject.setPosition(pos);
                } else {
                  sleep = 5;
                  mState = AnimationState.IDLE;
                }
              }
              break;
            case TYPE_RIGHT:
              mSprite.playAnimation(GameObject.ActionType.SPIDER_MOVE.ordinal());
              pos = parentObject.getPosition();
              sleep--;
              if (sleep < 0){
                sleep = 1;
                if (pos.x > sSystemRegistry.contextParameters.gameWidth-40){
                  pos.x -= 1;
                  parentObject.setPosition(pos);
                } else {
                  sleep = 5;
                  mState = AnimationState.IDLE;
                }
              }
              break;
          }
          break;
        case HIDE:
          mSprite.setOpacity(0f);
          break;
        case SHOW:
          float opacity = mSprite.getOpacity();
          // Starting at .1, the twelfth frame gives .1 × 1.2^12 ≈ .89, which passes .8 and snaps
          // to full opacity (the eleventh is about .74).
          opacity *= 1.2;
          if (opacity > .8){
            opacity = 1f;
            sleep = SLEEP_FIRST;
            mState = AnimationState.WAIT;
          }
          mSprite.setOpacity(opacity);
          break;
        case WAIT:
          sleep--;
          if (sleep < 0){
            // Random type of attack
            type = r.nextInt(3);

            mState = AnimationState.MOVE_DOWN;
            Vector2 pos = parentObject.getPosition();
            switch (type){
              case TYPE_TOP:
                // Top spawns pick x in 50..199 on the gameHeight line; side spawns pick y in
                // 35..49 at x = -50 or gameWidth.
                pos.x = r.nextInt(150) + 50;
                pos.y = sSystemRegistry.contextParameters.gameHeight;
                break;
              case TYPE_LEFT:
                pos.x = -50;
                pos.y = r.nextInt(15) + 35;
                break;
              case TYPE_RIGHT:
                pos.x = sSystemRegistry.contextParameters.gameWidth;
                pos.y = r.nextInt(15) + 35;
                break;
            }
            x = pos.x;
            y = pos.y;
            // Setting sleep to 1 makes the first entry step happen two frames later.
            sleep = 1;
            parentObject.setPosition(pos);
          }
          break;
      }
    }
  }

  public void setSprite(SpriteComponent sprite) {
    mSprite = sprite;
  }

  /**
   * Writes the static x shared by every instance, not a per-object field.
   */
  public void setX(float pX) {
    x = pX;
  }
}
