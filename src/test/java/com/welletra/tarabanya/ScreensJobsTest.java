/*
 * Robolectric tests for jobs that cross screens: applying a gallery background and the scene it
 * leads to, the menu's other-games link, the settings round trip and the rate dialog's load
 * counter. The main activity from the inherited start() is paused, restarted or reloaded through
 * controller. Child activities are built by hand from the intents it started, and results go back
 * through receiveResult. resetScreens clears the gallery's static activity and the four GameObject
 * effect flags after each test, because both are static and would otherwise carry into the next
 * one.
 */
package com.welletra.tarabanya;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Gallery;
import android.widget.ListView;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.welletra.engine2d.BaseObject;
import org.welletra.engine2d.GameObject;
import org.welletra.engine2d.GameObjectManager;
import org.welletra.engine2d.SnowAnimationComponent;
import org.welletra.engine2d.SpiderAnimationComponent;

public class ScreensJobsTest extends AppTestCase {
	@After
	public void resetScreens() {
		ReflectionHelpers.setStaticField(GalleryActivity.class, "activity", null);
		GameObject.isSpider = GameObject.isButterfly = GameObject.isSnow = GameObject.isLight = false;
	}

	@Test
	public void galleryApplyChangesBackgroundEffectAndFonButtonAndCloses() {
		start();
		activity.findViewById(R.id.btn_gallery).performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(0, intent.getIntExtra("position", -1));
		// The main screen is paused and stopped before the gallery comes up, as a full-screen
		// activity on top would make it.
		controller.pause().stop();
		GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class, intent).setup().get();
		Gallery thumbs = gallery.findViewById(R.id.gallery);
		// The third thumbnail (index 2) is the one the later checks tie to drawable f3, the snow
		// effect, background preference 2 and btn_fon_3.
		thumbs.performItemClick(thumbs.getAdapter().getView(2, null, thumbs), 2, 2);
		gallery.findViewById(R.id.btn_apply).performClick();
		assertTrue(GameObject.isSnow);
		assertFalse(GameObject.isSpider || GameObject.isButterfly || GameObject.isLight);
		assertEquals(2, prefs().getInt(TarabanyaActivity.PREF_KEY_BACKGROUND, -1));
		// Apply sets the flag and the preference at once, but the gallery finishes only after the
		// looper runs, so finishing is checked both before and after idle().
		assertFalse(gallery.isFinishing());
		idle();
		assertTrue(gallery.isFinishing());

