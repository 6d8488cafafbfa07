/*
 * Runs as a bound Android service that tracks a device's indoor position on a venue's floor
 * levels. init fetches the venue configuration in the background. onResult stores it, then either
 * builds a graph occupancy model or downloads occupancy images, and afterwards a permission and
 * Bluetooth check decides whether onLocationState can finish the pending start. start resets
 * tracking state, starts the motion, Wi-Fi or beacon handlers for the configured mode, and
 * launches a ClassifyTask. Each ClassifyTask sends the newest queued scan to the endpoint or to a
 * local classifier and schedules the next round while tracking is active. Scan results feed a
 * particle filter, motion and heading readings move and rotate its particles, and sendRecord snaps
 * the estimate to the walk graph before passing it to the static callback.
 */
package com.calnevik.localizer;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.ScanFilter;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.util.Log;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.JobManager;
import com.birbit.android.jobqueue.callback.JobManagerCallback;
import com.birbit.android.jobqueue.config.Configuration;
import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.http.HttpRequest;
import com.google.api.client.http.HttpRequestInitializer;
import com.google.api.client.json.jackson2.JacksonFactory;
import com.google.api.client.util.DateTime;
import com.calnevik.core.CloudEndpointUtils;
import com.calnevik.core.graph.Graph;
import com.calnevik.core.pojo.Pose;
import com.calnevik.endpoint.indooraendpoint.Indooraendpoint;
import com.calnevik.endpoint.indooraendpoint.model.BeaconReading;
import com.calnevik.endpoint.indooraendpoint.model.BleDevice;
import com.calnevik.endpoint.indooraendpoint.model.BleDeviceUuid;
import com.calnevik.endpoint.indooraendpoint.model.Blueprint;
import com.calnevik.endpoint.indooraendpoint.model.FairInfo;
import com.calnevik.endpoint.indooraendpoint.model.IndoorPosition;
import com.calnevik.endpoint.indooraendpoint.model.Level;
import com.calnevik.endpoint.indooraendpoint.model.FairConfig;
import com.calnevik.endpoint.indooraendpoint.model.MeasurementStatistics;
import com.calnevik.endpoint.indooraendpoint.model.PerformanceReport;
import com.calnevik.endpoint.indooraendpoint.model.Prediction;
import com.calnevik.endpoint.indooraendpoint.model.ScanLog;
import com.calnevik.endpoint.indooraendpoint.model.ScanRecord;
import com.calnevik.endpoint.indooraendpoint.model.ScanSettings2;
import com.calnevik.endpoint.indooraendpoint.model.ScreenPoint;
import com.calnevik.endpoint.indooraendpoint.model.SensorReading;
import com.calnevik.endpoint.indooraendpoint.model.Venue2;
import com.calnevik.localizer.asynctask.FileDownloadJob;
import com.calnevik.localizer.asynctask.GetLocalizerInitResponse;
import com.calnevik.localizer.asynctask.InsertExceptionLog;
import com.calnevik.localizer.asynctask.LoadOccImage;
import com.calnevik.localizer.LocalizerEnums.EventType;
import com.calnevik.localizer.LocalizerEnums.PermissionState;
import com.calnevik.localizer.LocalizerEnums.PositioningTech;
import com.calnevik.localizer.LocalizerEnums.ResultCode;
import com.calnevik.localizer.LocalizerEnums.TaskStatus;
import com.calnevik.localizer.errors.LocalizerErrorCode;
import com.calnevik.localizer.errors.LocalizerException;
import com.calnevik.localizer.handler.BeaconHandler;
import com.calnevik.localizer.handler.BeaconHandlerAlt;
import com.calnevik.localizer.handler.BeaconHandlerKontakt;
import com.calnevik.localizer.handler.ServiceHandler;
import com.calnevik.localizer.handler.WifiHandler;
import com.calnevik.localizer.particle.ParticleFilter;
import com.calnevik.localizer.sensor.Fix;

import java.io.File;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Stack;

import okhttp3.OkHttpClient;

public class Localizer extends Service implements GetLocalizerInitResponse.InitResponseListener, LoadOccImage.ImageLoadListener {
    /**
     * Static, so the callback from the latest init is shared by every instance. Methods such as
     * handleException and sendRecord call it without a null check, so init must run before any of
     * them.
     */
    private static LocalizerCallback statusCallback;
    /**
     * Orders beacon readings by device address using String.compareTo, so "A1" sorts before "B0".
     * A reading with a null address throws NullPointerException.
     */
    public static Comparator<BeaconReading> keyComparator = new Comparator<BeaconReading>() {
        @Override
        public int compare(BeaconReading brm, BeaconReading brm1) {
            return brm.getDeviceAddress().compareTo(brm1.getDeviceAddress());
        }
    };
    /**
     * onBind hands this binder to clients, and its getService returns this same instance, so
     * callers work with the service object directly.
     */
    private final IBinder binder = new LocalBinder();
    /**
     * The no-argument Handler constructor binds to the looper of the thread that constructs the
     * service.
     */
    private Handler mainHandler = new Handler();
    /**
     * Free-form tag that handleResult copies into each measurement record.
     */
    private String statusNote;
    /**
     * Sent as the training id field of each position request built in fetchPosition.
     */
    private long lastUpdate;
    /**
     * Sent as the new-floor flag of each request.
     */
    private boolean calibrating;
    /**
     * Time of the last applied motion sample. checkRecentMotion compares it against a 2-second
     * window.
     */
    private long lastMotionTime;
    /**
     * Width of the current blueprint in pixels. onImageLoaded divides it by the occupancy image
     * height to get occImageScale.
     */
    private int blueprintWidth;
    private Bitmap occImage;
    private float occImageScale;
    /**
     * Maps each queued occupancy download to whether it has finished. Entries start as false when
     * jobs are queued and become true in onDone.
     */
    private Map<Long, Boolean> downloadStatus;
    /**
     * Passed to the beacon scanners. onResult fills it from the server settings only when init
     * asked for a session key; otherwise it is null.
     */
    private String sessionKey;
    /**
     * When set, the latest map angle seeds the filter heading at initialization, and the static
     * sensors are enabled.
     */
    private boolean useAngleSensor;
    /**
     * Blueprint heading in radians. onAngle subtracts it to turn a sensor angle into a map-frame
     * angle.
     */
    public float initialHeading;
    /**
     * stepDistance, stepRotation and stepTime come in through the setters and go out as the
     * ground-truth fields of the next request. fetchPosition then zeroes them.
     */
    private float stepDistance;
    private float stepRotation;
    private long stepTime;
    /**
     * When set, onAngle drives the filter heading through setHeading, onHeading no longer rotates
     * particles, and initHandlers turns the pedometer off.
     */
    private boolean useAlternateMode;
    /**
     * headingDegrees is the quarter-turn-quantized heading last reported as a status code.
     * thetaDegrees is the heading reported as progress.
     */
    private int headingDegrees;
    private int thetaDegrees;
    /**
     * onHeading rotates particles by sensorHeading minus lastSensorHeading, then catches
     * lastSensorHeading up. Filter initialization also syncs the two, so rotation starts from
     * zero.
     */
    private float sensorHeading;
    private float lastSensorHeading;
    /**
     * Mode name from the server settings, which isMode compares with PositioningTech names. It is
     * null until a successful onResult.
     */
    private String positioningMode;
    /**
     * responseVersion is sent as the mobile device id of every request.
     */
    private long responseVersion;
    private long responseRevision;
    private String apiKey;
    /**
     * Reset each time a request is sent. sendRecord measures elapsedSeconds from it for
     * measurement records.
     */
    private long trackingStartTime;
    /**
     * Date of the last finished calibration check. A null value makes isCalibrationDue return
     * true.
     */
    private DateTime lastCheckDate;
    /**
     * Pixels per meter of the current blueprint. It converts meter-based filter settings into map
     * pixels, for example in applyMotion and the snap radius.
     */
    public float blueprintScale;
    /**
     * Default adapter, read once when the service is constructed. The Bluetooth state receiver
     * queries its state.
     */
    private BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    /**
     * True exactly while bluetoothStateReceiver is registered through the shown paths. It prevents
     * a second registration and an unregister of a receiver that is not registered.
     */
    private boolean beaconBound = false;
    /**
     * Set by start and cleared by stop. Once it is false, handleResult ignores results and stops
     * scheduling new rounds.
     */
    private boolean trackingActive = false;
    /**
     * True from init until onLocationState accepts, onFailure or onError2. While it is set,
     * Bluetooth state changes and calibration requests are ignored.
     */
    private boolean startPending = false;
    private boolean debugMode = false;
    private boolean pending = false;
    private boolean useSessionKey = false;
    private Context appContext;
    /**
     * Scan logs queued for the next request. fetchPosition sends only the top entry and then
     * clears the stack, so older entries are discarded.
     */
    private Stack<ScanLog> wifiScanStack = new Stack();
    private Stack<ScanLog> beaconScanStack = new Stack();
    /**
     * measurementCount and resultCount grow once per successful round on a known level, and
     * motionCount grows once per applied motion sample. start resets all three, and the debug
     * message shows them.
     */
    private int measurementCount = 0;
    private int motionCount = 0;
    private int resultCount = 0;
    /**
     * Whether motion was seen in the last 2 seconds. It is passed to snapToGraph.
     */
    private boolean recentlyMoved = false;
    /**
     * Stays false until the first successful round. Until then sendRecord passes an empty
     * FairInfo.
     */
    private boolean positioned = false;
    private JobManager jobManager;
    /**
     * Venue of the session. init sets its id, and its level list is the table that findBlueprint
     * searches.
     */
    private Venue2 requestInfo = new Venue2();
    /**
     * Level the device is on. Id 0 means no level is known yet, and hasBlueprintId treats it as
     * absent.
     */
    private Level currentBlueprint = new Level();
    private Pose currentPose = new Pose();
    private IndoorPosition lastPoseInfo = new IndoorPosition();
    private boolean lost = false;
    /**
     * Motion samples since the last successful round. It is sent with each request and reset to
     * zero on success.
     */
    private int motionStepCount = 0;
    private List<IndoorPosition> predictedPoses = new ArrayList();
    /**
     * Walkable graph of the current level. setBlueprint rebuilds and prunes it, and both snapping
     * and the filter use it.
     */
    public Graph walkGraph = new Graph();
    private WifiHandler wifiHandler;
    private BeaconHandler beaconHandler;
    private BeaconHandlerAlt altBeaconHandler;
    private BeaconHandlerKontakt kontaktBeaconHandler;
    private ServiceHandler motionHandler;
    /**
     * Copies of predictions buffered during LongWait startup. createFilter clears it whenever it
     * builds a new filter.
     */
    private List<Prediction> collectedSignals = new ArrayList();
    /**
     * Position reported with a level change. createFilter seeds the next filter from it and then
     * clears it.
     */
    private ScreenPoint pendingPosition = null;
    /**
     * True while a LoadOccImage task runs. It stops a second load from starting, and measurements
     * are skipped until the image arrives.
     */
    private boolean occImageLoading = false;
    /**
     * Latches a calibration request, so the prompt opens once until onCalibrationNeeded(false)
     * clears it.
     */
    private boolean calibrationRequested = false;
    /**
     * Time a calibration finished. The next request carries it, and fetchPosition then clears it.
     */
    private DateTime pendingDateTime = null;
    /**
     * Loaded from shared preferences on start. fetchPosition asks for calibration once more than
     * beaconIntervalMs has passed since this time.
     */
    private long lastCalibrationTime = 0L;
    /**
     * Latest map-frame angle from onAngle, null until the first reading. It seeds the filter
     * heading when useAngleSensor is set.
     */
    private Float lastAngle = null;
    private ParticleFilter positionFilter;
    /**
     * Parts of the server configuration that onResult replaces wholesale. Until then they are
     * empty model objects.
     */
    private MeasurementStatistics sensorConfig = new MeasurementStatistics();
    private ScanSettings2 beaconConfig = new ScanSettings2();
    private SensorReading settings = new SensorReading();
    private PerformanceReport filterConfig = new PerformanceReport();
    private List<BleDevice> beaconList =
            new ArrayList();
    private List<BleDeviceUuid> wifiAps =
            new ArrayList();
    private List<Level> blueprintList =
            new ArrayList();
    private List<ScanFilter> scanFilters = new ArrayList();
    /**
     * Long.MAX_VALUE keeps a subtraction from the current time negative, so no loss timeout fires
     * before start sets real times.
     */
    private long lastSuccessTime = Long.MAX_VALUE;
    private long unreliableSince = Long.MAX_VALUE;
    private long lastBeaconTime = Long.MAX_VALUE;
    /**
     * Scan batches counted toward LongWait startup. It is reset when a filter is built, and set to
     * 1 when the filter is seeded from a pending position.
     */
    private int longWaitCount = 0;
    private float elapsedSeconds = 0.0F;

