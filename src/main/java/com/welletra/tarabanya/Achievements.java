/*
 * Tracks seven daily achievements, each with a counter, a target and a State, stored in parallel
 * arrays indexed by the TYPE_ACHIEVEMENT constants. Counters and targets are kept in the main
 * activity's SharedPreferences under paired keys. On load, a stored day that differs from today
 * resets everything with new random targets. increaseCounter raises an open achievement's counter
 * and marks it STATE_VIEW once it reaches its target. view() later turns each STATE_VIEW into
 * STATE_CLOSE and pays its reward into the shared Condition. Achievements already reached when
 * loaded go straight to STATE_CLOSE without a reward.
 */
package com.welletra.tarabanya;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

public class Achievements {

	public final static String TAG = Achievements.class.getSimpleName();
	
	/**
	 * For each achievement, MIN and MAX bound the random target drawn by getRand, and CONDITION is
	 * the percent passed to Condition.increaseCondition when view() rewards it.
	 */
	public final static int COUNT_ACHIEVEMENT_SWALLOW_MIN = 5;
	public final static int COUNT_ACHIEVEMENT_SWALLOW_MAX = 10;
	public final static int CONDITION_ACHIEVEMENT_SWALLOW = 10;

	public final static int COUNT_ACHIEVEMENT_SNOWMAN_MIN = 1;
	public final static int COUNT_ACHIEVEMENT_SNOWMAN_MAX = 3;
	public final static int CONDITION_ACHIEVEMENT_SNOWMAN = 10;

	public final static int COUNT_ACHIEVEMENT_WORKLAHOLIC_MIN = 2;
	public final static int COUNT_ACHIEVEMENT_WORKLAHOLIC_MAX = 5;
	public final static int CONDITION_ACHIEVEMENT_WORKLAHOLIC = 5;

	/**
	 * Chatterbox counts are kept in raw units. getCount and getMax divide them by 60 for display,
	 * so the target range 300..600 shows as 5..10.
	 */
	public final static int COUNT_ACHIEVEMENT_CHATTERBOX_MIN = 300;
	public final static int COUNT_ACHIEVEMENT_CHATTERBOX_MAX = 600;
	public final static int CONDITION_ACHIEVEMENT_CHATTERBOX = 20;

	/**
	 * Dancer has a fixed target of 1 instead of a random range. getRand has no case for it.
	 */
	public final static int COUNT_ACHIEVEMENT_DANCER = 1;
	public final static int CONDITION_ACHIEVEMENT_DANCER = 20;

	public final static int COUNT_ACHIEVEMENT_BULLY_MIN = 1;
	public final static int COUNT_ACHIEVEMENT_BULLY_MAX = 2;
	public final static int CONDITION_ACHIEVEMENT_BULLY = 5;

	public final static int COUNT_ACHIEVEMENT_HUMORIST_MIN = 3;
	public final static int COUNT_ACHIEVEMENT_HUMORIST_MAX = 5;
	public final static int CONDITION_ACHIEVEMENT_HUMORIST = 10;

	/**
	 * Keys for the stored counters. The _MAX keys below store each day's target under the same
	 * names.
	 */
	public static final String PREF_KEY_WORKLAHOLIC = "worklaholic";
	public static final String PREF_KEY_CHATTERBOX = "chatterbox";
	public static final String PREF_KEY_SWALLOW = "swallow";
	public static final String PREF_KEY_HUMORIST = "humorist";
	public static final String PREF_KEY_BULLY = "bully";
	public static final String PREF_KEY_DANCER = "dancer";
	public static final String PREF_KEY_SNOWMAN = "snowman";

	public static final String PREF_KEY_WORKLAHOLIC_MAX = "worklaholic_max";
	public static final String PREF_KEY_CHATTERBOX_MAX = "chatterbox_max";
	public static final String PREF_KEY_SWALLOW_MAX = "swallow_max";
	public static final String PREF_KEY_HUMORIST_MAX = "humorist_max";
	public static final String PREF_KEY_BULLY_MAX = "bully_max";
	public static final String PREF_KEY_DANCER_MAX = "dancer_max";
	public static final String PREF_KEY_SNOWMAN_MAX = "snowman_max";

