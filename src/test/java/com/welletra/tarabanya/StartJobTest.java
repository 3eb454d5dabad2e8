/*
 * Starts the activity and checks that the splash view is gone, the record is a start record, and
 * the first frame draws f1, pautina, spider_idle and the pet's first normal frame, with the second
 * normal frame reached after a 0.2 frame. Also checks that pausing before any tick leaves no game,
 * yet a later resume still starts it.
 */
package com.welletra.tarabanya;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;

public class StartJobTest extends AppTestCase {
	@Test
	public void startHidesSplashListensAndDrawsTheIdleFrames() {
		start();
		assertEquals(View.GONE, activity.findViewById(R.id.splashscreen).getVisibility());
		Record record = org.robolectric.util.ReflectionHelpers.getField(activity, "record");
		assertTrue(record.isStartRecord);
		frames(1, 0.01f);
		assertEquals(java.util.Arrays.asList(R.drawable.f1, R.drawable.pautina, R.drawable.spider_idle,
				R.drawable.pet_sost_normal_1), drawn());
		frames(1, 0.2f);
		assertTrue(drawn().contains(R.drawable.pet_sost_normal_2));
	}

	@Test
	public void aPauseBeforeTheFirstTickStillLetsTheNextResumeCreateTheGame() {
		controller = Robolectric.buildActivity(TarabanyaActivity.class).setup().pause();
		activity = controller.get();
		sleep(400);
		idle();
		assertNull(game());
		controller.resume();
		start();
		assertEquals(View.GONE, activity.findViewById(R.id.splashscreen).getVisibility());
	}
}
