/*
 * Drives the home-screen widget from saved state. With food, entertainment and communication all
 * at 84 and today's date stored, a run of UpdateWidgetService shows widget_happy, and tapping the
 * widget starts TarabanyaActivity. Feeding with btn_carrots and then tearing the activity down
 * makes the next service run show widget_very_happy.
 */
package com.welletra.tarabanya;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.widget.ImageView;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

import com.welletra.tarabanya.widget.TarabanyaWidgetProvider;
import com.welletra.tarabanya.widget.UpdateWidgetService;

public class WidgetJobTest extends AppTestCase {
	@Test
	public void placedWidgetShowsTheSavedMoodOpensTheAppAndRefreshesWhenItStops() {
		Application app = RuntimeEnvironment.getApplication();
		app.getSharedPreferences(TarabanyaActivity.PREF_NAME, 0).edit().putInt(TarabanyaActivity.PREF_KEY_COND_FOOD, 84)
				.putInt(TarabanyaActivity.PREF_KEY_COND_ENTERTAINMENT, 84).putInt(TarabanyaActivity.PREF_KEY_COND_COMMUNICATION, 84)
				.putString(TarabanyaActivity.PREF_KEY_DAY, new SimpleDateFormat("dd.MM.yy").format(new Date())).commit();
		ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
		int id = widgets.createWidget(TarabanyaWidgetProvider.class, R.layout.widget);
		// Each runService call consumes one service start that Robolectric has recorded on the
		// application, here the one queued so far.
		runService();
		assertEquals(R.drawable.widget_happy, picture(widgets, id));

		widgets.getViewFor(id).performClick();
		Intent tap = shadowOf(app).getNextStartedActivity();
		assertEquals(TarabanyaActivity.class.getName(), tap.getComponent().getClassName());

		start();
		activity.findViewById(R.id.btn_carrots).performClick();
		controller.pause().stop().destroy();
		controller = null;
		// This run consumes the service start queued since the previous run.
		runService();
		assertEquals(R.drawable.widget_very_happy, picture(widgets, id));
	}

	/**
	 * Takes the next service intent recorded on the application and runs UpdateWidgetService
	 * through create and one onStartCommand with flags 0 and start id 1, so each call handles one
	 * queued start.
	 */
	private static void runService() {
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		Robolectric.buildService(UpdateWidgetService.class, intent).create().startCommand(0, 1);
	}

	/**
	 * Returns the resource id that the widget_image drawable was created from, so results compare
	 * directly against R.drawable ids.
	 */
	private static int picture(ShadowAppWidgetManager widgets, int id) {
		ImageView image = widgets.getViewFor(id).findViewById(R.id.widget_image);
		return shadowOf(image.getDrawable()).getCreatedFromResId();
	}
}
