/*
 * Drives repeated Wi-Fi scans. schedule() sets a one-shot wakeup alarm that sends the app's alarm
 * broadcast after the interval. Once register() has attached this receiver for that action,
 * onReceive asks the WifiHandler for a new scan. Nothing here sets the alarm again, so each
 * further scan needs another schedule() call. The context must be the Localizer activity, which
 * also receives any scan failure.
 */
package com.calnevik.localizer.handler;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.calnevik.localizer.Localizer;
import com.calnevik.localizer.errors.LocalizerException;

public class AlarmHandler extends BroadcastReceiver
{

   private WifiHandler wifiHandler;
   private Context context;
   private AlarmManager alarmManager;
   private int interval;
   private final int defaultInterval = 100; // ms
   /**
    * Lets register() attach the receiver at most once, and lets unregister() call
    * unregisterReceiver only after a successful registration.
    */
   private boolean registered = false;
   private Localizer localizer;

   public AlarmHandler(Context context, WifiHandler wifiHandler)
   {
      this.context = context;
      this.wifiHandler = wifiHandler;
      this.localizer = (Localizer) context;
      this.alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

      setInterval(defaultInterval);
   }

   public int getInterval()
   {
      return interval;
   }

   public void setInterval(int interval)
   {
      this.interval = interval;
   }

   public void register() throws LocalizerException
   {

      try
      {
         if (registered)
         {
            return;
         }
         IntentFilter filter = new IntentFilter("com.calnevik.localizer.BROADCAST_ALARM");
         context.registerReceiver(this, filter);
         registered = true;
      }
      catch (Exception e)
      {
         throw new LocalizerException(e);
      }
   }

   public void unregister()
   {
      if (registered)
      {
         context.unregisterReceiver(this);
         registered = false;
      }
   }

   public void schedule() throws LocalizerException
   {
      try
      {
         int milliSeconds = getInterval();

         Intent intent = new Intent("com.calnevik.localizer.BROADCAST_ALARM");
         // FLAG_CANCEL_CURRENT with request code 0 replaces any pending intent for the same
         // action, so a new schedule() takes the place of the earlier alarm rather than adding a
         // second one.
         PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);

         // RTC_WAKEUP counts wall-clock time, hence currentTimeMillis plus the interval. For
         // example, the default 100 ms fires about 100 ms after the call and can wake the device.
         alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + milliSeconds, pendingIntent);
      }
      catch (Exception e)
      {
         throw new LocalizerException(e);
      }
   }

   @Override
   public void onReceive(Context c, Intent i)
   {
      try
      {
         // fire re-scan to allow continuous scanning
         wifiHandler.startScan();
      }
      catch (Exception e)
      {
         localizer.handleException(new LocalizerException(e));
      }

   }// onReceive

}
