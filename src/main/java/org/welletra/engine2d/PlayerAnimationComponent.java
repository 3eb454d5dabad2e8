/*
 * Drives the player character's sprite as a per-frame state machine. update reads the player's
 * current action from the game object manager and plays the sprite animation whose id is the
 * matching ActionType ordinal. It then moves mState between idle, one-shot, listening, speaking
 * and dance states. When a state ends, the player's action is written back with setCurrentAction
 * so the action and mState stay in step. Idle states take their variant from the activity's common
 * mood through getIdleAnimation, and finished one-shot animations post a message to the activity's
 * handler. Nothing runs until setSprite supplies a sprite.
 */
package org.welletra.engine2d;

import com.welletra.tarabanya.Condition;
import com.welletra.tarabanya.TarabanyaActivity;

import org.welletra.engine2d.GameObject.ActionType;

import java.util.Random;

/**
 * mState is the only animation state kept between frames. Each update call therefore decides, from
 * the player's current action, whether to keep, switch or end the running animation.
 */
public class PlayerAnimationComponent extends GameComponent
{
	/**
	 * Constant names mirror ActionType. update passes ActionType ordinals to playAnimation, which
	 * finds the sprite's animation built with that id.
	 */
	private enum AnimationState
	{
		IDLE_NORMAL,
		IDLE_SADLY,
		IDLE_VERY_HAPPY,
		IDLE_VERY_SADLY,
		IDLE_HAPPY,
		BABOCHKA,
		BATUT,
		GLAZA,
		GOLOVA,
		GRUSHA,
		HAPPY_GOLOVA,
		HAPPY_KAC,
		HAPPY_MAX,
		LISTEN,
		METLA,
		MORKOVKA,
		NOGA_L,
		NOGA_R,
		OBIDA,
		RADOST,
		ROMASHKA,
		ROT,
		SADLY_CHE,
		SADLY_NOGA,
		SADLY_ZEV,
		SMEX,
		SNEG,
		SPEAK,
		TANEC_1,
		TANEC_2,
		TANEC_3,
		TANEC_4,
		TANEC_5,
		TANEC_6,		
		TANEC_START,		
		TOP,
		VERY_EST_HOCHY,
		VERY_HAPPY_LYA,
		VERY_HAPPY_NOS,
		VERY_HAPPY_VERT,
		VERY_SADLY_GLAZA,
		VERY_SADLY_VZDOX,
		YDAR,
		YXO,
		YXO_L,
		YXO_R
	}
	/**
	 * The animation being shown. It starts at IDLE_NORMAL and changes only through startAnimation,
	 * setIdleAnimation, startMusicAnimation and reset, so it can lag the player's action by one
	 * frame.
	 */
	private AnimationState mState;
	/**
	 * The sprite that receives the playAnimation calls. While it is null, update does nothing, and
	 * that is the state reset leaves behind.
	 */
	private SpriteComponent mSprite;
	
	public PlayerAnimationComponent()
	{
		// Tags the component with the ANIMATION phase ordinal before reset clears its state.
		setPhase(ComponentPhases.ANIMATION.ordinal());
		reset();
	}

	@Override
	public void reset()
	{
		// Returns to the normal idle, so once a sprite is set the first update plays IDLE_NORMAL
		// and then follows the player's action.
		mState = AnimationState.IDLE_NORMAL;
		mSprite = null;
	}
	
