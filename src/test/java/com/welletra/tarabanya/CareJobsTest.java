package com.welletra.tarabanya;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.welletra.engine2d.GameObject.ActionType.*;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Message;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.EnumSet;
import java.util.Timer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.welletra.engine2d.BaseObject;
import org.welletra.engine2d.GameObject.ActionType;
import org.welletra.engine2d.MusicGame;

public class CareJobsTest extends AppTestCase {
	/**
	 * The same preferences the activity loads and saves, so a test can seed state before start()
	 * and read what pause or saveData wrote.
	 */
	private static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences(TarabanyaActivity.PREF_NAME, 0);
	}

	/**
	 * The activity's Record thread, read by reflection; settle and the talk test watch its thread
	 * state and its isStartRecord flag.
	 */
	private Record record() {
		return ReflectionHelpers.getField(activity, "record");
	}

	/** Cancels the real-time 10 s condition tick, so values stay exact. */
	private void noTicks() {
		// Must run after start(), because the timer is read from the activity that start()
		// created.
		ReflectionHelpers.<Timer>getField(activity, "timerRandom").cancel();
	}

	private void click(int id) {
		// performClick runs the listener at once on the test thread, so the action has already
		// changed when the next line reads it.
		activity.findViewById(id).performClick();
	}

	private void touch(int action, int x, int y) {
		// Goes straight to the activity's onTouchEvent with zero times and skips window dispatch,
		// so x and y are taken as activity coordinates.
		activity.onTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	private ShadowSoundPool sounds() {
		// The SoundPool is private to the sound system, so it is fetched by reflection and wrapped
		// in its shadow to count playbacks per raw resource.
		return shadowOf((SoundPool) ReflectionHelpers.getField(BaseObject.sSystemRegistry.soundSystem, "mSoundPool"));
	}

	/** The name of the pet's picture in the last frame. */
	private String pet() {
		// drawn() keeps drawing order, so the first resource named with the pet_ prefix wins; null
		// means no pet picture was drawn that frame.
		for (int id : drawn()) {
			String name = activity.getResources().getResourceEntryName(id);
			if (name.startsWith("pet_")) {
				return name;
			}
		}
		return null;
	}

	/**
	 * Plays the gesture's clip to its end and waits until the pet listens again. The clip's frames
	 * take no real time, so first the Record thread must have left the session the gesture stopped.
	 */
	private void settle() {
		// The Record thread counts as out of its session when it is runnable with only run() on
		// its stack; running the clip before that could race the stop.
		waitFor(() -> record().getState() == Thread.State.RUNNABLE && record().getStackTrace().length == 1);
		// Sixty frames of 0.1 s give six seconds of game time for the gesture's clip to play out.
		frames(60, 0.1f);
		// isClick and isStartRecord change on other threads and the main looper, which waitFor
		// keeps running until both are back.
		waitFor(() -> !TarabanyaActivity.isClick && record().isStartRecord);
	}

	private static Bitmap bitmap(Activity screen, int id) {
		return ((BitmapDrawable) ((ImageView) screen.findViewById(id)).getDrawable()).getBitmap();
	}

	/** The colour and the number of columns a condition bar is drawn with. */
	private static String bar(Activity screen, int id) {
		// The shadow bitmap's description records each drawing onto it, so counting a colour's
		// column drawable in it gives that colour's column count.
		String drawing = shadowOf(bitmap(screen, id)).getDescription();
		String bar = "";
		for (String colour : new String[] { "red", "yellow", "green" }) {
			// With limit -1 a trailing empty piece is kept, so three occurrences split into four
			// pieces and count as 3 columns.
			int columns = drawing.split("drawable/" + colour + "_sost_1 ", -1).length - 1;
			// Only colours drawn at all are named, so a bar of 60 yellow columns reads "yellow
			// 60".
			bar += columns > 0 ? colour + " " + columns : "";
		}
		return bar;
	}

	@Test
	public void talkListensThenSpeaksTheRecordingBack() {
		// Collects every byte written to any AudioTrack; writing may happen off the test thread,
		// so both writing and reading hold the lock.
		ByteArrayOutputStream played = new ByteArrayOutputStream();
		ShadowAudioTrack.OnAudioDataWrittenListener listener = (track, data, format) -> {
			synchronized (played) {
				played.write(data, 0, data.length);
			}
		};
		// The listener list is static, so it is added before start to miss nothing and removed in
		// finally so it does not reach later tests.
		ShadowAudioTrack.addAudioDataListener(listener);
		try {
			start();
			noTicks();
			// Loud input feeds the fake microphone square waves of amplitude 8000, which start a
			// recording and the LISTEN action.
			loud = true;
			waitFor(() -> action() == LISTEN);
			frames(3, 0.1f);
			assertEquals("pet_other_listen_2", pet());
			// Keeps the input loud until Record has logged at least twelve lines under its tag, so
			// the recording has some length before quiet input ends it.
			waitFor(() -> ShadowLog.getLogsForTag(Record.TAG).size() >= 12);
			loud = false;
			waitFor(() -> action() == SPEAK);
			activity.getAchievements().saveData();
			// The chatterbox counter gains the recording's length. Only bounds are checked,
			// because thread timing decides how many loud chunks land.
			int heard = prefs().getInt(Achievements.PREF_KEY_CHATTERBOX, -1);
			assertTrue(heard > 12 && heard <= 30);
			// A length from 13 to 30 falls in the tier that raises communication from 50 to 53, as
			// RulesTest checks.
			assertEquals(53, activity.getCondition().getConditionCommunication());
			frames(3, 0.1f);
			assertEquals("pet_other_speak_2", pet());
			// The exchange is over only when playback has stopped, the recorder listens again and
			// the pet has returned to its normal idle.
			waitFor(() -> !Playback.isPlay && record().isStartRecord && action() == IDLE_NORMAL);
			byte[] bytes;
			synchronized (played) {
				bytes = played.toByteArray();
			}
			// More than 12000 bytes were played, and the first sample, read little-endian, is the
			// loud 8000, so the recording itself was played back and not silence.
			assertTrue(bytes.length > 12 * 1000);
			assertEquals(8000, (short) (bytes[1] << 8 | bytes[0] & 0xFF));
			frames(3, 0.1f);
			assertTrue(pet().startsWith("pet_sost_normal"));
		} finally {
			ShadowAudioTrack.removeAudioDataListener(listener);
		}
	}

	@Test
	public void careButtonsPlayTheirClipAndSoundThenTheMoodIdle() {
		start();
		noTicks();
		// Each row gives the button, the action it must start, the raw sound expected once (0
		// where none is checked) and the pet picture seen after three frames.
		Object[][] buttons = { { R.id.btn_carrots, MORKOVKA, R.raw.xryst, "pet_other_carrot_1" },
				{ R.id.btn_butterfly, BABOCHKA, 0, "pet_other_batterfly_2" },
				{ R.id.btn_batut, BATUT, R.raw.batyt1, "pet_other_batyt_3" },
				{ R.id.btn_fon_1, METLA, R.raw.pol, "pet_other_broom_2" } };
		for (Object[] b : buttons) {
			click((Integer) b[0]);
			assertEquals(b[1], action());
			frames(3, 0.1f);
			assertEquals(b[3], pet());
			if ((Integer) b[2] != 0) {
				assertEquals(1, sounds().getResourcePlaybacks((Integer) b[2]).size());
			}
			// Lets this row's clip end and listening resume, so the next row starts from an idle
			// pet.
			settle();
		}
		Condition c = activity.getCondition();
		// Values after all four rows, starting from the fresh 50s; communication is left at 50 by
		// these buttons.
		assertEquals(65, c.getConditionFood());
		assertEquals(70, c.getConditionEntertainment());
		assertEquals(50, c.getConditionCommunication());
		Achievements a = activity.getAchievements();
		// Of all the counters, only these two are checked, each having risen once over the four
		// rows.
		assertEquals(1, a.getCount(Achievements.TYPE_ACHIEVEMENT_SWALLOW));
		assertEquals(1, a.getCount(Achievements.TYPE_ACHIEVEMENT_WORKLAHOLIC));
		// After these gestures the idle is the happy one, matching the pet_sost_happy picture
		// checked below.
		assertEquals(IDLE_HAPPY, action());
		assertTrue(pet().startsWith("pet_sost_happy"));
	}

	@Test
	public void touchingThePetPlaysTheTouchedPartAndThirdBellyTapOffends() {
		start();
		noTicks();
		// Activity coordinates on the 480x800 mdpi screen. Each tap pairs by index with an action
		// and a picture in the two arrays below.
		int[][] taps = { { 242, 332 }, { 123, 190 }, { 364, 191 }, { 175, 660 }, { 304, 660 } };
		ActionType[] actions = { GLAZA, YXO_L, YXO_R, NOGA_R, NOGA_L };
		String[] pictures = { "pet_other_eyes_3", "pet_other_ear_2", "pet_other_ear_1", "pet_other_leg_1",
				"pet_other_leg_2" };
		for (int i = 0; i < taps.length; i++) {
			touch(MotionEvent.ACTION_UP, taps[i][0], taps[i][1]);
			assertEquals(actions[i], action());
			frames(3, 0.1f);
			assertEquals(pictures[i], pet());
			settle();
		}
		// Between them, the five touches played ydar2 twice.
		assertEquals(2, sounds().getResourcePlaybacks(R.raw.ydar2).size());
		Condition c = activity.getCondition();
		// A move across the lower middle starts SMEX and sets entertainment to 53 at once, before
		// any frame runs.
		touch(MotionEvent.ACTION_MOVE, 240, 570);
		assertEquals(SMEX, action());
		assertEquals(53, c.getConditionEntertainment());
		frames(3, 0.1f);
		assertTrue(sounds().wasResourcePlayed(R.raw.smex));
		settle();
		// A tap here starts YDAR and costs 11 entertainment, 53 to 42. It also plays ydar1, shows
		// the drops view and vibrates for 150 ms.
		touch(MotionEvent.ACTION_UP, 236, 424);
		assertEquals(YDAR, action());
		assertEquals(42, c.getConditionEntertainment());
		frames(3, 0.1f);
		assertTrue(sounds().wasResourcePlayed(R.raw.ydar1));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.image_kapli).getVisibility());
		assertEquals(150, shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
		settle();
		// A second tap in the same spot costs another 11, down to 31.
		touch(MotionEvent.ACTION_UP, 236, 424);
		assertEquals(31, c.getConditionEntertainment());
		settle();
		// The third tap there starts OBIDA instead and costs nothing. The sorry button shows, the
		// menu turns invisible and the other views are gone.
		touch(MotionEvent.ACTION_UP, 236, 424);
		assertEquals(OBIDA, action());
		assertEquals(31, c.getConditionEntertainment());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_sorry).getVisibility());
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.menu_layout).getVisibility());
		for (int id : new int[] { R.id.layout, R.id.btn_gallery, R.id.btn_condition, R.id.btn_achieve, R.id.btn_fon_1 }) {
			assertEquals(View.GONE, activity.findViewById(id).getVisibility());
		}
		frames(3, 0.1f);
		assertTrue(sounds().wasResourcePlayed(R.raw.ou));
		// While OBIDA lasts, touching the pet leaves the action alone; only the sorry button ends
		// it, starting RADOST and bringing every view back.
		touch(MotionEvent.ACTION_UP, 242, 332);
		assertEquals(OBIDA, action());
		click(R.id.btn_sorry);
		assertEquals(RADOST, action());
		assertEquals(View.GONE, activity.findViewById(R.id.btn_sorry).getVisibility());
		for (int id : new int[] { R.id.layout, R.id.btn_gallery, R.id.btn_condition, R.id.btn_achieve, R.id.btn_fon_1,
				R.id.menu_layout }) {
			assertEquals(View.VISIBLE, activity.findViewById(id).getVisibility());
		}
		frames(3, 0.1f);
		assertEquals("pet_happy_head_1", pet());
		settle();
		// Once the RADOST clip ends the pet idles normally.
		assertEquals(IDLE_NORMAL, action());
	}

	@Test
	public void moodShowsItsSmileAndBarsAndDecaysWithTicksAndDaysAway() {
		String today = new SimpleDateFormat("dd.MM.yy").format(new Date());
		// Day of month minus one; on the 1st this gives day 00, which loadData counts the same way.
		String yesterday = String.format("%02d", Integer.parseInt(today.substring(0, 2)) - 1) + today.substring(2);
		// Seeds conditions saved the day before. One day away costs five points each on load: 35
		// to 30, 65 to 60, 100 to 95.
		prefs().edit().putInt(TarabanyaActivity.PREF_KEY_COND_FOOD, 35)
				.putInt(TarabanyaActivity.PREF_KEY_COND_ENTERTAINMENT, 65)
				.putInt(TarabanyaActivity.PREF_KEY_COND_COMMUNICATION, 100)
				.putString(TarabanyaActivity.PREF_KEY_DAY, yesterday).commit();
		start();
		Condition c = activity.getCondition();
		assertEquals(30, c.getConditionFood());
		assertEquals(60, c.getConditionEntertainment());
		assertEquals(95, c.getConditionCommunication());
		assertEquals(IDLE_HAPPY, action());
		assertEquals(R.drawable.icon_smile_happy, shadowOf(bitmap(activity, R.id.btn_condition)).getCreatedFromResId());
		// The first tick comes 400 ms after listening starts.
		waitFor(() -> action() != IDLE_HAPPY);
		// Any of the three happy actions is accepted for the tick.
		assertTrue(EnumSet.of(HAPPY_GOLOVA, HAPPY_KAC, HAPPY_MAX).contains(action()));
		// The tick took exactly one point from each value.
		assertEquals(29, c.getConditionFood());
		assertEquals(59, c.getConditionEntertainment());
		assertEquals(94, c.getConditionCommunication());
		settle();
		assertTrue(pet().startsWith("pet_sost_happy"));
		click(R.id.btn_condition);
		// Robolectric only records the started activity, so the dialog is built from the captured
		// intent.
		Intent intent = shadowOf(activity).getNextStartedActivity();
		ConditionDialog dialog = Robolectric.buildActivity(ConditionDialog.class, intent).setup().get();
		// Each condition bar has as many columns as its value, coloured by band: 29 red, 59
		// yellow, 94 green.
		assertEquals("yellow 60", bar(dialog, R.id.img_common_condition));
		assertEquals("red 29", bar(dialog, R.id.img_food));
		assertEquals("yellow 59", bar(dialog, R.id.img_entertainment));
		assertEquals("green 94", bar(dialog, R.id.img_communication));
	}

	@Test
	public void reachedAchievementToastsGivesItsBonusAndIsListed() {
		// A workaholic target of 1 lets the single btn_fon_1 gesture reach it.
		prefs().edit().putInt(Achievements.PREF_KEY_WORKLAHOLIC_MAX, 1).commit();
		start();
		noTicks();
		click(R.id.btn_fon_1);
		// Nothing is announced during the gesture; the toast comes only once it settles.
		assertEquals(0, ShadowToast.shownToastCount());
		settle();
		String title = activity.getResources().getStringArray(R.array.array_achievements)[0];
		assertTrue(ShadowToast.showedCustomToast(title, R.id.toast_text));
		Condition c = activity.getCondition();
		// Read after the toast, so these include the bonus given with it.
		assertEquals(53, c.getConditionFood());
		assertEquals(60, c.getConditionEntertainment());
		assertEquals(53, c.getConditionCommunication());
		click(R.id.btn_achieve);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(AchieveDialog.class.getName(), intent.getComponent().getClassName());
		AchieveDialog dialog = Robolectric.buildActivity(AchieveDialog.class, intent).setup().get();
		ListView list = dialog.findViewById(R.id.listview_achieve);
		// Seven rows. Row 0 is the reached one and shows its bonus; row 2 is still open and shows
		// its count against the swallow target.
		assertEquals(7, list.getAdapter().getCount());
		View done = list.getAdapter().getView(0, null, list);
		assertEquals("+5%", ((TextView) done.findViewById(R.id.listitem_count)).getText().toString());
		View open = list.getAdapter().getView(2, null, list);
		assertEquals("0 of " + activity.getAchievements().getMax(Achievements.TYPE_ACHIEVEMENT_SWALLOW),
				((TextView) open.findViewById(R.id.listitem_count)).getText().toString());
	}

	@Test
	public void backEndsTheRoundOrLeavesAndPauseSavesWhatANewStartRestores() {
		start();
		noTicks();
		click(R.id.btn_carrots);
		settle();
		// setMusic and MSG_MUSIC start a music round directly, without the description dialog.
		activity.setMusic();
		activity.getHandler().sendEmptyMessage(TarabanyaActivity.MSG_MUSIC);
		idle();
		assertTrue(MusicGame.isStartMusic);
		// Back during a round ends it and opens the score dialog instead of leaving; the true
		// return means the key was handled.
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		idle();
		assertFalse(MusicGame.isStartMusic);
		assertFalse(activity.isFinishing());
		assertEquals(ScoreDialog.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertEquals(57, activity.getCondition().getConditionEntertainment());

		// A silent 400000-byte recording of length 0 starts playback, so that pause can be seen
		// stopping it.
		Message msg = activity.getHandler().obtainMessage(TarabanyaActivity.MSG_PLAYBACK, 0, 0);
		Bundle data = new Bundle();
		data.putInt(Record.DATA_SIZE, 400000);
		data.putByteArray(Record.DATA_ARRAY, new byte[400000]);
		msg.setData(data);
		activity.getHandler().sendMessage(msg);
		waitFor(() -> Playback.isPlay);
		// Pause stops playback and recording and saves the conditions with today's date.
		controller.pause();
		assertFalse(Playback.isPlay);
		assertFalse(record().isStartRecord);
		assertEquals(65, prefs().getInt(TarabanyaActivity.PREF_KEY_COND_FOOD, 0));
		assertEquals(57, prefs().getInt(TarabanyaActivity.PREF_KEY_COND_ENTERTAINMENT, 0));
		assertEquals(new SimpleDateFormat("dd.MM.yy").format(new Date()),
				prefs().getString(TarabanyaActivity.PREF_KEY_DAY, null));

		// After a restart the splash shows again and back is ignored while it is up.
		controller.stop().restart().resume();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.splashscreen).getVisibility());
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertFalse(activity.isFinishing());
		// The surface's arrival hides the splash; only after that does back finish the activity.
		renderer.onSurfaceCreated(gl.gl, null);
		idle();
		assertEquals(View.GONE, activity.findViewById(R.id.splashscreen).getVisibility());
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(activity.isFinishing());
		controller.pause().stop().destroy();

		// A fresh activity loads the saved values; they were saved today, so there is no daily
		// loss.
		controller = Robolectric.buildActivity(TarabanyaActivity.class).setup();
		activity = controller.get();
		assertEquals(65, activity.getCondition().getConditionFood());
		assertEquals(57, activity.getCondition().getConditionEntertainment());
		assertEquals(50, activity.getCondition().getConditionCommunication());
	}
}
