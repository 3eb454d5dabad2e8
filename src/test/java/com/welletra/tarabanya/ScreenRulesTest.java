/*
 * Robolectric tests that drive the pet app's screens through their views and through MusicGame's
 * static fields, then check what each screen shows or returns: the music game's hit window, combo,
 * spawn pace and round results, gallery swipes, settings knobs, the widget's mood picture and taps
 * during the splash. Most tests call the inherited start() first and then write statics such as
 * btn_array, speed and score directly. resetRules puts those statics, the gallery's static
 * activity and the default time zone back after each test, so the tests do not depend on their
 * order. The private helpers at the bottom turn a button position, a swipe distance, a knob index
 * or a mood value into the single string or resource id that an assertion compares.
 */
package com.welletra.tarabanya;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.util.ReflectionHelpers;
import org.welletra.engine2d.ButtonAction;
import org.welletra.engine2d.GameObject.ActionType;
import org.welletra.engine2d.MusicGame;

import com.welletra.tarabanya.widget.TarabanyaWidgetProvider;
import com.welletra.tarabanya.widget.UpdateWidgetService;

public class ScreenRulesTest extends AppTestCase {
	/**
	 * View ids of the four music columns. press() picks one with (type + shift) % 4, so a shift of
	 * 1 presses the column beside the button's own.
	 */
	private static final int[] COLUMNS = { R.id.btn_music_1, R.id.btn_music_2, R.id.btn_music_3, R.id.btn_music_4 };
	/**
	 * Captured when the instance is built, which JUnit does for each test method, so resetRules
	 * restores whatever zone the widget test switched to.
	 */
	private final TimeZone zone = TimeZone.getDefault();

	@After
	public void resetRules() {
		MusicGame.btn_array = new ArrayList<ButtonAction>();
		MusicGame.speed = MusicGame.SPEED;
		ReflectionHelpers.setStaticField(GalleryActivity.class, "activity", null);
		TimeZone.setDefault(zone);
	}

	@Test
	public void musicHitWindowAndCombo() {
		start();
		new MusicGame();
		// The expected strings hold the rules. A button from y -6 to 11 is a hit, while 12 and -7
		// miss. Each hit adds the new combo to the score, so hits at x1 and then x2 give 1 and
		// then 3. A miss, including a press on the neighbouring column, drops the combo to 0 and
		// keeps the score.
		assertEquals("0001 x1", press(11, 0));
		assertEquals("0003 x2", press(-6, 0));
		assertEquals("0003 x0", press(12, 0));
		assertEquals("0004 x1", press(0, 0));
		assertEquals("0004 x0", press(-7, 0));
		assertEquals("0005 x1", press(0, 0));
		assertEquals("0005 x0", press(0, 1));
		assertEquals("0006 x1", press(5, 0));
		// an untouched button falls past the window
		button(-13);
		assertEquals("0007 x1", press(5, 0));
	}

