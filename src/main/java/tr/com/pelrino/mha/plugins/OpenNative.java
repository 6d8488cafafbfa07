/*
 * A Cordova plugin that handles the "open" action using a keyword in the first argument. It opens
 * a native map screen, an external directions view or another app, schedules or cancels the daily
 * refresh alarm, or wipes local data on sign-out. The schedule and cancel methods use the same
 * PendingIntent identity as BootCompletedBroadcastReciever: the DailyBroadcastReciever class plus
 * Constants.DAILY_ALARM_CODE. Because of that, each one's cancel matches an alarm set by either.
 * Only sign-out answers the callback; it runs on a background thread and replies after the
 * database is cleared.
 */
package tr.com.pelrino.mha.plugins;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.AsyncTask;

import java.io.IOException;
import java.util.Calendar;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;

import tr.com.pelrino.mha.MapActivity;
import tr.com.pelrino.mha.common.Constants;
import tr.com.pelrino.mha.receivers.DailyBroadcastReciever;
import tr.com.pelrino.mha.util.Helper;

public class OpenNative extends CordovaPlugin
{

    /**
     * Returns true for every action, so the bridge never reports an unknown action. Other actions,
     * null data or an empty array do nothing and send no result. Keywords are lowercased and
     * checked one after another, and a value can equal only one of them. An IOException from the
     * map openers is only printed.
     */
    @Override
    public boolean execute(final String action, final JSONArray data, final CallbackContext callbackContext) throws JSONException
    {
        final Activity activity = cordova.getActivity();
        if (action.equals("open") && data != null)
        {
            try
            {
                if (data.length() > 0)
                {
                    if(data.getString(0).toLowerCase().equals("map")){

                        // A second argument is passed as the map's REGION extra. Without one, the
                        // string "0" is sent.
                        if (data.length() > 1){

                            openMap(data.getString(1));
                        }else {

                            openMap("0");
                        }
                    }

                    if(data.getString(0).toLowerCase().equals("googlemap")){

                        openGoogleMap();
                    }

                    if(data.getString(0).toLowerCase().equals("mhrsrandevu")){

                        startNewActivity(activity, "tr.com.pelrino.fta.mhrs");
                    }

                    if(data.getString(0).toLowerCase().equals("createalarmreceiver"))
                    {
                        createAlarmReceiver();
                    }

                    if(data.getString(0).toLowerCase().equals("stopalarmreceiver"))
                    {
                        stopAlarmReceiver();
                    }

                    if(data.getString(0).toLowerCase().equals("signout"))
                    {
                        new SignOutAsyncTask(activity, callbackContext).execute();
                    }
                }
            } catch (IOException e)
            {
                e.printStackTrace();
            }

        }
        return true;
    }

    /**
     * Cancels first, then arms an RTC_WAKEUP alarm that repeats once a day. The date is always
     * advanced by one before the hour is set. Example: a call at 22:15 fires first at 03:00 the
     * next day. A call at 01:00 also waits until 03:00 the next day and skips the 03:00 only two
     * hours away.
     */
    protected void createAlarmReceiver(){
        stopAlarmReceiver();

        Intent intentAlarm = new Intent(cordova.getActivity(), DailyBroadcastReciever.class);
        // With flags 0, the same target class and the same request code give a PendingIntent that
        // matches the one stopAlarmReceiver and the boot receiver cancel. Changing any of these on
        // one side stops cancellation from finding the alarm.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(cordova.getActivity(), Constants.DAILY_ALARM_CODE, intentAlarm, 0);
        AlarmManager alarmManager = (AlarmManager) cordova.getActivity().getSystemService(Context.ALARM_SERVICE);

        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(System.currentTimeMillis());
        cal.add(Calendar.DATE, 1);
        cal.set(Calendar.HOUR_OF_DAY, Constants.ALARM_START_HOUR);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);

        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);
    }

    protected void stopAlarmReceiver(){
        Intent intentAlarm = new Intent(cordova.getActivity(), DailyBroadcastReciever.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(cordova.getActivity(), Constants.DAILY_ALARM_CODE, intentAlarm, 0);
        AlarmManager alarmManager = (AlarmManager)cordova.getActivity().getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(pendingIntent);
    }

    /**
     * Runs the sign-out cleanup off the main thread. It holds the context and the callback so it
     * can reply once the work is done.
     */
    public class SignOutAsyncTask extends AsyncTask<Void, Void, Void> {
        Context context;
        CallbackContext callbackContext;

        public SignOutAsyncTask(Context context, CallbackContext callbackContext)
        {
            this.context = context;
            this.callbackContext = callbackContext;
        }

        /**
         * Order matters here. The PendingIntent table is read to cancel each recorded alarm before
         * the drop step deletes that table along with every other table.
         */
        @Override
        protected Void doInBackground(Void... params) {

            stopAlarmReceiver();

            SQLiteDatabase db = Helper.openDatabase(context);

            // Cancel every alarm recorded in the PendingIntent table
            Cursor cursorGetIntent = db.rawQuery("select Id, Class from PendingIntent", null);
            if (cursorGetIntent.moveToFirst()) {
                do {
                    try {
                        int id = cursorGetIntent.getInt(0);
                        // Each row rebuilds a broadcast PendingIntent from its stored request id
                        // and receiver class name, so that cancel matches the original. A row
                        // whose class cannot be loaded, or that fails in any other way, is skipped
                        // without stopping the loop.
                        Class<?> cls = Class.forName(cursorGetIntent.getString(1));
                        Intent intent = new Intent(context, cls);
                        PendingIntent displayIntent = PendingIntent.getBroadcast(context, id, intent, 0);
                        AlarmManager alarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
                        alarmManager.cancel(displayIntent);
                    } catch (Exception e) {
                    }
                } while (cursorGetIntent.moveToNext());
            }
            cursorGetIntent.close();

            // Drop all tables
            String tableDropQuery = "select 'drop table ' || name || ';' from sqlite_master where type = 'table';";
            Cursor c = db.rawQuery(tableDropQuery, null);
            if (c.moveToFirst()) {
                do {
                    db.execSQL(c.getString(0));
                } while (c.moveToNext());
            }
            c.close();
            db.close();
            return null;
        }

        @Override
        protected void onPostExecute(Void result)
        {

            // Keep-callback leaves the JavaScript callback registered after this empty OK result.
            PluginResult pluginResult = new PluginResult(PluginResult.Status.OK, "");
            pluginResult.setKeepCallback(true);
            callbackContext.sendPluginResult(pluginResult);
        }

    }

    private void openMap(String lat) throws IOException
    {
        Intent googleMapIntent = new Intent(cordova.getActivity().getApplicationContext(), MapActivity.class);
        googleMapIntent.putExtra("REGION", lat);
        googleMapIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        cordova.getActivity().startActivity(googleMapIntent);
    }

    private void openGoogleMap() throws IOException
    {
        // Passes a driving-directions URL to whichever app handles ACTION_VIEW.
        Intent intent = new Intent(android.content.Intent.ACTION_VIEW,
                Uri.parse("https://www.google.com/maps/dir/?api=1&travelmode=driving&dir_action=navigate&destination=Ankara+Bilkent+Entegre+Sağlık+Kampüsü"));
        cordova.getActivity().startActivity(intent);
    }

    public void startNewActivity(Context context, String packageName) {
        // If the package has no launch intent, it falls back to a view intent for the package's
        // store listing. NEW_TASK is added to whichever intent is used.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("market://details?id=" + packageName));
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
