/*
 * Stand-in for Google Play services' InstanceIDListenerService (GCM, not served): a plain Service
 * whose onTokenRefresh a subclass overrides. Play services starts it with the action
 * com.google.android.gms.iid.InstanceID (the manifest's filter) when the token is to be refreshed;
 * started so, it calls onTokenRefresh.
 */
package com.google.android.gms.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class InstanceIDListenerService extends Service {

    public void onTokenRefresh() {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && "com.google.android.gms.iid.InstanceID".equals(intent.getAction())) {
            onTokenRefresh();
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
