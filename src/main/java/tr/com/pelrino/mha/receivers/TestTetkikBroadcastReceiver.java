/*
 * Asks the appointment API whether all test results for one appointment are in, and keeps asking
 * on a self-rescheduling alarm until they are. onReceive packs the alarm's extras into seven
 * strings and hands them to CheckIfTestTetkikIsComplete. Its doInBackground parses them back,
 * drops the fired alarm's code through Helper, and sends a Basic-authenticated GET using
 * credentials from the "NativeStorage" preferences. A reply whose Data is "2" posts a notification
 * that links to the appointment's results page, and "0" stops quietly. For any other Data, or an
 * unsuccessful reply, the next check is scheduled by date rules with the same extras, a new code
 * and a new alarm time.
 */
package tr.com.pelrino.mha.receivers;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import tr.com.pelrino.mha.MainActivity;
import tr.com.pelrino.mha.R;
import tr.com.pelrino.mha.common.FormData;
import tr.com.pelrino.mha.common.NotificationUrl;
import tr.com.pelrino.mha.util.Helper;

/**
 * Holds no state of its own. Each broadcast starts a new CheckIfTestTetkikIsComplete task.
 */
public class TestTetkikBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Missing extras default to 0 or null, and null strings pass through to the task
        // unchanged.
        int intentId = intent.getIntExtra("intentId",0);
        long appointmentId = intent.getLongExtra("appointmentId",0);
        // Boxed as Long so toString() can turn them into strings for the task.
        Long appointmentTimeInMilis = intent.getLongExtra("appointmentTimeInMilis",0);
        Long alarmTime = intent.getLongExtra("alarmTime", 0);
        String birimAdi = intent.getStringExtra("birimAdi");
        String doktorAdi = intent.getStringExtra("doktorAdi");
        String saat = intent.getStringExtra("saat");
        // The order of the seven arguments is the contract with doInBackground, which reads them
        // back by index 0 to 6.
        CheckIfTestTetkikIsComplete runner = new CheckIfTestTetkikIsComplete(context);
        //Now we need to pass the string array into the doInBackground method
        runner.execute("" + intentId, "" + appointmentId, appointmentTimeInMilis.toString(),alarmTime.toString(),birimAdi,doktorAdi,saat);
    }

    /**
     * A non-static inner class whose fields hold state for a single run. Each broadcast creates a
     * new instance.
     */
    public class CheckIfTestTetkikIsComplete extends AsyncTask<String, Void, Void> {
        private Context context = null;
        private HttpURLConnection mHttpURLConnection = null;
        private SharedPreferences sharedPref;
        private SharedPreferences.Editor editor;


        public CheckIfTestTetkikIsComplete(Context context) {
            this.context = context;
            // This is the same preference file TodayAppointmentBroadcastReceiver reads its
            // credentials from.
            sharedPref = this.context.getSharedPreferences("NativeStorage", Context.MODE_PRIVATE);
        }

        @Override
        protected Void doInBackground(String... uri) {
            // These parses reverse the string conversion in onReceive, so the indices must match
            // the argument order there.
            int intentId = Integer.parseInt(uri[0]);
            long appointmentId = Long.parseLong(uri[1]);
            long appointmentTimeInMilis = Long.parseLong(uri[2]);
            long alarmTime = Long.parseLong(uri[3]);
            String birimAdi = uri[4];
            String doktorAdi = uri[5];
            String saat = uri[6];
            // The fired alarm's code is removed before any network work, so it is dropped whatever
            // the request returns.
            Helper.RemovePendingIntent(context, intentId);
            // appointmentId is appended as the RandevuId query value.
            String apiUrl = "https://appointments.example/api/TestTetkik/CheckIfAllTestTetkikIsComplete?RandevuId=" + appointmentId;
            String username = sharedPref.getString("username", "");
            // Every double-quote character is stripped from the stored value before use. The
            // password gets the same treatment below.
            username = username.replace("\"", "");
            String password = sharedPref.getString("password", "");
            password = password.replace("\"", "");
            try {
                URL url = new URL(apiUrl);
                mHttpURLConnection = (HttpURLConnection) url.openConnection();
                mHttpURLConnection.setRequestProperty("Content-Type", "json");
                // Set HTTP method to GET
                mHttpURLConnection.setRequestMethod("GET");
                // Basic auth is "user:password" in Base64. NO_WRAP keeps the encoded value on one
                // line, as a header value must be.
                String userCredentials = username + ":" + password;
                String basicAuth = "Basic " + Base64.encodeToString(userCredentials.getBytes(),
                        Base64.NO_WRAP);
                mHttpURLConnection.setRequestProperty ("Authorization", basicAuth);
                // Only HTTP 200 continues. Any other status falls through to the final return with
                // no new alarm.
                int responseCode = mHttpURLConnection.getResponseCode();
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    BufferedReader in = new BufferedReader(new InputStreamReader(mHttpURLConnection.getInputStream()));
                    String inputLine;
                    StringBuffer response = new StringBuffer();
                    String apiResponse = "";
                    // readLine drops line breaks, so a multi-line body is joined into one string
                    // before parsing.
                    while ((inputLine = in.readLine()) != null) {
                        response.append(inputLine);
                    }
                    apiResponse = response.toString();
                    // An empty body ends the run without rescheduling.
                    if (!TextUtils.isEmpty(apiResponse)) {
                        Gson gson = new GsonBuilder().create();
                        // Gson maps the JSON onto FormData, and IsSuccess and Data are the only
                        // fields read. A null result ends the run without rescheduling.
                        FormData formData = gson.fromJson(apiResponse, FormData.class);
                        if (formData != null) {
                            if(formData.IsSuccess) {
                                // Data "2" means every result is in, so the app notifies and
                                // stops. Data "0" means no tests exist, so it stops. Any other
                                // value, or none, means results are pending, and a next check is
                                // scheduled.
                                if ("2".equals(formData.Data)) { // Tüm test tetkik lerin sonuçları geldi.
                                    // The message shows the appointment day as dd.MM.yyyy in the
                                    // device's default time zone, followed by the saat text.
                                    Calendar appointmentTime = Calendar.getInstance();
                                    appointmentTime.setTimeInMillis(appointmentTimeInMilis);
                                    DateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy");
                                    String testTetkikMessage = dateFormat.format(appointmentTime.getTime()) + " " + saat +" için, "+ birimAdi + " biriminde, doktor " + doktorAdi + " ile olan randevunuzun bütün test/tetkikleri sonuçlanmıştır. Kontrol etmek için dokununuz.";
                                    Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                                    NotificationCompat.Builder mBuilder =
                                            new NotificationCompat.Builder(context.getApplicationContext())
                                                    .setSmallIcon(R.mipmap.icon)
                                                    .setSound(alarmSound)
                                                    .setContentTitle("Test/Tetkik Sonuçları")
                                                    .setStyle(new NotificationCompat.BigTextStyle()
                                                            .bigText(testTetkikMessage))
                                                    .setContentText(testTetkikMessage)
                                                    .setAutoCancel(true);
                                    Intent intent = new Intent(context.getApplicationContext(), MainActivity.class);
                                    NotificationUrl notificationUrl = new NotificationUrl();
                                    notificationUrl.Id = "0";
                                    // The results page receives the appointment id as its
                                    // RandevuId parameter.
                                    notificationUrl.Url = "file:///android_asset/www/testTetkikRandevu.html?PageName=randevuGecmisList&RandevuId=" + appointmentId;
                                    Gson gsonUrl = new GsonBuilder().create();
                                    String pageLink = gsonUrl.toJson(notificationUrl);
                                    // The random id serves as both the notification id and the
                                    // PendingIntent request code. Each notification therefore
                                    // keeps its own PendingIntent instead of cancelling an earlier
                                    // one through FLAG_CANCEL_CURRENT.
                                    int mNotificationId = new Random().nextInt(Integer.MAX_VALUE);
                                    intent.putExtra("pageLink", pageLink);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                            Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    PendingIntent pendingIntent = PendingIntent.getActivity(context.getApplicationContext(), mNotificationId, intent, PendingIntent.FLAG_CANCEL_CURRENT);
                                    mBuilder.setContentIntent(pendingIntent);
                                    NotificationManager mNotifyMgr =
                                            (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                                    mNotifyMgr.notify(mNotificationId, mBuilder.build());
                                    // The same message is also handed to Helper.PushNotification,
                                    // and returning here ends the chain.
                                    Helper.PushNotification(context,null,testTetkikMessage);
                                    return null;
                                }
                                else if("0".equals(formData.Data)) { // Test tetkik hiç oluşturulmamış.
                                    // No tests exist, so the run stops without scheduling
                                    // anything.
                                    return null;
                                }
                                else {
                                    Calendar todayCalendar = Calendar.getInstance();
                                    Calendar appointmentDate = Calendar.getInstance();
                                    appointmentDate.setTimeInMillis(appointmentTimeInMilis);
                                    Calendar calendarTemp = Calendar.getInstance();
                                    calendarTemp.setTimeInMillis(alarmTime);
                                    // difference is now minus the appointment time, in ms.
                                    // TimeUnit.DAYS.convert truncates, so 47 hours gives n = 1, 20
                                    // hours gives n = 0, and a future appointment gives a negative
                                    // difference.
                                    long difference = todayCalendar.getTimeInMillis() - appointmentTimeInMilis;
                                    long n = TimeUnit.DAYS.convert(difference,TimeUnit.MILLISECONDS);
                                    // After the appointment day, checks run twice a day, also when
                                    // the appointment was less than 24 h ago. An alarm at 9 moves
                                    // to 15 the same day, and one at 15 moves to 9 the next day.
                                    // Any other hour keeps the previous alarm time. From day 31
                                    // on, nothing is scheduled.
                                    if(n > 0 || difference > 0 && appointmentDate.get(Calendar.DAY_OF_YEAR) != todayCalendar.get(Calendar.DAY_OF_YEAR)){ // randevu tarihi geçtiyse
                                        if(n < 31) { // 1 ay geçmemiş
                                            // Only the hour changes and the minutes and seconds of
                                            // the previous alarm are kept, so 09:30 becomes 15:30.
                                            if(calendarTemp.get(Calendar.HOUR_OF_DAY) == 9){
                                                calendarTemp.set(Calendar.HOUR_OF_DAY, 15);
                                            }
                                            else if(calendarTemp.get(Calendar.HOUR_OF_DAY) == 15){
                                                calendarTemp.set(Calendar.HOUR_OF_DAY, 9);
                                                calendarTemp.add(Calendar.DAY_OF_MONTH, 1);
                                            }
                                            // Each new alarm gets a fresh code from Helper. It is
                                            // used as the broadcast request code and passed on as
                                            // intentId so the next run can remove it.
                                            int newIntentId = Helper.AddPendingIntent(context, TestTetkikBroadcastReceiver.class);
                                            Intent intentIsComplete = new Intent(context, TestTetkikBroadcastReceiver.class);
                                            // Sends on the original appointment time unchanged, so
                                            // on every run n counts from the appointment itself.
                                            intentIsComplete.putExtra("appointmentTimeInMilis",appointmentDate.getTimeInMillis());
                                            intentIsComplete.putExtra("appointmentId",appointmentId);
                                            intentIsComplete.putExtra("intentId",newIntentId);
                                            intentIsComplete.putExtra("alarmTime", calendarTemp.getTimeInMillis());
                                            intentIsComplete.putExtra("birimAdi", birimAdi);
                                            intentIsComplete.putExtra("doktorAdi", doktorAdi);
                                            intentIsComplete.putExtra("saat", saat);
                                            PendingIntent pendingIntentIsComplete = PendingIntent.getBroadcast(context, newIntentId, intentIsComplete, 0);
                                            AlarmManager alarmManagerIsComplete = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                                            alarmManagerIsComplete.set(AlarmManager.RTC_WAKEUP, calendarTemp.getTimeInMillis(), pendingIntentIsComplete);
                                        }
                                        return null;
                                    }
                                    // Şimdi de bugün mü kontrol edelim
                                    if (appointmentDate.get(Calendar.DAY_OF_MONTH) == todayCalendar.get(Calendar.DAY_OF_MONTH) && appointmentDate.get(Calendar.MONTH) == todayCalendar.get(Calendar.MONTH) && appointmentDate.get(Calendar.YEAR) == todayCalendar.get(Calendar.YEAR)) {
                                        // Same-day polling steps one hour on from the previous
                                        // alarm time. Example: 21:15 becomes 22:15 and stays.
                                        // 22:30 becomes 23:30, and since hour 23 > 22 it moves to
                                        // 09:00:00.000 the next day.
                                        calendarTemp.add(Calendar.HOUR_OF_DAY,1);
                                        // Hours 23 and 0 to 7 fall outside the window, while hour
                                        // 22 is still allowed.
                                        if(calendarTemp.get(Calendar.HOUR_OF_DAY) > 22 || calendarTemp.get(Calendar.HOUR_OF_DAY) < 8){
                                            calendarTemp.add(Calendar.DAY_OF_MONTH,1);
                                            calendarTemp.set(Calendar.HOUR_OF_DAY,9);
                                            calendarTemp.set(Calendar.MINUTE,0);
                                            calendarTemp.set(Calendar.SECOND,0);
                                            calendarTemp.set(Calendar.MILLISECOND,0);
                                        }
                                        int newIntentId = Helper.AddPendingIntent(context, TestTetkikBroadcastReceiver.class);
                                        Intent intentIsComplete = new Intent(context, TestTetkikBroadcastReceiver.class);
                                        intentIsComplete.putExtra("appointmentTimeInMilis",appointmentDate.getTimeInMillis());
                                        intentIsComplete.putExtra("appointmentId",appointmentId);
                                        intentIsComplete.putExtra("intentId",newIntentId);
                                        intentIsComplete.putExtra("alarmTime", calendarTemp.getTimeInMillis());
                                        intentIsComplete.putExtra("birimAdi", birimAdi);
                                        intentIsComplete.putExtra("doktorAdi", doktorAdi);
                                        intentIsComplete.putExtra("saat", saat);
                                        PendingIntent pendingIntentIsComplete = PendingIntent.getBroadcast(context, newIntentId, intentIsComplete, 0);
                                        AlarmManager alarmManagerIsComplete = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                                        alarmManagerIsComplete.set(AlarmManager.RTC_WAKEUP, calendarTemp.getTimeInMillis(), pendingIntentIsComplete);
                                    }
                                    // This is reached when the appointment is later than today.
                                    // Nothing is scheduled, so polling ends.
                                    return null;
                                }
                            } else{ // success değil
                                // An unsuccessful reply is retried by the same date rules as
                                // pending results. Polling therefore continues while the
                                // appointment is today or at most 30 days past.
                                Calendar todayCalendar = Calendar.getInstance();
                                Calendar appointmentDate = Calendar.getInstance();
                                appointmentDate.setTimeInMillis(appointmentTimeInMilis);
                                Calendar calendarTemp = Calendar.getInstance();
                                calendarTemp.setTimeInMillis(alarmTime);
                                long difference = todayCalendar.getTimeInMillis() - appointmentTimeInMilis;
                                long n = TimeUnit.DAYS.convert(difference,TimeUnit.MILLISECONDS);
                                if(n > 0 || difference > 0 && appointmentDate.get(Calendar.DAY_OF_YEAR) != todayCalendar.get(Calendar.DAY_OF_YEAR)){ // randevu tarihi geçtiyse
                                    if(n < 31) { // 1 ay geçmemiş
                                        if(calendarTemp.get(Calendar.HOUR_OF_DAY) == 9){
                                            calendarTemp.set(Calendar.HOUR_OF_DAY, 15);
                                        }
                                        else if(calendarTemp.get(Calendar.HOUR_OF_DAY) == 15){
                                            calendarTemp.set(Calendar.HOUR_OF_DAY, 9);
                                            calendarTemp.add(Calendar.DAY_OF_MONTH, 1);
                                        }
                                        int newIntentId = Helper.AddPendingIntent(context, TestTetkikBroadcastReceiver.class);
                                        Intent intentIsComplete = new Intent(context, TestTetkikBroadcastReceiver.class);
                                        intentIsComplete.putExtra("appointmentTimeInMilis",appointmentDate.getTimeInMillis());
                                        intentIsComplete.putExtra("appointmentId",appointmentId);
                                        intentIsComplete.putExtra("intentId",newIntentId);
                                        intentIsComplete.putExtra("alarmTime", calendarTemp.getTimeInMillis());
                                        intentIsComplete.putExtra("birimAdi", birimAdi);
                                        intentIsComplete.putExtra("doktorAdi", doktorAdi);
                                        intentIsComplete.putExtra("saat", saat);
                                        PendingIntent pendingIntentIsComplete = PendingIntent.getBroadcast(context, newIntentId, intentIsComplete, 0);
                                        AlarmManager alarmManagerIsComplete = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                                        alarmManagerIsComplete.set(AlarmManager.RTC_WAKEUP, calendarTemp.getTimeInMillis(), pendingIntentIsComplete);
                                    }
                                    return null;
                                }
                                // Şimdi de bugün mü kontrol edelim
                                if (appointmentDate.get(Calendar.DAY_OF_MONTH) == todayCalendar.get(Calendar.DAY_OF_MONTH) && appointmentDate.get(Calendar.MONTH) == todayCalendar.get(Calendar.MONTH) && appointmentDate.get(Calendar.YEAR) == todayCalendar.get(Calendar.YEAR)) {
                                    // The same one-hour step and 23:00–07:59 cut-off as in the
                                    // successful branch.
                                    calendarTemp.add(Calendar.HOUR_OF_DAY,1);
                                    if(calendarTemp.get(Calendar.HOUR_OF_DAY) > 22 || calendarTemp.get(Calendar.HOUR_OF_DAY) < 8){
                                        calendarTemp.add(Calendar.DAY_OF_MONTH,1);
                                        calendarTemp.set(Calendar.HOUR_OF_DAY,9);
                                        calendarTemp.set(Calendar.MINUTE,0);
                                        calendarTemp.set(Calendar.SECOND,0);
                                        calendarTemp.set(Calendar.MILLISECOND,0);
                                    }
                                    int newIntentId = Helper.AddPendingIntent(context, TestTetkikBroadcastReceiver.class);
                                    Intent intentIsComplete = new Intent(context, TestTetkikBroadcastReceiver.class);
                                    intentIsComplete.putExtra("appointmentTimeInMilis",appointmentDate.getTimeInMillis());
                                    intentIsComplete.putExtra("appointmentId",appointmentId);
                                    intentIsComplete.putExtra("intentId",newIntentId);
                                    intentIsComplete.putExtra("alarmTime", calendarTemp.getTimeInMillis());
                                    intentIsComplete.putExtra("birimAdi", birimAdi);
                                    intentIsComplete.putExtra("doktorAdi", doktorAdi);
                                    intentIsComplete.putExtra("saat", saat);
                                    PendingIntent pendingIntentIsComplete = PendingIntent.getBroadcast(context, newIntentId, intentIsComplete, 0);
                                    AlarmManager alarmManagerIsComplete = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                                    alarmManagerIsComplete.set(AlarmManager.RTC_WAKEUP, calendarTemp.getTimeInMillis(), pendingIntentIsComplete);
                                }
                            }
                        }
                    }
                }
            }
            catch (Exception e){
            }
            // Also reached after the catch swallows any exception from the request or parsing. In
            // that case no further alarm is set, and the chain ends.
            return null;
        }
    }

}
