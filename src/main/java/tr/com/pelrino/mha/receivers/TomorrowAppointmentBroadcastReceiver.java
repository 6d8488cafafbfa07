/*
 * Reads an appointment's id, time, doctor, unit and alarm code from the intent and places the
 * appointment on the day after the one this runs on. It posts a notification that opens
 * MainActivity on the appointment list page. Then, on a background thread, it releases this
 * alarm's code through Helper and sets a wake-up alarm that sends TestTetkikBroadcastReceiver the
 * appointment details. That alarm fires one hour after the appointment.
 */
package tr.com.pelrino.mha.receivers;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.os.AsyncTask;
import android.support.v4.app.NotificationCompat;

import com.google.gson.GsonBuilder;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Random;

import tr.com.pelrino.mha.MainActivity;
import tr.com.pelrino.mha.R;
import tr.com.pelrino.mha.common.NotificationUrl;
import tr.com.pelrino.mha.util.Helper;

/**
 * Fires at 09:00 the day before an appointment. It reminds the patient of tomorrow's appointment,
 * releases this alarm's code and starts the test results checks, first an hour after the
 * appointment.
 */
public class TomorrowAppointmentBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, Intent intent) {
        // Missing extras: randevuId and appointmentCode fall back to 0. A missing time makes saat
        // null, and split then throws.
        final long randevuId = intent.getLongExtra("tomorrowAppointmentRandevuId", 0);
        final String saat = intent.getStringExtra("tomorrowAppointmentTime");
        final String doktorAdi = intent.getStringExtra("tomorrowAppointmentDoktorAdi");
        final String birimAdi = intent.getStringExtra("tomorrowAppointmentBirimAdi");
        final int appointmentCode = intent.getIntExtra("appointmentCode", 0);

        // saat must be "HH:mm"; a time without a colon makes parcalar[1] throw.
        String[] parcalar = saat.split(":");
        final Calendar appointmentTime = Calendar.getInstance();
        // The date comes from the day the receiver runs, plus one. For example, "14:30" gives
        // tomorrow at 14:30:00.000.
        appointmentTime.add(Calendar.DAY_OF_MONTH, 1);
        appointmentTime.set(Calendar.HOUR_OF_DAY, Integer.parseInt(parcalar[0]));
        appointmentTime.set(Calendar.MINUTE, Integer.parseInt(parcalar[1]));
        // Seconds and milliseconds are cleared so the times passed on fall exactly on the minute.
        appointmentTime.set(Calendar.SECOND, 0);
        appointmentTime.set(Calendar.MILLISECOND, 0);

        String message = new SimpleDateFormat("dd.MM.yyyy").format(appointmentTime.getTime()) + " " + saat + " için, " + birimAdi + " biriminde, doktor " + doktorAdi + " ile randevunuz vardır. Randevularınızı görmek için dokununuz.";
        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(context.getApplicationContext())
                        .setSmallIcon(R.mipmap.icon)
                        .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                        .setContentTitle("Yarınki randevunuz")
                        .setStyle(new NotificationCompat.BigTextStyle()
                                .bigText(message))
                        .setContentText(message)
                        .setAutoCancel(true);
        NotificationUrl notificationUrl = new NotificationUrl();
        notificationUrl.Id = "0";
        notificationUrl.Url = "file:///android_asset/www/randevuList.html";
        Intent mainIntent = new Intent(context.getApplicationContext(), MainActivity.class);
        // MainActivity gets the page to open as JSON of NotificationUrl, under the "pageLink"
        // extra.
        mainIntent.putExtra("pageLink", new GsonBuilder().create().toJson(notificationUrl));
        // Starts MainActivity in a new task, clearing any task it already had.
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // This random id is both the notification id and the request code. Each reminder therefore
        // gets its own notification, and FLAG_CANCEL_CURRENT only replaces a PendingIntent that
        // has the same code.
        int mNotificationId = new Random().nextInt(Integer.MAX_VALUE);
        mBuilder.setContentIntent(PendingIntent.getActivity(context.getApplicationContext(), mNotificationId, mainIntent, PendingIntent.FLAG_CANCEL_CURRENT));
        NotificationManager mNotifyMgr =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        mNotifyMgr.notify(mNotificationId, mBuilder.build());

        new AsyncTask<Void,Void,Void>(){
            @Override
            protected Void doInBackground(Void... voids) {
                // Releases the code of the alarm that fired this receiver. It runs off the main
                // thread like the rest of this block.
                Helper.RemovePendingIntent(context, appointmentCode);
                // The first test results check; TestTetkikBroadcastReceiver schedules the next ones.
                long alarmTime = appointmentTime.getTimeInMillis() + AlarmManager.INTERVAL_HOUR;
                // Helper provides a fresh request code, which is also passed as an extra so the
                // receiver it reaches can refer to this alarm later.
                int intentId = Helper.AddPendingIntent(context, TestTetkikBroadcastReceiver.class);
                Intent testTetkikIntent = new Intent(context, TestTetkikBroadcastReceiver.class);
                testTetkikIntent.putExtra("intentId", intentId);
                testTetkikIntent.putExtra("appointmentId", randevuId);
                // The appointment time and this alarm's time are passed along so that
                // TestTetkikBroadcastReceiver has both.
                testTetkikIntent.putExtra("appointmentTimeInMilis", appointmentTime.getTimeInMillis());
                testTetkikIntent.putExtra("alarmTime", alarmTime);
                testTetkikIntent.putExtra("birimAdi", birimAdi);
                testTetkikIntent.putExtra("doktorAdi", doktorAdi);
                testTetkikIntent.putExtra("saat", saat);
                PendingIntent pendingIntent = PendingIntent.getBroadcast(context, intentId, testTetkikIntent, 0);
                AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                // RTC_WAKEUP uses wall-clock time and wakes the device when the alarm comes due.
                alarmManager.set(AlarmManager.RTC_WAKEUP, alarmTime, pendingIntent);
                return null;
            }
        }.execute();
    }
}
