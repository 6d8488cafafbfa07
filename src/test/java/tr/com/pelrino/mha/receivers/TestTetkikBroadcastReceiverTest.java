/*
 * Tests the receiver that checks an appointment's test results: one test goes from the daily
 * broadcast through the tomorrow-appointment alarm to the results check, and looks at the
 * notification, its page link, the stored Bildirim row and what stays scheduled. The other two
 * tests send single checks through nextCheck, which returns when the following check is set for.
 * With this they assert the schedule on the appointment day and on the days after it. nextCheck
 * cancels and unregisters the follow-up it finds, so each call in a test starts with no check
 * pending.
 */
package tr.com.pelrino.mha.receivers;

import android.app.AlarmManager;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import java.util.Collections;
import java.util.List;

import tr.com.pelrino.mha.common.NotificationUrl;
import tr.com.pelrino.mha.util.Helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The test results checks after an appointment. */
public class TestTetkikBroadcastReceiverTest extends ReceiverTest {

    @Test
    public void completeResultsAreNotifiedAndRecorded() {
        signIn("can.oz", "Oz.5678", 1002);
        send(new Intent(app, DailyBroadcastReciever.class));
        // The test relies on the daily broadcast having set a tomorrow-appointment alarm, and on
        // that alarm setting the results-check alarm that is fired next.
        fire(alarms(TomorrowAppointmentBroadcastReceiver.class).get(0));
        fire(alarms(TestTetkikBroadcastReceiver.class).get(0));

        Notification notification = null;
        // Keeps the last shown notification that has the results title, so other notifications
        // from the same run are ignored.
        for (Notification shown : notifications()) {
            if ("Test/Tetkik Sonuçları".equals(shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString())) {
                notification = shown;
            }
        }
        String text = notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString();
        assertTrue(text, text.contains(" 13:15 için, Ortopedi biriminde, doktor Elif Şahin ile olan randevunuzun bütün test/tetkikleri sonuçlanmıştır."));
        // The pageLink extra is JSON that is read into NotificationUrl, and its Url must open the
        // history page for appointment 6001.
        assertEquals("file:///android_asset/www/testTetkikRandevu.html?PageName=randevuGecmisList&RandevuId=6001",
                new Gson().fromJson(shadowOf(notification.contentIntent).getSavedIntent().getStringExtra("pageLink"), NotificationUrl.class).Url);
        // Exactly one row is expected: user 1002, the notification's own text, and 0 in the third
        // column.
        try (Cursor row = Helper.openDatabase(app).rawQuery("select UserId, Aciklama, OkunduMu from Bildirim", null)) {
            assertTrue(row.moveToNext());
            assertEquals(1002, row.getLong(0));
            assertEquals(text, row.getString(1));
            assertEquals(0, row.getInt(2));
            assertTrue(row.isLast());
        }
        // A check that finds every result complete ends the chain: no further alarm is set and no
        // code is left registered.
        assertTrue(alarms(TestTetkikBroadcastReceiver.class).isEmpty());
        assertTrue(codes(TestTetkikBroadcastReceiver.class).isEmpty());
    }

    /**
     * Runs one check of the appointment with the given alarm time; returns when the next one is set
     * for, or null. The next one carries the appointment on, and holds the only code.
     */
    private String nextCheck(long randevuId, long appointment, String alarmTime) throws Exception {
        // The intentId is registered through Helper.AddPendingIntent, as a scheduled check's own
        // would be, so the receiver has a code to drop or hand on.
        send(new Intent(app, TestTetkikBroadcastReceiver.class)
                .putExtra("intentId", Helper.AddPendingIntent(app, TestTetkikBroadcastReceiver.class))
                .putExtra("appointmentId", randevuId)
                .putExtra("appointmentTimeInMilis", appointment)
                .putExtra("alarmTime", millis(alarmTime))
                .putExtra("birimAdi", "Kardiyoloji").putExtra("doktorAdi", "Mehmet Yılmaz").putExtra("saat", "14:30"));
        List<ScheduledAlarm> next = alarms(TestTetkikBroadcastReceiver.class);
        // No follow-up means the chain has ended, and then the receiver must also have removed the
        // code it was given.
        if (next.isEmpty()) {
            assertTrue(codes(TestTetkikBroadcastReceiver.class).isEmpty());
            return null;
        }
        Intent intent = intentOf(next.get(0));
        // Only one follow-up may exist; its alarmTime extra must equal its trigger time, and it
        // must carry the same appointment and hour.
        assertEquals(1, next.size());
        assertEquals(next.get(0).getTriggerAtMs(), intent.getLongExtra("alarmTime", 0));
        assertEquals(appointment, intent.getLongExtra("appointmentTimeInMilis", 0));
        assertEquals(randevuId, intent.getLongExtra("appointmentId", 0));
        assertEquals("14:30", intent.getStringExtra("saat"));
        assertEquals(Collections.singletonList(intent.getIntExtra("intentId", -1)), codes(TestTetkikBroadcastReceiver.class));
        ((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).cancel(next.get(0).operation);
        next.get(0).operation.cancel();
        Helper.RemovePendingIntent(app, intent.getIntExtra("intentId", -1));
        return time(next.get(0).getTriggerAtMs());
    }

    @Test
    public void afterTheAppointmentDayPendingResultsAreCheckedAt9And15ForThirtyDays() throws Exception {
        signIn("ayse.kaya", "Kaya.2024", 1001);
        long twoDaysAgo = System.currentTimeMillis() - 2 * AlarmManager.INTERVAL_DAY;
        // Two days after the appointment, a 09:00 check leads to 15:00 the same day, and a 15:00
        // check leads to 09:00 the next day.
        assertEquals(at(0, "15:00"), nextCheck(5001, twoDaysAgo, at(0, "09:00")));
        assertEquals(at(1, "09:00"), nextCheck(5001, twoDaysAgo, at(0, "15:00")));
        // also the morning after an appointment less than 24 h ago, and when the server gives no state
        assertEquals(at(0, "15:00"), nextCheck(5001, millis(at(-1, "23:59")), at(0, "09:00")));
        assertEquals(at(0, "15:00"), nextCheck(4970, twoDaysAgo, at(0, "09:00")));
        // An appointment 31 days old is past the thirty-day window, so no further check is set.
        assertNull(nextCheck(5001, System.currentTimeMillis() - 31 * AlarmManager.INTERVAL_DAY, at(0, "09:00")));
        // an appointment without tests, and a refused request, end the checks
        assertNull(nextCheck(5002, twoDaysAgo, at(0, "09:00")));
        // Signing in again with a wrong password makes the server refuse the request, which ends
        // the checks.
        signIn("ayse.kaya", "wrong", 1001);
        assertNull(nextCheck(5001, twoDaysAgo, at(0, "09:00")));
    }

    @Test
    public void onTheAppointmentDayPendingResultsAreCheckedHourlyUntilTheNight() throws Exception {
        signIn("ayse.kaya", "Kaya.2024", 1001);
        long now = System.currentTimeMillis();
        // On the appointment day, a check at 13:45 sets the next one an hour later, at 14:45.
        assertEquals(at(0, "14:45"), nextCheck(5001, now, at(0, "13:45")));
        // A late check at 22:45 skips the night and sets the next one for 09:00 the following
        // morning.
        assertEquals(at(1, "09:00"), nextCheck(5001, now, at(0, "22:45")));
        // an appointment the server doesn't answer for is checked the same way
        assertEquals(at(1, "09:00"), nextCheck(4242, now, at(0, "22:45")));
    }
}
