/*
 * Implements the SDK facade that registers the app with the backend, keeps the returned session
 * and venue list, and then lets the host open a map fragment and bind to the Localizer service for
 * indoor positioning. Callbacks from the localizer, the map view and the async tasks all arrive at
 * this one object. It updates shared flags (ready, localizerBound, localizerReady,
 * positioningActive, positioningStarted) and passes events on to the registered CalnevikListeners.
 * The constructor starts registration, and onSuccess sets ready. startMap and startPositioning
 * then depend on that session's venue list, and startPositioning binds the service, whose
 * connection callback initializes the localizer. Failures are routed through reportError, which
 * notifies listeners and queues a remote exception log.
 */
package com.calnevik.sdk;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.AsyncTask;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;

import com.google.api.client.util.DateTime;
import com.calnevik.core.CloudEndpointUtils;
import com.calnevik.endpoint.indooraendpoint.model.AppInfo;
import com.calnevik.endpoint.indooraendpoint.model.AppVenue;
import com.calnevik.endpoint.indooraendpoint.model.AppVenueList;
import com.calnevik.endpoint.indooraendpoint.model.FairInfo;
import com.calnevik.endpoint.indooraendpoint.model.IndoorPosition;
import com.calnevik.endpoint.indooraendpoint.model.Level;
import com.calnevik.endpoint.indooraendpoint.model.NavigationConfig;
import com.calnevik.endpoint.indooraendpoint.model.NavigationVertex;
import com.calnevik.endpoint.indooraendpoint.model.Notification2;
import com.calnevik.endpoint.indooraendpoint.model.UserProfile;
import com.calnevik.endpoint.indooraendpoint.model.Venue2;
import com.calnevik.endpoint.indooraendpoint.model.VenueSession;
import com.calnevik.localizer.Localizer;
import com.calnevik.localizer.LocalizerCallback;
import com.calnevik.localizer.errors.LocalizerException;
import com.calnevik.mapview.MapView;
import com.calnevik.mapview.exception.MapViewException;
import com.calnevik.mapview.listener.MapViewController;
import com.calnevik.sdk.asynctask.InsertExceptionLog;
import com.calnevik.sdk.asynctask.ListAppVenue;
import com.calnevik.sdk.asynctask.Register;
import com.calnevik.sdk.asynctask.RegisterUser;
import com.calnevik.sdk.exception.SdkException;
import com.calnevik.sdk.pojo.Gender;
import com.calnevik.sdk.pojo.Notification;
import com.calnevik.sdk.pojo.Position;
import com.calnevik.sdk.pojo.Region;
import com.calnevik.sdk.pojo.User;
import com.calnevik.sdk.pojo.Venue;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CalnevikImpl implements LocalizerCallback, MapViewController, Calnevik, ListAppVenue.ListAppVenueListener, Register.RegisterListener, RegisterUser.RegisterUserListener {

    private MapView mapView;
    private Localizer localizer;
    /**
     * Passed to both localizer init and mapView.initMain, and changed by setOverlaysVisible. It
     * also decides whether onSampleResult draws company and department points.
     */
    private boolean showLabels = false;
    /**
     * Null until onSuccess stores the session key; the localizer, map, RegisterUser and
     * InsertExceptionLog all receive it.
     */
    private String sessionId;
    /**
     * This flag and the ones below marked per-venue are copied from the matching AppVenue in
     * startPositioning; here, from getLocationEnabled.
     */
    private boolean venueLocalizable = false;
    /**
     * Per-venue flag from getSensorMapEnabled, passed as the last argument of localizer.init.
     */
    private boolean usesWifi = false;
    /**
     * Per-venue flag from getGeofenceTriggerEnabled; while true, setScroll feeds step data into
     * the localizer.
     */
    private boolean recording = false;
    /**
     * Per-venue positioning settings; stored by startPositioning and not read elsewhere in this
     * class.
     */
    private NavigationConfig venueConfig = null;
    /**
     * Last state recorded by setMapState; onSampleResult hides the info bar while it is
     * Localizing.
     */
    private CalnevikConstants.MapState currentState = CalnevikConstants.MapState.None;
    /**
     * Per-venue flag from getDisplayMapEnabled; on map startup it decides whether the localization
     * button is shown or hidden.
     */
    private boolean startsPaused = false;
    /**
     * False until the first tracked sample of a positioning run; onStopped clears it again.
     */
    private boolean positioningStarted = false;
    private List<Venue> venues = null;
    /**
     * Null until onSuccess, so venue checks made before registration completes fail through their
     * catch blocks.
     */
    private List<AppVenue> venueModels = null;
    /**
     * Turned on by showLevel(…, true) and off by onStopped; it selects between drawing friend
     * points and clearing them.
     */
    private boolean showFriends;
    /**
     * Limits the friend prompt to one showing per positioning run.
     */
    private boolean friendPromptShown;
    /**
     * Set by startMap; setMapState, onFailure and onStopped read string resources from it, so
     * those paths need startMap to have run.
     */
    private CalnevikActivity activity;
    /**
     * App id from the session, attached to every UserProfile built for registerUser.
     */
    private long accountId;
    /**
     * Set only by onSuccess; centerOnRegion and navigateToRegion refuse to act until it is true.
     */
    private boolean ready = false;
    private boolean pendingRequest = false;
    /**
     * True once onStarted runs; cleared by stopPositioning, onError and onNamedMessage.
     * startPositioning uses it to choose between restarting, re-initializing or binding.
     */
    private boolean localizerReady = false;
    /**
     * True between a successful service connection and an unbind or disconnect; it decides whether
     * stop paths call unbindService.
     */
    private boolean localizerBound = false;
    /**
     * Guards startPositioning against a second start while a run is active; onFinished,
     * stopPositioning and the error paths clear it.
     */
    private boolean positioningActive = false;
    private String apiKey;
    private String secretKey;
    private String appName;
    /**
     * Counts Register retries made by onException; nothing here resets it, so one instance retries
     * at most maxRetries times in total.
     */
    private int retryCount = 0;
    private int maxRetries = 5;
    /**
     * Venue to localize; 0 until startPositioning sets it, and read by the service connection
     * callback once binding completes.
     */
    private long currentVenueId = 0;
    private Context context;

    /**
     * Created in the main constructor; null entries are skipped on every notification.
     */
    private ArrayList<CalnevikListener> listeners;

    /**
     * Leaves every field at its default, including a null listeners list.
     */
    protected CalnevikImpl() {
    }

    /**
     * Bind callback for the Localizer service: the binder is cast to Localizer.LocalBinder, and
     * the service is then initialized for currentVenueId.
     */
    private ServiceConnection localizerConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            try {
                localizer = ((Localizer.LocalBinder) service).getService();
                localizerBound = true;
                startLocalizer(currentVenueId);
            } catch (Exception e) {
                localizerBound = false;
                positioningActive = false;
                reportError(new SdkException(e));
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName arg0) {
            // A system disconnect clears only the bound flag; the localizer reference and
            // localizerReady are kept.
            localizerBound = false;
        }
    };

    /**
     * A null context returns before the listener list exists, so such an instance has no listeners
     * at all.
     */
    protected CalnevikImpl(final Context context, CalnevikListener mainListener, String apiKey, String secretKey, String appName) {
        if (context == null) {
            return;
        }
        try {
            listeners = new ArrayList<>();
            // Must follow creation of the list, because registerListener iterates it to reject
            // duplicates.
            registerListener(mainListener);
            this.context = context;
            this.apiKey = apiKey;
            this.secretKey = secretKey;
            this.appName = appName;
            // Blank or placeholder credentials are reported to the listeners and registration is
            // skipped, so ready stays false.
            if (apiKey.equals("") || secretKey.equals("") || apiKey.equals("Write_Your_Api_Key_Here") || secretKey.equals("Write_Your_Secret_Key_Here")) {
                for (CalnevikListener listener : listeners) {
                    if (listener != null) {
                        listener.onCalnevikError(CalnevikConstants.ExceptionNames.appAuthenticationError, CalnevikConstants.ErrorMessages.invalidCredentials);
                    }
                }
                return;
            }
            // Runs registration on the thread pool with apiKey, secretKey and appName; its outcome
            // comes back through this class's listener callbacks, such as onSuccess and
            // onException.
            new Register(this, context).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, apiKey, secretKey, appName);
        } catch (Exception e) {
            // For example, a null apiKey makes equals throw here, and the exception is reported
            // instead of thrown.
            reportError(new SdkException(e));
        }
    }

    /**
     * Builds the backend profile from the SDK user, returning null for null input. A birth date is
     * wrapped only when present, a missing gender becomes Gender.None's name, and the session's
     * accountId is attached as the account.
     */
    private UserProfile toEndpointUser(User user) {
        if(user == null) return null;
        UserProfile profile = new UserProfile();
        profile.setCity(user.getCity());
        if (user.getBirthDate() != null)
            profile.setBirthDate(new DateTime(user.getBirthDate()));
        profile.setCountry(user.getCountry());
        profile.setDistrict(user.getDescription());
        profile.setEmail(user.getEmail());
        profile.setFirstName(user.getFirstName());
        profile.setGender(user.getGender() != null ? user.getGender().toString() : Gender.None.name());
        profile.setLastName(user.getLastName());
        profile.setPhone(user.getProfession());
        profile.setUserIdentifier(user.getId());
        profile.setContactPhone(user.getCompany());
        AppInfo account = new AppInfo();
        account.setAppId(accountId);
        profile.setAccount(account);
        return profile;
    }

    /**
     * Flattens the IndoorPosition nested in info.getFloor() into the SDK Position. x and y go
     * through intValue, so a fractional 12.9 becomes 12.
     */
    private Position toPosition(FairInfo info) {
        if(info == null) return null;
        Position position = new Position();
        IndoorPosition indoorPosition = info.getFloor();
        position.setBuildingId(indoorPosition.getBuildingId());
        position.setFloorId(indoorPosition.getFloorId());
        position.setInsideVenue(indoorPosition.getInsideVenue());
        position.setLevelId(indoorPosition.getLevelId());
        position.setOrientation(indoorPosition.getTheta());
        position.setVenueId(indoorPosition.getVenueId());
        position.setX(indoorPosition.getX().intValue());
        position.setY(indoorPosition.getY().intValue());
        return position;
    }

    /**
     * Returns null for null input and an empty list for an empty one. Entries without a Venue2 are
     * skipped, so the result can be shorter than the input.
     */
    private List<Venue> toVenues(List<AppVenue> appVenues) {
        if(appVenues == null) return null;
        List<Venue> list = new ArrayList<>();
        for (AppVenue appVenue : appVenues) {
            Venue2 venue2 = appVenue.getVenue();
            if (venue2 != null) {
                Venue venue = new Venue();
                venue.setId(venue2.getId());
                venue.setName(venue2.getName());
                venue.setCity(venue2.getCity());
                venue.setCounty(venue2.getCounty());
                list.add(venue);
            }
        }
        return list;
    }

    /**
     * With no map view this returns before recording the state. Only three states show a message;
     * any other state is recorded silently.
     */
    private void setMapState(final CalnevikConstants.MapState mapState) {
        if (mapView == null) {
            return;
        }
        currentState = mapState;
        if (mapState.equals(CalnevikConstants.MapState.LocalizerError)) {
            mapView.showStatusMessage(mapState, activity.getResources().getString(R.string.localizer_error));
        } else if (mapState.equals(CalnevikConstants.MapState.Localizing)) {
            mapView.showStatusMessage(mapState, activity.getResources().getString(R.string.localizing));
        } else if (mapState.equals(CalnevikConstants.MapState.LocalizationStopped)) {
            mapView.showTimedMessage(mapState, activity.getResources().getString(R.string.localization_stopped), 2000);
        }
    }

    /**
     * Requires a non-null localizer; the application context is passed so that the service does
     * not hold the activity.
     */
    private void startLocalizer(long venueId) {
        localizer.init(context.getApplicationContext(), this, venueId, sessionId, showLabels, usesWifi);
    }

    /**
     * Each non-null listener receives the unknownException title with the exception's message;
     * then the exception is uploaded asynchronously with the current sessionId, which is null
     * before registration.
     */
    private void reportError(SdkException e) {
        for (CalnevikListener listener : listeners) {
            if (listener != null) {
                listener.onCalnevikError(CalnevikConstants.ExceptionNames.unknownException, e.getMessage());
            }
        }
        new InsertExceptionLog(sessionId).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, e, CalnevikConstants.ErrorLabels.exceptionKey, "", "");
    }

    /**
     * Returns false for an unknown id; a null venueModels throws inside the loop and is reported
     * before false is returned.
     */
    private boolean hasVenue(long venueId) {
        try {
            for (AppVenue venue : venueModels) {
                Venue2 venue2 = venue.getVenue();
                if (venue2 != null && venue2.getId() == venueId) {
                    return true;
                }
            }
        } catch (Exception exception) {
            reportError(new SdkException(exception));
        }
        return false;
    }

    /**
     * Builds a two-language YesNo dialog with a Dismiss action and an empty subject, shown with
     * the avatar icon. It needs a non-null mapView, which its only caller checks.
     */
    private void showFriendArrivedPrompt() {
        String turkishMessage = "Arkadaşınız Deniz Aydın binaya giriş yaptı. Konumunu görmek ister misiniz?";
        String englishMessage = "Your friend Deniz Aydın has entered the building. Would you like to see their location?";
        String title = "";
        Notification2 notification = new Notification2();
        notification.setSubjectTr(title);
        notification.setBodyTr(turkishMessage);
        notification.setBodyEn(englishMessage);
        notification.setNotificationDialogType("YesNo");
        notification.setNotificationActionType("Dismiss");

        mapView.showDialogWithOptions(notification, true, Integer.valueOf(R.drawable.ic_avatar));
    }

    /**
     * localizerReady is set before start, so it stays true even if start throws.
     */
    @Override
    public void onStarted() {
        try {
            localizerReady = true;
            localizer.start();
        } catch (LocalizerException e) {
            reportError(new SdkException(e));
        }
    }

    @Override
    public void setZoom(double zoom) {
    }

    /**
     * The status code is treated as a rotation in degrees, and the map is rotated only when that
     * value differs from its current rotation.
     */
    @Override
    public void onStatusCode(int rotation) {
        if (mapView == null) {
            return;
        }
        if (mapView.getRotationDegrees() != rotation) {
            mapView.rotateMap(rotation);
        }
    }

    /**
     * Acts only while the venue's recording flag is on. For example, setScroll(3, 90) stores a
     * step distance of 3.0f, a rotation of 90 and the current time, and shows "Saving: 3 90" for
     * 500 ms.
     */
    @Override
    public void setScroll(int x, int y) {
        if (recording && localizer != null) {
            localizer.setStepDistance((float) x);
            localizer.setStepRotation(y);
            localizer.setStepTime(System.currentTimeMillis());
            if (mapView != null) {
                mapView.showTimedMessage(CalnevikConstants.MapState.CustomMessage, "Saving: " + x + " " + y, 500);
            }
        }
    }

    @Override
    public void selectFloor(long floorId) {
    }

    /**
     * Passes floorId to setLastUpdate and the flag to setCalibrating; clearSelection resets the
     * same value to 0.
     */
    @Override
    public void selectFloor(long floorId, boolean useSpecific) {
        if (localizer != null) {
            localizer.setLastUpdate(floorId);
            localizer.setCalibrating(useSpecific);
        }
    }

    @Override
    public void highlightRoom(long buildingId) {
    }

    /**
     * Listeners receive a localized SDK Notification copy, while the map shows the original
     * Notification2 as a dialog.
     */
    @Override
    public void onPoseResult(Notification2 notification) {
        if (notification == null) {
            return;
        }
        String body;
        Notification notification1 = new Notification();
        // A Turkish default locale picks the Tr subject and body; any other language gets En.
        if (Locale.getDefault().getLanguage().equals("tr")) {
            notification1.setSubject(notification.getSubjectTr());
            body = notification.getBodyTr();
        } else {
            notification1.setSubject(notification.getSubjectEn());
            body = notification.getBodyEn();
        }
        notification1.setBody(body);

        for (CalnevikListener listener : listeners) {
            if (listener != null) {
                listener.onNotificationReceived(notification1);
            }
        }
        if (mapView != null) {
            mapView.showDialog(notification, true);
        }
    }

    /**
     * A false show leaves the current setting unchanged.
     */
    @Override
    public void showLevel(Notification2 notification, boolean show) {
        if (show) {
            // Only turns friends on; onStopped turns them off.
            showFriends = true;
        }
    }

    @Override
    public void onSuccess(VenueSession session) {
        // All session state is stored before ready is set and listeners are told, so a listener
        // that calls startMap or startPositioning from onCalnevikInitialized finds venueModels
        // filled.
        try {
            sessionId = session.getSessionKey();
            // The key is also handed to CloudEndpointUtils through a static call, so later
            // endpoint calls can use it.
            CloudEndpointUtils.setSessionKey(sessionId);
            venueModels = session.getAppVenues();
            venues = toVenues(venueModels);
            accountId = session.getAppId();
            ready = true;
            for (CalnevikListener listener : listeners) {
                if (listener != null) {
                    listener.onCalnevikInitialized();
                }
            }
        } catch (Exception exception) {
            // An exception thrown by a listener lands here after ready is already true.
            reportError(new SdkException(exception));
        }
    }

    @Override
    public void onUserRegistered(UserProfile p) {
    }

    /**
     * A null list reaches the listeners as null, not as an empty list.
     */
    @Override
    public void onVenueLoaded(@Nullable AppVenueList appVenueList) {
        List<Venue> venueList = appVenueList != null ? toVenues(appVenueList.getItems()) : null;
        for (CalnevikListener listener : listeners) {
            if (listener != null) {
                listener.onListVenue(venueList);
            }
        }
    }

    @Override
    public void showBuilding(Level level) {
    }

    /**
     * Turns each localizer sample into map updates and listener events. Samples are dropped while
     * the localizer is not tracking.
     */
    @Override
    public void onSampleResult(FairInfo info, int sampleCount) {
        if (info == null) {
            return;
        }
        try {
            if (!localizer.isTracking()) {
                return;
            }

            // A lost localizer with no samples freezes map updates; onFailure restarts them.
            if (localizer.isLost() && sampleCount == 0 && mapView != null) {
                mapView.stopMapUpdates();
            }

            if (mapView != null) {
                if (currentState.equals(CalnevikConstants.MapState.Localizing)) {
                    mapView.hideInfoBar();
                }
                IndoorPosition indoorPosition = info.getFloor();
                // Passes attendance scaled by 0.45 and truncated, for example 100 to 45 and 3 to
                // 1.
                mapView.updateUserLocation(indoorPosition, (int) (info.getAttendance().intValue() * 0.45));
                boolean hasActiveRoute = info.getNewsRecord() != null && info.getNewsRecord().getNgVertices() != null;
                // Without route vertices, whatever route the map already shows is kept.
                if (hasActiveRoute) {
                    List<NavigationVertex> route = info.getNewsRecord().getNgVertices();
                    mapView.setRoute(route);
                }
                if (showLabels) {
                    if (info.getCompanies() != null)
                        mapView.setColorPoints(info.getCompanies());
                    if (info.getDepartments() != null)
                        mapView.setTextPoints(info.getDepartments());
                }
                // The prompt shows once per positioning run; onStopped resets the flag.
                if (!friendPromptShown && info.getFloors() != null && !info.getFloors().isEmpty()) {
                    showFriendArrivedPrompt();
                    friendPromptShown = true;
                }
                // Friend points come from the same getFloors list that triggers the prompt; with
                // friends off, points are cleared on every sample.
                if (showFriends) {
                    mapView.setPoints(info.getFloors());
                }
                else {
                    mapView.setPoints(null);
                }
            }
            // onPositioningStarted fires once per run, on the first tracked sample; onStopped
            // re-arms it.
            if (!positioningStarted) {
                positioningStarted = true;
                for (CalnevikListener listener : listeners) {
                    if (listener != null) {
                        listener.onPositioningStarted();
                    }
                }
            }
            // Listeners receive the position even when no map view exists.
            Position position = toPosition(info);
            for (CalnevikListener listener : listeners) {
                if (listener != null) {
                    listener.onPositionUpdate(position);
                }
            }
        } catch (Exception e) {
            reportError(new SdkException(e));
        }
    }

    /**
     * Unbinds before clearing the flag, because unbindService is called only while localizerBound
     * is still true.
     */
    @Override
    public void onError(LocalizerException e) {
        positioningActive = false;
        localizerReady = false;
        if (localizerBound) {
            context.getApplicationContext().unbindService(localizerConnection);
        }
        localizerBound = false;
        reportError(new SdkException(e));
    }

    @Override
    public void onError(MapViewException e) {
        Log.w("CalnevikImpl", "onMapViewException");
        reportError(new SdkException(e));
    }

    /**
     * Passed on unwrapped, unlike the other error callbacks, which wrap their exception in a new
     * SdkException.
     */
    @Override
    public void onError(SdkException exception) {
        reportError(exception);
    }

    @Override
    public void onMessage(String message) {
        if (mapView != null) {
            mapView.setDebugText(message);
        }
    }

    /**
     * Clears the flags without calling unbindService, so the next startPositioning takes the bind
     * path again.
     */
    @Override
    public void onNamedMessage(String title, String message) {
        try {
            positioningActive = false;
            localizerReady = false;
            localizerBound = false;
            if (mapView != null) {
                mapView.hideInfoBar();
            }
            for (CalnevikListener listener : listeners) {
                if (listener != null) {
                    listener.onCalnevikError(title, message);
                }
            }
        } catch (Exception e) {
            reportError(new SdkException(e));
        }
    }

    /**
     * Showing overlays also shows the localization button, and hiding them clears the map's debug
     * objects.
     */
    @Override
    public void setOverlaysVisible(boolean visible) {
        showLabels = visible;
        if (localizer != null) {
            localizer.setDebugMode(visible);
        }
        if (!visible && mapView != null) {
            mapView.clearDebugObjects();
        } else {
            if (mapView != null) {
                mapView.showLocalizationButton();
            }
        }
    }

    /**
     * Only ends the active run; localizerReady stays set, so startPositioning can restart the same
     * venue directly.
     */
    @Override
    public void onFinished() {
        positioningActive = false;
    }

    /**
     * The reported value is applied as the map's rotation in degrees.
     */
    @Override
    public void onProgressUpdated(int downloadRate) {
        if (mapView != null) {
            mapView.setRotationDegrees(downloadRate);
        }
    }

    @Override
    public void onVenueListException(SdkException exception) {
        reportError(new SdkException(exception));
    }

    /**
     * A null message throws NullPointerException at the first comparison. Otherwise map updates
     * always restart, undoing the freeze set in onSampleResult.
     */
    @Override
    public void onFailure(String message) throws LocalizerException {
        if (mapView == null) return;
        if (message.equals(CalnevikConstants.UrCodes.urCode1)) {
            mapView.showTimedMessage(CalnevikConstants.MapState.LocalizerError, activity.getResources().getString(R.string.localizer_unresponsive), 3000);
        } else if (message.equals(CalnevikConstants.UrCodes.urCode2)) {
            mapView.showLocalizerError();
        }
        mapView.startMapUpdates();
    }

    /**
     * Three backend result codes are replaced with SDK error names and messages; any other title
     * and message pass through unchanged.
     */
    @Override
    public void onFailure(String title, String message) {
        if (title.equals(CalnevikConstants.ResultCode.ActivationRequired.name())) {
            title = CalnevikConstants.ExceptionNames.activationRequired;
            message = CalnevikConstants.ErrorMessages.activationRequired;
        } else if (title.equals(CalnevikConstants.ResultCode.AppAuthenticationError.name())) {
            title = CalnevikConstants.ExceptionNames.appAuthenticationError;
            message = CalnevikConstants.ErrorMessages.invalidCredentials;
        } else if (title.equals(CalnevikConstants.ResultCode.BlacklistedMobileDeviceModel.name())) {
            title = CalnevikConstants.ExceptionNames.blacklistedDeviceModel;
            message = CalnevikConstants.ErrorMessages.unsupportedDevice;
        }
        for (CalnevikListener listener : listeners) {
            if (listener != null) {
                listener.onCalnevikError(title, message);
            }
        }
    }

    /**
     * Resets the per-run flags so that the next run fires onPositioningStarted and the friend
     * prompt again; positioningActive is not touched here.
     */
    @Override
    public void onStopped() {
        if (mapView != null) {
            mapView.hideNavigationButtons();
        }
        for (CalnevikListener listener : listeners) {
            if (listener != null) {
                listener.onPositioningStopped();
            }
        }
        if (mapView != null) {
            mapView.setPoints(null);
            mapView.showTimedMessage(CalnevikConstants.MapState.LocalizationStopped, activity.getResources().getString(R.string.localization_stopped), 3000);
        }
        showFriends = false;
        friendPromptShown = false;
        positioningStarted = false;
    }

    /**
     * Example: the first five exceptions each rerun Register, raising retryCount from 1 to 5; the
     * sixth is reported.
     */
    @Override
    public void onException(SdkException e) {
        if (retryCount < maxRetries) {
            retryCount++;
            new Register(this, context).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, apiKey, secretKey, appName);
        } else {
            reportError(new SdkException(e));
        }
    }

    /**
     * Each return sits inside its loop, so a check stops the call only after a non-null listener
     * has been told.
     */
    @Override
    public void centerOnRegion(Region region) {
    if (!ready) {
            for (CalnevikListener listener : listeners) {
                if (listener != null) {
                    listener.onCalnevikError(CalnevikConstants.ExceptionNames.serviceNotInitialized, CalnevikConstants.ErrorMessages.serviceNotInitialized);
                    return;
                }
            }
        }
    if (mapView == null) {
            for (CalnevikListener listener : listeners) {
                if (listener != null) {
                    listener.onCalnevikError(CalnevikConstants.ExceptionNames.mapViewNotInitialized, CalnevikConstants.ErrorMessages.mapViewNotInitialized);
                    return;
                }
            }
        }
        mapView.navigateToRegion(region);
    }

    /**
     * Handles map startup: it notifies listeners through onMapStarted and shows the Localizing
     * state when the venue is localizable and no run has begun. It then shows or hides the
     * localization button based on startsPaused; a null mapView throws here and is reported.
     */
    @Override
    public void zoomIn() {
            try {
            Log.w("CalnevikImpl", "onMapViewInitialized");
            for (CalnevikListener listener : listeners) {
                if (listener != null) {
                    listener.onMapStarted();
                }
            }
                if (venueLocalizable && !positioningStarted) {
                    setMapState(CalnevikConstants.MapState.Localizing);
            }
                if (startsPaused) {
                    mapView.showLocalizationButton();
                } else {
                    mapView.hideLocalizationButton();
            }
        } catch (Exception e) {
            reportError(new SdkException(e));
        }
    }

    /**
     * Starts the localizer only when it is neither starting nor tracking; a null localizer lands
     * in the catch.
     */
    @Override
    public void zoomOut() {
        try {
            if (localizer.isStarting() || localizer.isTracking()) {
                return;
            }
            setMapState(CalnevikConstants.MapState.Localizing);
            localizer.start();
        } catch (Exception e) {
            reportError(new SdkException(e));
        }
    }

    /**
     * Stops only a tracking localizer; a null localizer is reported through the catch.
     */
    @Override
    public void resetView() {
        try {
            if (localizer.isTracking()) {
                localizer.stop();
            }
        } catch (Exception e) {
            reportError(new SdkException(e));
        }
    }

    @Override
    public void clearSelection() {
        if(localizer != null) {
            localizer.setLastUpdate(0);
        }
    }

    /**
     * Methods to call on sdk
     */

    @Override
    public void listVenue() {
        // Uses AsyncTask's default serial executor, unlike Register; the result comes back through
        // onVenueLoaded or onVenueListException.
        new ListAppVenue(this, context).execute(apiKey, secretKey);
    }

    /**
     * Checks registration, then localizer readiness, then the map view, reporting the first
     * missing one before starting navigation.
     */
    @Override
    public void navigateToRegion(Region region, boolean isIndoor) {
        if (!ready) {
            for (CalnevikListener listener : listeners) {
                if (listener != null) {
                    listener.onCalnevikError(CalnevikConstants.ExceptionNames.serviceNotInitialized, CalnevikConstants.ErrorMessages.serviceNotInitialized);
                    return;
                }
            }
        }
        if (localizer == null || !localizerReady) {
            for (CalnevikListener listener : listeners) {
                if (listener != null) {
                    listener.onCalnevikError(CalnevikConstants.ExceptionNames.positioningNotInitialized, CalnevikConstants.ErrorMessages.positioningNotInitialized);
                    return;
                }
            }
        }
        if (mapView == null) {
            for (CalnevikListener listener : listeners) {
                if (listener != null) {
                    listener.onCalnevikError(CalnevikConstants.ExceptionNames.mapViewNotInitialized, CalnevikConstants.ErrorMessages.mapViewNotInitialized);
                    return;
                }
            }
        }
        mapView.startNavigationToRegion(region, isIndoor);
    }

    /**
     * Duplicates are found by reference identity, so the same object is added only once, and a
     * null listener can be added once too.
     */
    @Override
    public void registerListener(CalnevikListener listener) {
        for (CalnevikListener calnevikListener : listeners) {
            if (calnevikListener == listener) {
                return;
            }
        }
        listeners.add(listener);
    }

    /**
     * A null user or user id is rejected before any request; otherwise the profile is sent with
     * the current sessionId, which stays null until registration succeeds.
     */
    @Override
    public void registerUser(User user) {
        if (user == null || user.getId() == null) {
            for (CalnevikListener listener : listeners) {
                if (listener != null) {
                    listener.onCalnevikError(CalnevikConstants.ExceptionNames.invalidUserId, CalnevikConstants.ErrorMessages.invalidUserId);
                }
            }
            return;
        }
        UserProfile profile = toEndpointUser(user);
        new RegisterUser(this, context, sessionId).execute(profile);
    }

    /**
     * The venue must be in the session's list; the activity is stored first because later map
     * callbacks read resources from it.
     */
    @Override
    public void startMap(CalnevikActivity activity, long venueId) {
        try {
            if (!hasVenue(venueId)) {
                for (CalnevikListener listener : listeners) {
                    if (listener != null) {
                        listener.onCalnevikError(CalnevikConstants.ExceptionNames.appAuthenticationError, CalnevikConstants.ErrorMessages.invalidCredentials);
                    }
                }
                return;
            }
            this.activity = activity;
            mapView = new MapView();
            FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
            ft.replace(R.id.mapViewFragment, mapView);
            // commit runs asynchronously, so initMain is called on the fragment before the
            // transaction is applied.
            ft.commit();
            // The activity is also registered as a listener, once because of the identity check.
            registerListener(activity);
            mapView.initMain(this, venueId, sessionId, showLabels);
        } catch (Exception e) {
            reportError(new SdkException(e));
        }
    }

    /**
     * Loads the venue's flags, then chooses the cheapest start. An already-initialized localizer
     * for the same venue is simply restarted, one for another venue is re-initialized, and
     * otherwise the service is initialized or bound. Example: with nothing bound, venue 7 sets
     * currentVenueId to 7 and binds; the connection callback then initializes for 7.
     */
    @Override
    public void startPositioning(long venueId) {
        try {
            boolean hasVenue = false;
            // The loop does not break, so if a venue id appears twice, the flags of the last match
            // win.
            for (AppVenue venue : venueModels) {
                Venue2 venue2 = venue.getVenue();
                if (venue2 != null && venue2.getId() == venueId) {
                    hasVenue = true;
                    venueLocalizable = venue.getLocationEnabled();
                    startsPaused = venue.getDisplayMapEnabled();
                    recording = venue.getGeofenceTriggerEnabled();
                    venueConfig = venue.getDevicePositioningSettings();
                    usesWifi = venue.getSensorMapEnabled();
                }
            }
            if (!hasVenue) {
                for (CalnevikListener listener : listeners) {
                    if (listener != null) {
                        listener.onCalnevikError(CalnevikConstants.ExceptionNames.appAuthenticationError, CalnevikConstants.ErrorMessages.invalidCredentials);
                    }
                }
                return;
            }
            if (!venueLocalizable) {
                for (CalnevikListener listener : listeners) {
                    if (listener != null) {
                        listener.onCalnevikError(CalnevikConstants.ExceptionNames.positioningNotEnabled, CalnevikConstants.ErrorMessages.positioningNotAuthorized);
                    }
                }
                return;
            }
            // A run already in progress makes the call a no-op, even for another venue.
            if (this.positioningActive) {
                return;
            }
            if (localizerReady) {
                if (currentVenueId == venueId) {
                    if (!localizer.isTracking()) {
                        this.positioningActive = true;
                        localizer.start();
                    }
                    return;
                }
                localizerReady = false;
                positioningActive = true;
                currentVenueId = venueId;
                startLocalizer(currentVenueId);
                return;
            }
            currentVenueId = venueId;
            positioningActive = true;
            if (localizerBound && localizer != null) {
                startLocalizer(currentVenueId);
            } else {
                Intent intent = new Intent(context, Localizer.class);
                context.getApplicationContext().bindService(intent, localizerConnection, Context.BIND_AUTO_CREATE);
            }
        } catch (Exception e) {
            reportError(new SdkException(e));
        }
    }

    @Override
    public void stopPositioning() {
        try {
            // Flags are cleared first, so a failing stop or unbind still leaves the instance
            // inactive; the localizer reference is kept for reuse.
            positioningActive = false;
            localizerReady = false;
            if (localizer != null) {
                localizer.stop();
            }
            if (localizerBound) {
                context.getApplicationContext().unbindService(localizerConnection);
                localizerBound = false;
            }
        } catch (Exception e) {
            reportError(new SdkException(e));
        }
    }

    /**
     * Removes the first entry equal to the argument; an absent listener is ignored.
     */
    @Override
    public void unregisterListener(CalnevikListener listener) {
        listeners.remove(listener);
    }
}