	@Test
	public void musicSpawnsFasterByLevelAndEndsWhenTheLastButtonHasFallen() {
		start();
		MusicGame game = new MusicGame();
		MusicGame.isStartMusic = true;
		List<Integer> gaps = new ArrayList<Integer>();
		List<Float> speeds = new ArrayList<Float>();
		// A spawn shows up as btn_array growing across one update. last holds the frame of the
		// previous spawn and starts at 0, so the first gap of 9 is counted from the start.
		for (int frame = 1, last = 0; frame <= 150; frame++) {
			int before = MusicGame.btn_array.size();
			game.update(0.25f, null);
			if (MusicGame.btn_array.size() > before) {
				gaps.add(frame - last);
				speeds.add(game.getSpeed());
				last = frame;
			}
		}
		assertEquals(Arrays.asList(9, 17, 17, 17, 9, 9, 5, 5, 5, 5), gaps);
		// The checked speeds grow by a factor of 1.2 every two spawns (1.4 × 1.2 = 1.68, × 1.2 =
		// 2.016, × 1.2 = 2.4192), while the gaps shrink from 17 to 9 to 5 frames.
		assertEquals(1.4f, speeds.get(3), 1e-4);
		assertEquals(1.68f, speeds.get(5), 1e-4);
		assertEquals(2.016f, speeds.get(7), 1e-4);
		assertEquals(2.4192f, speeds.get(9), 1e-4);

		// Copied because update() empties btn_array as buttons fall, and the tenth button is still
		// needed after that.
		List<ButtonAction> buttons = new ArrayList<ButtonAction>(MusicGame.btn_array);
		// Moving the first nine buttons to y -41, far below the hit window, must not end the music
		// while the tenth is still there. Only moving the tenth as well ends it.
		for (ButtonAction button : buttons.subList(0, 9)) {
			button.setY(-41, -5);
		}
		game.update(0.25f, null);
		assertTrue(MusicGame.isStartMusic);
		buttons.get(9).setY(-41, -5);
		game.update(0.25f, null);
		assertFalse(MusicGame.isStartMusic);
		assertTrue(MusicGame.btn_array.isEmpty());
		// Nothing was hit, so the round ends with a score dialog that carries a score of 0.
		idle();
		Intent score = shadowOf(activity).getNextStartedActivity();
		assertEquals(ScoreDialog.class.getName(), score.getComponent().getClassName());
		assertEquals(0, score.getIntExtra("score", -1));
	}

	@Test
	public void finishedRoundGivesBestOnlyAboveTheBestAndNewLevelOnlyWhenTheRoundsGrow() {
		start();
		new MusicGame();
		// A first finish at 30 sets a best of 30. A second 30 is not above that best, so best is
		// false. 55 is both a best and a new level, and MusicGame.COUNT reads 20 afterwards.
		assertEquals("true false", finishWith(30));
		assertEquals(30, activity.getBestScore());
		assertEquals("false false", finishWith(30));
		assertEquals("true true", finishWith(55));
		assertEquals(20, MusicGame.COUNT);
	}

