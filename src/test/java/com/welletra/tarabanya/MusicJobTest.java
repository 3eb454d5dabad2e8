/*
 * Plays the music minigame end to end through the activity and the description and score dialogs.
 * It also checks that an OK result reaching a recreated screen before its game exists starts no
 * round. The round's falling buttons and speed are static in MusicGame, so resetRound restores
 * them after each test and clears the dialog's static activity field.
 */
package com.welletra.tarabanya;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.welletra.engine2d.ButtonAction;
import org.welletra.engine2d.GameObject.ActionType;
import org.welletra.engine2d.MusicGame;

public class MusicJobTest extends AppTestCase {
	/**
	 * Indexed by a falling button's type, so getType picks the column to press.
	 */
	private static final int[] COLUMNS = { R.id.btn_music_1, R.id.btn_music_2, R.id.btn_music_3, R.id.btn_music_4 };

	@After
	public void resetRound() {
		MusicGame.btn_array = new ArrayList<ButtonAction>();
		MusicGame.speed = MusicGame.SPEED;
		ReflectionHelpers.setStaticField(DescriptionDialog.class, "activity", null);
	}

	@Test
	public void playButtonStartsTheDanceAndHittingEveryButtonEndsWithANewLevel() {
		start();
		activity.findViewById(R.id.btn_music).performClick();
		Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
		DescriptionDialog dialog = Robolectric.buildActivity(DescriptionDialog.class, request).setup().get();
		// The main screen is paused while the dialog is on top, as it would be on a device.
		controller.pause();
		dialog.findViewById(R.id.btn_game).performClick();
		// The dialog does not finish on the click itself, only once a game frame has run.
		assertFalse(dialog.isFinishing());
		frames(1, 0.01f);
		assertTrue(dialog.isFinishing());
		// Results are not delivered by themselves here, so the dialog's result code is handed to
		// the activity before it resumes.
		shadowOf(activity).receiveResult(request, shadowOf(dialog).getResultCode(), null);
		controller.resume();
		waitFor(() -> MusicGame.isStartMusic);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_music).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.layout).getVisibility());
		frames(2, 0.01f);
		assertEquals(ActionType.TANEC_START, action());
		assertTrue(drawn().contains(R.drawable.pet_other_dance_1));

		TextView score = activity.findViewById(R.id.music_score);
		int hits = 0;
		// Each batch presses every button still in its first condition whose y is below 10, then
		// runs 0.6 s of game time; 200 batches bound the loop.
		for (int batch = 0; MusicGame.isStartMusic && batch < 200; batch++) {
			// A copy, because pressing and stepping change the static list.
			for (ButtonAction button : new ArrayList<ButtonAction>(MusicGame.btn_array)) {
				if (button.getCondition() == ButtonAction.CONDITION_BTN_1 && button.getY() < 10) {
					activity.findViewById(COLUMNS[button.getType()]).performClick();
					idle();
					hits++;
					assertTrue(score.getText().toString().endsWith(" x" + hits));
				}
			}
			frames(6, 0.1f);
		}
		// Ten hits, one for each of the ten buttons set by COUNT in the shared setup.
		assertEquals(10, hits);
		assertFalse(MusicGame.isStartMusic);
		assertEquals(View.GONE, activity.findViewById(R.id.layout_music).getVisibility());
		Intent result = shadowOf(activity).getNextStartedActivity();
		assertEquals(ScoreDialog.class.getName(), result.getComponent().getClassName());
		controller.pause();
		ScoreDialog scores = Robolectric.buildActivity(ScoreDialog.class, result).setup().get();
		// 55 equals 1 + 2 + ... + 10, the sum of the x counts shown after each hit.
		assertEquals("Score: 55", ((TextView) scores.findViewById(R.id.score_text)).getText().toString());
		assertEquals("New best score! New level!", ((TextView) scores.findViewById(R.id.text_victory)).getText().toString());
		scores.findViewById(R.id.btn_close_score).performClick();
		controller.resume();
		// The dancer achievement closes off the test thread after the score dialog is dismissed
		// and the screen resumes, so the test waits for it.
		waitFor(() -> activity.getAchievements().getState(Achievements.TYPE_ACHIEVEMENT_DANCER) == Achievements.State.STATE_CLOSE);
		TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text);
		assertEquals(activity.getAchievements().getTitle(Achievements.TYPE_ACHIEVEMENT_DANCER), toast.getText().toString());
	}

	@Test
	public void anOkThatReachesARecreatedScreenLetsItStartAsUsual() {
		// the screen was recreated, as on a change of configuration, while the dialog was open
		controller = Robolectric.buildActivity(TarabanyaActivity.class).create().start();
		activity = controller.get();
		// The result arrives between start and resume, before the game has been created.
		activity.onActivityResult(TarabanyaActivity.ACTIVITY_GAME, Activity.RESULT_OK, null);
		controller.postCreate(null).resume().visible();
		assertNull(game());
		start();
		assertFalse(MusicGame.isStartMusic);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.layout).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.layout_music).getVisibility());
	}
}
