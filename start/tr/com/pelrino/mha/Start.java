package tr.com.pelrino.mha;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.calnevik.fairsdk.CalnevikFair;
import com.calnevik.fairsdk.CalnevikFairFactory;
import com.calnevik.sdk.CalnevikListener;
import com.calnevik.sdk.CalnevikSDK;
import com.calnevik.sdk.pojo.User;
import com.google.api.client.json.jackson2.JacksonFactory;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.calnevik.localizer.Localizer;
import com.calnevik.localizer.handler.BeaconHandlerAlt;
import com.calnevik.localizer.handler.BeaconHandlerKontakt;
import com.calnevik.localizer.sensor.SD;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.kontakt.sdk.android.ble.manager.ProximityManager;
import com.kontakt.sdk.android.ble.manager.ProximityManagerFactory;
import com.kontakt.sdk.android.common.profile.ISecureProfile;
import com.calnevik.navigator.NavigationRelay;
import com.weltelin.service.IWeltelinLocationListener;
import com.weltelin.service.IWeltelinLocationManager;

import org.apache.cordova.CordovaActivity;
import org.apache.cordova.CordovaBridge;
import org.apache.cordova.CordovaWebView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBluetoothLeScanner;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.TreeMap;
import java.util.UUID;

import tr.com.pelrino.mha.util.Util;

