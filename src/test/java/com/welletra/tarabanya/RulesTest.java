/*
 * Checks the pet's rules one at a time, mostly without the GL surface. Covered are Condition's
 * mood thresholds, gains, losses and decay, and Achievements' targets, states and bonus. Also
 * covered are how loading counts days away, how playback length raises communication, how the
 * settings result is clamped, and how Record captures from the fake microphone. Condition objects
 * are built bare; rules that need the activity as host use host(), which sets it up but never
 * plays the surface's arrival. Preferences are seeded before an object is built, because loading
 * reads them.
 */
package com.welletra.tarabanya;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

public class RulesTest extends AppTestCase {
	private static final String FOOD = TarabanyaActivity.PREF_KEY_COND_FOOD;
	private static final String FUN = TarabanyaActivity.PREF_KEY_COND_ENTERTAINMENT;
	private static final String TALK = TarabanyaActivity.PREF_KEY_COND_COMMUNICATION;

	private static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences(TarabanyaActivity.PREF_NAME, 0);
	}

	private static String today() {
		return new SimpleDateFormat("dd.MM.yy").format(new Date());
	}

	/** The activity without its GL surface: enough for the rules that need it as host. */
	private void host() {
		controller = Robolectric.buildActivity(TarabanyaActivity.class).setup();
		activity = controller.get();
	}

	private static Condition condition(int food, int entertainment, int communication) {
		// The three checked values are set after construction, whatever the constructor gave them.
		Condition c = new Condition(1, 2, 3, 4, 5, 6);
		c.setConditionFood(food);
		c.setConditionEntertainment(entertainment);
		c.setConditionCommunication(communication);
		return c;
	}

	/** Food, entertainment and communication, in the order of the TYPE_CONDITION_* constants. */
	private static int[] values(Condition c) {
		return new int[] { c.getConditionFood(), c.getConditionEntertainment(), c.getConditionCommunication() };
	}

	@Test
	public void commonMoodThresholds() {
		// Pairs of value and expected level. The level steps up at 15, 40, 60 and 85, and both
		// ends of each band are checked.
		int[][] cases = { { 0, 0 }, { 14, 0 }, { 15, 1 }, { 39, 1 }, { 40, 2 }, { 59, 2 }, { 60, 3 }, { 84, 3 },
				{ 85, 4 }, { 100, 4 } };
		for (int[] c : cases) {
			assertEquals("value " + c[0], c[1], condition(c[0], c[0], c[0]).getCommonMood());
		}
		// A single zero, food here, gives CONDITION_SADLY even with the other two at 45.
		assertEquals(Condition.CONDITION_SADLY, condition(0, 45, 45).getCommonMood());
	}

	@Test
	public void gainsAndLossesFavourLowValuesAndStayWithinBounds() {
		// Rows of start, change and result. Plus 10 from 60 gives 67 but plus 20 from 0 gives the
		// full 20, so gains shrink as values rise. 95 plus 20 stops at 100, 5 minus 20 stops at 0,
		// and minus 10 from 20 leaves 11.
		int[][] steps = { { 60, 10, 67 }, { 95, 20, 100 }, { 0, 20, 20 }, { 20, -10, 11 }, { 5, -20, 0 } };
		for (int type = 0; type < 3; type++) {
			for (int[] s : steps) {
				int[] start = { 50, 50, 50 };
				// The other two values stay at 50, which shows a change touches only its own type.
				start[type] = s[0];
				Condition c = condition(start[0], start[1], start[2]);
				if (s[1] > 0) {
					c.increaseCondition(type, s[1]);
				} else {
					c.decreaseCondition(type, -s[1]);
				}
				start[type] = s[2];
				assertArrayEquals("type " + type + " from " + s[0] + " by " + s[1], start, values(c));
			}
		}
	}

	@Test
	public void conditionsDecayOnePercentATickAndFivePointsADay() {
		// Each call without a day count takes one point from each value and stops at 0, so 1 goes
		// to 0 and stays there.
		Condition c = condition(50, 100, 1);
		c.calculateConditions();
		assertArrayEquals(new int[] { 49, 99, 0 }, values(c));
		c.calculateConditions();
		assertArrayEquals(new int[] { 48, 98, 0 }, values(c));
		c = condition(50, 90, 12);
		// Three days take five points a day, 15 in all: 50 to 35, 90 to 75, and 12 is clamped to
		// 0.
		c.calculateConditions(3);
		assertArrayEquals(new int[] { 35, 75, 0 }, values(c));
	}

	@Test
	public void achievementTargetsStatesAndTheBonusGivenOnce() {
		// Seeded targets replace the random draw, so swallow needs 2 and chatterbox 300.
		prefs().edit().putInt(Achievements.PREF_KEY_SWALLOW_MAX, 2).putInt(Achievements.PREF_KEY_CHATTERBOX_MAX, 300)
				.commit();
		host();
		Achievements a = activity.getAchievements();
		// Allowed target range per type. Type 1's range is too wide to hit both ends in 500 draws,
		// so only its bounds are checked.
		int[][] ranges = { { 2, 5 }, { 300, 600 }, { 5, 10 }, { 3, 5 }, { 1, 2 }, { 0, 0 }, { 1, 3 } };
		for (int type = 0; type < ranges.length; type++) {
			int min = Integer.MAX_VALUE, max = Integer.MIN_VALUE;
			for (int i = 0; i < 500; i++) {
				int target = a.getRand(type);
				min = Math.min(min, target);
				max = Math.max(max, target);
			}
			assertTrue("type " + type, min >= ranges[type][0] && max <= ranges[type][1]);
			assertTrue("type " + type, type == 1 || min == ranges[type][0] && max == ranges[type][1]);
		}
		assertEquals(Achievements.COUNT_ACHIEVEMENT_DANCER, a.getMax(Achievements.TYPE_ACHIEVEMENT_DANCER));
		assertEquals(2, a.getMax(Achievements.TYPE_ACHIEVEMENT_SWALLOW));

		a.increaseCounter(Achievements.TYPE_ACHIEVEMENT_SWALLOW, 1);
		assertEquals(Achievements.State.STATE_OPEN, a.getState(Achievements.TYPE_ACHIEVEMENT_SWALLOW));
		a.increaseCounter(Achievements.TYPE_ACHIEVEMENT_SWALLOW, 1);
		assertEquals(Achievements.State.STATE_VIEW, a.getState(Achievements.TYPE_ACHIEVEMENT_SWALLOW));
		// The count stops at the target: swallow stays at 2 after three more.
		a.increaseCounter(Achievements.TYPE_ACHIEVEMENT_SWALLOW, 3);
		assertEquals(2, a.getCount(Achievements.TYPE_ACHIEVEMENT_SWALLOW));
		// The chatterbox count is not the raw sum: 420 added reads back as 7.
		a.increaseCounter(Achievements.TYPE_ACHIEVEMENT_CHATTERBOX, 420);
		assertEquals(Achievements.State.STATE_VIEW, a.getState(Achievements.TYPE_ACHIEVEMENT_CHATTERBOX));
		assertEquals(7, a.getCount(Achievements.TYPE_ACHIEVEMENT_CHATTERBOX));

		// view closes each reached achievement, toasts it and gives its bonus; two bonuses take
		// each value from 50 to 71.
		a.view();
		assertEquals(Achievements.State.STATE_CLOSE, a.getState(Achievements.TYPE_ACHIEVEMENT_SWALLOW));
		assertEquals(Achievements.State.STATE_CLOSE, a.getState(Achievements.TYPE_ACHIEVEMENT_CHATTERBOX));
		assertArrayEquals(new int[] { 71, 71, 71 }, values(activity.getCondition()));
		assertEquals(2, ShadowToast.shownToastCount());
		assertTrue(ShadowToast.showedCustomToast("Swallow", R.id.toast_text));
		// A second view finds nothing newly reached, so it gives no bonus and shows no toast.
		a.view();
		assertArrayEquals(new int[] { 71, 71, 71 }, values(activity.getCondition()));
		assertEquals(2, ShadowToast.shownToastCount());
	}

	@Test
	public void achievementsLoadReachedOnesClosedAndResetOnANewDay() {
		host();
		prefs().edit().putInt(Achievements.PREF_KEY_SNOWMAN, 3).putInt(Achievements.PREF_KEY_SNOWMAN_MAX, 3)
				.putInt(Achievements.PREF_KEY_BULLY, 1).putInt(Achievements.PREF_KEY_BULLY_MAX, 2).commit();
		// Reached achievements load already closed, so viewing them gives no bonus or toast; an
		// unreached one keeps its count.
		Achievements same = new Achievements();
		assertEquals(Achievements.State.STATE_CLOSE, same.getState(Achievements.TYPE_ACHIEVEMENT_SNOWMAN));
		assertEquals(Achievements.State.STATE_OPEN, same.getState(Achievements.TYPE_ACHIEVEMENT_BULLY));
		assertEquals(1, same.getCount(Achievements.TYPE_ACHIEVEMENT_BULLY));
		same.view();
		assertArrayEquals(new int[] { 50, 50, 50 }, values(activity.getCondition()));
		assertEquals(0, ShadowToast.shownToastCount());

		// A saved day other than today resets every count to 0, saves the reset and draws a new
		// target.
		prefs().edit().putString(TarabanyaActivity.PREF_KEY_DAY, "01.01.00").commit();
		Achievements next = new Achievements();
		assertEquals(Achievements.State.STATE_OPEN, next.getState(Achievements.TYPE_ACHIEVEMENT_SNOWMAN));
		assertEquals(0, next.getCount(Achievements.TYPE_ACHIEVEMENT_SNOWMAN));
		assertEquals(0, next.getCount(Achievements.TYPE_ACHIEVEMENT_BULLY));
		assertEquals(0, prefs().getInt(Achievements.PREF_KEY_SNOWMAN, -1));
		assertEquals(next.getMax(Achievements.TYPE_ACHIEVEMENT_SNOWMAN), prefs().getInt(Achievements.PREF_KEY_SNOWMAN_MAX, -1));
	}

	/** Saves the three conditions at 90 and the given day, then brings the activity back. */
	private int[] resumeSavedOn(String day) {
		// Pausing saves the activity's own values and date, so the seed must come after it or be
		// overwritten.
		controller.pause();
		prefs().edit().putInt(FOOD, 90).putInt(FUN, 90).putInt(TALK, 90).putString(TarabanyaActivity.PREF_KEY_DAY, day)
				.commit();
		// Resume reloads the seed and applies the loss for the days away.
		controller.resume();
		return values(activity.getCondition());
	}

	@Test
	public void loadDataCountsTheDaysSinceTheSaveAndStoresTodayWhenTheDayIsUnreadable() {
		String[] now = today().split("\\.");
		int d = Integer.parseInt(now[0]), m = Integer.parseInt(now[1]), y = Integer.parseInt(now[2]);
		prefs().edit().putInt(FOOD, 90).putInt(FUN, 90).putInt(TALK, 90)
				.putString(TarabanyaActivity.PREF_KEY_DAY, String.format("%02d.%02d.%02d", d - 1, m, y)).commit();
		host();
		// Yesterday by day number costs five points: 90 to 85.
		assertArrayEquals(new int[] { 85, 85, 85 }, values(activity.getCondition()));
		assertArrayEquals(new int[] { 90, 90, 90 }, resumeSavedOn(today()));
		// Months count at 30 days and years at 365, whatever the day of month.
		assertArrayEquals(new int[] { 65, 65, 65 }, resumeSavedOn(String.format("%02d.%02d.%02d", d + 25, m - 1, y)));
		// A whole month back is 30 days, 150 points, clamped to 0.
		assertArrayEquals(new int[] { 0, 0, 0 }, resumeSavedOn(String.format("%02d.%02d.%02d", d, m - 1, y)));
		// Day d+30, month m+11 of last year is 365 - 330 - 30 = 5 days back, again 65.
		assertArrayEquals(new int[] { 65, 65, 65 },
				resumeSavedOn(String.format("%02d.%02d.%02d", d + 30, m + 11, y - 1)));
		// An unreadable day costs nothing, and today is stored in its place.
		assertArrayEquals(new int[] { 90, 90, 90 }, resumeSavedOn("someday"));
		assertEquals(today(), prefs().getString(TarabanyaActivity.PREF_KEY_DAY, null));
	}

	@Test
	public void playbackRaisesCommunicationByTheTierOfItsLengthAndCountsItAll() {
		start();
		// The timer is cancelled so that only playback changes communication.
		ReflectionHelpers.<Timer>getField(activity, "timerRandom").cancel();
		Condition c = activity.getCondition();
		// Length and resulting communication from 50: under 10 gives nothing, 10 to 30 gives 53,
		// 31 to 40 gives 57, 41 to 50 gives 61, and 51 gives 65.
		int[][] tiers = { { 9, 50 }, { 10, 53 }, { 30, 53 }, { 31, 57 }, { 40, 57 }, { 41, 61 }, { 50, 61 }, { 51, 65 } };
		for (int[] tier : tiers) {
			c.setConditionCommunication(50);
			// The length travels in arg1; an empty array is enough, because only the length is
			// judged.
			Message msg = activity.getHandler().obtainMessage(TarabanyaActivity.MSG_PLAYBACK, tier[0], 0);
			Bundle data = new Bundle();
			data.putInt(Record.DATA_SIZE, 0);
			data.putByteArray(Record.DATA_ARRAY, new byte[0]);
			msg.setData(data);
			activity.getHandler().sendMessage(msg);
			idle();
			assertEquals("length " + tier[0], tier[1], c.getConditionCommunication());
		}
		activity.getAchievements().saveData();
		// 262 is 9 + 10 + 30 + 31 + 40 + 41 + 50 + 51, so even the length under 10 is counted.
		assertEquals(262, prefs().getInt(Achievements.PREF_KEY_CHATTERBOX, 0));
	}

	@Test
	public void settingsResultIsClampedUsedAndSavedOnlyWhenOk() {
		host();
		// Rows give sensitivity, rate, result code, then the sensitivity and rate in use and
		// saved. Sensitivity is clamped to 0..100 and rate to 0..100000; a cancelled result keeps
		// the previous row's values.
		int[][] cases = { { 150, 200000, Activity.RESULT_OK, 100, 100000 }, { -5, -1, Activity.RESULT_OK, 0, 0 },
				{ 60, 30000, Activity.RESULT_OK, 60, 30000 }, { 10, 10, Activity.RESULT_CANCELED, 60, 30000 } };
		for (int[] c : cases) {
			shadowOf(activity).clickMenuItem(R.id.item_menu_settings);
			Intent asked = shadowOf(activity).getNextStartedActivityForResult().intent;
			assertEquals(SettingsDialog.class.getName(), asked.getComponent().getClassName());
			Intent result = new Intent().putExtra(TarabanyaActivity.PREF_KEY_SETTINGS, c[0])
					.putExtra(TarabanyaActivity.PREF_KEY_SETTINGS_RATE, c[1]);
			shadowOf(activity).receiveResult(asked, c[2], result);
			assertEquals(c[3], activity.getLP());
			assertEquals(c[4], activity.getRate());
			assertEquals(c[3], prefs().getInt(TarabanyaActivity.PREF_KEY_SETTINGS, -1));
			assertEquals(c[4], prefs().getInt(TarabanyaActivity.PREF_KEY_SETTINGS_RATE, -1));
		}
	}

	private static short sample(byte[] bytes, int at) {
		// Reads a little-endian 16-bit sample; masking the low byte stops its sign from spreading
		// into the high byte.
		return (short) (bytes[at + 1] << 8 | bytes[at] & 0xFF);
	}

	@Test
	public void recordCapturesFromTheSecondChunkAboveTheThresholdUntilQuietEachSessionAfresh() throws Exception {
		host();
		List<Message> sent = new ArrayList<Message>();
		Handler handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				// A copy is kept because the looper recycles the message after handling it.
				sent.add(Message.obtain(msg));
			}
		};
		Record record = new Record(handler);
		record.start();
		try {
			// Digital silence stays below any threshold.
			activity.setLP(92);
			// With no signal at all, six reads send nothing even at 92.
			quiet = 0;
			record.startRec();
			int silentFrom = reads.get();
			waitFor(() -> reads.get() >= silentFrom + 6);
			assertTrue(sent.isEmpty());
			quiet = 40;
			// The loud chunks measure 92 and must exceed the threshold.
			loud = true;
			int from = reads.get();
			waitFor(() -> reads.get() >= from + 6);
			assertTrue(sent.isEmpty());
			// Lowering the threshold to 91 lets the same chunks through: MSG_ANIMATION is sent
			// first and capture begins.
			activity.setLP(91);
			waitFor(() -> sent.size() == 1);
			assertEquals(TarabanyaActivity.MSG_ANIMATION, sent.get(0).what);
			assertTrue(record.isRec);
			loud = false;
			waitFor(() -> sent.size() == 2);
			Message data = sent.get(1);
			assertEquals(TarabanyaActivity.MSG_PLAYBACK, data.what);
			assertFalse(record.isRec);
			int chunk = ReflectionHelpers.<byte[]>getField(record, "buffer").length;
			int size = data.getData().getInt(Record.DATA_SIZE);
			byte[] bytes = data.getData().getByteArray(Record.DATA_ARRAY);
			// The recording holds arg1 + 1 chunks; an arg1 of 4 would mean five chunks.
			assertEquals((data.arg1 + 1) * chunk, size);
			// The first two chunks are loud, the last is the quiet one of amplitude 40 that ended
			// capture, and the array stays untouched past size.
			assertEquals(8000, sample(bytes, 0));
			assertEquals(8000, sample(bytes, chunk));
			assertEquals(40, Math.abs(sample(bytes, size - chunk)));
			assertEquals(0, sample(bytes, size));

			// A stop while capturing drops that recording, and the next session waits for sound.
			loud = true;
			record.startRec();
			waitFor(() -> sent.size() == 3);
			record.stopRecord();
			waitFor(() -> !record.isRec);
			loud = false;
			record.startRec();
			sleep(1500);
			idle();
			assertEquals(3, sent.size());
			// A session that fills the array delivers it.
			realTime = false;
			loud = true;
			waitFor(() -> sent.size() == 5);
			assertEquals(TarabanyaActivity.MSG_ANIMATION, sent.get(3).what);
			assertEquals(TarabanyaActivity.MSG_PLAYBACK, sent.get(4).what);
			assertTrue(sent.get(4).getData().getInt(Record.DATA_SIZE) > Record.SIZE - 2 * chunk);
		} finally {
			record.close();
		}

		// With no recorder to be had, close still ends the thread.
		int channel = Record.CHANNEL;
		// Restored before start, so only this Record is built with the invalid channel.
		Record.CHANNEL = AudioFormat.CHANNEL_INVALID;
		Record deaf = new Record(handler);
		Record.CHANNEL = channel;
		deaf.start();
		deaf.close();
		// The join is bounded, so a thread that never ends cannot hang the test.
		deaf.join(2000);
		assertFalse(deaf.isAlive());
	}
}
