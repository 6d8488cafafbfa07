/*
 * Drives the OpenNative plugin the way page script does, through the web view's PluginManager, and
 * checks what each action leaves behind: the activity intents it starts, the alarms in the shadow
 * AlarmManager, the app database and the message queued back to JavaScript. The setup boots
 * MainActivity, reads the private bridge field from the web view engine and performs the gap_init
 * handshake. That handshake yields the secret needed later to read queued messages. open issues
 * one call and drains the main looper, so the plugin's work is finished before assertions run.
 * started and alarms read the results back.
 */
package tr.com.pelrino.mha.plugins;

import android.app.AlarmManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import org.apache.cordova.CordovaBridge;
import org.apache.cordova.CordovaWebView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.List;

import tr.com.pelrino.mha.MainActivity;
import tr.com.pelrino.mha.MapActivity;
import tr.com.pelrino.mha.Start;
import tr.com.pelrino.mha.receivers.DailyBroadcastReciever;
import tr.com.pelrino.mha.receivers.TodayAppointmentBroadcastReceiver;
import tr.com.pelrino.mha.util.Helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** OpenNative's jobs as the web page calls them: cordova.exec through the web view's PluginManager. */
@RunWith(RobolectricTestRunner.class)
public class OpenNativeTest {
    private Application app;
    private MainActivity activity;
    private CordovaWebView appView;
    private CordovaBridge bridge;
    /**
     * Secret from the gap_init prompt; jsRetrieveJsMessages hands over queued messages only when
     * it is given this value.
     */
    private int secret;

    @Before
    public void launchTheWebApp() throws Exception {
        // Every AsyncTask runs on the calling thread, so work the plugin hands to one is already
        // done when open's looper idle returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        app = RuntimeEnvironment.getApplication();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        appView = Start.appView(activity);
        // The page's side of the bridge: it asks for the messages that the plugins send to JS.
        Field field = appView.getEngine().getClass().getDeclaredField("bridge");
        field.setAccessible(true);
        bridge = (CordovaBridge) field.get(appView.getEngine());
        // The gap_init prompt answers with the secret as a decimal string, and it must happen
        // before any messages can be retrieved.
        secret = Integer.parseInt(bridge.promptOnJsPrompt(appView.getUrl(), "", "gap_init:0"));
    }

    private void open(String args) {
        // args is a JSON array string: its first element picks the action, such as "map" or
        // "signout", and later elements are that action's parameters; cb1 is the callback id that
        // reply messages carry.
        appView.getPluginManager().exec("OpenNative", "open", "cb1", args);
        // Runs everything queued on the main looper, including what the plugin posted, before
        // control returns to the test.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Intent started() {
        Intent intent;
        do {
            intent = shadowOf(activity).getNextStartedActivity();
        } while (intent != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(intent.getAction()));
        return intent;
    }

    private List<ScheduledAlarm> alarms() {
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
    }

    @Test
    public void mapOpensTheMapWithTheRegionOrZero() {
        open("[\"map\",\"12\"]");
        Intent map = started();
        assertEquals(MapActivity.class.getName(), map.getComponent().getClassName());
        assertEquals("12", map.getStringExtra("REGION"));
        assertTrue((map.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        // An upper-case action name still matches, and with no second element REGION falls back to
        // "0".
        open("[\"MAP\"]");
        assertEquals("0", started().getStringExtra("REGION"));
    }

    @Test
    public void googleMapAndAppointmentAppOpenOtherApps() {
        open("[\"googlemap\"]");
        Intent directions = started();
        assertEquals(Intent.ACTION_VIEW, directions.getAction());
        assertTrue(directions.getDataString().startsWith("https://www.google.com/maps/dir/?api=1&travelmode=driving"));

        // Not installed: its store page.
        open("[\"mhrsrandevu\"]");
        assertEquals("market://details?id=tr.com.pelrino.fta.mhrs", started().getDataString());

        // Installed: the app itself.
        ComponentName mhrs = new ComponentName("tr.com.pelrino.fta.mhrs", "tr.com.pelrino.fta.mhrs.Main");
        // An activity with a MAIN/LAUNCHER filter makes the package look installed and launchable
        // to the package manager.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(mhrs);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(mhrs, launcher);
        open("[\"mhrsrandevu\"]");
        Intent other = started();
        assertEquals(mhrs, other.getComponent());
        assertTrue((other.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void dailyAlarmIsSetOnceAt3AndStopped() {
        open("[\"createalarmreceiver\"]");
        // Asking twice must still leave a single alarm.
        open("[\"createalarmreceiver\"]");
        assertEquals(1, alarms().size());
        ScheduledAlarm alarm = alarms().get(0);
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        assertEquals(DailyBroadcastReciever.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DATE, 1);
        // The trigger falls on tomorrow's day of the year, at 03:00 exactly.
        assertEquals(tomorrow.get(Calendar.DAY_OF_YEAR), at.get(Calendar.DAY_OF_YEAR));
        assertEquals(3, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(0, at.get(Calendar.MINUTE));

        open("[\"stopalarmreceiver\"]");
        assertTrue(alarms().isEmpty());
    }

    @Test
    public void signOutCancelsTheStoredAlarmsDropsTheTablesAndAnswersOk() throws Exception {
        open("[\"createalarmreceiver\"]");
        // Registers a code for the receiver in the app's PendingIntent table and uses it as the
        // request code, so sign-out can find this alarm and cancel it along with the daily one.
        int code = Helper.AddPendingIntent(app, TodayAppointmentBroadcastReceiver.class);
        ((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 3600000,
                android.app.PendingIntent.getBroadcast(app, code, new Intent(app, TodayAppointmentBroadcastReceiver.class), 0));
        // The daily alarm plus the one just set.
        assertEquals(2, alarms().size());

        open("[\"signout\"]");

        assertTrue(alarms().isEmpty());
        assertOkToJs();
        SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("MHA.db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
        // No row in sqlite_master with type table means sign-out dropped all of them, the
        // PendingIntent table included.
        assertFalse(db.rawQuery("select name from sqlite_master where type = 'table'", null).moveToFirst());
        db.close();
    }

    @Test
    public void signOutOnAFreshInstallAnswersOk() throws Exception {
        // No database file exists yet, so sign-out has no tables or stored codes to act on and
        // must still answer OK.
        assertFalse(app.getDatabasePath("MHA.db").exists());
        open("[\"signout\"]");
        assertOkToJs();
    }

    /** The callback's result as the page gets it: OK (1) with an empty string, the callback kept. */
    private void assertOkToJs() throws IllegalAccessException {
        // After the numeric length prefix is stripped, the message reads: S, then the
        // keep-callback flag, then the status, then the callback id, then s with nothing after it
        // for the empty string.
        assertEquals("S11 cb1 s", bridge.jsRetrieveJsMessages(secret, false).replaceFirst("^\\d+ ", ""));
    }
}
