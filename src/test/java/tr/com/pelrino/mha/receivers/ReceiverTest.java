/*
 * Shared base for the receiver tests. It calls Start.standIn before each test, runs AsyncTasks
 * inline and keeps the Application. Its helpers act on the app the way the system and the web page
 * would, and read back alarms, codes and notifications. send and fire both idle the main looper
 * afterwards, so work the receivers post is finished before assertions run.
 */
package tr.com.pelrino.mha.receivers;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import tr.com.pelrino.mha.Start;
import tr.com.pelrino.mha.util.Helper;

import static org.robolectric.Shadows.shadowOf;

/**
 * The receivers' tests run against the stand-in server, with the app's AsyncTasks run inline. Times
 * are compared as "yyyy-MM-dd HH:mm" in the default time zone, from the same clock the app reads.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ReceiverTest {
    protected Application app;

    @Before
    public void startStandInAndRunTasksInline() throws Exception {
        Start.standIn();
        // Runnable::run executes each AsyncTask's work on the calling thread, during send or fire.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        app = RuntimeEnvironment.getApplication();
    }

    /** What the web app stores on sign-in (cordova-plugin-nativestorage keeps JSON strings). */
    protected void signIn(String username, String password, int patientId) {
        // Each value is wrapped in double quotes because the stored form is a JSON string; commit
        // writes synchronously, so receivers read it straight away.
        app.getSharedPreferences("NativeStorage", Context.MODE_PRIVATE).edit()
                .putString("username", "\"" + username + "\"")
                .putString("password", "\"" + password + "\"")
                .putString("CurrentUId", "\"" + patientId + "\"").commit();
    }

    protected void send(Intent intent) {
        app.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected List<ScheduledAlarm> alarms(Class<?> receiver) {
        List<ScheduledAlarm> found = new ArrayList<>();
        for (ScheduledAlarm alarm : shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
            // Alarms are told apart by the class name in their saved intent's component.
            if (intentOf(alarm).getComponent().getClassName().equals(receiver.getName())) {
                found.add(alarm);
            }
        }
        return found;
    }

    protected static Intent intentOf(ScheduledAlarm alarm) {
        return shadowOf(alarm.operation).getSavedIntent();
    }

    protected void fire(ScheduledAlarm alarm) {
        // Idling after Start.fireAlarm lets the work the receiver posts to the main looper finish
        // before the test reads state.
        Start.fireAlarm(alarm);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The codes that MHA.db's PendingIntent table holds for the receiver. */
    protected List<Integer> codes(Class<?> receiver) {
        List<Integer> codes = new ArrayList<>();
        // Queries the database that Helper.openDatabase returns, by class name; try-with-resources
        // closes the cursor.
        try (Cursor cursor = Helper.openDatabase(app).rawQuery("select Id from PendingIntent where Class = ?", new String[]{receiver.getName()})) {
            while (cursor.moveToNext()) {
                codes.add(cursor.getInt(0));
            }
        }
        return codes;
    }

    protected List<Notification> notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    /** hh:mm on the day that is days from today, e.g. at(1, "09:00"). */
    protected static String at(int days, String hhmm) {
        Calendar day = Calendar.getInstance();
        // Adding days carries into the month and year as needed.
        day.add(Calendar.DAY_OF_MONTH, days);
        return new SimpleDateFormat("yyyy-MM-dd").format(day.getTime()) + " " + hhmm;
    }

    protected static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(millis));
    }

    protected static long millis(String time) throws Exception {
        // Parses in the default zone as the inverse of time, so millis(at(0, "14:30")) - 30 *
        // 60000 formats back as today's 14:00.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(time).getTime();
    }
}