	/**
	 * Copies a non-idle action into the state of the same name. Idle actions, and any type without
	 * a branch, leave mState unchanged. That is why the idle cases can call this every frame:
	 * while the player stays idle, the idle animation keeps playing. Calling it with the action
	 * that already matches mState changes nothing.
	 */
	private void startAnimation(ActionType t)
	{		
		if (t == ActionType.TANEC_START)
		{
			mState = AnimationState.TANEC_START;
		}
		else if (t == ActionType.BABOCHKA)
		{
			mState = AnimationState.BABOCHKA;
		}		
		else if (t == ActionType.MORKOVKA)
		{
			mState = AnimationState.MORKOVKA;
		}
		else if (t == ActionType.BATUT)
		{
			mState = AnimationState.BATUT;
		}		
		else if (t == ActionType.GLAZA)
		{
			mState = AnimationState.GLAZA;
		}		
		else if (t == ActionType.GOLOVA)
		{
			mState = AnimationState.GOLOVA;
		}		
		else if (t == ActionType.GRUSHA)
		{
			mState = AnimationState.GRUSHA;
		}
		else if (t == ActionType.HAPPY_GOLOVA)
		{
			mState = AnimationState.HAPPY_GOLOVA;
		}		
		else if (t == ActionType.HAPPY_KAC)
		{
			mState = AnimationState.HAPPY_KAC;
		}		
		else if (t == ActionType.HAPPY_MAX)
		{
			mState = AnimationState.HAPPY_MAX;
		}
		else if (t == ActionType.LISTEN)
		{
			mState = AnimationState.LISTEN;
		}		
		else if (t == ActionType.METLA)
		{
			mState = AnimationState.METLA;
		}		
		else if (t == ActionType.NOGA_L)
		{
			mState = AnimationState.NOGA_L;
		}		
		else if (t == ActionType.NOGA_R)
		{
			mState = AnimationState.NOGA_R;
		}
		else if (t == ActionType.OBIDA)
		{
			mState = AnimationState.OBIDA;
		}		
		else if (t == ActionType.RADOST)
		{
			mState = AnimationState.RADOST;
		}		
		else if (t == ActionType.ROMASHKA)
		{
			mState = AnimationState.ROMASHKA;
		}
		else if (t == ActionType.ROT)
		{
			mState = AnimationState.ROT;
		}		
		else if (t == ActionType.SADLY_ZEV)
		{
			mState = AnimationState.SADLY_ZEV;
		}		
		else if (t == ActionType.SADLY_CHE)
		{
			mState = AnimationState.SADLY_CHE;
		}
		else if (t == ActionType.SADLY_NOGA)
		{
			mState = AnimationState.SADLY_NOGA;
		}		
		else if (t == ActionType.SMEX)
		{
			mState = AnimationState.SMEX;
		}		
		else if (t == ActionType.SNEG)
		{
			mState = AnimationState.SNEG;
		}		
		else if (t == ActionType.SPEAK)
		{
			mState = AnimationState.SPEAK;
		}
		else if (t == ActionType.TANEC_1)
		{
			mState = AnimationState.TANEC_1;
		}
		else if (t == ActionType.TANEC_2)
		{
			mState = AnimationState.TANEC_2;
		}
		else if (t == ActionType.TANEC_3)
		{
			mState = AnimationState.TANEC_3;
		}
		else if (t == ActionType.TANEC_4)
		{
			mState = AnimationState.TANEC_4;
		}
		else if (t == ActionType.TANEC_5)
		{
			mState = AnimationState.TANEC_5;
		}
		else if (t == ActionType.TANEC_6)
		{
			mState = AnimationState.TANEC_6;
		}
		else if (t == ActionType.TOP)
		{
			mState = AnimationState.TOP;
		}		
		else if (t == ActionType.VERY_EST_HOCHY)
		{
			mState = AnimationState.VERY_EST_HOCHY;
		}
		else if (t == ActionType.VERY_HAPPY_LYA)
		{
			mState = AnimationState.VERY_HAPPY_LYA;
		}		
		else if (t == ActionType.VERY_HAPPY_NOS)
		{
			mState = AnimationState.VERY_HAPPY_NOS;
		}		
		else if (t == ActionType.VERY_HAPPY_VERT)
		{
			mState = AnimationState.VERY_HAPPY_VERT;
		}		
		else if (t == ActionType.VERY_SADLY_GLAZA)
		{
			mState = AnimationState.VERY_SADLY_GLAZA;
		}
		else if (t == ActionType.VERY_SADLY_VZDOX)
		{
			mState = AnimationState.VERY_SADLY_VZDOX;
		}		
		else if (t == ActionType.YDAR)
		{
			mState = AnimationState.YDAR;
		}
		else if (t == ActionType.YXO)
		{
			mState = AnimationState.YXO;
		}		
		else if (t == ActionType.YXO_L)
		{
			mState = AnimationState.YXO_L;
		}
		else if (t == ActionType.YXO_R)
		{
			mState = AnimationState.YXO_R;
		}			
	}
	
