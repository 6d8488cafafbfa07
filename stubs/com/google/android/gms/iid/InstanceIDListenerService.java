/*
 * Stand-in for Google Play services' InstanceIDListenerService (GCM, not served): a plain Service
 * whose onTokenRefresh a subclass overrides. Nothing calls it by itself; a run starts the service
 * and calls onTokenRefresh as Play services would on a token refresh.
 */
package com.google.android.gms.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class InstanceIDListenerService extends Service {

    public void onTokenRefresh() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
