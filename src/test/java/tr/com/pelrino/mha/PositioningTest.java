/*
 * Robolectric tests of indoor positioning started from MapActivity through the SDK. Before each
 * test, Start.standIn and Start.device prepare the app and device. The test then opens the map
 * with or without location permission and Bluetooth, and feeds it beacons, Wi-Fi scan results,
 * steps or accelerometer events. Results are read back from the lines MapActivity logs under the
 * tag Calnevik-MapAct, which log, await, position and count parse. Other helpers read the map's
 * PERSON marker, the highlighted floor button and active Bluetooth LE scans. leave pauses and
 * stops the activity at most once, whether a test calls it or @After does.
 */
package tr.com.pelrino.mha;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.wifi.WifiManager;
import android.os.IBinder;
import android.os.Looper;
import android.os.Vibrator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.calnevik.localizer.Localizer;
import com.calnevik.mapview.maputil.MapHelper;
import com.calnevik.sdk.CalnevikSDK;
import com.calnevik.sdk.R;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowScanResult;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Indoor positioning from the map screen: MapActivity starts it through the SDK, which binds the
 * Localizer service; the stand-in gives the venue's configuration and places each scan. The
 * device's radio and sensors are the start command's (Start.beacons, Start.walk).
 */
@RunWith(RobolectricTestRunner.class)
public class PositioningTest {
    /** Beacons of the ground floor (level 2001, at x 450, 1020, 1880) and of the first (2002, at 400, 1200, 1950). */
    private static final String[] GROUND = {"C0:17:93:20:00:01=-60", "C0:17:93:20:00:02=-70", "C0:17:93:20:00:03=-80"};
    /**
     * Entries are an address and a signal strength in the same form as GROUND. The tests expect
     * these beacons to give level 2002 at x 731.
     */
    private static final String[] FIRST = {"C0:17:93:20:00:04=-60", "C0:17:93:20:00:05=-65", "C0:17:93:20:00:06=-85"};

    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<MapActivity> map;
    private boolean left;

    @Before
    public void device() throws Exception {
        // Called before any map opens, since open and the helpers rely on what these two calls
        // prepare.
        Start.standIn();
        Start.device();
    }

    /** The user leaves the map (which stops positioning); after each test too, so that none of its rounds outlives it. */
    @After
    public void leave() {
        // Pausing and stopping the activity is what stops positioning. The tests confirm this by
        // counting "Positioning stopped" lines afterwards.
        if (map != null && !left) {
            left = true;
            map.pause().stop();
        }
        // Robolectric's real bound services are this device's (Start.device), not the other tests'.
        System.clearProperty("robolectric.bindRealServices");
    }

    /** Opens the map at a region ("" for none); ready: location allowed and Bluetooth on. */
    private void open(boolean ready, String region) throws Exception {
        // Without this branch the SDK has to ask for Bluetooth and location itself, through
        // LocalizerActivity.
        if (ready) {
            shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
            shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        }
        map = Robolectric.buildActivity(MapActivity.class, new Intent(app, MapActivity.class).putExtra("REGION", region)).setup();
        // Up to 75 rounds of 200 ms for the venue to load before the test goes on.
        await("Map started", 15000);
    }