	/**
	 * Maps the activity's common mood to one of the five idle actions. For example,
	 * CONDITION_VERY_SADLY gives IDLE_VERY_SADLY, and a value matching none of the five constants
	 * falls back to IDLE_NORMAL. The mood is read fresh on each call, so an animation that ends
	 * after the mood has changed lands in the new idle.
	 */
	private GameObject.ActionType getIdleAnimation()
	{
		int cond = TarabanyaActivity.getInstance().getCondition().getCommonMood();
		ActionType res;		
		switch (cond)
		{
		case Condition.CONDITION_VERY_SADLY:
			res = ActionType.IDLE_VERY_SADLY;
			break;
		case Condition.CONDITION_SADLY:
			res = ActionType.IDLE_SADLY;
			break;
		case Condition.CONDITION_NORMAL:
			res = ActionType.IDLE_NORMAL;
			break;
		case Condition.CONDITION_HAPPY:
			res = ActionType.IDLE_HAPPY;
			break;
		case Condition.CONDITION_VERY_HAPPY:
			res = ActionType.IDLE_VERY_HAPPY;
			break;
		default:
			res = ActionType.IDLE_NORMAL;
			break;
		}
		return res;
	}
	
	/**
	 * Picks the next dance at random and sets both the player's action and mState to it. The dance
	 * case that runs on the next frame then sees a matching action and can chain again when its
	 * animation finishes.
	 */
	private void startMusicAnimation(GameObject player)
	{		
		Random r = new Random();
		// nextInt(6) yields 0 to 5, one value per switch case; for example, i = 3 selects TANEC_4.
		int i = r.nextInt(6); 
		player.setCurrentAction(ActionType.TANEC_1);
		mState  = AnimationState.TANEC_1;
		switch (i)
		{
		case 0:
			player.setCurrentAction(ActionType.TANEC_1);
			mState  = AnimationState.TANEC_1;
			break;
		case 1:
			player.setCurrentAction(ActionType.TANEC_2);
			mState  = AnimationState.TANEC_2;
			break;	
		case 2:
			player.setCurrentAction(ActionType.TANEC_3);
			mState  = AnimationState.TANEC_3;
			break;
		case 3:
			player.setCurrentAction(ActionType.TANEC_4);
			mState  = AnimationState.TANEC_4;
			break;	
		case 4:
			player.setCurrentAction(ActionType.TANEC_5);
			mState  = AnimationState.TANEC_5;
			break;
		case 5:
			player.setCurrentAction(ActionType.TANEC_6);
			mState  = AnimationState.TANEC_6;
			break;	
		}
	}
	
	/**
	 * Moves mState to the idle state named by action; a non-idle action leaves mState unchanged.
	 * IDLE_HAPPY is tested by its own if, and the else-if chain after it has no IDLE_HAPPY branch,
	 * so that result is kept. The flag decides whether MSG_REC_BUTTON is also sent: finished
	 * one-shot animations pass true, while leaving SPEAK or a dance passes false.
	 */
	private void setIdleAnimation(GameObject.ActionType action, boolean isStartRecord)
	{
		if (action == ActionType.IDLE_HAPPY)
		{
			mState = AnimationState.IDLE_HAPPY;
		}		
		if (action == ActionType.IDLE_VERY_HAPPY)
		{
			mState = AnimationState.IDLE_VERY_HAPPY;
		}
		else if (action == ActionType.IDLE_NORMAL)
		{
			mState = AnimationState.IDLE_NORMAL;
		}		
		else if (action == ActionType.IDLE_SADLY)
		{
			mState = AnimationState.IDLE_SADLY;
		}
		else if (action == ActionType.IDLE_VERY_SADLY)
		{
			mState = AnimationState.IDLE_VERY_SADLY;
		}
		// The message goes to the activity's Handler queue, so it is handled by that handler after
		// this frame's update rather than inside it.
		if (isStartRecord)
		{
			//запускаем распознавание			
			TarabanyaActivity.getInstance().getHandler().sendEmptyMessage(TarabanyaActivity.MSG_REC_BUTTON);
		}
	}
	