		controller.restart().resume();
		// The restarted screen gets a new surface and draws one frame, so drawn() holds that
		// frame's textures.
		surfaceReturns();
		frames(1, 0.01f);
		// f3 must come first, under everything, and only once, so that the restart does not stack
		// a second background.
		assertEquals(R.drawable.f3, (int) drawn().get(0));
		assertEquals("one background after the restart", 1, java.util.Collections.frequency(drawn(), R.drawable.f3));
		assertTrue(drawn().contains(R.drawable.snowflake));
		// Snow is expected to bring 35 snow components and no spider ones.
		assertEquals(35, count(SnowAnimationComponent.class));
		assertEquals(0, count(SpiderAnimationComponent.class));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_fon_3).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.btn_fon_1).getVisibility());
	}

	@Test
	public void menuOpensOtherGamesWithWebFallbackAndSettingsSaveReturnsTheKnobs() {
		start();
		View container = activity.findViewById(R.id.menu_container);
		activity.findViewById(R.id.menu_top).performClick();
		// Lets the menu's open animation finish before its visibility is checked.
		animate();
		assertEquals(View.VISIBLE, container.getVisibility());
		activity.findViewById(R.id.menu_btn_other_game).performClick();
		animate();
		assertEquals(View.GONE, container.getVisibility());
		OtherGamesDialog games = Robolectric.buildActivity(OtherGamesDialog.class,
				shadowOf(activity).getNextStartedActivity()).setup().get();
		ListView list = games.findViewById(R.id.listview_other_games);
		String web = games.getResources().getStringArray(R.array.array_other_games_links_web)[1];
		// Only item 1's web link resolves, so the click must fall back to it, and the dialog
		// finishes afterwards.
		onlyResolves(web);
		shadowOf(list).performItemClick(1);
		assertEquals(Uri.parse(web), shadowOf(games).getNextStartedActivity().getData());
		assertTrue(games.isFinishing());

		shadowOf(activity).clickMenuItem(R.id.item_menu_settings);
		Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
		SettingsDialog settings = Robolectric.buildActivity(SettingsDialog.class, request).setup().get();
		touch(settings.findViewById(R.id.scroller), 2);
		touch(settings.findViewById(R.id.scroller_temp), 8);
		settings.findViewById(R.id.save).performClick();
		// Nothing returns the dialog's result by itself here, so it is handed to the main activity
		// by hand.
		shadowOf(activity).receiveResult(request, shadowOf(settings).getResultCode(), shadowOf(settings).getResultIntent());
		// Index 2 gives 78 - 2 = 76, and index 8 gives 37500 + 8 × 2500 = 57500. Both reach the
		// activity and the preferences.
		assertEquals(76, activity.getLP());
		assertEquals(57500, activity.getRate());
		assertEquals(76, prefs().getInt(TarabanyaActivity.PREF_KEY_SETTINGS, 0));
		assertEquals(57500, prefs().getInt(TarabanyaActivity.PREF_KEY_SETTINGS_RATE, 0));
	}

	@Test
	public void rateDialogShowsOnTheSeventhLoadAndNoNeverAndOkDecideTheNext() {
		prefs().edit().putInt(TarabanyaActivity.PREF_KEY_RATE, 5).commit();
		start();
		assertNull(ShadowDialog.getLatestDialog());
		// Each load adds one, so 5 becomes 6 and no dialog shows yet.
		assertEquals(6, prefs().getInt(TarabanyaActivity.PREF_KEY_RATE, 0));
		reload();
		// At the seventh load the dialog shows. After No the counter still reads 6, so the next
		// reload reaches the dialog again.
		rateDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals(6, prefs().getInt(TarabanyaActivity.PREF_KEY_RATE, 0));
		reload();
		// Never (the neutral button) writes -1, and the following reload shows no dialog and keeps
		// -1.
		rateDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		idle();
		assertEquals(-1, prefs().getInt(TarabanyaActivity.PREF_KEY_RATE, 0));
		reload();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals(-1, prefs().getInt(TarabanyaActivity.PREF_KEY_RATE, 0));

		// another phone at its seventh load, for OK
		prefs().edit().putInt(TarabanyaActivity.PREF_KEY_RATE, 6).commit();
		reload();
		String fallback = activity.getString(R.string.str_rate_link_other);
		// Only the fallback link resolves, so OK must open it. OK then leaves the same -1 that
		// kept the dialog away after Never.
		onlyResolves(fallback);
		rateDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(Uri.parse(fallback), shadowOf(activity).getNextStartedActivity().getData());
		assertEquals(-1, prefs().getInt(TarabanyaActivity.PREF_KEY_RATE, 0));
	}

	private static AlertDialog rateDialog() {
		// Returns the newest dialog and fails unless it is showing.
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		return dialog;
	}

	private static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences(TarabanyaActivity.PREF_NAME, 0);
	}

	/** The activity leaves the screen and comes back, and its GL surface returns with a new load. */
	private void reload() {
		controller.pause().stop();
		controller.restart().resume();
		surfaceReturns();
	}

	private void animate() {
		// Runs the main looper's work due within 600 ms, long enough here for the menu to open or
		// close.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
	}

	private static void onlyResolves(String link) {
		// With activity checking on, an intent that nothing resolves fails to start. A resolver is
		// then added for a VIEW intent of this one link only.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
				new Intent(Intent.ACTION_VIEW, Uri.parse(link)), new ResolveInfo());
	}

	private void touch(View scroller, int index) {
		// Index 2 is a fifth of the width from the left.
		float x = index * scroller.getWidth() / 10f;
		long now = SystemClock.uptimeMillis();
		scroller.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 5, 0));
		idle();
	}

	private static int count(Class<?> component) {
		// Counts components of the given class across every object the manager holds. One object
		// with two snow components counts 2.
		GameObjectManager manager = BaseObject.sSystemRegistry.gameObjectManager;
		int n = 0;
		for (int i = 0; i < manager.getCount(); i++) {
			GameObject object = (GameObject) manager.get(i);
			for (int j = 0; j < object.getCount(); j++) {
				if (component.isInstance(object.get(j))) {
					n++;
				}
			}
		}
		return n;
	}
}
