/*
 * Tests a push token refresh from the listener service through to registration. A local receiver
 * records each REGISTRATION_COMPLETE broadcast. refresh() resolves the service the manifest gives
 * for the InstanceID action, starts it, and returns whatever service it started in turn.
 * register() runs that registration intent synchronously and idles the main looper so the
 * broadcast arrives. The tests cover a stored sender id, which leads to a stored token and one
 * broadcast, and no sender id, which still gives one broadcast but no token.
 */
package com.syderex.cordova.gcm;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;

import com.google.android.gms.iid.InstanceID;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A push token refresh, as Play services hands it to the app's listener service. */
@RunWith(RobolectricTestRunner.class)
public class TokenRefreshTest {
    private Application app;
    private SharedPreferences settings;
    private final List<String> completed = new ArrayList<>();

    @Before
    public void listenForRegistration() {
        app = RuntimeEnvironment.getApplication();
        settings = PreferenceManager.getDefaultSharedPreferences(app);
        // LocalBroadcastManager delivers on the main looper, so register() idles it before the
        // list is read.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                completed.add(intent.getAction());
            }
        }, new IntentFilter("REGISTRATION_COMPLETE"));
    }

    /** Starts the service that the manifest names for the refresh action; returns what it started. */
    private Intent refresh() {
        // The intent is resolved through the package manager, so the test also checks that the
        // manifest routes this action to GPPInstanceIDListenerService.
        Intent refresh = new Intent("com.google.android.gms.iid.InstanceID").setPackage(app.getPackageName());
        String service = app.getPackageManager().resolveService(refresh, 0).serviceInfo.name;
        assertEquals(GPPInstanceIDListenerService.class.getName(), service);
        // create() then startCommand() runs the service as for a refresh; any service it starts is
        // recorded on the application's shadow.
        Robolectric.buildService(GPPInstanceIDListenerService.class, refresh).create().startCommand(0, 1);
        // Returns null when the listener started no service.
        return shadowOf(app).getNextStartedService();
    }

    private void register(Intent intent) {
        // handleIntent runs the registration synchronously on the test thread.
        Robolectric.buildIntentService(GPPRegistrationIntentService.class, intent).create().handleIntent();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aRefreshRegistersAgainStoresTheTokenAndTellsOfIt() throws Exception {
        // commit writes synchronously, so the sender id is stored before the refresh reads it.
        settings.edit().putString("SENDER_ID", "1234").commit();

        Intent registration = refresh();
        assertEquals(GPPRegistrationIntentService.class.getName(), registration.getComponent().getClassName());
        assertEquals("1234", registration.getStringExtra("SENDER_ID"));
        // The refresh also marks the token as due for refreshing.
        assertTrue(settings.getBoolean("REFRESH_TOKEN", false));
        register(registration);

        // The stored token must equal what InstanceID gives for this sender with the GCM scope.
        assertEquals(InstanceID.getInstance(app).getToken("1234", "GCM", null), settings.getString("GCM_TOKEN", null));
        assertTrue(settings.getBoolean("SENT_TOKEN_TO_SERVER", false));
        assertEquals(1, completed.size());
    }

    @Test
    public void withoutSenderIdNothingRegistersAndAFailedRegistrationIsStillToldOf() {
        // Without a stored sender id the refresh starts nothing and writes no REFRESH_TOKEN.
        assertNull(refresh());
        assertFalse(settings.contains("REFRESH_TOKEN"));

        register(new Intent(app, GPPRegistrationIntentService.class));
        assertFalse(settings.contains("GCM_TOKEN"));
        // The default is true, so the flag must be stored as false rather than left unset.
        assertFalse(settings.getBoolean("SENT_TOKEN_TO_SERVER", true));
        // The broadcast is sent even though registration failed.
        assertEquals(1, completed.size());
    }
}
