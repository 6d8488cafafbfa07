/*
 * Runs when an appointment alarm fires and decides from the device's location state whether to
 * notify the user or to arm the alarm again. If neither the GPS nor the network provider is
 * enabled, it may post a notification that opens the location settings. It then sets the next
 * alarm at the appointment time minus a counter taken from the "locationControlRepeatMinute"
 * extra, and passes that counter on reduced by one. If a provider is on and the last known
 * location lies within 2 km of a fixed point, it posts a notification that opens the appointment
 * list in MainActivity, and the chain ends. Otherwise the same countdown goes on without a
 * notification. Each alarm carries its own code from Helper.AddPendingIntent, and the code of the
 * alarm that just fired is handed to Helper.RemovePendingIntent.
 */
package tr.com.pelrino.mha.receivers;

import android.Manifest;
import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Calendar;
import java.util.Random;

import tr.com.pelrino.mha.MainActivity;
import tr.com.pelrino.mha.R;
import tr.com.pelrino.mha.common.NotificationUrl;
import tr.com.pelrino.mha.util.Helper;

/**
 * Has no fields, so each broadcast is handled from its intent extras alone.
 */
public class LocationControlBroadcastReceiver  extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        final LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

        if (Build.VERSION.SDK_INT >= 23) {
            // Runtime location permission is required from Marshmallow on
            if (ContextCompat.checkSelfPermission(context,
                    Manifest.permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(context,
                    Manifest.permission.ACCESS_COARSE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {
                // Returns only when both fine and coarse location are denied, so either grant lets
                // the check go on. On this early return no alarm is set and the fired code is not
                // removed.
                return;
            }
        }

        // Read before the branch because every path that finishes hands it to
        // Helper.RemovePendingIntent. A missing extra gives 0.
        final int oldAppointmentCode = intent.getIntExtra("appointmentCode", 0);
        // With both providers off the user cannot be located, so the countdown continues.
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) && !locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            String appointmentTime = intent.getStringExtra("appointmentTime");
            // Counter of remaining rounds, 0 when the extra is absent. At 0 nothing is scheduled
            // and only the old code is removed.
            int locationControlRepeatMinute = intent.getIntExtra("locationControlRepeatMinute", 0);
            Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            // The settings prompt appears only when the counter is exactly 4. A countdown that
            // starts at 4 therefore prompts once, and the rounds at 3, 2 and 1 stay silent.
            if (locationControlRepeatMinute == 4) {
                String message = "Randevunuz yaklaştı. Kayıt olmak için telefonunuzun GPS'ni açınız.";
                NotificationCompat.Builder mBuilder =
                        new NotificationCompat.Builder(context.getApplicationContext())
                                .setSmallIcon(R.mipmap.icon)
                                .setSound(alarmSound)
                                .setContentTitle("Telefonunuzun GPS'ni açınız")
                                .setStyle(new NotificationCompat.BigTextStyle()
                                        .bigText(message))
                                .setContentText(message)
                                .setAutoCancel(true);

                // Tapping opens the system location settings screen instead of the app.
                Intent notificationIntent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                // Request code 0 with FLAG_CANCEL_CURRENT cancels any earlier matching
                // PendingIntent for this settings intent and builds a new one.
                PendingIntent intentt = PendingIntent.getActivity(context.getApplicationContext(), 0, notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT);
                mBuilder.setContentIntent(intentt);

                // A random id keeps each notification separate instead of replacing an earlier one
                // that has the same id.
                int mNotificationId = new Random().nextInt(Integer.MAX_VALUE);
                NotificationManager mNotifyMgr =
                        (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                mNotifyMgr.notify(mNotificationId, mBuilder.build());
            }
            // Rescheduling runs in an AsyncTask. The locals it reads are final or effectively
            // final, as an anonymous class requires.
            new AsyncTask<Void,Void,Void>(){
                @Override
                protected Void doInBackground(Void... voids) {
                    if(locationControlRepeatMinute > 0) {
                        // Expects hour:minute, with part 0 parsed as the hour and part 1 as the
                        // minute. A null or malformed value throws inside the task.
                        String[] appointmentTimeString = appointmentTime.split(":");
                        Intent intent;
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTimeInMillis(System.currentTimeMillis());
                        calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(appointmentTimeString[0]));
                        calendar.set(Calendar.MINUTE, Integer.parseInt(appointmentTimeString[1]));
                        // Example: "14:30" with counter 3 gives 14:27:00 today, and the new alarm
                        // carries 2. With counter 1 the alarm is at 14:29 and carries 0, so that
                        // run is the last.
                        calendar.add(Calendar.MINUTE, -(locationControlRepeatMinute));
                        calendar.set(Calendar.SECOND, 0);
                        // A fresh code is taken before the fired one is dropped. The new code is
                        // both the PendingIntent request code and the next "appointmentCode", so
                        // each round's alarm is distinct and can be removed in its turn.
                        int newAppointmentCode = Helper.AddPendingIntent(context, LocationControlBroadcastReceiver.class);
                        Helper.RemovePendingIntent(context,oldAppointmentCode);
                        intent = new Intent(context, LocationControlBroadcastReceiver.class);
                        intent.putExtra("appointmentCode",newAppointmentCode);
                        intent.putExtra("appointmentTime",appointmentTime);
                        intent.putExtra("locationControlRepeatMinute",locationControlRepeatMinute-1);
                        PendingIntent pendingIntent2 = PendingIntent.getBroadcast(context, newAppointmentCode, intent, 0);
                        AlarmManager alarmManager2 = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                        // RTC_WAKEUP uses wall-clock time and wakes the device when it fires.
                        alarmManager2.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent2);
                    }
                    else{
                        // A counter at 0 ends the chain with nothing new scheduled.
                        Helper.RemovePendingIntent(context,oldAppointmentCode);
                    }
                    return null;
                }
            }.execute();
        } else {
            Location location;
            // The network provider is read first. GPS is tried when there is no network location
            // or when either coordinate is exactly 0.
            location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            if(location == null || location.getLatitude() == 0 || location.getLongitude() == 0){
                location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            }
            // With no location from either provider nothing happens: there is no notification, no
            // new alarm, and the fired code is kept.
            if(location != null) {
                // Notify when within 2 km of the hospital
                if (distance(39.9002399,32.7571678,location.getLatitude(),location.getLongitude()) <= 2) {
                    Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                    String message = "Hastane'ye vardınız ya da yaklaştınız. Bugünkü randevunuza ya da randevularınıza kayıt olmak için dokunun.";
                    Calendar calendar = Calendar.getInstance();
                    String runTime = calendar.getTime().toString();
                    NotificationCompat.Builder mBuilder =
                            new NotificationCompat.Builder(context.getApplicationContext())
                                    .setSmallIcon(R.mipmap.icon)
                                    .setSound(alarmSound)
                                    .setContentTitle("Hastane'ye vardınız ya da yaklaştınız")
                                    .setStyle(new NotificationCompat.BigTextStyle()
                                            .bigText(message))
                                    .setContentText(message)
                                    .setAutoCancel(true);
                    // MainActivity receives the page to open as a JSON-serialised NotificationUrl
                    // in the "pageLink" extra.
                    NotificationUrl notificationUrl = new NotificationUrl();
                    notificationUrl.Id = "0";
                    notificationUrl.Url = "file:///android_asset/www/randevuList.html";
                    Gson gson = new GsonBuilder().create();
                    String pageLink = gson.toJson(notificationUrl);
                    Intent intent1 = new Intent(context, MainActivity.class);
                    intent1.putExtra("pageLink", pageLink);
                    // NEW_TASK is required to start an activity from a receiver's context.
                    // CLEAR_TASK replaces any existing task of the app.
                    intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                            Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent1, PendingIntent.FLAG_CANCEL_CURRENT);
                    mBuilder.setContentIntent(pendingIntent);
                    int mNotificationId = new Random().nextInt(Integer.MAX_VALUE);
                    NotificationManager mNotifyMgr =
                            (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                    mNotifyMgr.notify(mNotificationId, mBuilder.build());
                    // Arrival ends the chain: only the fired code is removed and no further alarm
                    // is set.
                    new AsyncTask<Void,Void,Void>(){
                        @Override
                        protected Void doInBackground(Void... voids) {
                            Helper.RemovePendingIntent(context,oldAppointmentCode);
                            return null;
                        }
                    }.execute();
                } else{
                    // Outside the radius the countdown goes on exactly as when the providers are
                    // off, but without a notification. The extras are read again inside the task.
                    new AsyncTask<Void,Void,Void>(){
                        @Override
                        protected Void doInBackground(Void... voids) {
                            String appointmentTime = intent.getStringExtra("appointmentTime");
                            int locationControlRepeatMinute = intent.getIntExtra("locationControlRepeatMinute",0);
                            if(locationControlRepeatMinute > 0) {
                                String[] appointmentTimeString = appointmentTime.split(":");
                                Calendar calendar = Calendar.getInstance();
                                calendar.setTimeInMillis(System.currentTimeMillis());
                                calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(appointmentTimeString[0]));
                                calendar.set(Calendar.MINUTE, Integer.parseInt(appointmentTimeString[1]));
                                calendar.add(Calendar.MINUTE, -(locationControlRepeatMinute));
                                calendar.set(Calendar.SECOND, 0);
                                int newAppointmentCode = Helper.AddPendingIntent(context, LocationControlBroadcastReceiver.class);
                                Helper.RemovePendingIntent(context,oldAppointmentCode);
                                Intent intent = new Intent(context, LocationControlBroadcastReceiver.class);
                                intent.putExtra("appointmentCode",newAppointmentCode);
                                intent.putExtra("appointmentTime",appointmentTime);
                                intent.putExtra("locationControlRepeatMinute",locationControlRepeatMinute-1);
                                PendingIntent pendingIntent = PendingIntent.getBroadcast(context, newAppointmentCode, intent, 0);
                                AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                                alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
                            }
                            else{
                                Helper.RemovePendingIntent(context,oldAppointmentCode);
                            }
                            return null;
                        }
                    }.execute();
                }
            }
        }
    }

    /*::  Great-circle distance between two points, in kilometres       :*/
    private double distance(double lat1, double lon1, double lat2, double lon2) {
        // Spherical law of cosines: this gives the cosine of the central angle from both latitudes
        // and the longitude difference.
        double theta = lon1 - lon2;
        double dist = Math.sin(deg2rad(lat1)) * Math.sin(deg2rad(lat2)) + Math.cos(deg2rad(lat1)) * Math.cos(deg2rad(lat2)) * Math.cos(deg2rad(theta));
        // acos returns the central angle in radians, which the next line turns into degrees.
        dist = Math.acos(dist);
        dist = rad2deg(dist);
        // One degree of arc is 60 nautical miles, 1.1515 turns that into statute miles, and
        // 1.609344 turns miles into kilometres. So 1 degree ≈ 60 × 1.1515 × 1.609344 ≈ 111.19 km,
        // and the 2 km radius is about 0.018 degrees of arc.
        dist = dist * 60 * 1.1515;
        dist = dist * 1.609344;

        return (dist);
    }

    /*::  This function converts decimal degrees to radians             :*/
    private double deg2rad(double deg) {
        // Example: 180 becomes π and 90 becomes π/2.
        return (deg * Math.PI / 180.0);
    }


    /*::  This function converts radians to decimal degrees             :*/

    private double rad2deg(double rad) {
        // The inverse of deg2rad, so π/2 becomes 90.
        return (rad * 180.0 / Math.PI);
    }
}