	@Test
	public void gallerySwipeShowsNextOnTapOrLeftDragAndPreviousOnRightDrag() {
		GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class,
				new Intent().putExtra("position", 1)).setup().get();
		View image = gallery.findViewById(R.id.imageG);
		Gallery thumbs = gallery.findViewById(R.id.gallery);
		// Drags of 10 and 80 both give f1, while a drag of 9 moves forward like a tap. So the
		// split between a tap and a right drag lies between 9 and 10 px, and a right drag on f1
		// stays on f1.
		assertEquals(R.drawable.f1, swipe(image, 10));
		assertEquals(R.drawable.f1, swipe(image, 80));
		assertEquals(R.drawable.f2, swipe(image, 0));
		assertEquals(R.drawable.f3, swipe(image, -60));
		assertEquals(R.drawable.f4, swipe(image, 9));
		// The thumbnail strip follows the shown image, with its position one less than the image
		// number (f4 at 3).
		assertEquals(3, thumbs.getSelectedItemPosition());
		swipe(image, 0);
		swipe(image, 0);
		assertEquals(R.drawable.f7, swipe(image, 0));
		assertEquals(R.drawable.f6, swipe(image, 0));
		assertEquals(R.drawable.f7, swipe(image, 0));
		assertEquals(R.drawable.f7, swipe(image, -60));
		assertEquals(R.drawable.f6, swipe(image, 30));
	}

	@Test
	public void settingsKnobsStartAtTheSavedValuesAndSaveReturnsTheTouchedOnes() {
		prefs().edit().putInt(TarabanyaActivity.PREF_KEY_SETTINGS, 75)
				.putInt(TarabanyaActivity.PREF_KEY_SETTINGS_RATE, 55000).commit();
		start();
		SettingsDialog settings = openSettings();
		// Saving untouched knobs returns exactly the values read from preferences.
		settings.findViewById(R.id.save).performClick();
		assertEquals(75, shadowOf(settings).getResultIntent().getIntExtra("settings", 0));
		assertEquals(55000, shadowOf(settings).getResultIntent().getIntExtra("setting_rate", 0));

		settings = openSettings();
		// Expected results fit settings = 78 - index and rate = 37500 + 2500 × index. Index 10
		// gives 68, and index 0 gives 37500.
		touch(settings.findViewById(R.id.scroller), 10);
		touch(settings.findViewById(R.id.scroller_temp), 0);
		settings.findViewById(R.id.save).performClick();
		assertEquals(68, shadowOf(settings).getResultIntent().getIntExtra("settings", 0));
		assertEquals(37500, shadowOf(settings).getResultIntent().getIntExtra("setting_rate", 0));

		settings = openSettings();
		touch(settings.findViewById(R.id.scroller), 0);
		// Close discards the touched knob: the result is cancelled and carries no intent.
		settings.findViewById(R.id.close).performClick();
		assertEquals(Activity.RESULT_CANCELED, shadowOf(settings).getResultCode());
		assertNull(shadowOf(settings).getResultIntent());
	}

	@Test
	public void widgetPictureFollowsTheMoodAgedFiveAPointADay() {
		ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(RuntimeEnvironment.getApplication()));
		int id = widgets.createWidget(TarabanyaWidgetProvider.class, R.layout.widget);
		String today = new SimpleDateFormat("dd.MM.yy").format(new Date());
		// All three condition values are set equal, and the picture bands change at 15, 40, 60 and
		// 85 for a reading made on the same day.
		assertEquals(R.drawable.widget_very_sadly, widget(widgets, id, 14, today));
		assertEquals(R.drawable.widget_sadly, widget(widgets, id, 15, today));
		assertEquals(R.drawable.widget_normal, widget(widgets, id, 40, today));
		assertEquals(R.drawable.widget_happy, widget(widgets, id, 60, today));
		assertEquals(R.drawable.widget_very_happy, widget(widgets, id, 85, today));
		String[] now = today.split("\\.");
		// Same day and year with the month number one lower. About thirty days of ageing take even
		// 85 down to the lowest picture.
		String monthAgo = String.format("%s.%02d.%s", now[0], Integer.parseInt(now[1]) - 1, now[2]);
		assertEquals(R.drawable.widget_very_sadly, widget(widgets, id, 85, monthAgo));

		// a zone where today is not the 1st, so yesterday lies in this month
		for (String name : new String[] { "Etc/GMT+12", "Etc/GMT-14" }) {
			// When both zones are past the 1st, the later one wins. If neither is, the default
			// zone stays.
			if (LocalDate.now(ZoneId.of(name)).getDayOfMonth() > 1) {
				TimeZone.setDefault(TimeZone.getTimeZone(name));
			}
		}
		// Formatted in the zone just set, because SimpleDateFormat takes the default zone when it
		// is built.
		String yesterday = new SimpleDateFormat("dd.MM.yy").format(new Date(System.currentTimeMillis() - 86400000L));
		// One day takes 5 off: 45 becomes 40 and stays normal, while 44 becomes 39 and drops to
		// sadly.
		assertEquals(R.drawable.widget_normal, widget(widgets, id, 45, yesterday));
		assertEquals(R.drawable.widget_sadly, widget(widgets, id, 44, yesterday));
	}

	/** Presses a column with one button at y on screen. */
	private String press(float y, int shift) {
		// Clearing first leaves exactly one button on screen, so the click can only hit or miss
		// that one.
		MusicGame.btn_array.clear();
		int column = button(y).getType();
		// The % 4 wraps a shifted column, so a shift of 1 from the last column presses the first.
		activity.findViewById(COLUMNS[(column + shift) % 4]).performClick();
		idle();
		return ((TextView) activity.findViewById(R.id.music_score)).getText().toString();
	}

	private static ButtonAction button(float y) {
		// The constructor gets the list's current size, and the button is added to the same static
		// list the game reads on a press.
		ButtonAction button = new ButtonAction(MusicGame.btn_array.size());
		button.setY(y, -5);
		MusicGame.btn_array.add(button);
		return button;
	}

	@Test
	public void splashTakesTapsUntilTheLevelIsLoaded() {
		controller = Robolectric.buildActivity(TarabanyaActivity.class).create().start().postCreate(null).resume();
		activity = controller.get();
		// MSG_INIT is held back, so the first taps come before the game exists
		ReflectionHelpers.<Timer>getField(activity, "timer").cancel();
		Handler handler = ReflectionHelpers.getField(activity, "handler");
		handler.removeMessages(TarabanyaActivity.MSG_INIT);
		controller.visible();
		Condition condition = ReflectionHelpers.getField(activity, "condition");
		// Food is recorded so the test can show that carrot taps made before start() feed nothing.
		int food = condition.getConditionFood();
		tapOver(R.id.btn_carrots);
		tapOver(R.id.btn_condition);
		// Taps on the splash must not create the game.
		assertNull(game());
		handler.sendEmptyMessage(TarabanyaActivity.MSG_INIT);
		idle();
		tapOver(R.id.btn_carrots);
		tapOver(R.id.btn_condition);
		// After the level loads but before start(), the same taps still change nothing and open no
		// dialog.
		assertEquals(food, condition.getConditionFood());
		assertNull(shadowOf(activity).getNextStartedActivity());
		start();
		// Only after start() does a carrot tap reach the game as a MORKOVKA action and the
		// condition button open ConditionDialog.
		tapOver(R.id.btn_carrots);
		assertEquals(ActionType.MORKOVKA, action());
		tapOver(R.id.btn_condition);
		assertEquals(ConditionDialog.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	private void tapOver(int id) {
		// Uses the finger tap from tapOn at the view's place rather than performClick, so the
		// touch goes through the splash when it covers the view. idle() then lets posted work run.
		tapOn(activity, activity.findViewById(id));
		idle();
	}

	private String finishWith(int score) {
		// Sets the private static score and marks the music as running before finish(true). The
		// result reads the started dialog's best and new_level extras as "best newLevel".
		ReflectionHelpers.setStaticField(MusicGame.class, "score", score);
		MusicGame.isStartMusic = true;
		MusicGame.finish(true);
		idle();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		return intent.getBooleanExtra("best", false) + " " + intent.getBooleanExtra("new_level", false);
	}

	private static int swipe(View image, float dx) {
		// A down at x 200 and an up 100 ms later at 200 + dx on the same row. The shown picture is
		// read back as the resource id the background was created from.
		long now = SystemClock.uptimeMillis();
		image.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 200, 300, 0));
		image.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 200 + dx, 300, 0));
		return shadowOf(image.getBackground()).getCreatedFromResId();
	}

	private SettingsDialog openSettings() {
		// Robolectric only records started activities, so the dialog is built by hand from the
		// intent the menu item started for a result.
		shadowOf(activity).clickMenuItem(R.id.item_menu_settings);
		Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
		return Robolectric.buildActivity(SettingsDialog.class, request).setup().get();
	}

	private void touch(View scroller, int index) {
		// Only a down event, at x = index × width / 10, so index 0 is the left edge and index 10
		// the right edge.
		float x = index * scroller.getWidth() / 10f;
		long now = SystemClock.uptimeMillis();
		scroller.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 5, 0));
		idle();
	}

	private static SharedPreferences prefs() {
		// The same preferences file the app reads its settings, mood and day from. Mode 0 is
		// private.
		return RuntimeEnvironment.getApplication().getSharedPreferences(TarabanyaActivity.PREF_NAME, 0);
	}

	private static int widget(ShadowAppWidgetManager widgets, int id, int value, String day) {
		// One value goes to all three condition keys together with the saved day. The update
		// service then runs for this widget id, and the helper returns the drawable resource the
		// widget image was set from.
		prefs().edit().putInt(TarabanyaActivity.PREF_KEY_COND_FOOD, value)
				.putInt(TarabanyaActivity.PREF_KEY_COND_ENTERTAINMENT, value)
				.putInt(TarabanyaActivity.PREF_KEY_COND_COMMUNICATION, value)
				.putString(TarabanyaActivity.PREF_KEY_DAY, day).commit();
		Intent intent = new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] { id });
		Robolectric.buildService(UpdateWidgetService.class, intent).create().startCommand(0, 1);
		ImageView image = widgets.getViewFor(id).findViewById(R.id.widget_image);
		return shadowOf(image.getDrawable()).getCreatedFromResId();
	}
}