/**
 * The start command (README): brings up the stand-in server, then starts the app's components
 * under Robolectric as Android would, step by step (-Dstart="step + step ..."), and prints what
 * the screen and the system show after each step. Also used by the tests to start the stand-in
 * server and to reach Cordova's plugin manager.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = PlayServices.class, instrumentedPackages = "com.google.android.gms.common")
public class Start {
    private Application app;
    private Activity activity;
    private CordovaBridge bridge;
    private int bridgeSecret;
    private final Set<Object> seen = new HashSet<>();
    private IBinder bound;
    /** The activity on top, and those below it. */
    private ActivityController<? extends Activity> controller;
    private final List<ActivityController<? extends Activity>> below = new ArrayList<>();
    private String status;
    private String position;
    private String route = "none";
    private GoogleMap googleMap;
    private long positionShown;
    private int mapLogs;
    /** The app's services that the SDK binds, made ready for binding by device(). */
    private static final Set<String> boundServices = new HashSet<>();
    /** The beacons in radio range (address, dBm) and the walk still to go, which pass() plays out. */
    private static final Map<String, Integer> beacons = new TreeMap<>();
    /** Each venue beacon's advertisement by address: an iBeacon frame with its UUID, major and minor (the stand-in's data). */
    private static Map<String, byte[]> frames;
    /** The app's jobs that run (by id), and since when each scheduled job has waited (its last start, for a periodic one). */
    private static final Map<Integer, Object[]> jobs = new HashMap<>();
    private static final Map<JobInfo, Long> waiting = new IdentityHashMap<>();
    private static int strides;
    private static int stride;
    /** Where the phone points (compass degrees), and how far the gyroscope has turned (radians). */
    private static float heading;
    private static double turned;
    private static long sensorTime;
    /** Prints, while time passes, what the run shows of positioning. */
    private static Runnable watcher;
    private int spoken;
    private final IWeltelinLocationListener listener = new IWeltelinLocationListener.Stub() {
        @Override
        public void onLocationChanged(Location location) {
            System.out.println("  listener: " + describe(location));
        }
    };

    /**
     * Starts the stand-in server in a process of its own (Robolectric's Conscrypt provider would
     * serve its TLS in this one), unless it is already up; it stops with this JVM, and its output
     * is printed with this JVM's.
     */
    public static synchronized void standIn() throws Exception {
        InetSocketAddress address = new InetSocketAddress(InetAddress.getByName("api.example"), 443);
        if (listening(address)) {
            return;
        }
        Process server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
                "-Djdk.net.hosts.file=" + System.getProperty("jdk.net.hosts.file"),
                "-cp", System.getProperty("java.class.path"), "standin.StandInServer").redirectErrorStream(true).start();
        Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
        // What the server says (what it stores, its errors) is shown with the run's output.
        Thread output = new Thread(() -> new java.io.BufferedReader(new java.io.InputStreamReader(server.getInputStream()))
                .lines().forEach(line -> System.out.println("  stand-in: " + line)));
        output.setDaemon(true);
        output.start();
        while (!listening(address)) {
            if (!server.isAlive()) {
                throw new IllegalStateException("the stand-in server did not start");
            }
            Thread.sleep(100);
        }
    }

    private static boolean listening(InetSocketAddress address) {
        try (Socket socket = new Socket()) {
            socket.connect(address, 1000);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public static CordovaWebView appView(CordovaActivity activity) throws Exception {
        Field field = CordovaActivity.class.getDeclaredField("appView");
        field.setAccessible(true);
        return (CordovaWebView) field.get(activity);
    }

    /**
     * Binds a service of this app as Android does with BIND_AUTO_CREATE: the service is created and
     * its binder reaches the client's connection on the main thread.
     */
    @SuppressWarnings("unchecked")
    public static IBinder bind(Intent intent) {
        Application app = RuntimeEnvironment.getApplication();
        Service service = Robolectric.buildService((Class<? extends Service>) classOf(intent), intent).create().get();
        Shadows.shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, intent.getComponent(), service.onBind(intent));
        IBinder[] binder = new IBinder[1];
        app.bindService(intent, new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                binder[0] = service;
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                binder[0] = null;
            }
        }, Context.BIND_AUTO_CREATE);
        Shadows.shadowOf(app).getNextStartedService(); // Robolectric lists a bound service as started too
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return binder[0];
    }

    /**
     * Lets time pass as on a device: the main looper's clock keeps pace with real time, so that
     * background work (network) answers in between. Each 20 ms tick comes at least 20 ms after the
     * one before, also on a busy machine, as the step detector times sensor events by the clock.
     */
    public static void pass(long millis) throws InterruptedException {
        long tick = System.currentTimeMillis();
        for (long t = 20; t <= millis; t += 20) {
            Thread.sleep(Math.max(0, tick + 20 - System.currentTimeMillis()));
            tick = System.currentTimeMillis();
            sense();
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(20, TimeUnit.MILLISECONDS);
            runJobs();
            if (watcher != null && t % 100 == 0) {
                watcher.run();
            }
        }
    }

    /**
     * Makes Robolectric's device one that the localizer runs on: its sensors, Bluetooth LE, the
     * services that the SDK binds (created as Android would on the first bind), the system's
     * broadcasts (Wi-Fi scan results) reaching receivers that ask for the sender's permission, and
     * background tasks: run at once on the calling thread, but the localizer's position rounds,
     * each of which queues the next as it ends, on a thread of their own, as on a device.
     */
    @SuppressWarnings("unchecked")
    public static void device() {
        Application app = RuntimeEnvironment.getApplication();
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        for (int type : new int[]{Sensor.TYPE_ACCELEROMETER, Sensor.TYPE_MAGNETIC_FIELD, Sensor.TYPE_GYROSCOPE, Sensor.TYPE_LINEAR_ACCELERATION, Sensor.TYPE_GAME_ROTATION_VECTOR}) {
            Shadows.shadowOf(sensors).addSensor(ShadowSensor.newInstance(type));
        }
        Shadows.shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        for (Class<?> service : new Class<?>[]{Localizer.class, SD.class, BeaconHandlerKontakt.class}) {
            Intent intent = new Intent(app, service);
            boundServices.add(service.getName());
            Shadows.shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, intent.getComponent(),
                    Robolectric.buildService((Class<? extends Service>) service, intent).create().get().onBind(intent));
        }
        // BeaconHandlerAlt binds AltBeacon's scanner for its life: Robolectric creates it on a bind and destroys it on the last unbind, as Android does.
        boundServices.add(BeaconHandlerAlt.class.getName());
        System.setProperty("robolectric.bindRealServices", "true");
        jobs.clear();
        waiting.clear();
        Shadows.shadowOf(app).grantPermissions("");
        ExecutorService rounds = Executors.newSingleThreadExecutor(task -> {
            Thread thread = new Thread(task, "position rounds");
            thread.setDaemon(true);
            return thread;
        });
        // Background tasks run at once on the calling thread, but the localizer's position rounds and
        // route requests, which run on threads of their own as on a device (a route's answer comes
        // after the map says it is creating the route).
        ShadowPausedAsyncTask.overrideExecutor(task -> {
            for (StackTraceElement frame : new Throwable().getStackTrace()) {
                if (frame.getMethodName().equals("runPositionTask")) {
                    rounds.execute(task);
                    return;
                }
                if (frame.getClassName().equals(NavigationRelay.class.getName())) {
                    android.os.AsyncTask.THREAD_POOL_EXECUTOR.execute(task);
                    return;
                }
            }
            task.run();
        });
        beacons.clear();
        strides = 0;
        heading = 0;
        turned = 0;
    }

    /**
     * One 20 ms tick of what the device senses: walking (linear acceleration, half a second a
     * stride) and the phone flat; every 100 ms gravity, the earth's field and the gyroscope for
     * the heading, and the beacons in range through the scanner that runs.
     */
    private static void sense() {
        Application app = RuntimeEnvironment.getApplication();
        SensorManager sensorManager = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        ShadowSensorManager sensors = Shadows.shadowOf(sensorManager);
        sensorTime += 20_000_000L;
        float vertical = 0;
        if (strides > 0) {
            vertical = 3f * (float) Math.sin(2 * Math.PI * stride / 25.0 + 0.1);
            if (++stride == 25) {
                stride = 0;
                strides--;
            }
        }
        send(sensors, sensorManager, Sensor.TYPE_LINEAR_ACCELERATION, 0, 0, vertical);
        if (sensorTime % 100_000_000L != 0) {
            return;
        }
        send(sensors, sensorManager, Sensor.TYPE_GAME_ROTATION_VECTOR, 0, 0, 0, 1);
        double h = Math.toRadians(heading);
        send(sensors, sensorManager, Sensor.TYPE_ACCELEROMETER, 0, 0, 9.81f);
        send(sensors, sensorManager, Sensor.TYPE_MAGNETIC_FIELD, (float) (-20 * Math.sin(h)), (float) (20 * Math.cos(h)), -40);
        // The gyroscope turns the phone about its z axis: a clockwise turn (compass) is a negative rate.
        double turn = Math.IEEEremainder(h - turned, 2 * Math.PI);
        turned = h;
        send(sensors, sensorManager, Sensor.TYPE_GYROSCOPE, 0, 0, (float) (-turn / 0.1));
        // The radio: each beacon in range advertises every 100 ms; Kontakt.io's scanner reports
        // the beacons it sees (by their unique id) each second.
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (beacons.isEmpty() || !adapter.isEnabled()) {
            return;
        }
        ProximityManager kontakt = ProximityManagerFactory.last();
        if (kontakt != null && kontakt.isScanning() && sensorTime % 1_000_000_000L == 0) {
            List<ISecureProfile> profiles = new ArrayList<>();
            for (Map.Entry<String, Integer> beacon : beacons.entrySet()) {
                profiles.add(new ISecureProfile() {
                    public String getName() {
                        return beacon.getKey();
                    }

                    public String getUniqueId() {
                        return beacon.getKey();
                    }

                    public int getRssi() {
                        return beacon.getValue();
                    }
                });
            }
            kontakt.getSecureProfileListener().onProfilesUpdated(profiles);
        }
        for (Map.Entry<String, Integer> beacon : beacons.entrySet()) {
            if (!BluetoothAdapter.checkBluetoothAddress(beacon.getKey())) {
                continue;
            }
            BluetoothDevice device = adapter.getRemoteDevice(beacon.getKey());
            byte[] frame = frame(beacon.getKey());
            ScanResult result = new ScanResult(device, ScanRecord.parseFromBytes(frame), beacon.getValue(), SystemClock.elapsedRealtimeNanos());
            for (ShadowBluetoothLeScanner.ScanParams scan : Shadows.shadowOf(adapter.getBluetoothLeScanner()).getActiveScans()) {
                if (scan.scanCallback() != null && (scan.scanFilters().isEmpty() || scan.scanFilters().stream().anyMatch(f -> f.matches(result)))) {
                    scan.scanCallback().onScanResult(android.bluetooth.le.ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
                }
            }
            for (BluetoothAdapter.LeScanCallback callback : new ArrayList<>(Shadows.shadowOf(adapter).getLeScanCallbacks())) {
                callback.onLeScan(device, beacon.getValue(), frame);
            }
        }
    }

    private static byte[] frame(String address) {
        if (frames == null) {
            frames = new HashMap<>();
            try {
                JsonObject venue = standin.StandInServer.readData("venue-17932.json");
                UUID uuid = UUID.fromString(venue.getAsJsonArray("beaconUuids").get(0).getAsJsonObject().get("uuid").getAsString());
                for (JsonElement each : venue.getAsJsonArray("beacons")) {
                    JsonObject beacon = each.getAsJsonObject();
                    // Flags, then Apple's manufacturer data: 02 15, the UUID, major, minor and the power at 1 m.
                    frames.put(beacon.get("deviceAddress").getAsString(), ByteBuffer.allocate(30).put(new byte[]{2, 1, 6, 26, (byte) 0xFF, 0x4C, 0, 2, 21})
                            .putLong(uuid.getMostSignificantBits()).putLong(uuid.getLeastSignificantBits())
                            .putShort((short) beacon.get("major").getAsInt()).putShort((short) beacon.get("minor").getAsInt()).put((byte) -59).array());
                }
            } catch (IOException e) {
                throw new java.io.UncheckedIOException(e);
            }
        }
        return frames.getOrDefault(address, new byte[0]);
    }

    /**
     * Runs the app's scheduled jobs as a device's JobScheduler does: a one-shot job once its minimum
     * latency has passed (dropped when it has finished), a periodic one each interval, each in a new
     * instance of its JobService; a job cancelled or scheduled anew while it runs is stopped.
     */
    private static void runJobs() {
        JobScheduler scheduler = RuntimeEnvironment.getApplication().getSystemService(JobScheduler.class);
        for (Iterator<Object[]> running = jobs.values().iterator(); running.hasNext(); ) {
            Object[] job = running.next(); // info, service, parameters
            JobInfo info = (JobInfo) job[0];
            boolean finished = Shadows.shadowOf((JobService) job[1]).getIsJobFinished();
            boolean pending = scheduler.getPendingJob(info.getId()) == info;
            if (finished || !pending) {
                running.remove();
                if (!finished) {
                    ((JobService) job[1]).onStopJob((JobParameters) job[2]);
                } else if (pending && !info.isPeriodic()) {
                    scheduler.cancel(info.getId());
                }
            }
        }
        long now = SystemClock.uptimeMillis();
        for (JobInfo info : scheduler.getAllPendingJobs()) {
            waiting.putIfAbsent(info, now);
            if (jobs.containsKey(info.getId()) || now - waiting.get(info) < (info.isPeriodic() ? info.getIntervalMillis() : info.getMinLatencyMillis())) {
                continue;
            }
            waiting.put(info, now);
            @SuppressWarnings("unchecked")
            JobService service = (JobService) Robolectric.buildService((Class<? extends Service>) classOf(new Intent().setComponent(info.getService()))).create().get();
            JobParameters parameters = new JobParameters(null, null, info.getId(), info.getExtras(), info.getTransientExtras(), null, 0, false, false, false, null, null, null);
            jobs.put(info.getId(), new Object[]{info, service, parameters});
            if (!service.onStartJob(parameters)) {
                service.jobFinished(parameters, false);
            }
        }
    }

    /** The beacons in range from now on, as "address=dBm". */
    static void beacons(String... inRange) {
        beacons.clear();
        for (String pair : inRange) {
            beacons.put(pair.split("=")[0], Integer.parseInt(pair.split("=")[1]));
        }
    }

    /** Walks n steps, the phone pointing to the compass heading (degrees). */
    static void walk(int steps, float towards) throws InterruptedException {
        heading = towards;
        pass(1000); // the turn, which the compass smooths over a second
        strides = steps + 1; // the first footfall only opens the first step
        pass(strides * 500L + 300);
    }

    private static void send(ShadowSensorManager sensors, SensorManager sensorManager, int type, float... values) {
        Sensor sensor = sensorManager.getDefaultSensor(type);
        if (sensor != null) {
            sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(sensor).setValues(values).setTimestamp(sensorTime).build(), sensor);
        }
    }

    @Test
    public void start() throws Exception {
        standIn();
        app = RuntimeEnvironment.getApplication();
        device();
        watcher = () -> watch(false);
        // Robolectric prints each broadcast's receivers on stderr; the run leaves those lines out.
        PrintStream err = System.err;
        System.setErr(new PrintStream(new java.io.ByteArrayOutputStream() {
            @Override
            public synchronized void flush() {
                String text = toString();
                if (text.endsWith("\n")) {
                    if (!text.startsWith("Intent = ")) {
                        err.print(text);
                    }
                    reset();
                }
            }
        }, true));
        // The app never closes MHA.db's connections; spare the run the leak reports.
        dalvik.system.CloseGuard.setReporter(new dalvik.system.CloseGuard.Reporter() {
            @Override
            public void report(String message, Throwable allocationSite) {
            }

            @Override
            public void report(String message) {
            }
        });
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                System.out.println("  local broadcast: " + describe(intent));
            }
        }, new IntentFilter("REGISTRATION_COMPLETE"));
        // The device has text-to-speech voices for English and Turkish.
        ShadowTextToSpeech.addLanguageAvailability(java.util.Locale.US);
        ShadowTextToSpeech.addLanguageAvailability(new java.util.Locale("tr", "TR"));
        String script = System.getProperty("start", "").trim();
        for (String step : (script.isEmpty() ? "activity MainActivity" : script).split("\\s\\+\\s")) {
            List<String> words = new ArrayList<>(Arrays.asList(step.trim().split("\\s+")));
            System.out.println("\n> " + step.trim());
            run(words.remove(0), words);
            idle();
            report();
        }
        screenshot();
    }

    private void run(String verb, List<String> args) throws Exception {
        switch (verb) {
            case "activity":
                launch(intent(args));
                break;
            case "broadcast":
                Intent broadcast = intent(args);
                if (broadcast.getComponent() == null) {
                    // An action: delivered to the receivers whose manifest filters name it.
                    broadcast.setPackage(app.getPackageName());
                }
                app.sendBroadcast(broadcast);
                break;
            case "service":
                Intent service = intent(args);
                if (service.getComponent() == null) {
                    // An action: the app's service whose manifest filter names it.
                    ResolveInfo info = app.getPackageManager().resolveService(service.setPackage(app.getPackageName()), 0);
                    service.setClassName(info.serviceInfo.packageName, info.serviceInfo.name);
                }
                startService(service);
                break;
            case "plugin":
                // The JS bridge's part: cordova.exec(success, error, "OpenNative", action, args)
                if (!(activity instanceof CordovaActivity)) {
                    launch(new Intent(app, MainActivity.class));
                }
                CordovaWebView appView = appView((CordovaActivity) activity);
                if (bridge == null) {
                    Field field = appView.getEngine().getClass().getDeclaredField("bridge");
                    field.setAccessible(true);
                    bridge = (CordovaBridge) field.get(appView.getEngine());
                    bridgeSecret = Integer.parseInt(bridge.promptOnJsPrompt(appView.getUrl(), "", "gap_init:0"));
                }
                appView.getPluginManager().exec(args.get(0), args.get(1), "cb" + System.nanoTime(), String.join(" ", args.subList(2, args.size())));
                break;
            case "pref":
                // As cordova-plugin-nativestorage keeps them: JSON values in "NativeStorage".
                for (String pair : args) {
                    String[] kv = pair.split("=", 2);
                    app.getSharedPreferences("NativeStorage", Context.MODE_PRIVATE).edit().putString(kv[0], "\"" + kv[1] + "\"").commit();
                }
                break;
            case "setting":
                for (String pair : args) {
                    String[] kv = pair.split("=", 2);
                    PreferenceManager.getDefaultSharedPreferences(app).edit().putString(kv[0], kv[1]).commit();
                }
                break;
            case "permissions":
                // The user's answer to the last permission request: allow or deny.
                ShadowActivity.PermissionsRequest request = Shadows.shadowOf(activity).getLastRequestedPermission();
                int[] results = new int[request.requestedPermissions.length];
                if (args.get(0).equals("allow")) {
                    Shadows.shadowOf(app).grantPermissions(request.requestedPermissions);
                } else {
                    Arrays.fill(results, PackageManager.PERMISSION_DENIED);
                }
                activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
                break;
            case "location":
                // location off | location on [lat,lon]
                LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
                boolean on = args.get(0).equals("on");
                Shadows.shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, on);
                Shadows.shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, on);
                if (args.size() > 1) {
                    String[] latLon = args.get(1).split(",");
                    Location fix = new Location(LocationManager.NETWORK_PROVIDER);
                    fix.setLatitude(Double.parseDouble(latLon[0]));
                    fix.setLongitude(Double.parseDouble(latLon[1]));
                    Shadows.shadowOf(lm).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix);
                }
                break;
            case "alarm":
                // Fires the earliest alarm, as AlarmManager would at its time; "alarm n" does so n times.
                ShadowAlarmManager alarms = Shadows.shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
                for (int n = args.isEmpty() ? 1 : Integer.parseInt(args.get(0)); n > 0 && alarms.peekNextScheduledAlarm() != null; n--) {
                    fireAlarm(alarms.peekNextScheduledAlarm());
                    idle();
                }
                break;
            case "back": {
                // A shown dialog takes the key first.
                Dialog dialog = ShadowDialog.getLatestDialog();
                if (dialog != null && dialog.isShowing()) {
                    dialog.onBackPressed();
                } else {
                    activity.onBackPressed();
                }
                break;
            }
            case "bind":
                bound = bind(intent(args));
                break;
            case "wilocate":
                // wilocate request <minTime ms> | report <lat>,<lon> [level=<n> loc_id=<n>] | last | remove
                IWeltelinLocationManager manager = IWeltelinLocationManager.Stub.asInterface(bound);
                if (args.get(0).equals("request")) {
                    manager.requestLocationUpdates(Long.parseLong(args.get(1)), 0, false, listener);
                } else if (args.get(0).equals("report")) {
                    String[] latLon = args.get(1).split(",");
                    Location place = new Location("user");
                    place.setLatitude(Double.parseDouble(latLon[0]));
                    place.setLongitude(Double.parseDouble(latLon[1]));
                    Bundle extras = new Bundle();
                    for (String pair : args.subList(2, args.size())) {
                        extras.putInt(pair.split("=")[0], Integer.parseInt(pair.split("=")[1]));
                    }
                    place.setExtras(extras);
                    manager.reportNewLocation(place, null);
                } else if (args.get(0).equals("last")) {
                    System.out.println("  last known: " + describe(manager.getLastKnownLocation()));
                } else {
                    manager.removeUpdates(listener);
                }
                break;
            case "wifi":
                // wifi <bssid>=<dBm> ...: the access points that the Wi-Fi manager's scans find
                List<android.net.wifi.ScanResult> scan = new ArrayList<>();
                for (String pair : args) {
                    String[] kv = pair.split("=");
                    scan.add(ShadowScanResult.newInstance("ap-" + kv[0], kv[0], "[ESS]", Integer.parseInt(kv[1]), 2412));
                }
                Shadows.shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setScanResults(scan);
                app.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)); // a scan has found them
                break;
            case "sdk":
                // sdk initialize [apiKey secretKey] | listVenue | registerUser <User as JSON>: the SDK's own calls
                if (args.get(0).equals("initialize")) {
                    CalnevikSDK.initialize(app, (CalnevikListener) printing(CalnevikListener.class),
                            args.size() > 2 ? args.get(1) : Util.getApiKey(app), args.size() > 2 ? args.get(2) : Util.getSecretKey(app));
                } else if (args.get(0).equals("listVenue")) {
                    CalnevikSDK.getInstance().listVenue();
                } else if (args.get(0).equals("registerUser")) {
                    CalnevikSDK.getInstance().registerUser(new com.google.gson.Gson().fromJson(String.join(" ", args.subList(1, args.size())), User.class));
                } else {
                    throw new IllegalArgumentException("unknown sdk call " + args.get(0));
                }
                break;
            case "fair":
                // fair <method> <args>: a CalnevikFair call with a printing listener; ids and types as given, a User or BusinessCard as JSON
                Method method = Arrays.stream(CalnevikFair.class.getMethods()).filter(m -> m.getName().equals(args.get(0))).findFirst().get();
                Class<?>[] types = method.getParameterTypes();
                Object[] values = new Object[types.length];
                values[0] = printing(types[0]);
                for (int i = 1; i < types.length; i++) {
                    String arg = i < types.length - 1 ? args.get(i) : String.join(" ", args.subList(i, args.size()));
                    values[i] = types[i] == String.class ? arg : types[i] == long.class || types[i] == Long.class ? Long.valueOf(arg)
                            : new JacksonFactory().fromString(arg, types[i]);
                }
                method.invoke(CalnevikFairFactory.getCalnevikFair(), values);
                break;
            case "wait":
                pass((long) (Double.parseDouble(args.get(0)) * 1000));
                break;
            case "model":
                // model <name>: the device's model (Build.MODEL), before the app registers
                ShadowBuild.setModel(args.get(0));
                break;
            case "pause":
            case "resume":
                // pause | resume: the user leaves the app (home), or comes back to it
                for (ActivityController<? extends Activity> each : open()) {
                    if (!each.get().isFinishing()) {
                        if (verb.equals("pause")) {
                            each.pause().stop();
                        } else {
                            each.restart().resume();
                        }
                    }
                }
                break;
            case "beacons":
                // beacons <address>=<dBm> ...: the beacons in range from now on (none without arguments)
                beacons(args.toArray(new String[0]));
                break;
            case "steps":
                // steps <n> [heading]: walk n steps, the phone pointing to the compass heading
                walk(Integer.parseInt(args.get(0)), args.size() > 1 ? Float.parseFloat(args.get(1)) : heading);
                break;
            case "bluetooth": {
                // bluetooth on|off: the user switches Bluetooth, or answers the app's request to enable it
                BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
                Shadows.shadowOf(adapter).setEnabled(args.get(0).equals("on"));
                app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, adapter.getState()));
                ShadowActivity.IntentForResult asked = activity == null ? null : Shadows.shadowOf(activity).peekNextStartedActivityForResult();
                if (asked != null && BluetoothAdapter.ACTION_REQUEST_ENABLE.equals(asked.intent.getAction())) {
                    Shadows.shadowOf(activity).receiveResult(asked.intent, adapter.isEnabled() ? Activity.RESULT_OK : Activity.RESULT_CANCELED, null);
                }
                break;
            }
            case "click":
                // click <text>: the shown dialog's button, else the view with that text on the screen
                new MapSteps(activity).press(String.join(" ", args));
                break;
            case "map":
            case "tap":
            case "camera":
            case "floor":
            case "search":
            case "pick":
            case "press":
            case "position":
            case "navigate":
                // On the map screen, also while LocalizerActivity asks for Bluetooth and location over it.
                Activity map = activity;
                for (ActivityController<? extends Activity> each : below) {
                    map = map instanceof MapActivity ? map : each.get();
                }
                new MapSteps(map).run(verb, args);
                break;
            default:
                throw new IllegalArgumentException("unknown step " + verb);
        }
    }

    /**
     * Fires an alarm. A device lets a delivered one-shot alarm's PendingIntent go once nothing holds
     * it, while Robolectric keeps every one: it is cancelled here, so that the app's next
     * getBroadcast with the same request code makes a new one with the new extras.
     */
    public static void fireAlarm(ShadowAlarmManager.ScheduledAlarm alarm) {
        Shadows.shadowOf((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE)).fireAlarm(alarm);
        if (alarm.getIntervalMs() == 0) {
            alarm.operation.cancel();
        }
    }

    /** A component (a class name, short names in this app's packages) or an action, then key=value extras (key:int=, key:long=). */
    private Intent intent(List<String> args) {
        Intent intent = new Intent();
        String name = args.get(0);
        Class<?> component = null;
        for (String prefix : new String[]{"", "tr.com.pelrino.mha.", "tr.com.pelrino.mha.receivers.", "com.syderex.cordova.gcm.", "com.weltelin.service."}) {
            try {
                component = Class.forName(prefix + name);
                break;
            } catch (ClassNotFoundException e) {
                // try the next package
            }
        }
        if (component != null && (Context.class.isAssignableFrom(component) || BroadcastReceiver.class.isAssignableFrom(component))) {
            intent.setClass(app, component);
        } else {
            intent.setAction(name);
        }
        for (String extra : args.subList(1, args.size())) {
            String[] kv = extra.split("=", 2);
            if (kv[0].endsWith(":int")) {
                intent.putExtra(kv[0].substring(0, kv[0].length() - 4), Integer.parseInt(kv[1]));
            } else if (kv[0].endsWith(":long")) {
                intent.putExtra(kv[0].substring(0, kv[0].length() - 5), Long.parseLong(kv[1]));
            } else {
                intent.putExtra(kv[0], kv[1]);
            }
        }
        return intent;
    }

    @SuppressWarnings("unchecked")
    private void launch(Intent intent) {
        if (controller != null) {
            below.add(controller);
        }
        controller = Robolectric.buildActivity((Class<? extends Activity>) classOf(intent), intent).setup();
        activity = controller.get();
    }

    @SuppressWarnings("unchecked")
    private void startService(Intent intent) {
        if (IntentService.class.isAssignableFrom(classOf(intent))) {
            // Its worker thread's part, awaited: onHandleIntent with the intent.
            Robolectric.buildIntentService((Class<? extends IntentService>) classOf(intent), intent).create().handleIntent();
            return;
        }
        Service service = Robolectric.buildService((Class<? extends Service>) classOf(intent), intent).create().get();
        service.onStartCommand(intent, 0, 1);
    }

    /** The open activities, the one on top last. */
    private List<ActivityController<? extends Activity>> open() {
        List<ActivityController<? extends Activity>> open = new ArrayList<>(below);
        if (controller != null) {
            open.add(controller);
        }
        return open;
    }

    private static Class<?> classOf(Intent intent) {
        try {
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private void idle() {
        for (int round = 0; round < 50; round++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            MapSteps.speechEngine();
            boolean more = false;
            Intent started;
            // Started activities and services of this app run, as Android would start them.
            while ((started = Shadows.shadowOf(app).getNextStartedService()) != null) {
                if (boundServices.contains(started.getComponent().getClassName())) {
                    continue; // bound by the app, not started: Robolectric lists both
                }
                System.out.println("  service started: " + describe(started));
                startService(started);
                more = true;
            }
            while ((started = nextStartedActivity()) != null) {
                if ("android.content.pm.action.REQUEST_PERMISSIONS".equals(started.getAction())) {
                    continue;
                }
                System.out.println("  activity started: " + describe(started));
                if (started.getComponent() != null && started.getComponent().getPackageName().equals(app.getPackageName())) {
                    launch(started);
                    more = true;
                }
            }
            if (activity != null && activity.isFinishing() && !below.isEmpty()) {
                controller = below.remove(below.size() - 1);
                activity = controller.get();
            }
            if (!more) {
                return;
            }
        }
    }

    private Intent nextStartedActivity() {
        Intent started = activity == null ? null : Shadows.shadowOf(activity).getNextStartedActivity();
        return started != null ? started : Shadows.shadowOf(app).getNextStartedActivity();
    }

    private void report() throws Exception {
        if (activity != null) {
            WebView webView = activity.findViewById(100);
            if (webView != null && seen.add("url " + Shadows.shadowOf(webView).getLastLoadedUrl())) {
                System.out.println("  loaded URL: " + Shadows.shadowOf(webView).getLastLoadedUrl());
            }
            String[] permissions = Shadows.shadowOf(activity).getLastRequestedPermission() == null ? null
                    : Shadows.shadowOf(activity).getLastRequestedPermission().requestedPermissions;
            if (permissions != null && seen.add("permissions " + Arrays.toString(permissions))) {
                System.out.println("  permissions asked: " + Arrays.toString(permissions));
            }
        }
        if (activity != null && activity.isFinishing() && seen.add("finished " + activity)) {
            System.out.println("  finished: " + activity.getClass().getSimpleName());
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing() && seen.add(dialog)) {
            CharSequence title = dialog instanceof android.app.AlertDialog ? Shadows.shadowOf((android.app.AlertDialog) dialog).getTitle() : Shadows.shadowOf(dialog).getTitle();
            CharSequence message = dialog instanceof android.app.AlertDialog ? Shadows.shadowOf((android.app.AlertDialog) dialog).getMessage() : MapSteps.texts(dialog.getWindow().getDecorView());
            System.out.println("  dialog: " + title + " | " + message);
        }
        watch(true);
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        for (String text : tts == null ? new ArrayList<String>() : Shadows.shadowOf(tts).getSpokenTextList().subList(spoken, Shadows.shadowOf(tts).getSpokenTextList().size())) {
            System.out.println("  spoken: " + text);
            spoken++;
        }
        for (android.widget.Toast toast : Shadows.shadowOf(app).getShownToasts()) {
            if (seen.add(toast)) {
                // A text toast has no view when Android shows it itself.
                System.out.println("  toast: " + (toast.getView() == null ? ShadowToast.getTextOfLatestToast() : ((TextView) toast.getView().findViewById(android.R.id.message)).getText()));
            }
        }
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        for (Notification notification : Shadows.shadowOf(nm).getAllNotifications()) {
            if (seen.add(notification)) {
                System.out.println("  notification: " + notification.extras.getCharSequence(Notification.EXTRA_TITLE)
                        + " | " + notification.extras.getCharSequence(Notification.EXTRA_TEXT)
                        + (notification.contentIntent == null ? "" : " | tap: " + describe(Shadows.shadowOf(notification.contentIntent).getSavedIntent())));
            }
        }
        // What the app stores: its preferences and MHA.db's rows.
        for (SharedPreferences prefs : new SharedPreferences[]{app.getSharedPreferences("NativeStorage", Context.MODE_PRIVATE), PreferenceManager.getDefaultSharedPreferences(app)}) {
            for (Map.Entry<String, ?> entry : new TreeMap<>(prefs.getAll()).entrySet()) {
                if (seen.add("stored " + entry)) {
                    System.out.println("  stored: " + entry);
                }
            }
        }
        File db = app.getDatabasePath("MHA.db");
        if (db.exists()) {
            SQLiteDatabase mha = SQLiteDatabase.openDatabase(db.getPath(), null, SQLiteDatabase.OPEN_READONLY);
            try (Cursor tables = mha.rawQuery("select name from sqlite_master where type = 'table' and name <> 'android_metadata'", null)) {
                while (tables.moveToNext()) {
                    List<String> rows = new ArrayList<>();
                    try (Cursor row = mha.rawQuery("select * from " + tables.getString(0), null)) {
                        while (row.moveToNext()) {
                            List<String> values = new ArrayList<>();
                            for (int i = 0; i < row.getColumnCount(); i++) {
                                values.add(row.getString(i));
                            }
                            rows.add(String.join(" | ", values));
                        }
                    }
                    if (seen.add("db " + tables.getString(0) + rows)) {
                        System.out.println("  MHA.db " + tables.getString(0) + ": " + rows);
                    }
                }
            }
            mha.close();
        }
        AlarmManager am = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        List<ShadowAlarmManager.ScheduledAlarm> alarms = Shadows.shadowOf(am).getScheduledAlarms();
        if (seen.add("alarms " + alarms)) {
            System.out.println("  alarms set: " + alarms.size());
            for (ShadowAlarmManager.ScheduledAlarm alarm : alarms) {
                System.out.println("    " + new java.util.Date(alarm.getTriggerAtMs())
                        + (alarm.getIntervalMs() > 0 ? " every " + alarm.getIntervalMs() / 60000 + " min" : "")
                        + " (code " + Shadows.shadowOf(alarm.operation).getRequestCode() + ") " + describe(Shadows.shadowOf(alarm.operation).getSavedIntent()));
            }
        }
        if (bridge != null) {
            String messages = bridge.jsRetrieveJsMessages(bridgeSecret, false);
            if (messages != null && !messages.isEmpty()) {
                System.out.println("  to JS: " + messages);
            }
        }
    }

    /** A listener of the given interface that prints each call that it gets (models as JSON). */
    private static Object printing(Class<?> type) {
        return Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, values) -> {
            if (method.getDeclaringClass() == Object.class) {
                return method.getName().equals("equals") ? proxy == values[0] : method.getName().equals("hashCode") ? System.identityHashCode(proxy) : type.getName();
            }
            System.out.println("  listener: " + method.getName() + (values == null ? "" : " " + Arrays.toString(values)));
            return null;
        });
    }

    /**
     * What MapActivity logs of the SDK's calls (positioning started and stopped, positions, errors),
     * and the map's status bar. Positions show at most one a second, the last one, and at the end
     * of a step: Wi-Fi scans end at once here, so in Wi-Fi mode a position comes each round.
     */
    private void watch(boolean stepDone) {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Calnevik-MapAct");
        for (ShadowLog.LogItem item : logs.subList(mapLogs, logs.size())) {
            if (position != null && !item.msg.startsWith("Position update")) {
                System.out.println("  map activity: " + position);
                position = null;
            }
            if (item.msg.startsWith("Position update")) {
                position = item.msg;
            } else {
                System.out.println("  map activity: " + item.msg);
            }
        }
        mapLogs = logs.size();
        if (position != null && (stepDone || System.currentTimeMillis() - positionShown >= 1000)) {
            System.out.println("  map activity: " + position);
            position = null;
            positionShown = System.currentTimeMillis();
        }
        // The map's status bar, and the route drawn on it (blueprint pixels).
        for (ActivityController<? extends Activity> each : open()) {
            View info = each.get().findViewById(com.calnevik.sdk.R.id.info_bar);
            if (info == null) {
                continue;
            }
            TextView bar = info.findViewById(com.calnevik.sdk.R.id.info_title);
            String text = bar.isShown() ? bar.getText().toString() : null;
            if (text != null && !text.equals(status)) {
                System.out.println("  map status: " + text);
            }
            status = text;
            if (googleMap == null) {
                ((com.google.android.gms.maps.MapView) each.get().findViewById(com.calnevik.sdk.R.id.mapView)).getMapAsync(map -> googleMap = map);
                continue;
            }
            List<LatLng> points = MapSteps.route(googleMap);
            String drawn = points.isEmpty() ? "none" : "(" + MapSteps.px(points.get(0)) + ") to (" + MapSteps.px(points.get(points.size() - 1)) + "), " + points.size() + " points";
            if (!drawn.equals(route)) {
                System.out.println("  map route: " + drawn);
            }
            route = drawn;
        }
    }

    private static String describe(Location location) {
        return location == null ? "none" : location.getProvider() + " " + location.getLatitude() + "," + location.getLongitude()
                + " level " + (int) location.getAltitude() + " " + location.getExtras() + " at " + new java.util.Date(location.getTime());
    }

    private static String describe(Intent intent) {
        StringBuilder text = new StringBuilder();
        text.append(intent.getComponent() != null ? intent.getComponent().getShortClassName() : intent.getAction());
        if (intent.getData() != null) {
            text.append(' ').append(intent.getData());
        }
        Bundle extras = intent.getExtras();
        if (extras != null) {
            for (String key : new java.util.TreeSet<>(extras.keySet())) {
                text.append(' ').append(key).append('=').append(extras.get(key));
            }
        }
        return text.toString();
    }

    private void screenshot() throws Exception {
        if (activity == null) {
            return;
        }
        View view = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File file = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("\nscreen: " + file.getAbsolutePath() + " (" + activity.getClass().getSimpleName() + ")");
    }
}
