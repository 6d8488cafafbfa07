/*
 * Follows the appointment reminders end to end. The chain runs from a stored sign-in, through the
 * daily broadcast that fetches appointments into NativeStorage and the per-appointment alarms it
 * schedules, to what each of those alarms does when it fires. Each test signs in with an account
 * the server started in setup answers for, drives receivers through the ReceiverTest helpers, and
 * checks alarm times, intent extras, notifications and the codes in MHA.db's PendingIntent table.
 * The codes checks show the bookkeeping: one code per pending alarm, which firing releases and
 * which a follow-up alarm replaces with its own.
 */
package tr.com.pelrino.mha.receivers;

import android.app.AlarmManager;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import tr.com.pelrino.mha.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Boot, the daily fetch, and the alarms for today's and tomorrow's appointments. */
public class AppointmentAlarmsTest extends ReceiverTest {

    private void daily() {
        // Sends the daily broadcast directly instead of waiting for its 03:00 alarm.
        send(new Intent(app, DailyBroadcastReciever.class));
    }

    @Test
    public void bootStartsTheDailyFetchWhichStoresAndSchedulesTheAppointments() {
        signIn("ayse.kaya", "Kaya.2024", 1001);
        // Limited to this package, so only the app's own receivers get the boot broadcast.
        send(new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.getPackageName()));

        ScheduledAlarm daily = alarms(DailyBroadcastReciever.class).get(0);
        assertEquals(at(1, "03:00"), time(daily.getTriggerAtMs()));
        assertEquals(AlarmManager.INTERVAL_DAY, daily.getIntervalMs());
        // Firing the daily alarm runs the fetch inline because AsyncTasks run on the calling
        // thread.
        fire(daily);

