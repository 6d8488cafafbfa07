package tr.com.pelrino.mha;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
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
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.TreeMap;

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
    private int spoken;
    private final IWeltelinLocationListener listener = new IWeltelinLocationListener.Stub() {
        @Override
        public void onLocationChanged(Location location) {
            System.out.println("  listener: " + describe(location));
        }
    };

    /**
     * Starts the stand-in server in a process of its own (Robolectric's Conscrypt provider would
     * serve its TLS in this one), unless it is already up; it stops with this JVM.
     */
    public static synchronized void standIn() throws Exception {
        InetSocketAddress address = new InetSocketAddress(InetAddress.getByName("api.example"), 443);
        if (listening(address)) {
            return;
        }
        Process server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
                "-Djdk.net.hosts.file=" + System.getProperty("jdk.net.hosts.file"),
                "-cp", System.getProperty("java.class.path"), "standin.StandInServer").inheritIO().start();
        Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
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

    /** Lets time pass as on a device: the main looper's clock keeps pace with real time, so that background work (network) answers in between. */
    public static void pass(long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 100) {
            Thread.sleep(100);
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        }
    }

    @Test
    public void start() throws Exception {
        standIn();
        app = RuntimeEnvironment.getApplication();
        // Background tasks run at once on the calling thread; a route request on a thread of its
        // own, as on a device, so that its answer comes after the map says it is creating the route.
        ShadowPausedAsyncTask.overrideExecutor(task -> {
            for (StackTraceElement frame : new Throwable().getStackTrace()) {
                if (frame.getClassName().equals(NavigationRelay.class.getName())) {
                    android.os.AsyncTask.THREAD_POOL_EXECUTOR.execute(task);
                    return;
                }
            }
            task.run();
        });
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
            case "back":
                activity.onBackPressed();
                break;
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
                List<ScanResult> scan = new ArrayList<>();
                for (String pair : args) {
                    String[] kv = pair.split("=");
                    scan.add(ShadowScanResult.newInstance("ap-" + kv[0], kv[0], "[ESS]", Integer.parseInt(kv[1]), 2412));
                }
                Shadows.shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setScanResults(scan);
                break;
            case "wait":
                pass((long) (Double.parseDouble(args.get(0)) * 1000));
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
                new MapSteps(activity).run(verb, args);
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
        activity = Robolectric.buildActivity((Class<? extends Activity>) classOf(intent), intent).setup().get();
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
            if (dialog instanceof android.app.AlertDialog) {
                System.out.println("  dialog: " + Shadows.shadowOf((android.app.AlertDialog) dialog).getTitle() + " | " + Shadows.shadowOf((android.app.AlertDialog) dialog).getMessage());
            } else {
                System.out.println("  dialog: " + MapSteps.texts(dialog.getWindow().getDecorView()));
            }
        }
        // What the map screen tells the app (MapActivity logs it) and speaks.
        for (ShadowLog.LogItem log : ShadowLog.getLogsForTag("Calnevik-MapAct")) {
            if (seen.add(log)) {
                System.out.println("  map activity: " + log.msg.replaceAll("\\s+", " "));
            }
        }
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
