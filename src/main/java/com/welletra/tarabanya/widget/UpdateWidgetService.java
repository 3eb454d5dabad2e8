/*
 * Refreshes home-screen widgets with a mood picture. For each widget id in the start intent,
 * getImageId rebuilds a Condition from saved preferences and ages it by the days since the saved
 * date. getImageCondition then maps the condition's common mood to a drawable. Each widget also
 * gets a click intent that opens TarabanyaActivity with the widget ids, and the service stops
 * itself after the pass.
 */
package com.welletra.tarabanya.widget;

import android.app.Activity;
import android.app.PendingIntent;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.widget.RemoteViews;

import com.welletra.tarabanya.Condition;
import com.welletra.tarabanya.R;
import com.welletra.tarabanya.TarabanyaActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

public class UpdateWidgetService extends Service {
	private Condition condition;
	
	private int getImageCondition() {
		// Any mood without its own case falls back to widget_normal.
		int image = R.drawable.widget_normal;
		int cond = condition.getCommonMood();
		switch (cond) {
		case Condition.CONDITION_VERY_SADLY:
			image = R.drawable.widget_very_sadly;
			break;
		case Condition.CONDITION_SADLY:
			image = R.drawable.widget_sadly;
			break;
		case Condition.CONDITION_HAPPY:		
			image = R.drawable.widget_happy;
			break;
		case Condition.CONDITION_VERY_HAPPY:
			image = R.drawable.widget_very_happy;
			break;

		}
		return image;
	}
	
	private int getImageId() {
		int image = R.drawable.widget_normal;
		// Any exception here, such as a saved date not in dd.MM.yy form, is swallowed and leaves
		// the widget_normal default.
		try {
		SharedPreferences settings = getSharedPreferences(TarabanyaActivity.PREF_NAME, Activity.MODE_PRIVATE);
		
		condition = new Condition(R.drawable.red_sost_1,
				R.drawable.yellow_sost_1,
				R.drawable.green_sost_1,
				R.drawable.red_sost_2,
				R.drawable.yellow_sost_2,
				R.drawable.green_sost_2);
		// Each missing preference falls back to Condition.DEFAULT_VALUE.
		condition.setConditionFood(settings.getInt(TarabanyaActivity.PREF_KEY_COND_FOOD, Condition.DEFAULT_VALUE));
		condition.setConditionCommunication(settings.getInt(TarabanyaActivity.PREF_KEY_COND_COMMUNICATION, Condition.DEFAULT_VALUE));
		condition.setConditionEntertainment(settings.getInt(TarabanyaActivity.PREF_KEY_COND_ENTERTAINMENT, Condition.DEFAULT_VALUE));
		
		SimpleDateFormat format = new SimpleDateFormat("dd.MM.yy");
		String currentDate = format.format(new Date());
		// When no day is saved, the current date is used, so the equality check below skips the
		// ageing.
		String date = settings.getString(TarabanyaActivity.PREF_KEY_DAY, currentDate);
		if (!date.equals(currentDate)) {
			String[] current = currentDate.split("\\.");
			String[] save = date.split("\\.");
			int day1 = Integer.parseInt(current[0]);
			int month1;
			int year1;
			int day2 = Integer.parseInt(save[0]);
			int month2;
			int year2;
			int month = 0;
			int year = 0;
			// Saved 25.03.24 and today 05.04.24 give month 1 and day 5 - 25 + 30 = 10.
			month1 = Integer.parseInt(current[1]);
			month2 = Integer.parseInt(save[1]);				
			year1 = Integer.parseInt(current[2]);
			year2 = Integer.parseInt(save[2]);				
			year = year1 - year2;
			month = month1 - month2;				
			// Months count as 30 days and years as 365. For example, 31.12.23 to 01.01.24 gives 1
			// - 31 - 11 * 30 + 365 = 5.
			int day = day1 - day2 + month * 30 + year * 365;
			condition.calculateConditions(day);
		}
		
		image = getImageCondition();		
		} catch (Exception e) {
		
		}
		return image;
	}
	
	@Override
	public void onStart( Intent intent, int startId ) {                
		  AppWidgetManager appWidgetManager = AppWidgetManager.getInstance( getApplicationContext() );
		  // The ids come from the starting intent, and the same array is passed on in every click
		  // intent.
		  int[] allWidgetIds = intent.getIntArrayExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS);
		  for (int widgetId : allWidgetIds) {
		   RemoteViews remoteViews = new RemoteViews(getApplicationContext().getPackageName(), R.layout.widget);
		   // getImageId runs once per widget, so each widget re-reads the preferences and
		   // recomputes the condition.
		   remoteViews.setImageViewResource(R.id.widget_image, getImageId());

		   Intent clickIntent = new Intent(getApplicationContext(), TarabanyaActivity.class);

		   clickIntent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
			clickIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, allWidgetIds);
			  
		   // Request code 0 with the same target and action means all widgets share one
		   // PendingIntent, and FLAG_UPDATE_CURRENT replaces its extras with the latest ones.
		   PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, clickIntent, PendingIntent.FLAG_UPDATE_CURRENT);

		   remoteViews.setOnClickPendingIntent(R.id.widget_layout, pendingIntent);
		   appWidgetManager.updateAppWidget(widgetId, remoteViews);
		  }
		  // The service stops once every listed widget has been updated, so each start intent is
		  // handled in a single pass.
		  stopSelf();

		  super.onStart(intent, startId);
		 }

		 @Override
		 public IBinder onBind(Intent intent) {
		  // Returns null, so clients cannot bind to this service.
		  return null;
		 }
}
