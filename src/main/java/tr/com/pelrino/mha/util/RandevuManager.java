/*
 * Turns appointment lists cached as JSON in the NativeStorage preferences into wake-up alarms.
 * Each scheduling method reads its preference key, parses it with Gson and, for each qualifying
 * appointment, records a row through Helper.AddPendingIntent. That row id is used both as the
 * broadcast's request code and as the appointmentCode extra, so every alarm gets its own
 * PendingIntent. Today's alarms and the location check read randevuBilgileriInfo, while tomorrow's
 * reminders read yarinkiRandevuBilgileri. None of the methods depends on another having run first.
 */
package tr.com.pelrino.mha.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import tr.com.pelrino.mha.common.FormDataForRandevu;
import tr.com.pelrino.mha.common.FormDataForYarinRandevu;
import tr.com.pelrino.mha.common.RandevuBilgisi;
import tr.com.pelrino.mha.receivers.LocationControlBroadcastReceiver;
import tr.com.pelrino.mha.receivers.TodayAppointmentBroadcastReceiver;
import tr.com.pelrino.mha.receivers.TomorrowAppointmentBroadcastReceiver;

/**
 * Schedules appointment alarms from JSON cached in NativeStorage. Every exception is caught and
 * printed, so a malformed entry never reaches the caller. In today's loop a malformed entry is
 * skipped, and the location check skips an entry with no time; in the tomorrow loop a null entry
 * stops the remaining entries.
 */
public class RandevuManager {
    /**
     * Reassigned at the start of each scheduling method, so a value left by an earlier call is
     * never read before being replaced.
     */
    private static SharedPreferences sharedPref;

