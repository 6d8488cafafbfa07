/*
 * On instance ID token refresh, restarts registration through GPPRegistrationIntentService with
 * the sender id saved under SENDER_ID in default shared preferences.
 */
package com.syderex.cordova.gcm;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.android.gms.iid.InstanceIDListenerService;

public class GPPInstanceIDListenerService extends InstanceIDListenerService{
    private static final String TAG = "GPPInstanceIDLS";

    @Override
    public void onTokenRefresh() {
        // Restart registration with the stored sender id so a new token is fetched.
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        String senderId = sharedPreferences.getString("SENDER_ID", null);
        // Without a stored sender id there is nothing to register with, so the refresh is ignored.
        if (senderId != null) {
            // Marks in the same preferences that the coming registration is a refresh.
            sharedPreferences.edit().putBoolean("REFRESH_TOKEN", true).apply();
            Intent intent = new Intent(this, GPPRegistrationIntentService.class);
            intent.putExtra("SENDER_ID", senderId);
            startService(intent);
        }
    }
}