	/**
	 * Runs once per frame. Each case plays its animation before deciding on a transition, so a
	 * state change made here shows from the next frame. Trace: with mState IDLE_NORMAL and the
	 * player's action BATUT, frame one plays IDLE_NORMAL and switches mState to BATUT. Later
	 * frames play BATUT until it finishes. Then, with a CONDITION_HAPPY mood, both the action and
	 * mState become IDLE_HAPPY and MSG_REC_BUTTON is posted.
	 */
	@Override
	public void update(float timeDelta, BaseObject parent)
	{
		// With no sprite there is nothing to animate, so mState stays where it is until setSprite
		// is called.
		if (mSprite != null)
		{
			ActionType action = ActionType.IDLE_NORMAL;
			// This placeholder is only replaced when a manager exists and has a player. Without
			// one, the setCurrentAction calls below write to this throwaway object, and action
			// stays IDLE_NORMAL.
			GameObject player = new GameObject();
			GameObjectManager manager = sSystemRegistry.gameObjectManager;
			if (manager != null)
			{
				if (manager.getPlayer() != null)
				{
					player = manager.getPlayer();
					action = player.getCurrentAction();
				}
			}
			// The cases group by how they end. Idle states follow any new non-idle action.
			// One-shot states end when finished. LISTEN and SPEAK follow the action. OBIDA waits
			// for RADOST. Dance states either chain or stop with the music.
			switch (mState)
			{				
				case IDLE_NORMAL:
					// Set on every idle frame and by no other case in this method.
					SpriteComponent.isFirst = true;
					mSprite.playAnimation(ActionType.IDLE_NORMAL.ordinal());
					// Called after playAnimation, so an action change still shows one more idle
					// frame before the new animation starts.
					startAnimation(action);	
					break;
				case IDLE_SADLY:
					SpriteComponent.isFirst = true;
					mSprite.playAnimation(ActionType.IDLE_SADLY.ordinal());
					startAnimation(action);	
				    break;
				case IDLE_VERY_HAPPY:
					SpriteComponent.isFirst = true;
					mSprite.playAnimation(ActionType.IDLE_VERY_HAPPY.ordinal());
					startAnimation(action);	
					break;
				case IDLE_VERY_SADLY:
					SpriteComponent.isFirst = true;
					mSprite.playAnimation(ActionType.IDLE_VERY_SADLY.ordinal());
					startAnimation(action);	
					break;
				case IDLE_HAPPY:
					SpriteComponent.isFirst = true;
					mSprite.playAnimation(ActionType.IDLE_HAPPY.ordinal());
					startAnimation(action);	
					break;
				// A one-shot that LISTEN cannot cut short. It ends only when the action still
				// names it and the sprite reports the animation finished. A LISTEN action is
				// written back to BABOCHKA so the animation plays out. Any other action leaves
				// mState on BABOCHKA and the player's action untouched, and the animation keeps
				// playing.
				case BABOCHKA:
					mSprite.playAnimation(ActionType.BABOCHKA.ordinal());
					if ((action == ActionType.BABOCHKA) && (mSprite.animationFinished()))
					{
						// The mood is sampled at the moment the animation ends. The player's
						// action is updated first, so next frame's action matches the new idle
						// state, and then MSG_REC_BUTTON is posted.
						ActionType act = getIdleAnimation();
						player.setCurrentAction(act);
						setIdleAnimation(act, true);
					}						
					else
						if (action == ActionType.LISTEN)
							player.setCurrentAction(ActionType.BABOCHKA);
					break;
				case BATUT:
					mSprite.playAnimation(ActionType.BATUT.ordinal());
					if ((action == ActionType.BATUT) && (mSprite.animationFinished()))
					{
						ActionType act = getIdleAnimation();
						player.setCurrentAction(act);
						setIdleAnimation(act, true);
					}						
					else
						if (action == ActionType.LISTEN)
							player.setCurrentAction(ActionType.BATUT);
					break;
				case GLAZA:
					mSprite.playAnimation(ActionType.GLAZA.ordinal());
					if ((action == ActionType.GLAZA) && (mSprite.animationFinished()))
					{
						ActionType act = getIdleAnimation();
						player.setCurrentAction(act);
						setIdleAnimation(act, true);
					}						
					else
						if (action == ActionType.LISTEN)
							player.setCurrentAction(ActionType.GLAZA);
					break;
				// Unlike BABOCHKA, this one-shot can be interrupted: if the action changes to any
				// non-idle type before the animation finishes, startAnimation switches to that
				// state. An idle action leaves it playing, because startAnimation has no idle
				// branch. The HAPPY_*, ROT, SADLY_*, TOP, VERY_* and YXO cases follow the same
				// pattern.
				case GOLOVA:
					mSprite.playAnimation(ActionType.GOLOVA.ordinal());
					if ((action == ActionType.GOLOVA) && (mSprite.animationFinished()))
					{
						ActionType act = getIdleAnimation();
						player.setCurrentAction(act);
						setIdleAnimation(act, true);
					}
					else
						startAnimation(action);	
					break;
				case GRUSHA:
					mSprite.playAnimation(ActionType.GRUSHA.ordinal());
					if (action == ActionType.GRUSHA  && (mSprite.animationFinished()))
					{
						ActionType act = getIdleAnimation();
						player.setCurrentAction(act);
						setIdleAnimation(act, true);
					}						
					else
						if (action == ActionType.LISTEN)
							player.setCurrentAction(ActionType.GRUSHA);
					break;
				case HAPPY_GOLOVA:
					mSprite.playAnimation(ActionType.HAPPY_GOLOVA.ordinal());
					if (action == ActionType.HAPPY_GOLOVA  && (mSprite.animationFinished()))
					{
						ActionType act = getIdleAnimation();
						player.setCurrentAction(act);
						setIdleAnimation(act, true);
					}	
					else
						startAnimation(action);	
					break;
				case HAPPY_KAC:
					mSprite.playAnimation(ActionType.HAPPY_KAC.ordinal());
					if (action == ActionType.HAPPY_KAC  && (mSprite.animationFinished()))
					{
						ActionType act = getIdleAnimation();
						player.setCurrentAction(act);
						setIdleAnimation(act, true);
					}
					else
						startAnimation(action);	
					break;
				case HAPPY_MAX:
					mSprite.playAnimation(ActionType.HAPPY_MAX.ordinal());
					if (action == ActionType.HAPPY_MAX  && (mSprite.animationFinished()))
					{
						ActionType act = getIdleAnimation();
						player.setCurrentAction(act);
						setIdleAnimation(act, true);
					}	
					else
						startAnimation(action);	
					break;
				// Plays while the action is LISTEN, and any other non-idle action takes over
				// through startAnimation. An idle action leaves mState on LISTEN, because
				// startAnimation ignores idle types. One-shots of the BABOCHKA kind turn a LISTEN
				// action back into their own, so this state never replaces them.
				case LISTEN:
					mSprite.playAnimation(ActionType.LISTEN.ordinal());
					if (action != ActionType.LISTEN)
						startAnimation(action);	
					break;
				// Same LISTEN-proof one-shot pattern as BABOCHKA.
				case METLA:
					mSprite.playAnimation(ActionType.METLA.ordinal());
					if ((action == ActionType.METLA) && (mSprite.animationFinished()))
					{
						ActionType act = getIdleAnimation();
						player.setCurrentAction(act);
						setIdleAnimation(act, true);
					}							
					else
						if (action == ActionType.LISTEN)
							player.setCurrentAction(ActionType.METLA);
					break;
				case MORKOVKA:
					mSprite.playAnimation(ActionType.MORKOVKA.ordinal());		
					if ((action == ActionType.MORKOVKA) && (mSprite.animationFinished()))
					{
						ActionType act = getIdleAnimation();
						player.setCurrentAction(act);
						setIdleAnimation(act, true);
					}
					else
						if (action == ActionType.LISTEN)
							player.setCurrentAction(ActionType.MORKOVKA);
					break;					
				case NOGA_L:
					mSprite.playAnimation(ActionType.NOGA_L.ordinal());
					if (action == ActionType.NOGA_L  && (mSprite.animationFinished()))
					{
						ActionType act = getIdleAnimation();
						player.setCurrentAction(act);
						setIdleAnimation(act, true);
					}
					else
						if (action == ActionType.LISTEN)
							player.setCurrentAction(ActionType.NOGA_L);
					break;
				case NOGA_R:
					mSprite.playAnimation(ActionType.NOGA_R.ordinal());
					if (action == ActionType.NOGA_R  && (mSprite.animationFinished()))
					{
						ActionType act = getIdleAnimation();
						player.setCurrentAction(act);
						setIdleAnimation(act, true);
					}
					else
						if (action == ActionType.LISTEN)
							player.setCurrentAction(ActionType.NOGA_R);
					break;				
				// Has no finish check: it keeps playing whatever the action is. It leaves only
				// when the action becomes RADOST, which startAnimation turns into the RADOST
				// state.
				case OBIDA:
					mSprite.playAnimation(ActionType.OBIDA.ordinal());
					if (action == ActionType.RADOST)
						startAnimation(action);	
					break;
				// RADOST is the way out of OBIDA. From here it behaves as a LISTEN-proof one-shot
				// and returns to the mood idle when finished.
				case RADOST:
					mSprite.playAnimation(ActionType.RADOST.ordinal());
					if (action == ActionType.RADOST && (mSprite.animationFinished()))
					{
						ActionType act = getIdleAnimation();
						player.setCurrentAction(act);
						setIdleAnimation(act, true);
					}
					else
						if (action == ActionType.LISTEN)
							player.setCurrentAction(ActionType.RADOST);
					break;
				case ROMASHKA:
					mSprite.playAnimation(ActionType.ROMASHKA.ordinal());		
					if (action == ActionType.ROMASHKA && (mSprite.animationFinished()))
					{
						ActionType act = getIdleAnimation();
						player.setCurrentAction(act);
						setIdleAnimation(act, true);
					}
					else
						if (action == ActionType.LISTEN)
							player.setCurrentAction(ActionType.ROMASHKA);
					break;
				case ROT:
					mSprite.playAnimation(ActionType.ROT.ordinal());
					if (action == ActionType.ROT && (mSprite.animationFinished()))
					{
						ActionType act = getIdleAnimation();
						player.setCurrentAction(act);
						setIdleAnimation(act, true);
					}
					else
						startAnimation(action);	
					break;
				case SADLY_CHE:
					mSprite.playAnimation(ActionType.SADLY_CHE.ordinal());
					if (action == ActionType.SADLY_CHE && (mSprite.animationFinished()))
					{
						ActionType act = getIdleAnimation();
						player.setCurrentAction(act);
						setIdleAnimation(act, true);
					}
					else
						startAnimation(action);	
					break;
				case SADLY_NOGA:
					mSprite.playAnimation(ActionType.SADLY_NOGA.ordinal());
					if (action == ActionType.SADLY_NOGA && (mSprite.animationFinished()))
					{
						ActionType act = getIdleAnimation();
						player.setCurrentAction(act);
						setIdleAnimation(act, true);
					}
					else
						startAnimation(action);	
					break;
				case SADLY_ZEV:
					mSprite.playAnimation(ActionType.SADLY_ZEV.ordinal());
					if (action == ActionType.SADLY_ZEV && (mSprite.animationFinished()))
					{
						ActionType act = getIdleAnimation();
						player.setCurrentAction(act);
						setIdleAnimation(act, true);
					}
					else
						startAnimation(action);	
					break;
				case SMEX:
					mSprite.playAnimation(ActionType.SMEX.ordinal());
					if (action == ActionType.SMEX && (mSprite.animationFinished()))
					{
						ActionType act = getIdleAnimation();
						player.setCurrentAction(act);
						setIdleAnimation(act, true);
					}
					else
						if (action == ActionType.LISTEN)
							player.setCurrentAction(ActionType.SMEX);
					break;
				case SNEG:
					mSprite.playAnimation(ActionType.SNEG.ordinal());
					if (action == ActionType.SNEG && (mSprite.animationFinished()))
					{
						ActionType act = getIdleAnimation();
						player.setCurrentAction(act);
						setIdleAnimation(act, true);
					}						
					else
						if (action == ActionType.LISTEN)
							player.setCurrentAction(ActionType.SNEG);
					break;
				// Plays with no finish check for as long as the action stays SPEAK. Any other
				// action, idle or not, is overwritten with the mood idle, and recognition is not
				// started.
				case SPEAK:
					mSprite.playAnimation(ActionType.SPEAK.ordinal());
					if (action != ActionType.SPEAK)
					{						
						ActionType act = getIdleAnimation();
						player.setCurrentAction(act);
						setIdleAnimation(act, false);							
					}
					break;
				// Dance states loop. When the matching animation finishes, startMusicAnimation
				// picks the next dance at random, so TANEC_1 can follow itself. Otherwise, once
				// MusicGame.isStartMusic is false, the dance stops in the mood idle without
				// posting MSG_REC_BUTTON. While the music is on and the animation is unfinished,
				// the action is not consulted, so other actions do not interrupt a dance.
				case TANEC_1:
					mSprite.playAnimation(ActionType.TANEC_1.ordinal());
					if ((action == ActionType.TANEC_1)	&& (mSprite.animationFinished()))
						startMusicAnimation(player);
					else if (!MusicGame.isStartMusic)
					{
						ActionType act = getIdleAnimation();
						player.setCurrentAction(act);
						setIdleAnimation(act, false);	
					}							
					break;
				case TANEC_2:
					mSprite.playAnimation(ActionType.TANEC_2.ordinal());
					if ((action == ActionType.TANEC_2)	&& (mSprite.animationFinished()))
						startMusicAnimation(player);
					else if (!MusicGame.isStartMusic)
					{
						ActionType act = getIdleAnimation();
						player.setCurrentAction(act);
						setIdleAnimation(act, false);	
					}							
					break;
				case TANEC_3:
					mSprite.playAnimation(ActionType.TANEC_3.ordinal());
					if ((action == ActionType.TANEC_3)	&& (mSprite.animationFinished()))
						startMusicAnimation(player);
					else if (!MusicGame.isStartMusic)
					{
						ActionType act = getIdleAnimation();
						player.setCurrentAction(act);
						setIdleAnimation(act, false);	
					}							
					break;
				case TANEC_4:
					mSprite.playAnimation(ActionType.TANEC_4.ordinal());
					if ((action == ActionType.TANEC_4)	&& (mSprite.animationFinished()))
						startMusicAnimation(player);
					else if (!MusicGame.isStartMusic)
					{
						ActionType act = getIdleAnimation();
						player.setCurrentAction(act);
						setIdleAnimation(act, false);	
					}							
					break;
				case TANEC_5:
					mSprite.playAnimation(ActionType.TANEC_5.ordinal());
					if ((action == ActionType.TANEC_5)	&& (mSprite.animationFinished()))
						startMusicAnimation(player);
					else if (!MusicGame.isStartMusic)
					{
						ActionType act = getIdleAnimation();
						player.setCurrentAction(act);
						setIdleAnimation(act, false);	
					}							
					break;
				case TANEC_6:
					mSprite.playAnimation(ActionType.TANEC_6.ordinal());
					if ((action == ActionType.TANEC_6)	&& (mSprite.animationFinished()))
						startMusicAnimation(player);
					else if (!MusicGame.isStartMusic)
					{
						ActionType act = getIdleAnimation();
						player.setCurrentAction(act);
						setIdleAnimation(act, false);	
					}							
					break;
				// The entry into dancing: startAnimation maps a TANEC_START action here. Once it
				// finishes, the chain continues with a random TANEC_1 to TANEC_6, and
				// startMusicAnimation never picks TANEC_START again.
				case TANEC_START:
					mSprite.playAnimation(ActionType.TANEC_START.ordinal());
					if ((action == ActionType.TANEC_START)	&& (mSprite.animationFinished()))
						startMusicAnimation(player);
					else if (!MusicGame.isStartMusic)
					{
						ActionType act = getIdleAnimation();
						player.setCurrentAction(act);
						setIdleAnimation(act, false);	
					}							
					break;
				case TOP:
					mSprite.playAnimation(ActionType.TOP.ordinal());
					if (action == ActionType.TOP  && (mSprite.animationFinished()))
					{
						ActionType act = getIdleAnimation();
						player.setCurrentAction(act);
						setIdleAnimation(act, true);
					}
					else
						startAnimation(action);	
					break;
				case VERY_EST_HOCHY:
					mSprite.playAnimation(ActionType.VERY_EST_HOCHY.ordinal());
					if (action == ActionType.VERY_EST_HOCHY  && (mSprite.animationFinished()))
					{
						ActionType act = getIdleAnimation();
						player.setCurrentAction(act);
						setIdleAnimation(act, true);
					}
					else
						startAnimation(action);	
					break;
				case VERY_HAPPY_LYA:
					mSprite.playAnimation(ActionType.VERY_HAPPY_LYA.ordinal());
					if (action == ActionType.VERY_HAPPY_LYA  && (mSprite.animationFinished()))
					{
						ActionType act = getIdleAnimation();
						player.setCurrentAction(act);
						setIdleAnimation(act, true);
					}
					else
						startAnimation(action);	
					break;
				case VERY_HAPPY_NOS:
					mSprite.playAnimation(ActionType.VERY_HAPPY_NOS.ordinal());
					if (action == ActionType.VERY_HAPPY_NOS  && (mSprite.animationFinished()))
					{
						ActionType act = getIdleAnimation();
						player.setCurrentAction(act);
						setIdleAnimation(act, true);
					}
					else
						startAnimation(action);	
					break;
				case VERY_HAPPY_VERT:
					mSprite.playAnimation(ActionType.VERY_HAPPY_VERT.ordinal());
					if (action == ActionType.VERY_HAPPY_VERT  && (mSprite.animationFinished()))
					{
						ActionType act = getIdleAnimation();
						player.setCurrentAction(act);
						setIdleAnimation(act, true);
					}
					else
						startAnimation(action);	
					break;
				case VERY_SADLY_GLAZA:
					mSprite.playAnimation(ActionType.VERY_SADLY_GLAZA.ordinal());
					if (action == ActionType.VERY_SADLY_GLAZA  && (mSprite.animationFinished()))
					{
						ActionType act = getIdleAnimation();
						player.setCurrentAction(act);
						setIdleAnimation(act, true);
					}
					else
						startAnimation(action);	
					break;
				case VERY_SADLY_VZDOX:
					mSprite.playAnimation(ActionType.VERY_SADLY_VZDOX.ordinal());
					if (action == ActionType.VERY_SADLY_VZDOX  && (mSprite.animationFinished()))
					{
						ActionType act = getIdleAnimation();
						player.setCurrentAction(act);
						setIdleAnimation(act, true);
					}
					else
						startAnimation(action);	
					break;
				// A LISTEN-proof one-shot like BABOCHKA. YXO_L and YXO_R below follow the same
				// pattern, while YXO between them is interruptible.
				case YDAR:
					mSprite.playAnimation(ActionType.YDAR.ordinal());
					if (action == ActionType.YDAR && (mSprite.animationFinished()))
					{
						ActionType act = getIdleAnimation();
						player.setCurrentAction(act);
						setIdleAnimation(act, true);
					}
					else
						if (action == ActionType.LISTEN)
							player.setCurrentAction(ActionType.YDAR);
					break;
				case YXO:
					mSprite.playAnimation(ActionType.YXO.ordinal());
					if (action == ActionType.YXO && (mSprite.animationFinished()))
					{
						ActionType act = getIdleAnimation();
						player.setCurrentAction(act);
						setIdleAnimation(act, true);
					}
					else
						startAnimation(action);	
					break;
				case YXO_L:
					mSprite.playAnimation(ActionType.YXO_L.ordinal());
					if (action == ActionType.YXO_L && (mSprite.animationFinished()))
					{
						ActionType act = getIdleAnimation();
						player.setCurrentAction(act);
						setIdleAnimation(act, true);
					}
					else
						if (action == ActionType.LISTEN)
							player.setCurrentAction(ActionType.YXO_L);
					break;
				case YXO_R:
					mSprite.playAnimation(ActionType.YXO_R.ordinal());
					if (action == ActionType.YXO_R && (mSprite.animationFinished()))
					{
						ActionType act = getIdleAnimation();
						player.setCurrentAction(act);
						setIdleAnimation(act, true);
					}
					else
						if (action == ActionType.LISTEN)
							player.setCurrentAction(ActionType.YXO_R);
					break;				
			}
		}
		
	}
	
	/**
	 * Supplies the sprite that update drives. After construction or reset, update returns without
	 * touching mState until this is called.
	 */
	public void setSprite(SpriteComponent sprite)
	{
		mSprite = sprite;
	}
}
