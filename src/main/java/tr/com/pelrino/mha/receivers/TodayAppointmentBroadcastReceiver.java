/*
 * Fires on an alarm for one of today's appointments and hands the daily appointment fetch to
 * DailyBroadcastReciever.FetchDailyAppointmentsFromServer. It passes the stored username and
 * password, a request URL built with the stored CurrentUId as pId, and the alarm's
 * appointmentTime. Separately, an AsyncTask gives this alarm's own code to
 * Helper.RemovePendingIntent.
 */
package tr.com.pelrino.mha.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import tr.com.pelrino.mha.util.Helper;

public class TodayAppointmentBroadcastReceiver  extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String appointmentTime = intent.getStringExtra("appointmentTime");
        SharedPreferences sharedPref = context.getSharedPreferences("NativeStorage", Context.MODE_PRIVATE);
        String username = sharedPref.getString("username", "");
        // Double quotes are stripped from each stored value, as in TestTetkikBroadcastReceiver.
        username = username.replace("\"","");

        String password = sharedPref.getString("password", "");
        password = password.replace("\"","");

        String appointmentUrl = "https://appointments.example/api/Randevu/GetGunlukRandevuBilgileri?";

        String CurrentUId = sharedPref.getString("CurrentUId", "");
        CurrentUId = CurrentUId.replace("\"","");
        appointmentUrl = appointmentUrl + "pId=" + CurrentUId;

        int appointmentCode = intent.getIntExtra("appointmentCode",0);

        // The four arguments go in the order username, password, URL, appointmentTime.
        DailyBroadcastReciever.FetchDailyAppointmentsFromServer runner = new DailyBroadcastReciever.FetchDailyAppointmentsFromServer(context);
        //Now we need to pass the string array into the doInBackground method
        runner.execute(username,password, appointmentUrl, appointmentTime);
        new AsyncTask<Void,Void,Void>(){
            @Override
            protected Void doInBackground(Void... voids) {
                Helper.RemovePendingIntent(context,appointmentCode);
                return null;
            }
        }.execute();
    }
}
