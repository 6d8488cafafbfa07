/*
 * On every broadcast it receives, re-registers the daily DailyBroadcastReciever alarm the same way
 * OpenNative.createAlarmReceiver does. It cancels the existing PendingIntent, then schedules an
 * RTC_WAKEUP alarm that repeats every day from ALARM_START_HOUR tomorrow. It uses the same
 * receiver class and DAILY_ALARM_CODE as OpenNative, so either side can cancel the other's alarm.
 */
package tr.com.pelrino.mha.receivers;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Calendar;

import tr.com.pelrino.mha.common.Constants;

public class BootCompletedBroadcastReciever extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		
		Intent intentAlarm = new Intent(context, DailyBroadcastReciever.class);
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context, Constants.DAILY_ALARM_CODE, intentAlarm, 0);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Cancelling first clears any alarm still registered under this identity before the new
        // one is set.
        alarmManager.cancel(pendingIntent);
        
		PendingIntent pendingIntentAlarm = PendingIntent.getBroadcast(context, Constants.DAILY_ALARM_CODE,
				new Intent(context, DailyBroadcastReciever.class), 0);
		AlarmManager alarmManagerAlarm = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(System.currentTimeMillis());
		// The date moves forward one day before the hour is set. A broadcast at any time of day
		// therefore gives a first run at 03:00 tomorrow.
		cal.add(Calendar.DATE, 1);
		cal.set(Calendar.HOUR_OF_DAY, Constants.ALARM_START_HOUR);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		
		alarmManagerAlarm.setRepeating(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntentAlarm);
	}

}