    /**
     * 45 seconds, the limit used by the UR1 check in handleResult.
     */
    private long motionTimeoutMs = 45000;
    private long beaconTimeoutMs = 30000;

    /**
     * 24 hours, the minimum time since lastCheckDate before isCalibrationDue reports a calibration
     * as due.
     */
    private long calibrationIntervalMs = 86400000;
    /**
     * One hour. fetchPosition asks for calibration when more than this has passed since
     * lastCalibrationTime.
     */
    private long beaconIntervalMs = 3600000;


    /**
     * Text logs sent with each request and cleared after each success. sendRecord appends to
     * motionLog and stepLog; stepLog gains "O" per motion and "E" per measurement, so two motions
     * and a scan give "OOE".
     */
    private String motionLog = "";
    private String stepLog = "";
    private String wifiLog = "";
    private String beaconLog = "";
    private String sensorLog = "";
    /**
     * offlineClassifier answers requests locally when the settings mark the mode as operational.
     * graphClassifier acts as the filter's geofence in Graph operating mode in place of an
     * occupancy image.
     */
    private BeaconLocalizer offlineClassifier = null;
    private OccupancyManager graphClassifier = null;
    /**
     * Once BeaconHandlerAlt is bound, it is configured with this service, the scan settings, Wi-Fi
     * list, beacon list, session key and venue id before its scanner is bound. Failures are only
     * printed, and the handler then stays unconfigured.
     */
    private ServiceConnection altServiceConnection = new ServiceConnection() {
        public void onServiceConnected(ComponentName className, IBinder localBinder) {
            try {
                BeaconHandlerAlt.LocalBinder binder = (BeaconHandlerAlt.LocalBinder) localBinder;
                altBeaconHandler = binder.getService();
                altBeaconHandler.configure(Localizer.this, beaconConfig, wifiAps, beaconList, sessionKey, requestInfo.getId().longValue());
                altBeaconHandler.bindScanner();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Nothing is reset here, so altBeaconHandler keeps referring to the last bound instance.
        @Override
        public void onServiceDisconnected(ComponentName componentName) {

        }
    };
    /**
     * Same pattern for BeaconHandlerKontakt, which is configured without the Wi-Fi list or venue
     * id and starts its scanner at once.
     */
    private ServiceConnection kontaktServiceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName className, IBinder localBinder) {
            try {
                BeaconHandlerKontakt.LocalBinder binder = (BeaconHandlerKontakt.LocalBinder) localBinder;
                kontaktBeaconHandler = binder.getService();
                kontaktBeaconHandler.configure(Localizer.this, beaconConfig, beaconList, sessionKey);
                kontaktBeaconHandler.startScanner();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {

        }
    };
    /**
     * Bluetooth changes are ignored while a start is pending. Off stops tracking and on starts it.
     * Intermediate states are ignored. The receiver stays registered through an off, so that on
     * can start again; stopHandlers unregisters it otherwise.
     */
    private final BroadcastReceiver bluetoothStateReceiver = new BroadcastReceiver() {
        // Reads the adapter's current state rather than the state extra of the intent.
        public void onReceive(Context context, Intent intent) {
            try {
                String action = intent.getAction();
                if (action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
                    if (startPending) {
                        return;
                    }
                    if (bluetoothAdapter.getState() == BluetoothAdapter.STATE_OFF) {
                        stop();
                        // In beacon mode stop has just unregistered the receiver through
                        // stopHandlers, so it is registered again here and beaconBound is set to
                        // match.
                        registerReceiver(this, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
                        beaconBound = true;
                    } else if (bluetoothAdapter.getState() == BluetoothAdapter.STATE_ON) {
                        start();
                    }
                }
            } catch (LocalizerException e) {
                // Only LocalizerException from start or stop is caught; it goes to the callback.
                statusCallback.onError(e);
            }
        }
    };

    /**
     * The platform creates the service through this no-argument constructor, and configuration
     * arrives later through init.
     */
    public Localizer() {
    }

    /**
     * Code 1 with permission and Bluetooth available finishes the start directly through
     * onLocationState. Any other code, or code 1 while isBleUnavailable is true, opens
     * LocalizerActivity with the code in the "code" extra. onCalibrationNeeded uses code 2.
     */
    private void showStatusActivity(int statusCode) {
        if (statusCode == 1 && !this.isBleUnavailable()) {
            this.onLocationState(PermissionState.Accepted);
        } else {
            Intent errorActivityIntent = new Intent(this, LocalizerActivity.class);
            // Needed to start an activity from a service.
            errorActivityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            errorActivityIntent.putExtra("code", statusCode);
            this.startActivity(errorActivityIntent);
        }

    }

    /**
     * A null level resets to an empty Level and leaves the filter alone. Otherwise the level
     * becomes current, its scale and heading are copied, the walk graph is rebuilt and pruned, and
     * a new filter is created. Every failure comes out as LocalizerException.
     */
    private void setBlueprint(Level map) throws LocalizerException {
        try {
            if (map == null) {
                this.currentBlueprint = new Level();
            } else {
                if (map.getBlueprint() == null) {
                    throw new LocalizerException(LocalizerErrorCode.BlueprintIsNull);
                }

                this.currentBlueprint = map;
                Blueprint property = this.currentBlueprint.getBlueprint();
                // The heading is stored in degrees; for example 90 becomes π/2, about 1.571 rad.
                this.initialHeading = (float) (property.getHeading().floatValue() * Math.PI / 180.0D);
                this.blueprintWidth = property.getWidth();
                this.blueprintScale = property.getMeterInPixels();
                this.walkGraph = new Graph();
                this.walkGraph.init(this.currentBlueprint.getLocalGraph());
                // Prune distance in pixels is the configured value times pixels per meter, for
                // example 3 × 20 = 60.
                this.walkGraph.pruneGraph(this.blueprintScale * this.filterConfig.getMaxEventLevel().intValue());
                // createFilter reads walkGraph, blueprintScale and currentBlueprint, so it has to
                // run after they are set.
                this.createFilter();
            }

        } catch (Exception e) {
            throw new LocalizerException(e);
        }
    }

    /**
     * Builds the FairInfo for one motion or measurement event and passes it to the callback.
     * Before the first success it sends an empty record. After that it carries the snapped pose,
     * the level, the predicted poses and, in debug mode, the particle data.
     */
    private void sendRecord(EventType event, LocalizationState state) throws LocalizerException {
        try {
            if (state == null) {
                throw new LocalizerException(LocalizerErrorCode.InvalidArgument, "LR is null.");
            }

            FairInfo fairInfo = new FairInfo();
            // The callback receives type 1 for motion events and 0 for measurements.
            int type = event == EventType.Motion ? 1 : 0;

            if (!this.positioned) {
                this.statusCallback.onSampleResult(fairInfo, type);
            } else {
                // The pose is the filter estimate, snapped to the graph next; snapping keeps theta.
                this.currentPose.setX(this.positionFilter.getEstimate().getX());
                this.currentPose.setY(this.positionFilter.getEstimate().getY());
                this.currentPose.setTheta(this.positionFilter.getEstimate().getTheta());
                // The snap radius is the input rate in meters times pixels per meter; for example
                // 1.5 m at 20 px/m allows 30 px.
                Pose fix = this.walkGraph.snapToGraph(this.currentPose, this.filterConfig.getInputRateInMeters() * this.blueprintScale, this.recentlyMoved);
                this.currentPose.setPose(fix);
                if (state.getMap() != null) {
                    fairInfo.setNewsRecord(state.getMap());
                }

                fairInfo.setLevel(this.currentBlueprint);
                IndoorPosition pi = new IndoorPosition();
                pi.setX(this.currentPose.getX());
                pi.setY(this.currentPose.getY());
                pi.setTheta(this.currentPose.getTheta());
                pi.setBuildingId(0L);
                pi.setFloorId(0L);
                pi.setInsideVenue(true);
                pi.setLevelId(this.currentBlueprint.getId());
                pi.setVenueId(this.requestInfo.getId());
                fairInfo.setFloor(pi);
                // Kept as the last reported position.
                this.lastPoseInfo = pi;
                if (event == EventType.Motion) {
                    this.motionLog = this.motionLog + state.getName() + ";";
                    ++this.motionStepCount;
                    this.stepLog = this.stepLog + "O";
                } else {
                    // Seconds since the last request was sent; for example 2500 ms becomes 2.50 in
                    // the debug text.
                    this.elapsedSeconds = (float) (System.currentTimeMillis() - this.trackingStartTime) / 1000.0F;
                    this.stepLog = this.stepLog + "E";
                }

                fairInfo.setFloors(state.getEntries());
                if (this.debugMode) {
                    fairInfo.setDepartments(state.getParticles());
                    fairInfo.setCompanies(LocalizerUtils.toParticleModels(this.positionFilter));
                }

                fairInfo.setAttendance(this.settings.getAvgRating());
                this.statusCallback.onSampleResult(fairInfo, type);
                if (this.debugMode) {
                    // Produces text such as "T:2.50 Re:4  Me:4  Mo:17".
                    String msg = "T:" + String.format("%.2f", this.elapsedSeconds) + " Re:" + this.resultCount + "  Me:" + this.measurementCount + "  Mo:" + this.motionCount;
                    this.statusCallback.onMessage(msg);
                }
            }
        } catch (Exception e) {
            throw new LocalizerException(e);
        }
    }

    /**
     * Queues one download job per distinct blueprint, keyed by id, so levels sharing a blueprint
     * download it only once. A missing blueprint, version or occupancy version on any level
     * reports BE before any job is queued. A null or empty list reports LE. When every tracked
     * download has succeeded, onDone continues the start through showStatusActivity(1).
     */
    private void downloadOccImages(List<Level> blueprintList) {
        if (blueprintList != null && !blueprintList.isEmpty()) {
            Configuration config = new Configuration.Builder(this.appContext).build();
            // A new JobManager is built on each call, and the callback is attached before any job
            // is added.
            this.jobManager = new JobManager(config);
            this.jobManager.addCallback(new JobManagerCallback() {
                public void onJobAdded(@NonNull Job job) {
                }

                public void onAfterJobRun(@NonNull Job job, int resultCode) {
                }

                public void onJobRun(@NonNull Job job, int resultCode) {
                }

                public void onJobCancelled(@NonNull Job job, boolean byCrash, @Nullable Throwable throwable) {
                }

                public void onDone(@NonNull Job job) {
                    if (job instanceof FileDownloadJob) {
                        FileDownloadJob dlJob = (FileDownloadJob) job;
                        if (dlJob.isDownloaded()) {
                            Localizer.this.downloadStatus.put(dlJob.getExpectedSize(), true);
                            Log.d("job2", "Download for file: " + dlJob.getFileName() + " done!");
                            boolean done = true;

                            boolean st;
                            // Folds every status together with AND, so done stays true only when
                            // each tracked download is marked finished.
                            for (Iterator stIter = Localizer.this.downloadStatus.values().iterator(); stIter.hasNext(); done = done && st) {
                                st = (Boolean) stIter.next();
                            }

                            if (done) {
                                Localizer.this.showStatusActivity(1);
                            }
                        } else {
                            Localizer.this.reportError(TaskStatus.OccImageDownloadFail.toString(), "Occ: DF");
                        }
                    }

                }
            });
            // Hashtable rejects null keys, so a blueprint with a null id throws here.
            Hashtable<Long, Blueprint> mapList = new Hashtable();
            Iterator levelIter = blueprintList.iterator();

            while (levelIter.hasNext()) {
                Level map = (Level) levelIter.next();
                Blueprint blueprint = map.getBlueprint();
                // A single bad level aborts the whole batch.
                if (blueprint == null || blueprint.getVersion() == null || blueprint.getOccVersion() == null) {
                    this.reportError(TaskStatus.OccImageDownloadFail.toString(), "Occ: BE");
                    return;
                }

                mapList.put(blueprint.getBlueprintId(), blueprint);
            }

            // Created only after validation, so a rejected batch queues no jobs.
            this.downloadStatus = new Hashtable();
            Iterator blueprintIter = mapList.values().iterator();

            while (blueprintIter.hasNext()) {
                Blueprint blueprint = (Blueprint) blueprintIter.next();
                // Example: blueprint 12, version 3, occVersion 5 gives "12-v3_occ-v5.png", stored
                // under files/Calnevik/<venueId>/12-v3.
                String fileName = blueprint.getBlueprintId() + "-v" + blueprint.getVersion() + "_occ-v" + blueprint.getOccVersion() + ".png";
                String url = blueprint.getFolderUrl() + fileName;
                String subPath = this.requestInfo.getId() + "/" + blueprint.getBlueprintId() + "-v" + blueprint.getVersion();
                String filePath = String.format("%s/Calnevik/%s", this.appContext.getFilesDir().getAbsolutePath(), subPath);
                File directory = new File(filePath);
                // Each job gets its own OkHttpClient. The file goes into a per-venue,
                // per-blueprint-version folder under the app's files directory.
                OkHttpClient httpClient = new OkHttpClient();
                this.downloadStatus.put(blueprint.getBlueprintId(), false);
                this.jobManager.addJobInBackground(new FileDownloadJob(3, url, fileName, directory, httpClient, blueprint.getBlueprintId().longValue()));
            }
        } else {
            this.reportError(TaskStatus.OccImageDownloadFail.toString(), "Occ: LE");
        }

    }

    /**
     * Feeds one batch of scan predictions into the particle filter. A null or empty batch is
     * rejected, and so is a filter that has not been built yet. Before the filter is initialized,
     * LongWait mode buffers batches and only initializes once getPilotFlowCount() batches have
     * arrived. Other modes initialize from the first batch. Once initialized, every batch goes to
     * updateWithScan together with its scan window.
     */
    private void updateParticleFilter(List<Prediction> dps, long start, long end, boolean newMapLoaded) throws LocalizerException {
        try {
            if (dps == null || dps.isEmpty()) {
                throw new LocalizerException(LocalizerErrorCode.InvalidArgument, "Dps is null.");
            }

            if (this.positionFilter == null) {
                throw new LocalizerException(LocalizerErrorCode.FilterIsNull, "PF is null.");
            }

            if (!this.positionFilter.isInitialized()) {
                // filterConfig.getImageName() holds the resample mode name compared here.
                if (this.filterConfig.getImageName().equals(ParticleFilter.ResampleMode.LongWait.name())) {
                    // collect scans until enough have arrived, then average them
                    Prediction aggPrediction;
                    // The buffer holds copies, so the averaging below does not change the caller's
                    // prediction objects.
                    for (Iterator signalIter = dps.iterator(); signalIter.hasNext(); this.collectedSignals.add(aggPrediction)) {
                        Prediction c = (Prediction) signalIter.next();
                        aggPrediction = new Prediction();
                        aggPrediction.setX(c.getX());
                        aggPrediction.setY(c.getY());
                        aggPrediction.setProb(c.getProb());
                        aggPrediction.setLabel(c.getLabel());
                    }

                    ++this.longWaitCount;
                    // With a pilot count of 3, the first two batches are only buffered and the
                    // third triggers averaging.
                    if (this.longWaitCount == this.filterConfig.getPilotFlowCount().intValue()) {
                        float accumValue = 0.0F;
                        Map<String, Prediction> aggDistribution = new Hashtable();
                        Iterator p = this.collectedSignals.iterator();

                        // The outer loop runs once and then breaks. For each label it sums
                        // probabilities, keeping the first prediction's x and y, while accumValue
                        // collects the grand total. For example, A 0.6 and B 0.4, then A 0.8 and B
                        // 0.2, give A 1.4, B 0.6 and a total of 2.0.
                        while (true) {
                            while (p.hasNext()) {
                                Prediction p1 = (Prediction) p.next();
                                String slabel = p1.getLabel();
                                Prediction average;
                                if (!aggDistribution.containsKey(slabel)) {
                                    average = new Prediction();
                                    average.setX(p1.getX());
                                    average.setY(p1.getY());
                                    average.setProb(p1.getProb());
                                    average.setLabel(p1.getLabel());
                                } else {
                                    average = aggDistribution.get(slabel);
                                    average.setProb(average.getProb() + p1.getProb());
                                }

                                aggDistribution.put(slabel, average);
                                accumValue += p1.getProb();
                            }

                            dps = new ArrayList();

                            Prediction normalized;
                            for (Iterator labelIter = aggDistribution.keySet().iterator(); labelIter.hasNext(); ((List) dps).add(normalized)) {
                                String slabel = (String) labelIter.next();
                                normalized = aggDistribution.get(slabel);
                                // Continuing the example, A becomes 1.4 / 2.0 = 0.7 and B becomes
                                // 0.3. If every probability is zero, the division gives NaN.
                                normalized.setProb(normalized.getProb() / accumValue);
                            }
                            break;
                        }
                    } else {
                        // Not enough batches yet, so null skips initialization for this round.
                        dps = null;
                    }
                }

                if (dps != null) {
                    // With the angle sensor on, the latest map angle seeds the particle headings;
                    // otherwise null is passed.
                    Float kdir = this.useAngleSensor ? this.lastAngle : null;
                    this.positionFilter.initFromScan(dps, kdir);
                    this.positionFilter.updateEstimate();
                    // Syncing here makes the next onHeading rotate only by the change since
                    // initialization.
                    this.lastSensorHeading = this.sensorHeading;
                }
            } else {
                // start and end are the time window of the scan behind these predictions.
                this.positionFilter.updateWithScan(dps, start, end, newMapLoaded);
            }
        } catch (Exception exception) {
            throw new LocalizerException(exception);
        }
    }

    /**
     * Compares names, so it throws NullPointerException when called before onResult sets
     * positioningMode.
     */
    private boolean isMode(PositioningTech mode) {
        return this.positioningMode.equals(mode.toString());
    }

    /**
     * Returns null when the response, its filter config or its node path is missing. In alternate
     * mode the config is returned unchanged. Otherwise the second value of the comma-separated
     * node path is divided by 10 and written back with setNp, so "4,25,1" becomes "4.0,2.5,1.0". A
     * path with fewer than two values is left alone. The object returned is the response's own
     * config, modified in place.
     */
    private PerformanceReport scaleFilterConfig(FairConfig initResponse) {
        if (initResponse != null && initResponse.getPromoFrames() != null && initResponse.getPromoFrames().getNodePath() != null) {
            if (initResponse.getLeadPreference().getUserCanFollowHc()) {
                return initResponse.getPromoFrames();
            } else {
                float[] defaultMatrix = new float[]{0.0F, 0.0F, 0.0F, 0.0F};
                float[] unpackedMatrix = this.parseFloatList(initResponse.getPromoFrames().getNodePath());
                if (unpackedMatrix.length < 2) {
                    return initResponse.getPromoFrames();
                } else {
                    // Only the second element is scaled; the others are rewritten in float form.
                    unpackedMatrix[1] /= 10.0F;
                    String packedMatrix = "";
                    int i = 0;
                    float[] values = unpackedMatrix;
                    int count = unpackedMatrix.length;

                    for (int index = 0; index < count; ++index) {
                        float c = values[index];
                        // Appending a float uses Float.toString, so whole numbers gain ".0".
                        packedMatrix = packedMatrix + c;
                        if (i < unpackedMatrix.length - 1) {
                            packedMatrix = packedMatrix + ",";
                        }

                        ++i;
                    }

                    PerformanceReport properties = initResponse.getPromoFrames();
                    properties.setNp(packedMatrix);
                    return properties;
                }
            }
        } else {
            return null;
        }
    }

    /**
     * Adds the level to the venue list unless a level with the same id is already there. A null
     * level or venue does nothing, and a missing list is created first.
     */
    private void addBlueprint(Level blueprint) {
        if (this.requestInfo != null) {
            if (blueprint == null) {
                return;
            }

            if (this.requestInfo.getLevels() == null) {
                this.requestInfo.setLevels(new ArrayList());
            }

            Level existingBlueprint = this.findBlueprint(blueprint.getId().longValue());
            if (existingBlueprint == null) {
                this.requestInfo.getLevels().add(blueprint);
            }
        }

    }

    private void logDebug(String message) {
        Log.v("LOG", message);
    }

    /**
     * Notifies the callback and also writes a remote error log on the thread pool. The first log
     * argument is null here, where handleException passes the exception.
     */
    private void reportError(String errorType, String errorMessage) {
        this.statusCallback.onNamedMessage(errorType, errorMessage);
        (new InsertExceptionLog(this.apiKey)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null, "Error", errorType, errorMessage);
    }

    /**
     * Splits on commas. Float.parseFloat accepts surrounding whitespace, a non-numeric piece
     * throws NumberFormatException, and null or empty input returns null.
     */
    private float[] parseFloatList(String packedMatrix) {
        if (packedMatrix == null || packedMatrix.isEmpty()) {
            return null;
        }

        String[] stringMatrix = packedMatrix.split(",");
        float[] floatMatrix = new float[stringMatrix.length];

        for (int i = 0; i < stringMatrix.length; ++i) {

            floatMatrix[i] = Float.parseFloat(stringMatrix[i]);
        }

        return floatMatrix;
    }

    /**
     * commit writes synchronously, so getLastCalibrationDate can read the date back on the next
     * start.
     */
    private void saveCalibrationDate(long calibrationDate) {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext());
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putLong("lastCalibrationDisplayDate", calibrationDate);
        editor.commit();
    }

    /**
     * Always starts the motion handler. Static sensors run when either angle mode is on, and the
     * pedometer runs only outside alternate mode. Wi-Fi and beacon scanning start only when
     * positioningMode names them. In beacon mode the Bluetooth receiver is registered once,
     * guarded by beaconBound.
     */
    private void initHandlers() throws LocalizerException {
        this.motionHandler = new ServiceHandler(this, this.sensorConfig);
        boolean enableStatic = this.useAngleSensor || this.useAlternateMode;
        boolean enablePedometer = !this.useAlternateMode;
        this.motionHandler.setSensorsEnabled(enableStatic, enablePedometer);
        this.motionHandler.start();
        if (this.isMode(PositioningTech.Wifi)) {
            this.wifiHandler = new WifiHandler(this);
            this.wifiHandler.startScanThread();
            this.wifiHandler.startScan();
        }

        if (this.isMode(PositioningTech.Beacon)) {
            this.bindBeaconService();
            if (!this.beaconBound) {
                // The same action string as BluetoothAdapter.ACTION_STATE_CHANGED.
                this.registerReceiver(this.bluetoothStateReceiver, new IntentFilter("android.bluetooth.adapter.action.STATE_CHANGED"));
                this.beaconBound = true;
            }
        }

    }

    /**
     * beaconHitValue picks the scanner: 0 binds BeaconHandlerAlt, 1 runs BeaconHandler in-process,
     * 2 binds BeaconHandlerKontakt, and any other value starts none.
     * unbindBeaconService must follow the same mapping.
     */
    private void bindBeaconService() throws LocalizerException {
        int hitValue = this.settings.getBeaconHitValue();
        Intent intent;
        if (hitValue == 0) {
            intent = new Intent(this, BeaconHandlerAlt.class);
            this.bindService(intent, this.altServiceConnection, Context.BIND_AUTO_CREATE);
        } else if (hitValue == 1) {
            // This path needs no binding, because the handler runs inside this service.
            this.beaconHandler = new BeaconHandler(this, this.beaconConfig, this.beaconList);
            this.beaconHandler.start();
        } else {
            if (hitValue != 2) {
                return;
            }

            intent = new Intent(this, BeaconHandlerKontakt.class);
            this.bindService(intent, this.kontaktServiceConnection, Context.BIND_AUTO_CREATE);
        }

    }

    /**
     * Mirrors bindBeaconService. Value 0 stops ranging and unbinds the Alt connection, 1 stops the
     * in-process handler, 2 stops the scanner and unbinds the Kontakt connection, and other values
     * do nothing. unbindService throws IllegalArgumentException for a connection that is not
     * bound, so the matching bind must have run.
     */
    private void unbindBeaconService() throws LocalizerException {
        int hitValue = this.settings.getBeaconHitValue();
        if (hitValue != 0) {
            if (hitValue == 1) {
                if (this.beaconHandler != null) {
                    this.beaconHandler.stop();
                }

                return;
            }

            if (hitValue != 2) {
                return;
            }

            if (this.kontaktBeaconHandler != null) {
                this.kontaktBeaconHandler.stopScanner();
            }
            this.unbindService(this.kontaktServiceConnection);
        } else {
            if (this.altBeaconHandler != null) {
                this.altBeaconHandler.stopRanging();
            }

            this.unbindService(this.altServiceConnection);
        }

    }

    /**
     * Reverses initHandlers. The receiver is unregistered only when beaconBound says it is
     * registered.
     */
    private void stopHandlers() throws LocalizerException {
        if (this.motionHandler != null) {
            this.motionHandler.stop();
        }

        if (this.isMode(PositioningTech.Beacon)) {
            this.unbindBeaconService();
            if (this.beaconBound) {
                this.unregisterReceiver(this.bluetoothStateReceiver);
                this.beaconBound = false;
            }
        }

        if (this.wifiHandler != null) {
            this.wifiHandler.stop();
        }

    }

    /**
     * Motion within the last 2000 ms counts as recent: a sample 1500 ms ago gives true and one
     * 2500 ms ago gives false. The result is also stored in recentlyMoved.
     */
    private boolean checkRecentMotion() {
        this.recentlyMoved = System.currentTimeMillis() - this.lastMotionTime < 2000L;
        return this.recentlyMoved;
    }

    /**
     * Builds a fresh filter for the current level and replaces positionFilter. The map constraint
     * comes from the graph classifier if one exists, else from the occupancy image, else there is
     * none. A pending position from a level change seeds the new filter with the best known
     * heading: the sensor angle, then the old filter's theta, then none.
     */
    private void createFilter() throws LocalizerException {
        try {
            ParticleFilter filter = new ParticleFilter(this.filterConfig);
            if (this.graphClassifier != null) {
                filter.setGeofence(this.graphClassifier, this.currentBlueprint.getId().longValue());
                filter.setConstrainToMap(true);
            } else if (this.occImage == null) {
                filter.setConstrainToMap(false);
            } else {
                filter.setMap(this.occImage, this.occImageScale);
                filter.setConstrainToMap(true);
            }

            filter.setGraph(this.walkGraph);
            filter.setScale(this.blueprintScale);
            this.longWaitCount = 0;
            if (this.pendingPosition != null) {
                Float pendingLastAngle;
                if (this.useAngleSensor) {
                    pendingLastAngle = this.lastAngle;
                } else if (this.positionFilter != null && this.positionFilter.isInitialized()) {
                    pendingLastAngle = this.positionFilter.getEstimate().getTheta();
                } else {
                    pendingLastAngle = null;
                }

                // Counting the seed as one batch means a LongWait pilot count of 3 needs only two
                // more.
                filter.initialize(this.pendingPosition.getX().floatValue(), this.pendingPosition.getY().floatValue(), pendingLastAngle);
                this.pendingPosition = null;
                ++this.longWaitCount;
                this.lastSensorHeading = this.sensorHeading;
            }

            this.positionFilter = filter;
            // Buffered LongWait batches belong to the old filter and are dropped.
            this.collectedSignals.clear();
        } catch (Exception e) {
            throw new LocalizerException(e);
        }
    }

    /**
     * From API 23, a missing fine location grant counts as unavailable. Otherwise only an adapter
     * that exists but is turned off does; a device with no adapter returns false.
     */
    private boolean isBleUnavailable() {
        if (Build.VERSION.SDK_INT >= 23 && ActivityCompat.checkSelfPermission(this, "android.permission.ACCESS_FINE_LOCATION") != 0) {
            return true;
        } else {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            return adapter != null && !adapter.isEnabled();
        }
    }

    /**
     * A check 25 hours ago exceeds the 24-hour interval and returns true; one 23 hours ago returns
     * false.
     */
    private boolean isCalibrationDue() {
        if (this.lastCheckDate == null) {
            return true;
        } else {
            return System.currentTimeMillis() - this.lastCheckDate.getValue() > this.calibrationIntervalMs;
        }
    }

    /**
     * 0 when nothing is stored, which makes the elapsed time in fetchPosition exceed the hourly
     * interval at once.
     */
    private long getLastCalibrationDate() {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext());
        return sharedPref.getLong("lastCalibrationDisplayDate", 0L);
    }

    /**
     * Each call starts one ClassifyTask on the shared pool. handleResult calls it again when done,
     * chaining rounds while tracking is active.
     */
    private void runPositionTask() {
        (new ClassifyTask(this.getApplicationContext())).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }

    /**
     * Id 0, as set by start and init, counts as no level.
     */
    private boolean hasBlueprintId() {
        return this.currentBlueprint != null && this.currentBlueprint.getId() != null && this.currentBlueprint.getId() > 0L;
    }

    // Adds to or peeks at the beacon or wifi scan stack.
    public ScanLog stackOp(String stack, String operation, ScanLog element) {
        // fetchPosition holds this same lock while it peeks and clears, so an Add cannot land
        // between its peek and its clear.
        synchronized (this) {
            if (stack.equals("Beacon")) {
                if (operation.equals("Add")) {
                    this.beaconScanStack.add(element);
                } else if (operation.equals("Peek")) {
                    // Stack.peek on an empty stack throws EmptyStackException.
                    return this.beaconScanStack.peek();
                }
            } else if (stack.equals("Wifi")) {
                if (operation.equals("Add")) {
                    this.wifiScanStack.add(element);
                } else if (operation.equals("Peek")) {
                    return this.wifiScanStack.peek();
                }
            }

            // Every Add returns null, and so does an unknown stack or operation name.
            return null;
        }
    }

    /**
     * Linear search of the venue levels by id. It returns null when the venue, the list or a
     * matching level is missing.
     */
    public Level findBlueprint(long id) {
        if (this.requestInfo != null && this.requestInfo.getLevels() != null) {
            if (this.requestInfo.getLevels().isEmpty()) {
                return null;
            } else {
                Iterator levelIter = this.requestInfo.getLevels().iterator();

                Level blueprint;
                do {
                    if (!levelIter.hasNext()) {
                        return null;
                    }

                    blueprint = (Level) levelIter.next();
                } while (blueprint.getId().longValue() != id);

                return blueprint;
            }
        } else {
            return null;
        }
    }

    /**
     * Does nothing while already tracking. It resets counters, logs, the pose and the level (id 0,
     * index 0, so hasBlueprintId stays false until a result names a level), starts the handlers
     * and launches the first round. On failure trackingActive is cleared again, so a later call
     * can retry.
     */
    public void start() throws LocalizerException {
        try {
            if (this.trackingActive) {
                return;
            }

            this.resultCount = 0;
            this.measurementCount = 0;
            this.motionCount = 0;
            this.trackingActive = true;
            this.lost = false;
            this.unreliableSince = Long.MAX_VALUE;
            // The loss timeouts in handleResult count from this start.
            this.lastSuccessTime = System.currentTimeMillis();
            this.lastBeaconTime = System.currentTimeMillis();
            this.lastCalibrationTime = this.getLastCalibrationDate();
            this.motionStepCount = 0;
            this.stepLog = "";
            this.motionLog = "";
            this.stepDistance = 0.0F;
            this.stepRotation = 0.0F;
            this.stepTime = 0L;
            this.pendingPosition = null;
            this.occImageLoading = false;
            this.currentPose = new Pose();
            this.lastPoseInfo = new IndoorPosition();
            this.currentBlueprint = new Level();
            this.currentBlueprint.setId(Long.valueOf(0L));
            this.currentBlueprint.setIndex(Integer.valueOf(0));
            this.initHandlers();
            this.runPositionTask();
            this.statusCallback.onStarted();
        } catch (Exception e) {
            this.trackingActive = false;
            throw new LocalizerException(e);
        }
    }

    /**
     * Outside alternate mode, each reading rotates the initialized filter's particles by the
     * change since the last reading; for example 1.20 after 1.05 rotates by 0.15. The new theta is
     * reported as a status code, quantized in steps of π/2, and as progress in whole degrees.
     * Before the filter is ready, only the last heading is tracked.
     */
    public void onHeading(float angle) {
        try {
            this.sensorHeading = angle;
            if (!this.useAlternateMode && this.positionFilter != null && this.positionFilter.isInitialized()) {
                long timeNow = System.currentTimeMillis();
                float sensorDelta = this.sensorHeading - this.lastSensorHeading;
                this.positionFilter.rotateParticles(sensorDelta);
                this.lastSensorHeading = this.sensorHeading;
                float newTheta = this.positionFilter.getEstimate().getTheta();
                long deltaTime = System.currentTimeMillis() - timeNow;
                // LocalizerUtils.quantize is given a step of π/2 before the value is converted to
                // degrees.
                this.headingDegrees = (int) Math.toDegrees((double) ((float) LocalizerUtils.quantize((double) newTheta, 1.5707963267948966D)));
                this.thetaDegrees = (int) Math.toDegrees((double) newTheta);
                this.statusCallback.onStatusCode(this.headingDegrees);
                this.statusCallback.onProgressUpdated(this.thetaDegrees);
            } else {
                this.lastSensorHeading = this.sensorHeading;
            }
        } catch (LocalizerException e) {
            this.handleException(e);
        } catch (Exception e) {
            this.handleException(new LocalizerException(e));
        }

    }

    /**
     * Must run before start. It stores the callback, key and venue, marks a start as pending, and
     * requests the venue configuration in the background for level id 0 at coordinates 0, 0. The
     * reply comes back through the listener methods onResult and onFailure.
     */
    public void init(Context context, LocalizerCallback callback, long venueId, String apiKey, boolean debugMode, boolean useSessionKey) {
        this.startPending = true;
        this.apiKey = apiKey;
        statusCallback = callback;
        this.debugMode = debugMode;
        this.appContext = context;
        this.useSessionKey = useSessionKey;
        this.requestInfo.setId(Long.valueOf(venueId));
        this.currentBlueprint.setId(Long.valueOf(0L));
        this.currentBlueprint.setIndex(Integer.valueOf(0));
        (new GetLocalizerInitResponse(this, apiKey, this.requestInfo.getId(), this.currentBlueprint.getId(), 0.0D, 0.0D)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
    }

    /**
     * Occupancy image for a newly entered level in File mode. Rebuilding through setBlueprint lets
     * the new filter use the image and any pending position, and clearing occImageLoading lets
     * measurements through again.
     */
    @Override
    public void onImageLoaded(Bitmap image) {
        try {
            this.occImage = image;
            // The scale is blueprint width over image height; for example 2000 px over 500 px
            // gives 4.
            this.occImageScale = (float) this.blueprintWidth / (float) this.occImage.getHeight();
            this.setBlueprint(this.currentBlueprint);
            this.occImageLoading = false;
        } catch (LocalizerException e) {
            this.handleException(e);
        }

    }

    /**
     * Applies only a response whose source is Success. It copies each configuration part, merges
     * the levels into the venue, picks the angle modes and session key, and builds the local
     * classifier when the mode is operational. It then either builds the graph model and continues
     * the start at once, or downloads occupancy images that continue it when done.
     */
    @Override
    public void onResult(FairConfig serverResponse) {
        try {
            if (serverResponse.getSource().equals(ResultCode.Success.toString())) {
                this.sensorConfig = serverResponse.getMiniMapSettings();
                this.beaconConfig = serverResponse.getBoothSponsors();
                this.beaconList = serverResponse.getBoothDetails();
                this.filterConfig = serverResponse.getPromoFrames();
                this.filterConfig = this.scaleFilterConfig(serverResponse);
                this.settings = serverResponse.getLeadPreference();
                this.positioningMode = this.settings.getProductDeviceType();
                this.lastCheckDate = serverResponse.getLastCheckDate();
                this.responseVersion = serverResponse.getMainDisplayId();
                this.responseRevision = serverResponse.getAccountId();
                this.wifiAps = serverResponse.getBoothUsers();
                this.blueprintList = serverResponse.getLevels();

                Level blueprint;
                // addBlueprint runs as the loop's update step, once for each level after it is
                // read.
                for (Iterator blueprintLevel = this.blueprintList.iterator(); blueprintLevel.hasNext(); this.addBlueprint(blueprint)) {
                    blueprint = (Level) blueprintLevel.next();
                }

                this.useAngleSensor = this.settings.getUserCanFollowHi();
                this.useAlternateMode = this.settings.getUserCanFollowHc();
                if (this.useSessionKey) {
                    this.sessionKey = this.settings.getSignalStrength();
                } else {
                    this.sessionKey = null;
                }

                // Operational settings make fetchPosition use offlineClassifier instead of the
                // endpoint.
                if (this.settings.getOperational()) {
                    this.offlineClassifier = new BeaconLocalizer(serverResponse);
                }

                if (this.settings.getOperatingMode().equals("Graph")) {
                    this.graphClassifier = new OccupancyManager(serverResponse);
                    this.graphClassifier.rebuildOccupancy();
                    this.showStatusActivity(1);
                } else {
                    this.downloadOccImages(serverResponse.getLevels());
                }
            }
        } catch (Exception e) {
            this.handleException(new LocalizerException(e));
        }

    }

    /**
     * Accepted finishes the pending start and notifies the callback. The three rejection states
     * are reported as errors and leave startPending set, and any other state does nothing.
     */
    public void onLocationState(PermissionState reason) {
        if (reason == PermissionState.Accepted) {
            this.startPending = false;
            this.statusCallback.onStarted();
        } else {
            if (reason == PermissionState.BleNotSupported || reason == PermissionState.BlePermisionRejected || reason == PermissionState.LocationPermissionRejected) {
                this.reportError(reason.toString(), reason.toString());
            }

        }
    }

    /**
     * Reports the error and ends the pending start.
     */
    public void onError2(LocalizerException e) {
        this.handleException(e);
        this.startPending = false;
    }

    /**
     * Ignored until the filter is initialized and the sample has a non-empty text form. Each
     * sample advances the filter through applyMotion, and a motion record with the current level
     * and the latest predicted poses then goes through sendRecord.
     */
    public void onMotionSample(Fix sample) {
        try {
            if (this.positionFilter != null && this.positionFilter.isInitialized()) {
                if (sample != null && !sample.toString().isEmpty()) {
                    this.lastMotionTime = System.currentTimeMillis();
                    ++this.motionCount;
                    // A sample whose text is "0.7 1.2" parses to 0.7 and 1.2. A double space
                    // yields an empty token, which throws NumberFormatException and is reported.
                    String[] splitMotion = sample.toString().split(" ");
                    float[] motion = new float[splitMotion.length];

                    for (int i = 0; i < splitMotion.length; ++i) {

                        motion[i] = Float.parseFloat(splitMotion[i]);
                    }

                    this.applyMotion(motion);
                    LocalizationState currentRecord = new LocalizationState();
                    currentRecord.setName(sample.toString());
                    currentRecord.setIteration(this.motionCount);
                    currentRecord.setDuration(System.currentTimeMillis());
                    // The level id and index travel in the record's start-time and sample-count
                    // fields.
                    currentRecord.setStartTime(this.currentBlueprint.getId().longValue());
                    currentRecord.setSampleCount(this.currentBlueprint.getIndex().intValue());
                    currentRecord.setFinished(this.positioned);
                    currentRecord.setEntries(this.predictedPoses);
                    this.sendRecord(EventType.Motion, currentRecord);
                }
            }

        } catch (LocalizerException e) {
            this.handleException(e);
        } catch (Exception e) {
            this.handleException(new LocalizerException(e));
        }

    }

    public void setStatusNote(String tag) {
        this.statusNote = tag;
    }

    /**
     * Reports the configuration failure and ends the pending start.
     */
    @Override
    public void onFailure(String errorType, String errorMessage) {
        this.reportError(errorType, errorMessage);
        this.startPending = false;
    }

    /**
     * Ignored while a start is pending. A true call opens the calibration screen (code 2) once per
     * latch, only when the last check is over 24 hours old, and stores the time so the hourly
     * check in fetchPosition waits again. A false call clears the latch and stamps the current
     * time, which the next request carries.
     */
    public void onCalibrationNeeded(boolean needed) {
        if (this.startPending) {
            return;
        }

        if (needed) {
            if (!this.calibrationRequested) {
                if (this.isCalibrationDue()) {
                    this.calibrationRequested = true;
                    this.lastCalibrationTime = System.currentTimeMillis();
                    this.saveCalibrationDate(this.lastCalibrationTime);
                    this.showStatusActivity(2);
                }
            }
        } else {
            this.calibrationRequested = false;
            this.pendingDateTime = new DateTime(System.currentTimeMillis());
            this.lastCheckDate = this.pendingDateTime;
        }

    }

    /**
     * Each motion event moves the filter one fixed step along x: the configured step length times
     * pixels per meter, for example 0.7 × 20 = 14 px, with no y component. The filter must already
     * be initialized.
     */
    public void applyMotion(float[] motion) throws LocalizerException {
        try {
            if (!this.positionFilter.isInitialized()) {
                throw new LocalizerException(LocalizerErrorCode.FilterNotReady);
            } else {
                float relativeMotion = this.filterConfig.getSimulation() * this.blueprintScale;
                Pose liftedMotion = new Pose();
                liftedMotion.setX(relativeMotion);
                liftedMotion.setY(0.0F);
                this.positionFilter.predict(liftedMotion);
            }
        } catch (Exception e) {
            throw new LocalizerException(e);
        }
    }

    /**
     * Does nothing unless tracking. It stops the handlers before clearing trackingActive, then
     * tells the callback, and the next handleResult stops scheduling rounds.
     */
    public void stop() throws LocalizerException {
        try {
            if (!this.trackingActive) {
                return;
            }

            this.stopHandlers();
            this.trackingActive = false;
            this.statusCallback.onStopped();
        } catch (Exception e) {
            throw new LocalizerException(e);
        }
    }

    /**
     * Converts a sensor angle into the map frame and stores it in lastAngle. In alternate mode it
     * also sets the filter heading, quantized to the configured stability step when that is
     * positive. It updates the reported heading only when the new quarter-turn value fits the
     * reading much better than the current one.
     */
    public void onAngle(float angle) {
        try {
            float angleSum = this.initialHeading;
            // venue 354 uses a different heading offset in its upper area
            if (this.requestInfo.getId().longValue() == 354L && this.currentPose != null && this.currentPose.getY() > 6300.0F) {
                angleSum = (float) ((double) angleSum + -0.22689280275926285D);
            }

            // A sensor angle of 2.0 rad with a blueprint heading of 0.4 gives 2.0 − 0.4 − 1.571 ≈
            // 0.029 before normalization.
            double leftAngle = LocalizerUtils.normalizeRadians(angle - angleSum - 1.5707963267948966D);
            float newAngle = (float) leftAngle;
            this.lastAngle = newAngle;
            if (this.useAlternateMode) {
                if (this.positionFilter != null && this.positionFilter.isInitialized()) {
                    float quantizedAngle;
                    // Stability is given in degrees; for example 15 becomes about 0.262 rad as the
                    // quantization step.
                    if (this.settings.getPositionStability() != null && this.settings.getPositionStability().floatValue() > 0.0F) {
                        quantizedAngle = LocalizerUtils.quantizeFloat(newAngle, (float) Math.toRadians(this.settings.getPositionStability().floatValue()));
                    } else {
                        quantizedAngle = newAngle;
                    }

                    this.positionFilter.setHeading(quantizedAngle);
                }

                int newDegrees = (int) Math.toDegrees((float) LocalizerUtils.quantize(leftAngle, 1.5707963267948966D));
                double angleDeg = (int) Math.toDegrees(leftAngle);
                // The ratio compares the gap to the new quarter-turn value with the gap to the
                // reported heading. Gaps of 5 and 85 give about 0.06, below 0.25, so the reported
                // heading switches.
                double wRatio = LocalizerUtils.angleBetween(angleDeg, newDegrees) / LocalizerUtils.angleBetween(angleDeg, this.headingDegrees);
                if (wRatio < 0.25) {
                    this.headingDegrees = newDegrees;
                    this.thetaDegrees = newDegrees;
                }

                this.statusCallback.onStatusCode(this.headingDegrees);
                this.statusCallback.onProgressUpdated(this.thetaDegrees);
            }
        } catch (LocalizerException e) {
            this.handleException(e);
        } catch (Exception e) {
            this.handleException(new LocalizerException(e));
        }

    }

    public void setLastUpdate(long updateTime) {
        this.lastUpdate = updateTime;
    }

    @Override
    public void onError(LocalizerException e) {
        this.handleException(e);
    }

    public void setDebugMode(boolean mode) {
        this.debugMode = mode;
    }

    /**
     * Without an image the filter is rebuilt unconstrained, unless a graph classifier exists.
     */
    @Override
    public void onNoImage() {
        try {
            this.logDebug("onGetOccImageFailed");
            this.occImage = null;
            this.setBlueprint(this.currentBlueprint);
            this.occImageLoading = false;
        } catch (Exception e) {
            this.handleException(new LocalizerException(e));
        }

    }

    public void setStepDistance(float stepDistance) {
        this.stepDistance = stepDistance;
    }

    public void setStepTime(long stepTime) {
        this.stepTime = stepTime;
    }

    /**
     * Every error routed here reaches the callback and is also written to the remote log in the
     * background.
     */
    public void handleException(LocalizerException e) {
        statusCallback.onError(e);
        (new InsertExceptionLog(this.apiKey)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, e, "Exception", "", "");
    }

    public void setCalibrating(boolean calibrating) {
        this.calibrating = calibrating;
    }

    public void setStepRotation(float stepRotation) {
        this.stepRotation = stepRotation;
    }

    public boolean isLost() {
        return this.lost;
    }

    public boolean isStarting() {
        return this.startPending;
    }

    public boolean isTracking() {
        return this.trackingActive;
    }

    /**
     * All clients share the same binder and therefore this one instance.
     */
    public IBinder onBind(Intent intent) {
        return this.binder;
    }

    public void onCreate() {
        try {
            super.onCreate();
        } catch (Exception e) {
            this.handleException(new LocalizerException(e));
        }

    }

    /**
     * stop unregisters the receiver only in beacon mode while tracking. This check covers a
     * receiver that was registered again on the Bluetooth-off path.
     */
    public void onDestroy() {
        try {
            super.onDestroy();
            this.stop();
            if (this.beaconBound) {
                this.unregisterReceiver(this.bluetoothStateReceiver);
                this.beaconBound = false;
            }
        } catch (Exception e) {
            this.handleException(new LocalizerException(e));
        }

    }

    /**
     * START_STICKY asks the system to recreate the service after it is killed. The intent itself
     * is not read here.
     */
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    /**
     * Removing the app's task stops tracking.
     */
    public void onTaskRemoved(Intent rootIntent) {
        try {
            super.onTaskRemoved(rootIntent);
            this.stop();
        } catch (Exception e) {
            this.handleException(new LocalizerException(e));
        }

    }

    /**
     * Gives bound clients in the same process direct access to the service.
     */
    public class LocalBinder extends Binder {
        public LocalBinder() {
        }

        public Localizer getService() {
            return Localizer.this;
        }
    }

    /**
     * One position round. fetchPosition runs in the background and builds and sends the request,
     * and handleResult runs on the main thread to apply the answer and schedule the next round.
     * The timestamps measure each phase for the record's id list.
     */
    private class ClassifyTask extends AsyncTask<Void, Void, FairInfo> {
        private long creationTime;
        private long startTime;
        private long requestSent;
        private long endpointStart;
        private long endpointEnd;
        private long processStart;
        private long finishTime;
        ScanRecord request = new ScanRecord();
        private ScanLog peekBeacon;
        private ScanLog peekWifi;
        private TaskStatus resultStatus;
        private String errorMessage;
        private boolean usedNetwork;
        private Context context;
        private LocalizationState state;

        public ClassifyTask(Context appContext) {
            // Failure is the default; only a complete, valid response sets Success.
            this.resultStatus = TaskStatus.ClassifyDistributionTaskFail;
            this.errorMessage = "Init";
            this.usedNetwork = false;
            this.context = appContext;
            this.state = new LocalizationState();
            this.creationTime = System.currentTimeMillis();
        }


        /**
         * A message containing TIMEDOUT, or the word failed, counts as a timeout. A null message
         * becomes the text "null" and matches neither.
         */
        private boolean isTimeoutError(Exception e) {
            String err = String.valueOf(e.getMessage());
            return err.contains("TIMEDOUT") ? true : err.matches(".*\\bfailed\\b.*");
        }

        protected FairInfo fetchPosition(Void... params) {
            FairInfo response = null;

            try {
                Thread.currentThread().setPriority(Thread.MAX_PRIORITY);
                this.usedNetwork = false;
                this.startTime = System.currentTimeMillis();
                // With no new scans there is nothing to send. Status None skips result handling,
                // but the loss checks still run and the next round is still scheduled.
                if (Localizer.this.beaconScanStack.isEmpty() && Localizer.this.wifiScanStack.isEmpty()) {
                    this.resultStatus = TaskStatus.None;
                    return null;
                }

                // More than beaconIntervalMs since the last stored calibration triggers a
                // calibration check, called from this background thread.
                if ((!Localizer.this.beaconScanStack.isEmpty() || !Localizer.this.wifiScanStack.isEmpty()) && System.currentTimeMillis() - Localizer.this.lastCalibrationTime > Localizer.this.beaconIntervalMs) {
                    Localizer.this.onCalibrationNeeded(true);
                }

                if (!Localizer.this.beaconScanStack.isEmpty()) {
                    // lastBeaconTime advances only when a beacon scan was queued, and the UR2
                    // timeout relies on that.
                    Localizer.this.lastBeaconTime = System.currentTimeMillis();
                    synchronized (Localizer.this) {
                        // Only the newest scan is sent, and clearing under the lock drops the
                        // older ones.
                        this.peekBeacon = Localizer.this.stackOp("Beacon", "Peek", null);
                        this.request.setSignalListBase(this.peekBeacon);
                        Localizer.this.beaconScanStack.clear();
                    }
                }

                if (!Localizer.this.wifiScanStack.isEmpty()) {
                    synchronized (Localizer.this) {
                        this.peekWifi = Localizer.this.stackOp("Wifi", "Peek", null);
                        this.request.setSignalListWeak(this.peekWifi);
                        Localizer.this.wifiScanStack.clear();
                    }
                }

                this.request.setMobileDeviceId(Long.valueOf(Localizer.this.responseVersion));
                this.request.setOperatingSystem("Android");
                this.request.setVendorId(Localizer.this.requestInfo.getId());
                this.request.setLocationId(Localizer.this.currentBlueprint.getId());
                this.request.setRecordCount(Integer.valueOf(Localizer.this.resultCount));
                this.request.setTrainingId(Long.valueOf(Localizer.this.lastUpdate));
                this.request.setNewFloorDetected(Boolean.valueOf(Localizer.this.calibrating));
                this.request.setDynamicMode(Boolean.valueOf(Localizer.this.debugMode));
                IndoorPosition expectedPosition;
                // A pose with positive x and y is sent as the expected position; otherwise an
                // empty position is sent.
                if (Localizer.this.currentPose != null && Localizer.this.currentPose.getX() > 0.0F && Localizer.this.currentPose.getY() > 0.0F) {
                    expectedPosition = new IndoorPosition();
                    expectedPosition.setX(Localizer.this.currentPose.getX());
                    expectedPosition.setY(Localizer.this.currentPose.getY());
                    expectedPosition.setLevelId(Localizer.this.currentBlueprint.getId());
                    expectedPosition.setVenueId(Localizer.this.requestInfo.getId());
                    this.request.setLocation(expectedPosition);
                } else {
                    this.request.setLocation(new IndoorPosition());
                }

                this.request.setSampleCount(Integer.valueOf(Localizer.this.motionStepCount));
                this.request.setIosVersion(Localizer.this.stepLog);
                this.request.setSignalListSummary(Localizer.this.motionLog);
                this.request.setWifiDescription(Localizer.this.wifiLog);
                this.request.setContextDescription(Localizer.this.beaconLog);
                this.request.setPhoneDevice(Localizer.this.sensorLog);
                this.request.setGroundTruthX(Float.valueOf(Localizer.this.stepDistance));
                this.request.setGroundTruthY(Float.valueOf(Localizer.this.stepRotation));
                this.request.setGroundTruthTime(Long.valueOf(Localizer.this.stepTime));
                if (Localizer.this.pendingDateTime != null) {
                    this.request.setLastCollectedDate(Localizer.this.pendingDateTime);
                    Localizer.this.pendingDateTime = null;
                }

                // Zeroed once copied, so each request reports only the steps since the previous
                // one.
                Localizer.this.stepDistance = 0.0F;
                Localizer.this.stepRotation = 0.0F;
                Localizer.this.stepTime = 0L;
                this.requestSent = System.currentTimeMillis();
                Localizer.this.trackingStartTime = System.currentTimeMillis();
                // Online mode calls the endpoint with a 20-second read timeout and the API key as
                // the sk parameter. Operational mode asks the local classifier instead.
                if (!Localizer.this.settings.getOperational()) {
                    Log.w("Localizer", "OnlinePos1");
                    Indooraendpoint service = CloudEndpointUtils.updateBuilder(new Indooraendpoint.Builder(AndroidHttp.newCompatibleTransport(), new JacksonFactory(), new ReadTimeoutInitializer())).build();
                    this.endpointStart = System.currentTimeMillis();
                    this.usedNetwork = true;
                    response = service.classifyDistribution(this.request)
                            .set("sk", Localizer.this.apiKey).execute();
                    this.endpointEnd = System.currentTimeMillis();
                } else {
                    Log.w("Localizer", "OfflinePos1");
                    response = Localizer.this.offlineClassifier.localize(this.request);
                }

                // A null response, a source other than Success, or a missing prediction list while
                // on a known level each fail the round.
                if (response == null) {
                    this.resultStatus = TaskStatus.ClassifyDistributionTaskFail;
                    this.errorMessage = "CDT: Null resp";
                } else if (!response.getSource().equals("Success")) {
                    this.resultStatus = TaskStatus.ClassifyDistributionTaskFail;
                    this.errorMessage = "CDT: SS error: " + response.getEmail();
                } else if (Localizer.this.hasBlueprintId() && response.getDepartments() == null) {
                    this.resultStatus = TaskStatus.ClassifyDistributionTaskFail;
                    this.errorMessage = "Null Dst";
                } else {
                    this.resultStatus = TaskStatus.Success;
                }
            } catch (Exception e) {
                // Failures are classified in order: no network, then a timeout message, then a
                // generic exception with its description.
                if (!LocalizerUtils.isNetworkAvailable(this.context)) {
                    this.resultStatus = TaskStatus.NoInternetConnection;
                } else if (this.isTimeoutError(e)) {
                    this.resultStatus = TaskStatus.AsyncTaskTimeout;
                } else {
                    this.resultStatus = TaskStatus.Exception;
                    this.errorMessage = LocalizerException.describe(e);
                    Log.w("TAG", String.valueOf(e.getMessage()));
                }
            }

            return response;
        }

        /**
         * Applies one round's outcome on the main thread. A success may switch the level, then
         * updates the filter and sends a measurement record. Any other status goes through the
         * loss checks. The finally block schedules the next round while tracking is active.
         */
        protected void handleResult(FairInfo response) {
            try {
                // After stop the result is dropped, and the finally block does not schedule
                // another round.
                if (!Localizer.this.trackingActive) {
                    return;
                }

                Level newBlueprint;
                this.processStart = System.currentTimeMillis();
                Localizer.this.recentlyMoved = Localizer.this.checkRecentMotion();
                switch (this.resultStatus) {
                    case Success:
                        Localizer.this.positioned = true;
                        this.state.setFinished(Localizer.this.positioned);
                        this.state.setTimestamp(Localizer.this.requestInfo.getId().longValue());
                        // A result on a different level switches the current level, its heading,
                        // width and scale, and keeps the reported position to seed the next
                        // filter.
                        if (response.getFloor().getLevelId().longValue() != Localizer.this.currentBlueprint.getId().longValue()) {
                            newBlueprint = Localizer.this.findBlueprint(response.getLevel().getId().longValue());
                            Localizer.this.currentBlueprint = newBlueprint;
                            Localizer.this.initialHeading = (float) (Localizer.this.currentBlueprint.getBlueprint().getHeading().floatValue() * Math.PI / 180.0D);
                            Localizer.this.blueprintWidth = newBlueprint.getBlueprint().getWidth();
                            Localizer.this.blueprintScale = newBlueprint.getBlueprint().getMeterInPixels();
                            Localizer.this.pendingPosition = response.getPromoFrame();
                            // In File mode the new level's occupancy image loads first, and
                            // onImageLoaded or onNoImage then rebuilds the filter. Otherwise the
                            // filter is rebuilt now.
                            if (Localizer.this.settings.getOperatingMode().equals("File") && !Localizer.this.occImageLoading) {
                                (new LoadOccImage(Localizer.this.getApplicationContext(), Localizer.this)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, Localizer.this.requestInfo.getId(), response.getLevel().getBlueprint().getBlueprintId(), response.getLevel().getBlueprint().getVersion(), response.getLevel().getBlueprint().getOccVersion());
                                Localizer.this.occImageLoading = true;
                            } else {
                                Localizer.this.setBlueprint(Localizer.this.currentBlueprint);
                            }
                        }

                        this.state.setStartTime(Localizer.this.currentBlueprint.getId().longValue());
                        this.state.setSampleCount(Localizer.this.currentBlueprint.getIndex().intValue());
                        // Without a known level, the result only updates the level fields.
                        if (!Localizer.this.hasBlueprintId()) {
                            return;
                        }

                        ++Localizer.this.measurementCount;
                        ++Localizer.this.resultCount;
                        Localizer.this.motionStepCount = 0;
                        Localizer.this.stepLog = "";
                        Localizer.this.motionLog = "";
                        Localizer.this.wifiLog = "";
                        Localizer.this.beaconLog = "";
                        Localizer.this.sensorLog = "";
                        // While the new level's image is loading, its filter does not exist yet,
                        // so the measurement is skipped.
                        if (Localizer.this.settings.getOperatingMode().equals("File") && Localizer.this.occImageLoading) {
                            return;
                        }

                        this.state.setStartTime(Localizer.this.currentBlueprint.getId().longValue());
                        this.state.setSampleCount(Localizer.this.currentBlueprint.getIndex().intValue());
                        List<Prediction> p = response.getDepartments();
                        this.state.setMap(response.getNewsRecord());
                        Localizer.this.predictedPoses = response.getFloors();
                        this.state.setEntries(Localizer.this.predictedPoses);
                        // The measurement window comes from the beacon scan taken in this round, or
                        // the Wi-Fi scan when there was none.
                        ScanLog scan = this.peekBeacon != null ? this.peekBeacon : this.peekWifi;
                        Localizer.this.updateParticleFilter(p, scan.getStartTime().longValue(), scan.getEndTime().longValue(), false);
                        this.finishTime = System.currentTimeMillis();
                        this.state.setLastTime(scan.getStartTime().longValue());
                        this.state.setEndTime(scan.getEndTime().longValue());
                        this.state.setParticles(p);
                        this.state.setTag(Localizer.this.statusNote);
                        // Six phase durations: waiting before the run, building the request,
                        // endpoint setup, the endpoint call, waiting for the main thread, and the
                        // filter update.
                        this.state.getIds().add(Long.valueOf(this.startTime - this.creationTime));
                        this.state.getIds().add(Long.valueOf(this.requestSent - this.startTime));
                        this.state.getIds().add(Long.valueOf(this.endpointStart - this.requestSent));
                        this.state.getIds().add(Long.valueOf(this.endpointEnd - this.endpointStart));
                        this.state.getIds().add(Long.valueOf(this.processStart - this.endpointEnd));
                        this.state.getIds().add(Long.valueOf(this.finishTime - this.processStart));
                        // In LongWait mode, nothing is sent until enough batches have initialized
                        // the filter.
                        if (!Localizer.this.filterConfig.getImageName().equals(ParticleFilter.ResampleMode.LongWait.name()) || Localizer.this.longWaitCount >= Localizer.this.filterConfig.getPilotFlowCount().intValue()) {
                            Localizer.this.sendRecord(EventType.Measurement, this.state);
                        }

                        if (response.getNavigation() != null) {
                            Localizer.statusCallback.onPoseResult(response.getNavigation());
                        }

                        // A success clears lost, so the loss checks can report again later.
                        Localizer.this.lastSuccessTime = System.currentTimeMillis();
                        Localizer.this.lost = false;
                        Localizer.this.unreliableSince = 0L;
                        break;
                    // NoInternetConnection and ServerNotResponding are reported here. Timeouts,
                    // exceptions and classify failures are left to the loss checks below.
                    case NoInternetConnection:
                        Localizer.this.reportError(this.resultStatus.toString(), this.errorMessage);
                        break;
                    case ServerNotResponding:
                        Localizer.this.reportError(this.resultStatus.toString(), this.errorMessage);
                        break;
                    default:
                        break;
                }

                // Loss detection runs only for rounds that did not succeed. In beacon mode, a gap
                // since the last beacon scan longer than beaconTimeoutMs (30 s) reports "UR2" first. Otherwise a
                // network round with no success for motionTimeoutMs (45 s) reports "UR1". Each is
                // reported once until a success clears lost.
                if (this.resultStatus != TaskStatus.Success) {
                    // Example: with the last beacon scan 31 seconds ago and lost false, UR2 is
                    // reported once.
                    if (Localizer.this.isMode(PositioningTech.Beacon) && !Localizer.this.lost && System.currentTimeMillis() - Localizer.this.lastBeaconTime > Localizer.this.beaconTimeoutMs) {
                        Localizer.statusCallback.onFailure("UR2");
                        Localizer.this.lost = true;
                        Localizer.this.unreliableSince = System.currentTimeMillis();
                    } else if (this.usedNetwork && !Localizer.this.lost && System.currentTimeMillis() - Localizer.this.lastSuccessTime > Localizer.this.motionTimeoutMs) {
                        Localizer.statusCallback.onFailure("UR1");
                        Localizer.this.lost = true;
                        Localizer.this.unreliableSince = System.currentTimeMillis();
                    }
                }
            } catch (Exception e) {
                Localizer.this.handleException(new LocalizerException(e));

            } finally {
                // schedule the next position request while tracking
                if (!Localizer.this.trackingActive) {
                    return;
                }

                // Runs even after an exception, so one failed round does not end tracking.
                Localizer.this.runPositionTask();
            }

        }

        @Override
        protected FairInfo doInBackground(Void... voids) {
            return this.fetchPosition(voids);
        }

        @Override
        protected void onPostExecute(FairInfo response) {
            this.handleResult(response);
        }

        public class ReadTimeoutInitializer implements HttpRequestInitializer {
            public ReadTimeoutInitializer() {
            }

            @Override
            public void initialize(HttpRequest request) {
                // Each endpoint request gets a 20,000 ms read timeout.
                request.setReadTimeout(20000);
            }
        }
    }
}