    /** What MapActivity logged of the SDK's calls. */
    private static List<String> log() {
        // Rebuilt from ShadowLog on every call, so each call sees every line logged so far.
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Calnevik-MapAct")) {
            lines.add(item.msg);
        }
        return lines;
    }

    /** Lets time pass until MapActivity logs a line that starts so, after those logged now. */
    private static String await(String start, long millis) throws Exception {
        // Only lines logged after this index count, so an earlier match cannot end the wait. For
        // example, 8000 ms gives 40 calls of Start.pass(200), with a check after each one.
        int from = log().size();
        for (long t = 0; t < millis; t += 200) {
            Start.pass(200);
            for (String line : log().subList(from, log().size())) {
                if (line.startsWith(start)) {
                    return line;
                }
            }
        }
        // The whole log goes into the failure message.
        throw new AssertionError("no \"" + start + "\" in " + log());
    }

    /** The level, x, y and orientation of the last position the activity got. */
    private static float[] position() {
        List<String> lines = log();
        // Searches from the newest line back, so the most recent position wins.
        for (int i = lines.size() - 1; i >= 0; i--) {
            if (lines.get(i).startsWith("Position update")) {
                // Removes each run of letters and spaces that ends in a colon, including the
                // leading text. What remains is whitespace-separated numbers, and the first four
                // are taken as level, x, y and orientation.
                String[] words = lines.get(i).replaceAll("[A-Za-z ]+:", " ").trim().split("\\s+");
                float[] values = new float[4];
                for (int k = 0; k < 4; k++) {
                    values[k] = Float.parseFloat(words[k]);
                }
                return values;
            }
        }
        throw new AssertionError("no position in " + log());
    }

    private static int count(String start) {
        // A prefix match: count("Position") also counts the "Positioning started" and "Positioning
        // stopped" lines.
        int n = 0;
        for (String line : log()) {
            n += line.startsWith(start) ? 1 : 0;
        }
        return n;
    }

    private GoogleMap googleMap() {
        return new MapSteps(map.get()).map();
    }

    /**
     * The first marker titled PERSON, or null when the map has none.
     */
    private Marker blueDot() {
        for (Marker marker : googleMap().getOverlays(Marker.class)) {
            if ("PERSON".equals(marker.getTitle())) {
                return marker;
            }
        }
        return null;
    }

    /** The blue dot, once its animation has ended, where the last position is (within a pixel). */
    private void assertBlueDotAtTheLastPosition() throws Exception {
        Start.pass(1000);
        float[] last = position();
        LatLng at = MapHelper.pixelToLatLng(last[1], last[2]);
        // The longitude span of one pixel in x, used as the tolerance for the dot's longitude. The
        // latitude must match within 1e-9.
        double pixel = MapHelper.pixelToLatLng(last[1] + 1, last[2]).longitude - at.longitude;
        assertEquals(at.longitude, blueDot().getPosition().longitude, Math.abs(pixel));
        assertEquals(at.latitude, blueDot().getPosition().latitude, 1e-9);
    }

    /** The text of the highlighted floor button. */
    private static String floor(View view) {
        // Depth-first search: the first Button whose text colour equals the SDK's active floor
        // colour, or null if none does.
        if (view instanceof Button && ((Button) view).getCurrentTextColor() == view.getResources().getColor(R.color.floor_buttons_active_text)) {
            return ((Button) view).getText().toString();
        }
        // The instanceof check in the condition lets views that are not groups end the loop at
        // once.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            String text = floor(((ViewGroup) view).getChildAt(i));
            if (text != null) {
                return text;
            }
        }
        return null;
    }

    private static boolean scanning() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // True only when the adapter is enabled and its LE scanner shadow holds at least one
        // active scan.
        return adapter.isEnabled() && !shadowOf(adapter.getBluetoothLeScanner()).getActiveScans().isEmpty();
    }

    private static Activity startedLocalizerActivity() {
        // The next activity started from the application. It must exist, and it is built as a
        // LocalizerActivity from that intent.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(started);
        return Robolectric.buildActivity(com.calnevik.localizer.LocalizerActivity.class, started).setup().get();
    }

    @Test
    public void withoutLocationAndBluetoothTheLocalizerActivityAsksAndPositioningStartsOnceGranted() throws Exception {
        // Neither permission nor Bluetooth, so the SDK starts LocalizerActivity to ask for them.
        open(false, "");
        Activity asking = startedLocalizerActivity();
        // Lets the explanation dialog appear before it is read.
        Start.pass(200);
        // The explanation, then Bluetooth's enable request, then location's.
        Dialog explanation = ShadowDialog.getLatestDialog();
        assertTrue(explanation.isShowing());
        ((android.support.v7.app.AlertDialog) explanation).getButton(Dialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Bluetooth is requested for a result. The test turns the adapter on first and only then
        // delivers RESULT_OK, so the activity sees Bluetooth on.
        Intent enable = shadowOf(asking).getNextStartedActivityForResult().intent;
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, enable.getAction());
        assertFalse(scanning());
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(asking).receiveResult(enable, Activity.RESULT_OK, null);
        // Location is asked only after Bluetooth's result.
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(asking).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Request code 1 and a result of 0, PERMISSION_GRANTED, after the grant on the application
        // itself.
        asking.onRequestPermissionsResult(1, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{0});
        assertTrue(asking.isFinishing());

        assertTrue(scanning());
        Start.beacons(GROUND);
        await("Position update", 8000);
        // Exactly one start, even though permission and Bluetooth arrived one after the other.
        assertEquals(1, count("Positioning started"));
    }

    @Test
    public void refusedLocationLeavesPositioningOff() throws Exception {
        // Bluetooth is already on, so only location is asked after the explanation.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        open(false, "");
        Activity asking = startedLocalizerActivity();
        Start.pass(200);
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // -1 is PERMISSION_DENIED.
        asking.onRequestPermissionsResult(1, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{-1});

        assertTrue(log().contains("Error:LocationPermissionRejected:LocationPermissionRejected"));
        Start.beacons(GROUND);
        Start.pass(3000);
        assertFalse(scanning());
        // With the prefix match, zero rules out both positions and a start of positioning.
        assertEquals(0, count("Position"));
    }

    @Test
    public void beaconsAndStepsMoveTheBlueDotAndAnotherLevelSwitchesTheFloor() throws Exception {
        open(true, "");
        // No question asked: the handlers run.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(scanning());
        Start.beacons(GROUND);
        await("Position update", 8000);
        float[] first = position();
        // The stand-in's signal-weighted centroid (678, 998), on the corridor; the phone points north.
        assertEquals(2001, first[0], 0);
        assertEquals(678, first[1], 3);
        assertEquals(800, first[2], 0);
        // The orientation is -π/2 within 0.1.
        assertEquals(-Math.PI / 2, first[3], 0.1);
        assertBlueDotAtTheLastPosition();
        assertEquals("Z", floor(map.get().getWindow().getDecorView()));

        // Four steps east, 0.7 m (14 px) each, while the beacons still say where it was.
        Start.walk(4, 90);
        float[] walked = position();
        // After walking at heading 90 the orientation turns to about 0, within 0.15.
        assertEquals(0, walked[3], 0.15);
        // Four steps of 14 px add 56 px, and the test asks for more than 40 to leave room for
        // correction.
        assertTrue(Arrays.toString(walked), walked[1] - first[1] > 40);
        assertBlueDotAtTheLastPosition();

        // Upstairs: the first floor's beacons put it on level 2002 at their centroid, and the map follows.
        Start.beacons(FIRST);
        // A fixed 5 s rather than await, so the position read is one made from the first floor's
        // beacons.
        Start.pass(5000);
        float[] upstairs = position();
        assertEquals(2002, upstairs[0], 0);
        assertEquals(731, upstairs[1], 3);
        assertEquals("1", floor(map.get().getWindow().getDecorView()));
        // Changing level does not restart positioning.
        assertEquals(1, count("Positioning started"));
    }

    @Test
    public void aDeviceModelSetForWifiPositionsByAccessPointsUntilStopped() throws Exception {
        // With this model no Bluetooth LE scan runs, and positions come from the Wi-Fi scan
        // results broadcast below.
        ShadowBuild.setModel("KIOSK-W10");
        open(true, "");
        assertFalse(scanning());
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        shadowOf(wifi).setScanResults(Arrays.asList(
                ShadowScanResult.newInstance("ap1", "00:1a:2b:17:93:01", "[ESS]", -50, 2412),
                ShadowScanResult.newInstance("ap2", "00:1a:2b:17:93:02", "[ESS]", -70, 2412)));
        // The broadcast makes the registered receiver read the scan results just set.
        app.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        await("Position update", 8000);
        // Between the access points at x 600 and 1800, nearer the stronger.
        assertEquals(2001, position()[0], 0);
        assertEquals(709, position()[1], 3);
        // Rounds that find no position are no beacon signal lost.
        Localizer localizer = localizerWithBeaconTimeout2s();
        // An access point that gives no position: the rounds find nothing, yet isLost stays false.
        shadowOf(wifi).setScanResults(Arrays.asList(ShadowScanResult.newInstance("ap9", "00:1a:2b:00:00:09", "[ESS]", -50, 2412)));
        app.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        Start.pass(4000);
        assertFalse(localizer.isLost());

        leave();
        assertEquals(1, count("Positioning stopped"));
        Start.pass(500);
        // After leaving, no receiver for scan results remains, and the broadcast that follows adds
        // no position.
        assertTrue(shadowOf(app).getReceiversForIntent(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)).isEmpty());
        int positions = count("Position update");
        app.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        Start.pass(2000);
        assertEquals(positions, count("Position update"));
    }

    @Test
    public void aDeviceModelSetForKontaktPositionsByTheBeaconsThatItsScannerReports() throws Exception {
        ShadowBuild.setModel("KIOSK-K10");
        open(true, "");
        assertFalse(scanning());
        // Kontakt.io's scanner names the beacons by their unique ids, the venue's beacon names.
        Start.beacons("BLK1=-60", "BLK2=-70", "BLK3=-80");
        await("Position update", 8000);
        assertEquals(2001, position()[0], 0);
        assertEquals(678, position()[1], 3);
    }

    @Test
    public void aDeviceModelSetForAltBeaconRangesInScanJobsAndBluetoothOffStopsUntilItIsOnAgain() throws Exception {
        ShadowBuild.setModel("KIOSK-A10");
        open(true, "");
        Start.beacons(GROUND);
        await("Position update", 8000);
        assertEquals(2001, position()[0], 0);
        assertEquals(678, position()[1], 3);

        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // Turning the adapter off and broadcasting the state change stops positioning within 1 s.
        shadowOf(adapter).setEnabled(false);
        app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED));
        await("Positioning stopped", 1000);
        shadowOf(adapter).setEnabled(true);
        app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED));
        // A new BeaconHandlerAlt ranges the first floor's beacons.
        Start.beacons(FIRST);
        // The state change after turning the adapter on starts positioning again. The 6 s that
        // follow let the first floor's beacons give a position.
        await("Positioning started", 8000);
        Start.pass(6000);
        assertEquals(2002, position()[0], 0);
        assertEquals(731, position()[1], 3);
    }

    @Test
    public void stoppingEndsEveryHandlerAndBluetoothOffStopsUntilItIsOnAgain() throws Exception {
        open(true, "");
        Start.beacons(GROUND);
        await("Position update", 8000);
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        // Sensor listeners are registered while positioning runs, and leave must remove them.
        assertFalse(shadowOf(sensors).getListeners().isEmpty());

        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(false);
        app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED));
        Start.pass(200);
        // Within 200 ms of Bluetooth going off.
        assertEquals(1, count("Positioning stopped"));
        shadowOf(adapter).setEnabled(true);
        app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED));
        await("Positioning started", 8000);
        assertEquals(2, count("Positioning started"));

        leave();
        // The second stop comes from leaving. It also ends scanning and removes sensor listeners,
        // and positions stop for 3 s.
        assertEquals(2, count("Positioning stopped"));
        assertFalse(scanning());
        assertTrue(shadowOf(sensors).getListeners().isEmpty());
        int positions = count("Position update");
        Start.pass(3000);
        assertEquals(positions, count("Position update"));
        // Bluetooth on no longer starts it.
        app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED));
        Start.pass(500);
        assertEquals(2, count("Positioning started"));
    }

    /** The running localizer, its 30 s without a beacon scan made 2 s. */
    private Localizer localizerWithBeaconTimeout2s() throws Exception {
        // A one-element array, so the anonymous connection can store the service in a variable the
        // lambda-free inner class may capture.
        Localizer[] localizer = new Localizer[1];
        app.bindService(new Intent(app, Localizer.class), new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                // Only the service's local binder gives the Localizer object itself.
                localizer[0] = ((Localizer.LocalBinder) service).getService();
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        }, Context.BIND_AUTO_CREATE);
        // Robolectric delivers onServiceConnected on the main looper, so idling is needed before
        // localizer[0] is set.
        shadowOf(Looper.getMainLooper()).idle();
        // The private field is changed by reflection. setLong needs a field of a type that a long
        // can widen to.
        Field timeout = Localizer.class.getDeclaredField("beaconTimeoutMs");
        timeout.setAccessible(true);
        timeout.setLong(localizer[0], 2000);
        return localizer[0];
    }

    @Test
    public void aSignalLostForTheTimeoutShowsTheErrorAndPositionsComeBackWithTheBeacons() throws Exception {
        open(true, "");
        Localizer localizer = localizerWithBeaconTimeout2s();
        Start.beacons(GROUND);
        await("Position update", 8000);

        // No beacons, for 4 s, which is twice the shortened timeout.
        Start.beacons();
        Start.pass(4000);
        // The status text is read from info_title inside the info_bar view.
        TextView status = map.get().findViewById(R.id.info_bar).findViewById(R.id.info_title);
        assertTrue(status.isShown());
        assertEquals("You are outside the campus", status.getText().toString());
        assertTrue(localizer.isLost());
        Start.beacons(GROUND);
        // Beacons coming back clear the lost state.
        await("Position update", 8000);
        assertFalse(localizer.isLost());
    }

    @Test
    public void theFirstScanAsksForACompassCalibrationWhichShakingEnds() throws Exception {
        open(true, "");
        Start.beacons(GROUND);
        await("Position update", 8000);
        // The first scan starts a LocalizerActivity, which shows the calibration dialog.
        Activity calibration = startedLocalizerActivity();
        Start.pass(200);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.calibrate_compass_title), dialog.getTitleView().getText().toString());
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // The phone waved about: the acceleration jumps by more than 4 m/s² forty-one times.
        for (int i = 0; i < 41; i++) {
            // Even values of i send 20 and odd ones 9.8, so z alternates 20, 9.8, 20 and ends on
            // 20 at i = 40.
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
                    .setValues(new float[]{0, 0, i % 2 == 0 ? 20 : 9.8f}).build(), accelerometer);
        }
        // Enough shaking closes the dialog, finishes the activity and vibrates for 500 ms.
        assertFalse(dialog.isShowing());
        assertTrue(calibration.isFinishing());
        assertEquals(500, shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
    }

    @Test
    public void aRouteStartedWhilePositioningFollowsThePosition() throws Exception {
        // The map opens at the cardiology region, and navigation to it starts only once positions
        // are coming in.
        open(true, "KARDIYOLOJI");
        Start.beacons(GROUND);
        await("Position update", 8000);
        Start.pass(1000);
        CalnevikSDK.getInstance().navigateToRegion(new com.calnevik.sdk.pojo.Region("KARDIYOLOJI"), true);
        Start.pass(3000);
        // The route's last point is the clinic's door, and its first point is the corridor vertex
        // at 720,800.
        List<LatLng> before = route();
        // To the cardiology clinic's door (1450, 730), from the corridor vertex nearest the position.
        assertEquals(MapHelper.pixelToLatLng(1450, 730).longitude, before.get(before.size() - 1).longitude, 1e-6);

        // Walking east past the vertex halfway to the next one, the route starts there.
        Start.walk(14, 90);
        Start.pass(3000);
        List<LatLng> after = route();
        assertTrue(position()[1] > 810);
        assertEquals(MapHelper.pixelToLatLng(900, 800).longitude, after.get(0).longitude, 1e-6);
        assertEquals(MapHelper.pixelToLatLng(720, 800).longitude, before.get(0).longitude, 1e-6);
    }

    private List<LatLng> route() {
        // Reads the drawn route's points from the map through MapSteps.
        return MapSteps.route(googleMap());
    }
}
