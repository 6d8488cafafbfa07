/*
 * Sends the location-control broadcast with location permission granted and the shadow
 * LocationManager's GPS and network providers switched on or off. It then checks the chain of
 * alarms the receiver reschedules, the notifications it posts and the PendingIntent codes it keeps
 * in MHA.db. One test follows the whole countdown from today's appointment alarm while location
 * stays off. The other puts the last network fix just inside and then just outside 2 km of the
 * hospital.
 */
package tr.com.pelrino.mha.receivers;

import android.Manifest;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import tr.com.pelrino.mha.util.Helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The location checks before an appointment: the countdown while location is off, and arrival. */
public class LocationControlBroadcastReceiverTest extends ReceiverTest {
    private LocationManager locationManager;

    @Before
    public void grantLocation() {
        // Granted before every test, so only the provider switches differ between cases.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
    }

    private void location(boolean on) {
        // GPS and network are switched together, so the two always agree.
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, on);
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, on);
    }

    @Test
    public void withLocationOffTheCheckCountsDownWarnsOnceAndEndsReleasingItsCodes() {
        signIn("ayse.kaya", "Kaya.2024", 1001);
        location(false);
        // Starts from today's appointment alarm for 14:30, with a code registered the way
        // scheduling does it, so that alarm sets the first location check.
        send(new Intent(app, TodayAppointmentBroadcastReceiver.class)
                .putExtra("appointmentCode", Helper.AddPendingIntent(app, TodayAppointmentBroadcastReceiver.class))
                .putExtra("appointmentTime", "14:30"));

        List<String> fired = new ArrayList<>();
        List<ScheduledAlarm> next;
        // Fires the first listed check until none is rescheduled; each firing is expected to
        // replace the alarm rather than add another.
        while (!(next = alarms(LocationControlBroadcastReceiver.class)).isEmpty()) {
            // Characters from index 11 on keep the HH:mm part of "yyyy-MM-dd HH:mm".
            fired.add(time(next.get(0).getTriggerAtMs()).substring(11));
            fire(next.get(0));
        }

        // 30 minutes before, then from 20 minutes before once a minute up to the last minute
        List<String> expected = new ArrayList<>(Collections.singletonList("14:00"));
        // Minutes 10 to 29 give 14:10 through 14:29: twenty checks after the 14:00 one, one for
        // each of the 20 repeat minutes.
        for (int minute = 10; minute < 30; minute++) {
            expected.add("14:" + minute);
        }
        assertEquals(expected, fired);
        // A single warning over all 21 checks.
        assertEquals(1, notifications().size());
        assertEquals("Telefonunuzun GPS'ni açınız", notifications().get(0).extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(notifications().get(0).contentIntent).getSavedIntent().getAction());
        assertTrue(codes(LocationControlBroadcastReceiver.class).isEmpty());
    }

    /** A location check with the last fix the given distance north of the hospital (39.9002399, 32.7571678). */
    private void checkAt(double km) {
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        // For 1.95 km this adds about 0.01754 degrees; the longitude stays the hospital's, so the
        // whole distance runs north.
        fix.setLatitude(39.9002399 + km / 111.19); // a degree of latitude is 111.19 km
        fix.setLongitude(32.7571678);
        shadowOf(locationManager).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix);
        send(new Intent(app, LocationControlBroadcastReceiver.class)
                .putExtra("appointmentCode", Helper.AddPendingIntent(app, LocationControlBroadcastReceiver.class))
                .putExtra("appointmentTime", "14:30")
                .putExtra("locationControlRepeatMinute", 12));
    }

    @Test
    public void aFixWithinTwoKilometresOfTheHospitalNotifiesArrivalAndEndsTheCheck() {
        location(true);
        // 1.95 km lies inside the 2 km limit.
        checkAt(1.95);

        Notification arrival = notifications().get(0);
        assertEquals("Hastane'ye vardınız ya da yaklaştınız", arrival.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("{\"Id\":\"0\",\"Url\":\"file:///android_asset/www/randevuList.html\"}",
                shadowOf(arrival.contentIntent).getSavedIntent().getStringExtra("pageLink"));
        assertTrue(alarms(LocationControlBroadcastReceiver.class).isEmpty());
        assertTrue(codes(LocationControlBroadcastReceiver.class).isEmpty());

        // beyond 2 km the countdown goes on
        checkAt(2.05);
        // Still only the earlier arrival notification: the 2.05 km fix adds none.
        assertEquals(1, notifications().size());
        ScheduledAlarm next = alarms(LocationControlBroadcastReceiver.class).get(0);
        // Repeat minute 12 before a 14:30 appointment puts the next check at 14:30 minus 12
        // minutes, 14:18, with 11 repeats left.
        assertEquals(at(0, "14:18"), time(next.getTriggerAtMs()));
        assertEquals(11, intentOf(next).getIntExtra("locationControlRepeatMinute", 0));
        assertEquals(Collections.singletonList(intentOf(next).getIntExtra("appointmentCode", -1)), codes(LocationControlBroadcastReceiver.class));
    }
}