	/**
	 * These values are the array indices for every per-achievement array, so they must stay within
	 * 0..count-1.
	 */
	public static final int TYPE_ACHIEVEMENT_WORKLAHOLIC = 0;
	public static final int TYPE_ACHIEVEMENT_CHATTERBOX = 1;
	public static final int TYPE_ACHIEVEMENT_SWALLOW = 2;
	public static final int TYPE_ACHIEVEMENT_HUMORIST = 3;
	public static final int TYPE_ACHIEVEMENT_BULLY = 4;
	public static final int TYPE_ACHIEVEMENT_DANCER = 5;
	public static final int TYPE_ACHIEVEMENT_SNOWMAN = 6;

	/**
	 * Length of all per-achievement arrays, created in clear(). It must equal the number of
	 * TYPE_ACHIEVEMENT constants.
	 */
	private int count = 7;
	private State[] achivements;
	/**
	 * achivements_counters holds progress and count_achievements holds the target it is compared
	 * against in check().
	 */
	private int[] achivements_counters;
	private int[] count_achievements;
	private String[] achivements_str;
	private String[] achivements_description;

	/**
	 * Life cycle of one achievement. STATE_OPEN while counting, STATE_VIEW once reached with its
	 * reward pending, STATE_CLOSE once rewarded or found already reached at load.
	 */
	class State {

		public static final int STATE_OPEN = 0;
		public static final int STATE_VIEW = 1;
		public static final int STATE_CLOSE = 2;

		private int state = STATE_OPEN;

		public int getState() {
			return state;
		}

		public void setState(int state) {
			this.state = state;
		}

		public State() {
		}
	}

	/**
	 * clear() must run first because it creates the arrays that loadData fills. The title and
	 * description arrays come last and are only needed by the getters and view().
	 */
	public Achievements() {
		clear();
		loadData();
		achivements_str = TarabanyaActivity.getInstance().getResources().getStringArray(R.array.array_achievements);
		achivements_description = TarabanyaActivity.getInstance().getResources().getStringArray(R.array.array_achievements_description);
	}

	/**
	 * Missing counter keys default to 0, and missing target keys default to a fresh random target.
	 * Both are written back only if the day check resets, or when saveData is called elsewhere.
	 */
	private void loadData() {
		SharedPreferences settings = TarabanyaActivity.getInstance().getSharedPreferences(TarabanyaActivity.PREF_NAME, Context.MODE_PRIVATE);
		achivements_counters[TYPE_ACHIEVEMENT_WORKLAHOLIC] = settings.getInt(PREF_KEY_WORKLAHOLIC, 0);
		achivements_counters[TYPE_ACHIEVEMENT_CHATTERBOX] = settings.getInt(PREF_KEY_CHATTERBOX, 0);
		achivements_counters[TYPE_ACHIEVEMENT_SWALLOW] = settings.getInt(PREF_KEY_SWALLOW, 0);
		achivements_counters[TYPE_ACHIEVEMENT_HUMORIST] = settings.getInt(PREF_KEY_HUMORIST, 0);
		achivements_counters[TYPE_ACHIEVEMENT_BULLY] = settings.getInt(PREF_KEY_BULLY, 0);
		achivements_counters[TYPE_ACHIEVEMENT_DANCER] = settings.getInt(PREF_KEY_DANCER, 0);
		achivements_counters[TYPE_ACHIEVEMENT_SNOWMAN] = settings.getInt(PREF_KEY_SNOWMAN, 0);

		count_achievements[TYPE_ACHIEVEMENT_WORKLAHOLIC] = settings.getInt(PREF_KEY_WORKLAHOLIC_MAX, getRand(TYPE_ACHIEVEMENT_WORKLAHOLIC));
		count_achievements[TYPE_ACHIEVEMENT_CHATTERBOX] = settings.getInt(PREF_KEY_CHATTERBOX_MAX, getRand(TYPE_ACHIEVEMENT_CHATTERBOX));
		count_achievements[TYPE_ACHIEVEMENT_SWALLOW] = settings.getInt(PREF_KEY_SWALLOW_MAX, getRand(TYPE_ACHIEVEMENT_SWALLOW));
		count_achievements[TYPE_ACHIEVEMENT_HUMORIST] = settings.getInt(PREF_KEY_HUMORIST_MAX, getRand(TYPE_ACHIEVEMENT_HUMORIST));
		count_achievements[TYPE_ACHIEVEMENT_BULLY] = settings.getInt(PREF_KEY_BULLY_MAX, getRand(TYPE_ACHIEVEMENT_BULLY));
		count_achievements[TYPE_ACHIEVEMENT_DANCER] = settings.getInt(PREF_KEY_DANCER_MAX, COUNT_ACHIEVEMENT_DANCER);
		count_achievements[TYPE_ACHIEVEMENT_SNOWMAN] = settings.getInt(PREF_KEY_SNOWMAN_MAX, getRand(TYPE_ACHIEVEMENT_SNOWMAN));

	   	// Compares today, formatted as dd.MM.yy, with the stored day. A missing day key defaults
	   	// to today, so a first run does not reset.
	   	String currentDate = new SimpleDateFormat("dd.MM.yy").format(new Date());
		String date = settings.getString(TarabanyaActivity.PREF_KEY_DAY, currentDate);
		if (!date.equals(currentDate)) {
			// On a new day, all counters, states and targets are discarded and the fresh values
			// are saved at once.
			clear();
			saveData();
		} else {
			for (int i = 0; i < count; i++) {
				// isLoad=true puts reached achievements directly into STATE_CLOSE, so a reload
				// never pays a reward twice.
				check(i, true);
			}
		}
	}

