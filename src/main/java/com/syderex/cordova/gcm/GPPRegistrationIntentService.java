/*
 * Fetches a GCM token for the sender id in the intent extras, stores it under GCM_TOKEN with
 * SENT_TOKEN_TO_SERVER true in default shared preferences, then broadcasts REGISTRATION_COMPLETE
 * locally. IntentService runs onHandleIntent on a worker thread, so the blocking getToken call
 * stays off the main thread.
 */
package com.syderex.cordova.gcm;

import android.app.IntentService;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.google.android.gms.iid.InstanceID;

public class GPPRegistrationIntentService extends IntentService{
    private static final String TAG = "GPPRegIntentService";

    public GPPRegistrationIntentService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        try {
            // In the (unlikely) event that multiple refresh operations occur simultaneously,
            // ensure that they are processed sequentially.
            synchronized (TAG) {
                Bundle extras = intent.getExtras();
                // Absent extras, or any exception from getToken, land in the catch, which sets
                // SENT_TOKEN_TO_SERVER false instead.
                String senderId = extras.getString("SENDER_ID");
                InstanceID instanceID = InstanceID.getInstance(this);
                String token = instanceID.getToken(senderId, "GCM", null);

                sharedPreferences.edit().putBoolean("SENT_TOKEN_TO_SERVER", true).apply();
                sharedPreferences.edit().putString("GCM_TOKEN",token).apply();
            }
        } catch (Exception e) {
            Log.d(TAG, "Failed to complete token refresh", e);
            sharedPreferences.edit().putBoolean("SENT_TOKEN_TO_SERVER", false).apply();
        }
        // Notify that registration has completed
        Intent registrationComplete = new Intent("REGISTRATION_COMPLETE");
        LocalBroadcastManager.getInstance(this).sendBroadcast(registrationComplete);

    }
}
