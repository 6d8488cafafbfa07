/*
 * Robolectric tests of WilocateService, reached through the binder that Start.bind returns for its
 * intent and wrapped by IWeltelinLocationManager.Stub.asInterface. The listener Stub appends each
 * location the service delivers to heard, and the tests read that list after they run or wait for
 * main-looper work. The first test sets Wi-Fi scan results, registers for updates and reports a
 * place with extras. It then checks the notification shown during the report, the place returned
 * by later rounds, and that updates stop after removeUpdates. The second test counts the
 * main-looper tasks that fall due within 20 seconds after a duplicate request and a report.
 */
package com.weltelin.service;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.SystemClock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowScanResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import tr.com.pelrino.mha.Start;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WilocateServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Locations in the order the service delivered them; the tests check only whether it is empty,
     * its size and its first entry.
     */
    private final List<Location> heard = new ArrayList<>();
    /**
     * A Stub, so the same object can cross the binder interface both as the listener for
     * requestLocationUpdates and as the listener removeUpdates takes away.
     */
    private final IWeltelinLocationListener listener = new IWeltelinLocationListener.Stub() {
        @Override
        public void onLocationChanged(Location location) {
            heard.add(location);
        }
    };

    private IWeltelinLocationManager bind() {
        // asInterface gives the local object when the binder lives in this process, and otherwise
        // a proxy.
        return IWeltelinLocationManager.Stub.asInterface(Start.bind(new Intent(app, WilocateService.class)));
    }

    /** Waits (in real time) for a reply from the server to reach the main thread, then handles it. */
    private static void awaitReply() throws InterruptedException {
        // At most 200 sleeps of 50 ms, about 10 s of real time, while the main looper is idle. The
        // loop ends as soon as a task is queued, and idle() then runs it. If nothing arrives,
        // idle() runs nothing and the caller's assertion decides.
        for (int i = 0; i < 200 && shadowOf(getMainLooper()).isIdle(); i++) {
            Thread.sleep(50);
        }
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void reportedPlaceIsFoundByALaterQueryUntilUpdatesAreRemoved() throws Exception {
        // Called before the scan results are set and before binding; the second test binds without
        // it.
        Start.standIn();
        // Two access points for the service's scans. The place reported later goes with them, and
        // later rounds find it again.
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setScanResults(Arrays.asList(
                ShadowScanResult.newInstance("ward", "02:00:00:00:00:01", "[ESS]", -50, 2412),
                ShadowScanResult.newInstance("lobby", "02:00:00:00:00:02", "[ESS]", -70, 2437)));
        IWeltelinLocationManager manager = bind();
        // A period of 2000 also drives the second test, where a 20 s window holds 10 polls.
        manager.requestLocationUpdates(2000, 0, false, listener);
        // idle() runs what the request posted, and awaitReply then takes the server's first
        // answer. That answer holds no location, because nothing has been reported yet.
        shadowOf(getMainLooper()).idle();
        awaitReply();
        assertTrue("nothing stored yet, so no location", heard.isEmpty());

        Location place = new Location("user");
        place.setLatitude(39.87);
        place.setLongitude(32.75);
        Bundle extras = new Bundle();
        // This level extra comes back as the found location's altitude: 2 in, 2 out.
        extras.putInt("level", 2);
        extras.putInt("loc_id", 7);
        place.setExtras(extras);
        manager.reportNewLocation(place, null);
        ShadowNotificationManager notifications = shadowOf(app.getSystemService(NotificationManager.class));
        // Runs one task at a time, at most 10, and stops at the first notification. A full idle()
        // would also run the step that cancels it once the scans are reported.
        for (int i = 0; i < 10 && notifications.size() == 0; i++) {
            shadowOf(getMainLooper()).runOneTask();
        }
        assertEquals("While we report your location, please remain stationary",
                notifications.getAllNotifications().get(0).extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        shadowOf(getMainLooper()).idle();
        assertEquals("cancelled once the scans are reported", 0, notifications.size());
        awaitReply();
        assertTrue("the report's answer is no location", heard.isEmpty());

        // Up to 30 calls of Start.pass(1000), ending at the first delivered location. heard.get(0)
        // throws if none came.
        for (int i = 0; i < 30 && heard.isEmpty(); i++) {
            Start.pass(1000);
        }
        Location found = heard.get(0);
        assertEquals("wilocate", found.getProvider());
        assertEquals(39.87, found.getLatitude(), 1e-9);
        assertEquals(32.75, found.getLongitude(), 1e-9);
        assertEquals(2, found.getAltitude(), 0);
        // The last known location is the one just delivered, so the two times are equal.
        assertEquals(found.getTime(), manager.getLastKnownLocation().getTime());

        manager.removeUpdates(listener);
        int count = heard.size();
        // Clearing first means only broadcasts sent after removeUpdates count against "no more
        // scans".
        shadowOf(app).clearBroadcastIntents();
        // Five seconds, more than two periods of 2000, pass with no listener registered.
        Start.pass(5000);
        assertEquals(count, heard.size());
        assertTrue("no more scans", shadowOf(app).getBroadcastIntents().isEmpty());
    }

    @Test
    public void pollsOncePerPeriodHoweverOftenUpdatesAndReportsAreAsked() throws Exception {
        IWeltelinLocationManager manager = bind();
        // The same listener registered twice, and a report on top; the poll count must still be
        // one per period.
        manager.requestLocationUpdates(2000, 0, false, listener);
        manager.requestLocationUpdates(2000, 0, false, listener);
        manager.reportNewLocation(new Location("user"), null);
        ShadowLooper looper = shadowOf(getMainLooper());
        looper.idle();
        // With the 2000 period, the tasks due by uptime plus 20000 number 20000 / 2000 = 10. The
        // cap of 100 ends the loop if tasks keep being scheduled inside the window.
        long end = SystemClock.uptimeMillis() + 20000;
        int polls = 0;
        while (polls < 100 && looper.getNextScheduledTaskTime().toMillis() <= end) {
            looper.runOneTask();
            polls++;
        }
        assertEquals(10, polls);
    }
}
