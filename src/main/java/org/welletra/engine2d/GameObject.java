package org.welletra.engine2d;

import java.util.Collections;
import java.util.Comparator;

/**
 * An object made of components, which it updates once per frame in phase order with itself as
 * the parent.
 */
public class GameObject extends ObjectManager {
	/**
	 * The player's actions in the order of PlayerAnimationComponent.AnimationState, then the other
	 * sprites' animations. Sprite animations are built with these ordinals as their ids.
	 */
	public enum ActionType {
		IDLE_NORMAL, IDLE_SADLY, IDLE_VERY_HAPPY, IDLE_VERY_SADLY, IDLE_HAPPY, BABOCHKA, BATUT, GLAZA,
		GOLOVA, GRUSHA, HAPPY_GOLOVA, HAPPY_KAC, HAPPY_MAX, LISTEN, METLA, MORKOVKA, NOGA_L, NOGA_R,
		OBIDA, RADOST, ROMASHKA, ROT, SADLY_CHE, SADLY_NOGA, SADLY_ZEV, SMEX, SNEG, SPEAK, TANEC_1,
		TANEC_2, TANEC_3, TANEC_4, TANEC_5, TANEC_6, TANEC_START, TOP, VERY_EST_HOCHY, VERY_HAPPY_LYA,
		VERY_HAPPY_NOS, VERY_HAPPY_VERT, VERY_SADLY_GLAZA, VERY_SADLY_VZDOX, YDAR, YXO, YXO_L, YXO_R,
		BATTERFLY_1_MOVE_LEFT, BATTERFLY_1_MOVE_RIGHT, BATTERFLY_2_MOVE_LEFT, BATTERFLY_2_MOVE_RIGHT,
		LIGHT, PAUTINA, SNOW, SPIDER, SPIDER_GLAZ, SPIDER_MOVE, SPIDER_MOVE_DOWN
	}

	/** Which background effect shows; BackgroundComponent.setIndex sets them. */
	public static boolean isLight;
	public static boolean isSpider;
	public static boolean isSnow;
	public static boolean isButterfly;

	private static final Comparator<BaseObject> sPhaseComparator = new Comparator<BaseObject>() {
		@Override
		public int compare(BaseObject a, BaseObject b) {
			return ((GameComponent) a).getPhase() - ((GameComponent) b).getPhase();
		}
	};

	public boolean visible = true;
	public float width;
	public float height;
	private final Vector2 mPosition = new Vector2();
	private ActionType mCurrentAction = ActionType.IDLE_NORMAL;

	public Vector2 getPosition() {
		return mPosition;
	}

	public void setPosition(Vector2 position) {
		mPosition.set(position.x, position.y);
	}

	public ActionType getCurrentAction() {
		return mCurrentAction;
	}

	public void setCurrentAction(ActionType action) {
		mCurrentAction = action;
	}

	@Override
	public synchronized void commitUpdates() {
		super.commitUpdates();
		Collections.sort(mObjects, sPhaseComparator);
	}

	@Override
	public void reset() {
		removeAll();
		commitUpdates();
		visible = true;
		width = 0;
		height = 0;
		mPosition.set(0, 0);
		mCurrentAction = ActionType.IDLE_NORMAL;
	}
}