    /**
     * Schedules one alarm an hour before each of today's appointments. Nothing is cancelled first,
     * so calling it twice schedules every alarm twice, each with a new row and request code.
     */
    public static void setAlarmForTodaysAppointments(Context context){
        try {
            sharedPref = context.getApplicationContext().getSharedPreferences("NativeStorage", Context.MODE_PRIVATE);
            String json = sharedPref.getString("randevuBilgileriInfo", "");
            if(!json.isEmpty()) {
                Gson gson = new GsonBuilder().create();
                FormDataForRandevu response = gson.fromJson(json, FormDataForRandevu.class);

                if (response.IsSuccess) {
                    List<RandevuBilgisi> randevular = response.Data;

                    if (randevular != null && randevular.size() > 0) {
                        for (RandevuBilgisi randevu : randevular) {
                            if (randevu != null) {
                                try {
                                // A null Saat throws here, and the inner catch skips just that
                                // entry.
                                if (!randevu.Saat.isEmpty()) {
                                    // Saat is read as hours:minutes, so "14:30" gives 14 and 30. A
                                    // value with no colon fails at parcalar[1] and is skipped.
                                    String[] parcalar = randevu.Saat.split(":");
                                    Calendar cal = Calendar.getInstance();
                                    // Only the clock fields are replaced below, so the date stays
                                    // the current day.
                                    cal.setTimeInMillis(System.currentTimeMillis());
                                    cal.set(Calendar.HOUR_OF_DAY, Integer.parseInt(parcalar[0]));
                                    cal.set(Calendar.MINUTE, Integer.parseInt(parcalar[1]));
                                    cal.set(Calendar.SECOND, 0);
                                    // set it for one hour earlier than appointment time
                                    cal.getTimeInMillis();

                                    // add rolls over into the date: 14:30 becomes 13:30, and 00:30
                                    // becomes 23:30 of the previous day. AlarmManager delivers a
                                    // trigger time that is already past right away.
                                    cal.add(Calendar.HOUR_OF_DAY, -1);

                                    int pendingIntentTodayAppointmentCode = Helper.AddPendingIntent(context, TodayAppointmentBroadcastReceiver.class);

                                    Intent todayAppointmentIntent = new Intent(context, TodayAppointmentBroadcastReceiver.class);
                                    todayAppointmentIntent.putExtra("appointmentCode", pendingIntentTodayAppointmentCode);
                                    todayAppointmentIntent.putExtra("appointmentTime", randevu.Saat);

                                    // Flags 0 and a fresh request code per entry keep each
                                    // PendingIntent separate. Reusing a code for the same receiver
                                    // would return the existing PendingIntent, with its old
                                    // extras.
                                    PendingIntent todayAppointmentPendingIntent = PendingIntent.getBroadcast(context, pendingIntentTodayAppointmentCode,
                                            todayAppointmentIntent, 0);

                                    AlarmManager todayAppointmentAlarmManager = (AlarmManager) context.getSystemService(context.ALARM_SERVICE);
                                    // RTC_WAKEUP takes wall-clock milliseconds and wakes the
                                    // device when it fires.
                                    todayAppointmentAlarmManager.set(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), todayAppointmentPendingIntent);
                                }
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                        }
                    }
                }
            }
        }catch(Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Schedules a single location-check alarm 30 minutes before the first cached appointment whose
     * Saat equals appointmentTime exactly, so "9:05" does not match "09:05". If nothing matches,
     * no alarm is set.
     */
    public static void setAlarmForLocationCheck(Context context, String appointmentTime){
        try {
            sharedPref = context.getApplicationContext().getSharedPreferences("NativeStorage", Context.MODE_PRIVATE);
            String json = sharedPref.getString("randevuBilgileriInfo", "");
            if(!json.isEmpty()) {
                Gson gson = new GsonBuilder().create();
                FormDataForRandevu response = gson.fromJson(json, FormDataForRandevu.class);

                if (response.IsSuccess) {
                    List<RandevuBilgisi> randevular = response.Data;

                    if (randevular != null && randevular.size() > 0) {
                        for (RandevuBilgisi randevu : randevular) {
                            if (randevu != null) {
                                if (randevu.Saat != null && !randevu.Saat.isEmpty() && randevu.Saat.equals(appointmentTime)) {

                                    // There is no per-entry catch here, but the break means at
                                    // most one entry is parsed. A bad time ends the method through
                                    // the outer catch.
                                    String[] parcalar = randevu.Saat.split(":");
                                    Calendar cal = Calendar.getInstance();
                                    cal.setTimeInMillis(System.currentTimeMillis());
                                    cal.set(Calendar.HOUR_OF_DAY, Integer.parseInt(parcalar[0]));
                                    cal.set(Calendar.MINUTE, Integer.parseInt(parcalar[1]));
                                    // start location check 30 minutes before appointment
                                    cal.add(Calendar.MINUTE, -30);
                                    // Seconds are cleared after subtracting, which gives the same
                                    // result since minute arithmetic leaves them alone: 14:10
                                    // gives 13:40:00.
                                    cal.set(Calendar.SECOND, 0);

                                    int pendingIntentLocationControlCode = Helper.AddPendingIntent(context, LocationControlBroadcastReceiver.class);

                                    Intent locationControlIntent = new Intent(context, LocationControlBroadcastReceiver.class);
                                    locationControlIntent.putExtra("appointmentCode", pendingIntentLocationControlCode);
                                    locationControlIntent.putExtra("appointmentTime", randevu.Saat);
                                    // A fixed value of 20 is carried to the receiver alongside the
                                    // time.
                                    locationControlIntent.putExtra("locationControlRepeatMinute", 20);

                                    PendingIntent locationControlPendingIntent = PendingIntent.getBroadcast(context, pendingIntentLocationControlCode,
                                            locationControlIntent, 0);

                                    AlarmManager locationControlAlarmManager = (AlarmManager) context.getSystemService(context.ALARM_SERVICE);
                                    locationControlAlarmManager.set(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), locationControlPendingIntent);
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        }catch(Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Schedules one reminder per entry of tomorrow's list, all at 9:00 on the current day,
     * carrying RandevuId, Saat, DoktorAdi and BirimAdi as extras. When called after 9:00 the
     * trigger time is already past, so those alarms go off immediately.
     */
    public static void setAlarmForTomorrowAppointment(Context context){
        try {
            sharedPref = context.getApplicationContext().getSharedPreferences("NativeStorage", Context.MODE_PRIVATE);
            String json = sharedPref.getString("yarinkiRandevuBilgileri", "");
            if(!json.isEmpty()) {
                Gson gson = new GsonBuilder().create();
                FormDataForYarinRandevu yarinkiRandevuBilgileri = gson.fromJson(json, FormDataForYarinRandevu.class);

                if (yarinkiRandevuBilgileri.IsSuccess) {
                    List<RandevuBilgisi> yarkikiRandevuBilgilerList = yarinkiRandevuBilgileri.Data;

                    // The list is not checked: a null Data throws, and the outer catch returns
                    // with nothing scheduled. An empty list schedules nothing.
                    for (RandevuBilgisi rb : yarkikiRandevuBilgilerList) {

                        Calendar cal = Calendar.getInstance();
                        cal.setTimeInMillis(System.currentTimeMillis());
                        // alarm at 9:00 am today
                        cal.set(Calendar.HOUR_OF_DAY, 9);
                        cal.set(Calendar.MINUTE, 0);
                        cal.set(Calendar.SECOND, 0);

                        int pendingIntentTomorrowAppointmentBroadcastCode = Helper.AddPendingIntent(context, TomorrowAppointmentBroadcastReceiver.class);

                        Intent tomorrowAppointmentBroadcastIntent = new Intent(context, TomorrowAppointmentBroadcastReceiver.class);
                        tomorrowAppointmentBroadcastIntent.putExtra("tomorrowAppointmentRandevuId", rb.RandevuId);
                        tomorrowAppointmentBroadcastIntent.putExtra("tomorrowAppointmentTime", rb.Saat);
                        tomorrowAppointmentBroadcastIntent.putExtra("tomorrowAppointmentDoktorAdi", rb.DoktorAdi);
                        tomorrowAppointmentBroadcastIntent.putExtra("tomorrowAppointmentBirimAdi", rb.BirimAdi);
                        tomorrowAppointmentBroadcastIntent.putExtra("appointmentCode", pendingIntentTomorrowAppointmentBroadcastCode);

                        PendingIntent tomorrowAppointmentBroadcastPendingIntent = PendingIntent.getBroadcast(context, pendingIntentTomorrowAppointmentBroadcastCode, tomorrowAppointmentBroadcastIntent, 0);

                        AlarmManager tomorrowAlarmManager = (AlarmManager) context.getSystemService(context.ALARM_SERVICE);
                        tomorrowAlarmManager.set(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), tomorrowAppointmentBroadcastPendingIntent);
                    }
                }
            }
        }catch(Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Formats the current moment in the default time zone as zero-padded day/month/four-digit
     * year, so the 5th of March gives 05/03 followed by the year.
     */
    public static String getDate() {
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
        String dateString = dateFormat.format(calendar.getTime());

        return dateString;
    }
}