	/**
	 * Writes all counters and targets; the day key is not written here. commit() writes
	 * synchronously before returning.
	 */
	public void saveData() {
		SharedPreferences settings = TarabanyaActivity.getInstance().getSharedPreferences(TarabanyaActivity.PREF_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();

		editor.putInt(PREF_KEY_WORKLAHOLIC, achivements_counters[TYPE_ACHIEVEMENT_WORKLAHOLIC]);
		editor.putInt(PREF_KEY_CHATTERBOX, achivements_counters[TYPE_ACHIEVEMENT_CHATTERBOX]);
		editor.putInt(PREF_KEY_SWALLOW, achivements_counters[TYPE_ACHIEVEMENT_SWALLOW]);
		editor.putInt(PREF_KEY_HUMORIST, achivements_counters[TYPE_ACHIEVEMENT_HUMORIST]);
		editor.putInt(PREF_KEY_BULLY, achivements_counters[TYPE_ACHIEVEMENT_BULLY]);
		editor.putInt(PREF_KEY_DANCER, achivements_counters[TYPE_ACHIEVEMENT_DANCER]);
		editor.putInt(PREF_KEY_SNOWMAN, achivements_counters[TYPE_ACHIEVEMENT_SNOWMAN]);

		editor.putInt(PREF_KEY_WORKLAHOLIC_MAX, count_achievements[TYPE_ACHIEVEMENT_WORKLAHOLIC]);
		editor.putInt(PREF_KEY_CHATTERBOX_MAX, count_achievements[TYPE_ACHIEVEMENT_CHATTERBOX]);
		editor.putInt(PREF_KEY_SWALLOW_MAX, count_achievements[TYPE_ACHIEVEMENT_SWALLOW]);
		editor.putInt(PREF_KEY_HUMORIST_MAX, count_achievements[TYPE_ACHIEVEMENT_HUMORIST]);
		editor.putInt(PREF_KEY_BULLY_MAX, count_achievements[TYPE_ACHIEVEMENT_BULLY]);
		editor.putInt(PREF_KEY_DANCER_MAX, count_achievements[TYPE_ACHIEVEMENT_DANCER]);
		editor.putInt(PREF_KEY_SNOWMAN_MAX, count_achievements[TYPE_ACHIEVEMENT_SNOWMAN]);

		editor.commit();
	}

	// Random target in [MIN, MAX], both ends inclusive
	public int getRand(int type) {
		// Types without a case, dancer included, get 0. Example for worklaholic: nextInt(4)+2
		// gives 2..5.
		int value = 0;
		Random r = new Random();

		switch (type) {
		case TYPE_ACHIEVEMENT_WORKLAHOLIC:
			value = r.nextInt(COUNT_ACHIEVEMENT_WORKLAHOLIC_MAX - COUNT_ACHIEVEMENT_WORKLAHOLIC_MIN + 1) + COUNT_ACHIEVEMENT_WORKLAHOLIC_MIN;
			break;
		case TYPE_ACHIEVEMENT_CHATTERBOX:
			value = r.nextInt(COUNT_ACHIEVEMENT_CHATTERBOX_MAX - COUNT_ACHIEVEMENT_CHATTERBOX_MIN + 1) + COUNT_ACHIEVEMENT_CHATTERBOX_MIN;
			break;
		case TYPE_ACHIEVEMENT_SWALLOW:
			value = r.nextInt(COUNT_ACHIEVEMENT_SWALLOW_MAX - COUNT_ACHIEVEMENT_SWALLOW_MIN + 1) + COUNT_ACHIEVEMENT_SWALLOW_MIN;
			break;
		case TYPE_ACHIEVEMENT_HUMORIST:
			value = r.nextInt(COUNT_ACHIEVEMENT_HUMORIST_MAX - COUNT_ACHIEVEMENT_HUMORIST_MIN + 1) + COUNT_ACHIEVEMENT_HUMORIST_MIN;
			break;
		case TYPE_ACHIEVEMENT_BULLY:
			value = r.nextInt(COUNT_ACHIEVEMENT_BULLY_MAX - COUNT_ACHIEVEMENT_BULLY_MIN + 1) + COUNT_ACHIEVEMENT_BULLY_MIN;
			break;
		case TYPE_ACHIEVEMENT_SNOWMAN:
			value = r.nextInt(COUNT_ACHIEVEMENT_SNOWMAN_MAX - COUNT_ACHIEVEMENT_SNOWMAN_MIN + 1) + COUNT_ACHIEVEMENT_SNOWMAN_MIN;
			break;
		default:
			break;
		}
		return value;
	}

	/**
	 * Resets every State to STATE_OPEN and every counter to 0, and draws new targets, replacing
	 * the arrays instead of editing them.
	 */
	public void clear() {
		achivements = new State[count];
		achivements_counters = new int[count];
		count_achievements = new int[count];
		for (int i = 0; i < count; i++) {
			achivements[i] = new State();
			achivements_counters[i] = 0;
		}
		
		count_achievements[TYPE_ACHIEVEMENT_WORKLAHOLIC] = getRand(TYPE_ACHIEVEMENT_WORKLAHOLIC);
		count_achievements[TYPE_ACHIEVEMENT_CHATTERBOX] = getRand(TYPE_ACHIEVEMENT_CHATTERBOX);
		count_achievements[TYPE_ACHIEVEMENT_SWALLOW] = getRand(TYPE_ACHIEVEMENT_SWALLOW);
		count_achievements[TYPE_ACHIEVEMENT_HUMORIST] = getRand(TYPE_ACHIEVEMENT_HUMORIST);
		count_achievements[TYPE_ACHIEVEMENT_BULLY] = getRand(TYPE_ACHIEVEMENT_BULLY);
		count_achievements[TYPE_ACHIEVEMENT_DANCER] = COUNT_ACHIEVEMENT_DANCER;
		count_achievements[TYPE_ACHIEVEMENT_SNOWMAN] = getRand(TYPE_ACHIEVEMENT_SNOWMAN);
	}

	/**
	 * Returns the State constant of one achievement.
	 */
	public int getState(int type) {
		return achivements[type].getState();
	}

	/**
	 * isLoad chooses STATE_CLOSE, with no reward, over STATE_VIEW, which view() rewards later.
	 */
	public void close(int type, boolean isLoad) {
		if (isLoad) {
			achivements[type].setState(State.STATE_CLOSE);
		} else {
			achivements[type].setState(State.STATE_VIEW);
		}
	}

	/**
	 * Reached when the counter is at or above the target. With a target of 3, counters of 3 or
	 * more close it.
	 */
	private void check(int type, boolean isLoad) {
		if (achivements_counters[type] >= count_achievements[type]) {
			close(type, isLoad);
		}
	}

	/**
	 * Only STATE_OPEN achievements count, so the counter stops changing once the target is
	 * reached. The new value is not saved here.
	 */
	public void increaseCounter(int type, int value) {
		if (getState(type) == State.STATE_OPEN) {
			achivements_counters[type] += value;
			check(type, false);
		}
	}

	/**
	 * Reward percent per type; an unknown type yields 0.
	 */
	public int getConditionValue(int type) {
		int value = 0;

		switch (type) {
		case TYPE_ACHIEVEMENT_WORKLAHOLIC:
			value = CONDITION_ACHIEVEMENT_WORKLAHOLIC;
			break;
		case TYPE_ACHIEVEMENT_CHATTERBOX:
			value = CONDITION_ACHIEVEMENT_CHATTERBOX;
			break;
		case TYPE_ACHIEVEMENT_SWALLOW:
			value = CONDITION_ACHIEVEMENT_SWALLOW;
			break;
		case TYPE_ACHIEVEMENT_HUMORIST:
			value = CONDITION_ACHIEVEMENT_HUMORIST;
			break;
		case TYPE_ACHIEVEMENT_BULLY:
			value = CONDITION_ACHIEVEMENT_BULLY;
			break;
		case TYPE_ACHIEVEMENT_DANCER:
			value = CONDITION_ACHIEVEMENT_DANCER;
			break;
		case TYPE_ACHIEVEMENT_SNOWMAN:
			value = CONDITION_ACHIEVEMENT_SNOWMAN;
			break;
		default:
			break;
		}

		return value;
	}

	/**
	 * Each pending achievement is set to STATE_CLOSE before its reward, so it is paid once. The
	 * reward adds the same percent to communication, entertainment and food, then shows the title
	 * as a toast.
	 */
	public void view() {
		for (int i = 0; i < count; i++) {
			if (achivements[i].getState() == State.STATE_VIEW) {
				achivements[i].setState(State.STATE_CLOSE);
				TarabanyaActivity.getInstance().getCondition().increaseCondition(Condition.TYPE_CONDITION_COMMUNICATION, getConditionValue(i));
				TarabanyaActivity.getInstance().getCondition().increaseCondition(Condition.TYPE_CONDITION_ENTERTAINMENT, getConditionValue(i));
				TarabanyaActivity.getInstance().getCondition().increaseCondition(Condition.TYPE_CONDITION_FOOD, getConditionValue(i));
				TarabanyaActivity.getInstance().toast(achivements_str[i], Toast.LENGTH_SHORT);
			}
		}
	}

	/**
	 * Returns the live array, which AchieveDialog reads directly.
	 */
	public State[] getState() {
		return achivements;
	}

	public String getTitle(int type) {
		return achivements_str[type];
	}

	public String getDescription(int type) {
		return achivements_description[type];
	}

	/**
	 * Integer division: a chatterbox counter of 119 shows as 1.
	 */
	public int getCount(int type) {
		int count = achivements_counters[type];
		if (type == TYPE_ACHIEVEMENT_CHATTERBOX) {
			count = count / 60;
		}
		return count;
	}

	/**
	 * Only chatterbox is scaled, e.g. a target of 450 shows as 7. Any other known type returns its
	 * target unchanged, and an unknown type returns 0.
	 */
	public int getMax(int type) {
		int max = 0;
		switch (type) {
		case TYPE_ACHIEVEMENT_WORKLAHOLIC:
			max = count_achievements[type];
			break;
		case TYPE_ACHIEVEMENT_CHATTERBOX:
			max = count_achievements[type] / 60;
			break;
		case TYPE_ACHIEVEMENT_SWALLOW:
			max = count_achievements[type];
			break;
		case TYPE_ACHIEVEMENT_HUMORIST:
			max = count_achievements[type];
			break;
		case TYPE_ACHIEVEMENT_BULLY:
			max = count_achievements[type];
			break;
		case TYPE_ACHIEVEMENT_DANCER:
			max = count_achievements[type];
			break;
		case TYPE_ACHIEVEMENT_SNOWMAN:
			max = count_achievements[type];
			break;
		default:
			break;
		}
		return max;
	}

}