        SharedPreferences storage = app.getSharedPreferences("NativeStorage", Context.MODE_PRIVATE);
        assertTrue(storage.getString("randevuBilgileriInfo", "").contains("\"RandevuId\":5002"));
        assertTrue(storage.getString("yarinkiRandevuBilgileri", "").contains("\"RandevuId\":5003"));
        List<ScheduledAlarm> today = alarms(TodayAppointmentBroadcastReceiver.class);
        assertEquals(2, today.size());
        for (ScheduledAlarm alarm : today) {
            // an hour before each of today's appointments
            String saat = intentOf(alarm).getStringExtra("appointmentTime");
            // Two appointments today: the 14:30 one is alarmed at 13:30, so the other must be at
            // 16:00 and is alarmed at 15:00.
            assertEquals(at(0, saat.equals("14:30") ? "13:30" : "15:00"), time(alarm.getTriggerAtMs()));
        }
        ScheduledAlarm tomorrow = alarms(TomorrowAppointmentBroadcastReceiver.class).get(0);
        // The reminder for tomorrow's appointment fires today at 09:00 and carries that
        // appointment's RandevuId.
        assertEquals(at(0, "09:00"), time(tomorrow.getTriggerAtMs()));
        assertEquals(5003, intentOf(tomorrow).getLongExtra("tomorrowAppointmentRandevuId", 0));
        // One stored code for each alarm scheduled above.
        assertEquals(2, codes(TodayAppointmentBroadcastReceiver.class).size());
        assertEquals(1, codes(TomorrowAppointmentBroadcastReceiver.class).size());
    }

    @Test
    public void todaysAlarmRefetchesSetsTheLocationCheckAndReleasesItsCode() throws Exception {
        signIn("ayse.kaya", "Kaya.2024", 1001);
        daily();
        ScheduledAlarm today = alarms(TodayAppointmentBroadcastReceiver.class).get(0);
        String saat = intentOf(today).getStringExtra("appointmentTime");

        fire(today);

        ScheduledAlarm check = alarms(LocationControlBroadcastReceiver.class).get(0);
        assertEquals(1, alarms(LocationControlBroadcastReceiver.class).size());
        // The location check is set 30 minutes before the appointment, e.g. 14:30 gives 14:00, and
        // it starts with 20 repeat minutes.
        assertEquals(time(millis(at(0, saat)) - 30 * 60000L), time(check.getTriggerAtMs()));
        assertEquals(saat, intentOf(check).getStringExtra("appointmentTime"));
        assertEquals(20, intentOf(check).getIntExtra("locationControlRepeatMinute", 0));
        // The fired alarm released its code and left the other appointment's code; the check's
        // intent carries the single new code.
        assertEquals(1, codes(TodayAppointmentBroadcastReceiver.class).size());
        assertEquals(Collections.singletonList(intentOf(check).getIntExtra("appointmentCode", -1)), codes(LocationControlBroadcastReceiver.class));
    }

    @Test
    public void tomorrowsAlarmNotifiesAndStartsTheTestResultsChecks() throws Exception {
        signIn("ayse.kaya", "Kaya.2024", 1001);
        daily();
        fire(alarms(TomorrowAppointmentBroadcastReceiver.class).get(0));

        Notification notification = notifications().get(0);
        String text = notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString();
        // The text begins with tomorrow's date in dd.MM.yyyy form, followed by the appointment
        // time.
        String date = new SimpleDateFormat("dd.MM.yyyy").format(new Date(millis(at(1, "09:45"))));
        assertTrue(text, text.startsWith(date + " 09:45 için, Dahiliye biriminde, doktor Ali Çelik"));
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("{\"Id\":\"0\",\"Url\":\"file:///android_asset/www/randevuList.html\"}", tap.getStringExtra("pageLink"));
        // Firing the reminder released its code.
        assertTrue(codes(TomorrowAppointmentBroadcastReceiver.class).isEmpty());

        ScheduledAlarm check = alarms(TestTetkikBroadcastReceiver.class).get(0);
        Intent first = intentOf(check);
        // The test-results check comes an hour after tomorrow's 09:45 appointment, at 10:45, and
        // its intent repeats its own trigger time as alarmTime.
        assertEquals(at(1, "10:45"), time(check.getTriggerAtMs()));
        assertEquals(check.getTriggerAtMs(), first.getLongExtra("alarmTime", 0));
        assertEquals(at(1, "09:45"), time(first.getLongExtra("appointmentTimeInMilis", 0)));
        assertEquals(5003, first.getLongExtra("appointmentId", 0));
        assertEquals("09:45", first.getStringExtra("saat"));
        assertEquals("Dahiliye", first.getStringExtra("birimAdi"));
        assertEquals("Ali Çelik", first.getStringExtra("doktorAdi"));
        assertEquals(Collections.singletonList(first.getIntExtra("intentId", -1)), codes(TestTetkikBroadcastReceiver.class));
    }

    @Test
    public void wrongCredentialsStoreNothingAndSetNoAlarms() {
        signIn("ayse.kaya", "wrong", 1001);
        daily();
        // only what signing in stored
        assertEquals(3, app.getSharedPreferences("NativeStorage", Context.MODE_PRIVATE).getAll().size());
        assertTrue(alarms(TodayAppointmentBroadcastReceiver.class).isEmpty());
        assertTrue(alarms(TomorrowAppointmentBroadcastReceiver.class).isEmpty());
        assertTrue(codes(TodayAppointmentBroadcastReceiver.class).isEmpty());
    }

    @Test
    public void anAppointmentWithoutSaatGetsNoAlarmAndTheNextOneStillDoes() {
        signIn("can.oz", "Oz.5678", 1002);
        daily();
        assertTrue(app.getSharedPreferences("NativeStorage", Context.MODE_PRIVATE).getString("randevuBilgileriInfo", "").contains("6002"));
        // 6002's Saat is empty and 6003 has none; 6004 at 17:00 gets its alarm.
        List<ScheduledAlarm> today = alarms(TodayAppointmentBroadcastReceiver.class);
        assertEquals(1, today.size());
        assertEquals("17:00", intentOf(today.get(0)).getStringExtra("appointmentTime"));
        // The faulty entries among today's appointments don't stop tomorrow's reminder.
        assertEquals(1, alarms(TomorrowAppointmentBroadcastReceiver.class).size());
    }
}
