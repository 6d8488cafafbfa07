/*
 * Shows an indoor venue map in a fragment: it loads venue data in three background stages
 * (buildings, then the current level, then every other level), and each stage is queued from the
 * completion callback of the one before. The stages draw buildings, rooms and tiles through a
 * MapController and a RoomOverlayManager. Positions pushed in through updateUserLocation move a
 * blue dot and, in follow mode, the camera. While navigating, only the part of the route on the
 * shown level is drawn, and navigation ends within 4 metres of the last vertex. Search
 * suggestions, category chips, marker taps and polygon taps all lead to selectRoom, which moves
 * the camera and fills the sliding panel. Map work requested before the first layout waits in
 * pendingMapReadyTasks.
 */
package com.calnevik.mapview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.arlib.floatingsearchview.CategoryAdapter;
import com.arlib.floatingsearchview.CategoryListener;
import com.arlib.floatingsearchview.FloatingSearchView;
import com.arlib.floatingsearchview.SpeedyLinearLayoutManager;
import com.arlib.floatingsearchview.suggestions.SearchSuggestionsAdapter;
import com.arlib.floatingsearchview.suggestions.model.SearchSuggestion;
import com.arlib.floatingsearchview.util.Category;
import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.JobManager;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.birbit.android.jobqueue.callback.JobManagerCallback;
import com.birbit.android.jobqueue.config.Configuration;
import com.google.android.gms.maps.Projection;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polygon;
import com.calnevik.NavigationPreferences;
import com.calnevik.endpoint.indooraendpoint.model.Blueprint;
import com.calnevik.endpoint.indooraendpoint.model.Building;
import com.calnevik.endpoint.indooraendpoint.model.Floor;
import com.calnevik.endpoint.indooraendpoint.model.IndoorPosition;
import com.calnevik.endpoint.indooraendpoint.model.Level;
import com.calnevik.endpoint.indooraendpoint.model.MapViewBookmark;
import com.calnevik.endpoint.indooraendpoint.model.MapViewData;
import com.calnevik.endpoint.indooraendpoint.model.MapViewParameters;
import com.calnevik.endpoint.indooraendpoint.model.NavigationGraph;
import com.calnevik.endpoint.indooraendpoint.model.NavigationVertex;
import com.calnevik.endpoint.indooraendpoint.model.Notification2;
import com.calnevik.endpoint.indooraendpoint.model.Prediction;
import com.calnevik.endpoint.indooraendpoint.model.RegionPoint;
import com.calnevik.endpoint.indooraendpoint.model.Room;
import com.calnevik.endpoint.indooraendpoint.model.ScreenPoint;
import com.calnevik.endpoint.indooraendpoint.model.Venue2;
import com.calnevik.endpoint.indooraendpoint.model.Zone;
import com.calnevik.mapview.listener.MapEventListener;
import com.calnevik.mapview.listener.MapViewController;
import com.calnevik.mapview.exception.MapViewException;
import com.calnevik.mapview.exception.MapViewExceptionCode;
import com.calnevik.mapview.job.FloorDataJob;
import com.calnevik.mapview.job.LoadScope;
import com.calnevik.mapview.job.TileDownloadJob;
import com.calnevik.mapview.map.MapController;
import com.calnevik.mapview.maputil.MapHelper;
import com.calnevik.mapview.maputil.MapStyle;
import com.calnevik.mapview.overlay.RoomOverlayManager;
import com.calnevik.mapview.overlay.ZoomVisibilityFlags;
import com.calnevik.mapview.search.NoResultSuggestion;
import com.calnevik.mapview.search.PlaceEntry;
import com.calnevik.mapview.search.PlaceSuggestion;
import com.calnevik.mapview.search.SuggestionManager;
import com.calnevik.mapview.ui.DialogFactory;
import com.calnevik.mapview.ui.FloorSelector;
import com.calnevik.navigator.NavigationCallback;
import com.calnevik.navigator.NavigationRelay;
import com.calnevik.navigator.exception.NavigationException;
import com.calnevik.sdk.R;
import com.calnevik.sdk.CalnevikConstants.ErrorMessages;
import com.calnevik.sdk.CalnevikConstants.ExceptionNames;
import com.calnevik.sdk.CalnevikConstants.MapState;
import com.calnevik.sdk.pojo.Region;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import okhttp3.OkHttpClient;

/**
 * A support Fragment that is also the listener for its own tabs, for load jobs, for map events and
 * for navigator replies. Call initMain after the view is created so that venue loading can be
 * queued.
 */
public class MapView
        extends Fragment
        implements TabLayout.OnTabSelectedListener,
        FloorDataJob.LoadListener,
        MapEventListener,
        NavigationCallback {
    /**
     * Set in onAttach and used as the Context for resources, dialogs, toasts, system services and
     * runOnUiThread.
     */
    private Activity activity;
    private Building currentBuilding;
    private Level currentLevel;
    private Venue2 venue;
    private MapViewParameters settings;
    /**
     * Map coordinate of the last ACTION_DOWN, with y flipped to blueprint height minus y. Polygon
     * and marker taps pass it to onMapClick.
     */
    private ScreenPoint lastTouchPoint;
    private NavigationRelay navigator;
    private JobManager jobManager;
    private OkHttpClient httpClient;
    private RoomOverlayManager overlayManager;
    private MapController mapEditor;
    private FloorSelector mapContainerView;
    private TextView navigationText;
    private ImageView navigationIcon;
    private TextView slidingTitle;
    private Button locationNameButton;
    private TextView slidingSnippet;
    private ImageView slidingIcon;
    /**
     * Maps building id to the centroid of its outline. drawBuildings replaces the whole map on
     * each call.
     */
    private Map<Long, RegionPoint> buildingPolygons;
    private FloatingActionButton myLocationButton;
    private FloatingActionButton localizationButton;
    private FloatingActionButton compassButton;
    private SlidingUpPanelLayout slidingPanel;
    private FloatingSearchView searchView;
    private RecyclerView categoryStrip;
    private LinearLayout navigationButtonLayout;
    private CardView infoBar;
    private RelativeLayout navigationLayout;
    private TextView splashScreen;
    private ImageView closeButton;
    private LinearLayout statusBar;
    private TextView infoTitle;
    private TextView debugBar;
    private TabLayout tabs;
    /**
     * Zoom-dependent visibility switches. onCameraChange calls refreshUi only when updateZoom
     * reports that a switch changed.
     */
    private ZoomVisibilityFlags mapOptions;
    private MaterialDialog progressDialog;
    private MaterialDialog navigationDialog;
    /**
     * onViewCreated sets it to an empty list, and setRoute later replaces it. The vertices run in
     * travel order, and the last one is the destination.
     */
    @Nullable
    private List<NavigationVertex> route;
    @Nullable
    private List<IndoorPosition> points;
    @Nullable
    private List<Prediction> colorPoints;
    @Nullable
    private List<Prediction> textPoints;
    private String venueId;
    /**
     * Non-null while a BuildingUpdateJob is queued or running, so camera changes can't pile up
     * lookups. The job clears it when it finishes its run and when it is cancelled.
     */
    private String pendingJobId;
    private MapViewController callback;
    private Handler mainHandler;
    /**
     * Built in setupListeners. showTimedMessage removes it and then reposts it, so only the most
     * recent timeout hides the info bar.
     */
    private Runnable hideInfoBarTask;
    private Long regionId;
    private Long accessKey;
    /**
     * -1 until something is selected. selectRoom records any id it is given, and startNavigation
     * uses the value as the route target.
     */
    private Long selectedRoomId = -1L;
    /**
     * Last camera bearing from onCameraChange. The compass logic rounds it and treats 0 as
     * pointing north.
     */
    private float rotation;
    private long touchDownTime;

    /**
     * Last heading received by setRotationDegrees, which stores it only in follow mode. Camera and
     * blue-dot rotations add 90 and take the result modulo 360.
     */
    private int rotationDegrees;
    /**
     * Switches the navigation bar icon on spoken turn events. The null checks cover events that
     * arrive before onViewCreated has found the icon view.
     */
    private VoiceAssistant.NavigationListener turnListener = new VoiceAssistant.NavigationListener() {
        @Override
        public void onRouteChanged() {
            if (navigationIcon != null) {
                navigationIcon.setImageResource(R.drawable.ic_navigation_straight);
            }
        }

        @Override
        public void onTurnApproaching(VoiceAssistant.Direction direction) {
            if (navigationIcon != null) {
                // A direction that is neither LEFT nor RIGHT leaves the icon as it is.
                if (direction.equals(VoiceAssistant.Direction.LEFT))
                    navigationIcon.setImageResource(R.drawable.ic_navigation_left);
                else if (direction.equals(VoiceAssistant.Direction.RIGHT)){
                    navigationIcon.setImageResource(R.drawable.ic_navigation_right);
                }
            }
        }
    };
    /**
     * Built with the fragment. applyMapSettings and the last load stage initialize it only when
     * sound is enabled, and onDestroy shuts it down under the same condition.
     */
    private VoiceAssistant navigationAnnouncer = new VoiceAssistant(turnListener);
    /**
     * Runnables requested before the first global layout. onGlobalLayout hands each of them to the
     * map controller.
     */
    private final List<Runnable> pendingMapReadyTasks = new ArrayList<>();
    /**
     * True from startNavigation until stopNavigation. setRoute ignores routes while it is false,
     * and updateUserLocation checks for arrival only while it is true.
     */
    private boolean navigating = false;
    /**
     * Set by startNavigation. The first setRoute afterwards clears it, slides in the navigation
     * bar and announces the route with the first-route flag set.
     */
    private boolean routeJustStarted = false;
    /**
     * Location mode: turned on by the first position or the localization button, and turned off by
     * exitNavigationMode. It gates trip times, the blue-dot markers and the my-location button.
     */
    private boolean navigationActive = false;
    /**
     * True while a category filter is shown. switchToLevel then redraws the facility markers of
     * the new level, and setRoute clears the search.
     */
    private boolean searchActive = false;
    /**
     * While true the camera tracks each new position and the compass and my-location buttons are
     * tinted. Any touch on the coordinator layout clears it.
     */
    private boolean followModeActive = false;
    /**
     * Becomes true only after the ALL_BUT_ONE_LEVEL stage. Until then switchToLevel changes
     * nothing and navigateToRegion keeps retrying.
     */
    private boolean venueLoaded = false;
    private boolean debugMode = false;
    private boolean unusedFlag = false;
    /**
     * Set by the first global layout. After that, doAfterMapReady forwards tasks straight to the
     * map controller.
     */
    private boolean layoutReady = false;
    /**
     * Set by navigateToRegion, so that the first position enters location mode without turning on
     * follow mode.
     */
    private boolean regionSelected = false;
    private int debugTapCount = 0;
    private boolean featureEnabled = false;
    /**
     * Last state passed to showStatusMessage. onNavigationResponse hides the bar only while this
     * is still CreatingRoute.
     */
    private MapState statusType = MapState.None;
    /**
     * Copy of the last position. It is null before the first update and again after
     * exitNavigationMode, and most navigation steps return early while it is null.
     */
    @Nullable
    private IndoorPosition userLocation;


    /**
     * Maps a load scope to a job priority. Each of the three listed scopes gives 3, and any other
     * value throws, so loadVenue queues ONLY_BUILDINGS at priority 3.
     */
    private static int modeToCode(LoadScope mode) {
        switch (mode) {
            case ONLY_BUILDINGS:
            case ONLY_LEVEL:
            case ALL_BUT_ONE_LEVEL:
                return 3;
            default:
                throw new IllegalArgumentException("Enum has wrong value");
        }
    }

    /**
     * Returns null unless both coordinates are present. Callers check for null before placing a
     * marker or measuring a distance.
     */
    private ScreenPoint createPoint(Float x, Float y) {
        if (x == null || y == null) {
            return null;
        }

        ScreenPoint point = new ScreenPoint();
        point.setX(x);
        point.setY(y);
        return point;
    }

    /**
     * Scans every floor of every venue building and compares ids, returning the first building
     * that owns the floor, or null. loadVenueData calls it once per room.
     */
    @Nullable
    private Building findBuildingForFloor(Floor floor) {
        for (Building building : venue.getBuildings()) {
            for (Floor f : building.getFloors()) {
                if (f.getId().equals(floor.getId())) {
                    return building;
                }
            }
        }

        return null;
    }

    /**
     * Returns the first floor of the level, in the level's order, whose id also appears among the
     * building's floors. The returned object comes from the level's list. It returns null when
     * either list is null, the level is null, or no id matches.
     */
    @Nullable
    private Floor findFloorForLevel(Building bld, Level level) {
        List<Floor> bfloors = bld.getFloors();
        if (bfloors == null) {
            return null;
        }
        if (level == null || level.getFloors() == null) {
            return null;
        }

        for (Floor f : level.getFloors()) {
            for (Floor bf : bfloors) {
                if (bf.getId().equals(f.getId())) {
                    return f;
                }
            }
        }
        return null;
    }

    /**
     * Any failure is printed instead of thrown, so closing the keyboard never breaks the caller.
     */
    private void hideKeyboard(Activity activity) {
        try {
            InputMethodManager imm = (InputMethodManager) activity.
                    getSystemService(Activity.INPUT_METHOD_SERVICE);
            View topView = activity.getCurrentFocus();

            // With nothing focused, a new View stands in so that getWindowToken has an object to
            // call.
            if (topView == null) {
                topView = new View(activity);
            }

            imm.hideSoftInputFromWindow(topView.getWindowToken(), 0);
        } catch (Exception nje) {
            nje.printStackTrace();
        }

    }

    /**
     * Same as animateCamera with a fixed 100 ms animation, and it carries the same zoom bound.
     */
    private void moveCamera(LatLng point, float zoom) {
        animateCamera(point, zoom, 100);
    }

    /**
     * Zoom is relative to MapHelper.zoomOffset: the controller receives offset plus zoom, and
     * anything above 16 minus the offset throws. For example, with an offset of 3, zoom 12
     * animates to 15, while zoom 14 throws because 14 > 13.
     */
    private void animateCamera(LatLng point, float zoom, int duration) {
        if (zoom > 16.0F - MapHelper.zoomOffset) {
            throw new IllegalArgumentException("zoom level must be withing the bounds of " + MapHelper.zoomOffset + " and " + 16.0F);
        }

        mapEditor.animateCameraTo(point, MapHelper.zoomOffset + zoom, duration);
    }

    /**
     * Moves no camera: it only queues a lookup of the building under the location.
     * BuildingUpdateJob flips y a second time, so the lookup gets the position's own y. With a
     * blueprint height of 1000 and y 300, 700 is passed and the job searches at 300.
     */
    private void centerOnLocation(final IndoorPosition location) {
        // The lookup takes camera points, whose y runs from the south edge; the position's runs
        // from the north edge.
        scheduleRouteJob(new ScreenPoint().setX(location.getX()).setY(venue.getBlueprint().getHeight() - location.getY()));
    }

    /**
     * A null location throws, while a position with no level id returns without moving. The level
     * is switched when none is shown yet or the ids differ, and then the camera moves in 100 ms.
     */
    private void centerOnLocationZoom(IndoorPosition location, float zoom) throws MapViewException {
        if (location == null) {
            throw new MapViewException(MapViewExceptionCode.LocationIsNull, "location is null");
        }

        LatLng point = MapHelper.pixelToLatLng(location.getX(), location.getY());
        Long levelId = location.getLevelId();
        if (levelId == null) {
            return;
        }
        // When currentLevel is null, switchLevel runs anyway and makes the position's level
        // current before the camera moves.
        if (currentLevel == null || !levelId.equals(currentLevel.getId())) {
            switchLevel(levelId);
        }

        moveCamera(point, zoom);
    }

    /**
     * Animated variant used by follow mode and the my-location button. Unlike
     * centerOnLocationZoom, it switches level only when some level is already shown.
     */
    private void centerOnLocationAnimated(IndoorPosition location, float zoom, int duration) throws MapViewException {
        if (location == null) {
            throw new MapViewException(MapViewExceptionCode.LocationIsNull, "location is null");
        }

        LatLng point = MapHelper.pixelToLatLng(location.getX(), location.getY());
        Long levelId = location.getLevelId();
        if (levelId == null) {
            return;
        }

        if (currentLevel != null && !levelId.equals(currentLevel.getId())) {
            switchLevel(levelId);
        }

        animateCamera(point, zoom, duration);
    }

    /**
     * Queues at most one building lookup at a time. Calls made while one is pending, or before the
     * venue is known, are dropped, and the later camera point wins only on a later call.
     */
    private void scheduleRouteJob(ScreenPoint point) {
        if (pendingJobId != null) {
            return;
        }
        if (venue == null) {
            return;
        }
        // The job stores a y-flipped copy of the point, so callers pass points whose y runs from
        // the opposite edge of the blueprint.
        Job job = new BuildingUpdateJob(4, point);
        pendingJobId = job.getId();
        jobManager.addJobInBackground(job);
    }

    /**
     * Converts a blueprint point with MapHelper.toLatLng and moves the camera with the relative
     * zoom rules of animateCamera.
     */
    private void centerOnPoint(ScreenPoint point, float zoom) {
        moveCamera(MapHelper.toLatLng(point), zoom);
    }

    /**
     * Rebuilds the search index: buildings when building search is on, floors when floor search is
     * on, and every room always, each room with a description built from the settings template.
     * The index is cleared before the null check, so a null venue leaves it empty and then throws.
     */
    private void loadVenueData(Venue2 venue) {
        SuggestionManager.clear();
        if (venue == null) {
            throw new IllegalArgumentException("venue == null");
        }

        List<Building> buildings = venue.getBuildings();
        if(buildings != null) {
            for (Building building : buildings) {
                // settings must already be set, which the ONLY_BUILDINGS stage does through
                // applyMapSettings before this runs in the last stage.
                if(settings.getBuildingSearch())
                    SuggestionManager.addPlace(new PlaceEntry(building));
            }
        }

        // Strips one leading "(" and one trailing ")" from the template, so "(@FLOORNAME)" becomes
        // "@FLOORNAME".
        String descriptionTemplate = settings.getSearchItemDescription();
        if(descriptionTemplate != null && !descriptionTemplate.isEmpty()){
            if(descriptionTemplate.startsWith("("))
                descriptionTemplate = descriptionTemplate.substring(1);
            if(descriptionTemplate.endsWith(")"))
                descriptionTemplate = descriptionTemplate.substring(0, descriptionTemplate.length() -1);
        }
        for (Level level : venue.getLevels()) {
            List<Floor> floors = level.getFloors();
            if (floors == null) {
                continue;
            }

            for (Floor floor : floors) {
                if(settings.getFloorSearch())
                    SuggestionManager.addPlace(new PlaceEntry(floor));
                List<Room> rooms = floor.getRooms();
                if (rooms == null) {
                    continue;
                }

                // For every room find out in which building they reside
                for (Room room : rooms) {
                    // The building is looked up again for each room of the same floor. When no
                    // building owns the floor, the building placeholders stay in the text
                    // unchanged.
                    Building building = findBuildingForFloor(floor);
                    String description = "";

                    // Each placeholder is replaced only when its value is present, and the three
                    // prefix placeholders are always filled from string resources. For example,
                    // "@FLOORPREFIX @FLOORSHORTNAME, @BUILDINGNAME" with short name "2" and
                    // building "North" gives the floor prefix followed by " 2, North".
                    if(descriptionTemplate != null && !descriptionTemplate.isEmpty()){
                        String descriptionTemp = descriptionTemplate;
                        if(floor.getName() != null)
                            descriptionTemp = descriptionTemp.replaceAll("@FLOORNAME", floor.getName());
                        if(floor.getShortName() != null)
                            descriptionTemp = descriptionTemp.replaceAll("@FLOORSHORTNAME", floor.getShortName());
                        if(building != null && building.getName() != null)
                            descriptionTemp = descriptionTemp.replaceAll("@BUILDINGNAME", building.getName());
                        if(building != null && building.getShortName() != null)
                            descriptionTemp = descriptionTemp.replaceAll("@BUILDINGSHORTNAME", building.getShortName());
                        if(level.getName() != null)
                            descriptionTemp = descriptionTemp.replaceAll("@LEVELNAME", level.getName());
                        if(level.getShortName() != null)
                            descriptionTemp = descriptionTemp.replaceAll("@LEVELSHORTNAME", level.getShortName());
                        // replaceAll takes a regular expression, but the placeholder names contain
                        // no special characters, so each one matches literally.
                        descriptionTemp = descriptionTemp.replaceAll("@FLOORPREFIX", getString(R.string.FLOORPREFIX));
                        descriptionTemp = descriptionTemp.replaceAll("@BUILDINGPREFIX", getString(R.string.BUILDINGPREFIX));
                        descriptionTemp = descriptionTemp.replaceAll("@LEVELPREFIX", getString(R.string.LEVELPREFIX));

                        description = descriptionTemp;
                    }

                    SuggestionManager.addPlace(new PlaceEntry(room, description));
                }
            }
        }
    }


    /**
     * Queues a tile archive download for the level. It returns without queuing when the level has
     * no blueprint or the blueprint has no folder. Blueprint 42 at version 3 gives archive
     * 42-v3-512.zip in that folder, unpacked under tileDirectory/42-v3.
     */
    private void downloadLevelBlueprint(Level level, int priority) {
        Blueprint blueprint = level.getBlueprint();
        if (blueprint == null) {
            return;
        }

        String folder = blueprint.getFolderUrl();

        if (folder == null) {
            return;
        }


        // The creation time goes to the job with the level id, so the download can be matched to
        // the blueprint it was built for.
        long created = blueprint.getCreatedDate().getValue();

        // Archive is <folder><id>-v<version>-512.zip, unpacked into <tileDirectory>/<id>-v<version>
        String name = blueprint.getBlueprintId() + "-v" + blueprint.getVersion();
        String url = folder + name + "-512.zip";
        File directory = new File(MapHelper.tileDirectory + File.separator + name);

        if (name != null) {
            // Larger priorities are passed for more urgent work: 2 for the current level's tiles
            // and 0 for the remaining levels.
            TileDownloadJob job = new TileDownloadJob(priority, url, name, level.getId(), created, httpClient, directory);
            jobManager.addJobInBackground(job);
        }
    }

    /**
     * Shows the destination name in the navigation bar, looking the id up as a room, then a
     * building, then a unit, with a generic text as the fallback. It slides the bar in only when
     * the bar is not already visible, so a repeated call just updates the text.
     */
    private void showNavigationInfo(Long id) {
        statusBar.setVisibility(View.VISIBLE);
        String navigationTo = "";
        // Checks are in order, so an id known both as a room and as a building shows the room
        // name.
        if (overlayManager.getRoom(id) != null) {
            navigationTo = overlayManager.getRoom(id).getName();
            navigationText.setText(navigationTo);
        } else if (overlayManager.getBuilding(id) != null) {
            navigationTo = overlayManager.getBuilding(id).getName();
            navigationText.setText(navigationTo);
        } else if (overlayManager.getUnit(id) != null) {
            navigationTo = overlayManager.getUnit(id).getName();
            navigationText.setText(navigationTo);
        } else {
            navigationText.setText(R.string.navigating_generic);
        }

        // Leaving early here keeps the search view hidden and the margins unchanged while the bar
        // is already on screen.
        if (navigationLayout.getVisibility() == View.VISIBLE) {
            return;
        }
        searchView.setVisibility(View.GONE);

        // Starts 110 dp above its place and slides down over 400 ms. fillAfter keeps the final
        // position; hideNavigationBar reverses the same distance.
        float layoutHeight = MapHelper.dpToPx(110, activity);
        TranslateAnimation animation = new TranslateAnimation(0, 0, -layoutHeight, 0);
        animation.setDuration(400);
        animation.setFillAfter(true);
        navigationLayout.setVisibility(View.VISIBLE);
        navigationLayout.startAnimation(animation);

        // With the disabled-navigation setting the tab strip takes room, so the compass and the
        // info bar move down to ui_compass_margin_top2. hideNavigationBar moves them back to
        // ui_compass_margin_top.
        if(settings.getNavigationForDisabledEnabled()){
            int sideMargin = (int) getResources().getDimension(R.dimen.ui_padding);
            int topMargin = (int) getResources().getDimension(R.dimen.ui_compass_margin_top2);

            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) compassButton.getLayoutParams();
            params.setMargins(sideMargin, topMargin, sideMargin, 0); // left, top, right, bottom
            compassButton.setLayoutParams(params);

            RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) infoBar.getLayoutParams();
            params2.setMargins(sideMargin, topMargin, sideMargin, 0); // left, top, right, bottom
            infoBar.setLayoutParams(params2);
        }
    }

    /**
     * Throws RoomIsNull when no marker exists for the id. The level comes from
     * getBuildingIdForRoom, and a null result returns without moving the camera. currentLevel must
     * already be set.
     */
    private void focusRoom(Long id, float zoom) throws MapViewException {
        Marker marker = overlayManager.getMarker(id);

        if (marker == null) {
            throw new MapViewException(MapViewExceptionCode.RoomIsNull, "Can't find room with roomId " + id);
        }

        LatLng center = marker.getPosition();
        // The value returned here is compared with level ids and passed to switchLevel as a level
        // id.
        Long levelId = overlayManager.getBuildingIdForRoom(id);

        if (levelId == null) {
            return;
        }

        // Switching first ensures the camera lands on a level where the marker is drawn.
        if (!levelId.equals(currentLevel.getId())) {
            switchLevel(levelId);
        }

        moveCamera(center, zoom);
    }

    /**
     * Looks the id up as a room, then a building, then a unit, and the first match wins. It drops
     * a plain marker and opens the panel 500 ms later. The camera moves only when change is true.
     * An unknown id is still stored as the selection, but nothing is drawn.
     */
    private void selectRoom(final Long id, boolean change) {
        if (id == null) {
            return;
        }

        // Stored before the lookups, so startNavigation targets this id even when none of them
        // match.
        selectedRoomId = id;

        if (overlayManager.getRoom(id) != null) {
            final Room room = overlayManager.getRoom(id);

            // The try block is the body of this if, and a missing room marker is ignored so the
            // selection marker and the panel still appear.
            if(change)
            try{
                focusRoom(id, MapStyle.routeWidth);
            }
            catch (MapViewException mve) {

            }

            Float x;
            Float y;

            // Facility rooms are marked at their logo position, and every other room at its label
            // position.
            if ("FACILITY".equals(room.getRegionType())){
                x = room.getLogoPositionX();
                y = room.getLogoPositionY();
            }else {
                x = room.getLabelPositionX();
                y = room.getLabelPositionY();
            }

            ScreenPoint centralPoint = createPoint(x, y);

            if (centralPoint != null) {
                overlayManager.addMarker(mapEditor.addPlainMarkerAt(centralPoint));
            }

            // The panel is filled on the main thread half a second after the selection, which is
            // after the 100 ms camera move started above.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                showSelectionInfo(room);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, 500);
                }
            });
        } else if (overlayManager.getBuilding(id) != null) {
            // Buildings are centred at their label position with the iconPadding zoom, so unlike
            // rooms they don't switch level.
            final Building building = overlayManager.getBuilding(id);
            ScreenPoint centralPoint = createPoint(building.getLabelPositionX(), building.getLabelPositionY());

            // Without a label position the building is neither centred nor marked, but the panel
            // still opens.
            if (change && centralPoint != null) {
                centerOnPoint(centralPoint, MapStyle.iconPadding);
            }

            if (centralPoint != null) {
                overlayManager.addMarker(mapEditor.addPlainMarkerAt(centralPoint));
            }

            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                showSelectionInfo(building);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, 500);
                }
            });
        } else if (overlayManager.getUnit(id) != null) {
            // Units are marked and centred at their logo position with the same zoom as buildings.
            final Zone unit = overlayManager.getUnit(id);
            ScreenPoint centralPoint = createPoint(unit.getLogoPositionX(), unit.getLogoPositionY());

            if (change && centralPoint != null) {
                centerOnPoint(centralPoint, MapStyle.iconPadding);
            }

            if (centralPoint != null) {
                overlayManager.addMarker(mapEditor.addPlainMarkerAt(centralPoint));
            }

            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                showSelectionInfo(unit);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, 500);
                }
            });
        }
    }

    /**
     * Fills the sliding panel with the selection's icon and name and anchors it. In location mode,
     * with both positions known, it adds a walking-time estimate. Rooms on another level go
     * through the nearest transport unit and add 15 s per level step. Buildings and zones get -1
     * as their level, so they use the direct distance.
     */
    private void showSelectionInfo(Object object) {
        String roomName = "";
        ScreenPoint labelPosition = null;

        Drawable markerDrawable = null;
        Long targetLevelId = null;
        if (object instanceof Room) {
            Room room = (Room) object;
            targetLevelId = overlayManager.getBuildingIdForRoom(room.getId());
            roomName = room.getName();
            String description = room.getDescription();
            markerDrawable = MapHelper.markerDrawable(activity, room);
            labelPosition = createPoint(room.getLabelPositionX(), room.getLabelPositionY());
        } else if (object instanceof Building) {
            Building bld =  (Building) object;
            // -1 marks a target with no level, which skips the cross-level branch below.
            targetLevelId = -1L;
            roomName = bld.getName();
            String description = bld.getDescription();
            markerDrawable = MapHelper.markerDrawable(activity, bld);
            labelPosition = createPoint(bld.getLabelPositionX(), bld.getLabelPositionY());
        } else if (object instanceof Zone) {
            Zone zone = (Zone) object;
            targetLevelId = -1L;
            roomName = zone.getName();
            String description = zone.getDescription();
            markerDrawable = MapHelper.markerDrawable(activity, zone);
            labelPosition = createPoint(zone.getLabelPositionX(), zone.getLabelPositionY());
        }

        // A null name shows as empty text, so setText never gets null.
        if (roomName == null) {
            roomName = "";
        }

        // Show the icon of the selected region
        if (markerDrawable != null) {
            slidingIcon.setImageDrawable(markerDrawable);
        }

        slidingTitle.setText(roomName);
        slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.ANCHORED);

        slidingSnippet.setText("");

        // The snippet was cleared above and stays empty when the estimate can't be made, including
        // the early returns below.
        if (navigationActive && labelPosition != null && userLocation != null) {
            double distance;
            double timeToTransition = 0;
            // Comparing with the user's level decides whether the trip needs a level change.
            if(targetLevelId != null && targetLevelId != -1 && !targetLevelId.equals(userLocation.getLevelId())){
                Zone closestTransport = overlayManager.findNearestUnit(userLocation);
                Level curLevel = overlayManager.getLevel(userLocation.getLevelId());
                Level targetLevel = overlayManager.getLevel(targetLevelId);
                if(closestTransport == null)
                    return;
                if(curLevel == null) {
                    return;
                }

                // Fixed 15 s per level crossed. Going from level index 1 to index 4 adds 45 s.
                timeToTransition = 15 * Math.abs(targetLevel.getIndex() - curLevel.getIndex());

                ScreenPoint closestTr = createPoint(closestTransport.getLogoPositionX(), closestTransport.getLogoPositionY());
                Log.w("TripTime", "closestTr: " + closestTransport.getLogoPositionX() + " " + closestTransport.getLogoPositionY());
                // Cross-level distance is user to the nearest transport unit plus that unit to the
                // target label, all in pixels.
                distance = MapHelper.distanceFromPosition(userLocation, closestTr) + MapHelper.distance(closestTr, labelPosition);
                Log.w("TripTime", "dist1: " + MapHelper.distanceFromPosition(userLocation, closestTr));
                Log.w("TripTime", "dist2: " + MapHelper.distance(closestTr, labelPosition));
            }
            else {
                 distance = MapHelper.distanceFromPosition(userLocation, labelPosition);
            }
            // The walking-time formula below divides pixel distances by this value to get metres,
            // and updateUserLocation divides by it the same way for its arrival check.
            double metersPerPixel = venue.getBlueprint().getMeterInPixels();
            // Metres times 1.2, divided by 0.8 m/s, equals metres times 1.5 seconds. 200 px at 10
            // px/m is 20 m, giving 30 s; 800 px is 80 m, giving 120 s, and two levels crossed
            // bring it to 150 s.
            double timeInSeconds = distance / metersPerPixel * 1.2 / 0.8 + timeToTransition;

            Log.w("TripTime", "currentLocation: " + userLocation.getX() + " " + userLocation.getY());
            Log.w("TripTime", "labelPosition: " + labelPosition.getX() + " " + labelPosition.getY());
            Log.w("TripTime", "distance: " + distance);
            Log.w("TripTime", "getMeterInPixels: " + venue.getBlueprint().getMeterInPixels());
            Log.w("TripTime", "timeToTransition: " + timeToTransition);
            Log.w("TripTime", "tripTime: " + timeInSeconds);

            String message;
            // Under a minute shows a fixed short-trip text instead of a count.
            if (timeInSeconds < 60) {
                message = activity.getString(R.string.small_trip_time_text);
            } else {
                // Rounds up, so 150 s shows as 3 minutes and exactly 120 s shows as 2.
                int timeInMinutes = (int) Math.ceil(timeInSeconds / 60);
                message = String.format(activity.getString(R.string.trip_time_text), timeInMinutes);
            }

            slidingSnippet.setText(message);
            slidingSnippet.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Before the first global layout, tasks are buffered in order. After it, they go to the map
     * controller, which decides when to run them.
     */
    private void doAfterMapReady(Runnable task) {
        if (layoutReady) {
            Log.d("Mapview_Main", "doAfterMapReady: layout is ready, passing to mapEditor");
            mapEditor.doAfterMapReady(task);
        } else {
            Log.d("Mapview_Main", "doAfterMapReady: layout is not ready, added to the list");
            pendingMapReadyTasks.add(task);
        }
    }

    /**
     * Each level gets its own download job at the same priority, and levels without a blueprint or
     * folder are skipped inside downloadLevelBlueprint.
     */
    private void downloadLevels(List<Level> levels, int priority) {
        for (Level level : levels) {
            downloadLevelBlueprint(level, priority);
        }
    }

    /**
     * One switch for both follow mode and the tint of the compass and my-location buttons, so the
     * flag and the highlight can't disagree.
     */
    private void setFabHighlight(boolean state) {
        followModeActive = state;

        if (state) {
            compassButton.setColorFilter(activity.getResources().getColor(R.color.fab_active));
            myLocationButton.setColorFilter(activity.getResources().getColor(R.color.fab_active));
        } else {
            compassButton.setColorFilter(activity.getResources().getColor(R.color.fab_foreground));
            myLocationButton.setColorFilter(activity.getResources().getColor(R.color.fab_foreground));
        }
    }

    /**
     * Returns the building whose outline is closest to the point, or null when the venue has no
     * buildings. Because of the strict less-than, a tie keeps the earlier building in the list. It
     * runs on the job thread from BuildingUpdateJob.
     */
    @Nullable
    private Building findNearestBuilding(ScreenPoint point) {
        double minDistance = Double.MAX_VALUE;
        Building nearestBuilding = null;
        for (Building Building : venue.getBuildings()) {
            double distance = MapHelper.distanceToPolygon(point, Building.getPoints());

            // A point inside an outline is expected to give distance 0 and win, provided
            // distanceToPolygon reports it that way.
            if (distance < minDistance) {
                minDistance = distance;
                nearestBuilding = Building;
            }
        }

        return nearestBuilding;
    }

    /**
     * Returns the level whose floor list contains a floor with the same id, or null for a null
     * floor or no match. Levels without floors are skipped.
     */
    @Nullable
    private Level findLevelForFloor(Floor floor) {
        if (floor == null) {
            return null;
        }

        for (Level level : venue.getLevels()) {
            if (level.getFloors() == null) {
                continue;
            }

            for (Floor nodeFloor : level.getFloors()) {
                if (nodeFloor.getId().equals(floor.getId())) {
                    return level;
                }
            }
        }

        return null;
    }

    /**
     * Resolves the local room id for the given region, either by its id or by its code.
     * Returns null if no such region exists locally.
     */
    private Long resolveRegionId(Region region) {
        // An id of 0 counts as missing and falls back to the code lookup. A present id is accepted
        // only if it names a room or unit, so building ids resolve to null here.
        if (region == null) {
            return null;
        }

        Long roomIdFromRegion = region.getId();

        // longValue avoids comparing the boxed Long with the literal by reference.
        if (roomIdFromRegion != null && roomIdFromRegion.longValue() != 0L) {
            // the region has an id, check that such region exists locally
            if (overlayManager.getRoom(roomIdFromRegion) != null
                    || overlayManager.getUnit(roomIdFromRegion) != null) {
                return roomIdFromRegion;
            } else {
                return null;
            }
        } else {
            // resolve roomId from region code
            Long roomIdFromCode = overlayManager.getRoomIdByCode(region.getCode());

            // The region's code resolves to a room id through the overlay manager. An unknown code
            // gives null, and the callers then select nothing or don't navigate.
            if (roomIdFromCode == null) {
                return null;
            }

            return roomIdFromCode;
        }
    }

    /**
     * Shows another level by id. It does nothing when the id is unknown or already shown.
     * Otherwise it updates the current building's active floor and the floor selector, queues a
     * building lookup at the user position, and hands over to switchToLevel. currentBuilding must
     * be set.
     */
    private void switchLevel(final Long levelId) {
        Level newLevel = null;
        // The loop doesn't break, so with duplicate ids the last matching level wins.
        for (Level level : venue.getLevels()) {
            if (level.getId().equals(levelId)) {
                newLevel = level;
            }
        }

        // Identity comparison: the same Level object as currentLevel means there is nothing to
        // switch.
        if (newLevel != currentLevel) {
            if (newLevel == null) {
                return;
            }
            // When the current building has no floor on the new level, the active floor stays as
            // it was.
            Floor floor = findFloorForLevel(currentBuilding, newLevel);
            if(floor != null) {
                currentBuilding.setActiveFloor(floor);
            }

            if(currentBuilding.getFloors() != null) {
                mapContainerView.showFloors(currentBuilding.getFloors());
            }
            if(currentBuilding.getActiveFloor() != null) {
                mapContainerView.highlightFloor(currentBuilding.getActiveFloor().getId());
            }
            // The building lookup at the user position may change the current building, and the
            // floor selector later follows that change.
            if(userLocation != null){
                centerOnLocation(userLocation);
            }

            // Switch to the level
            switchToLevel(newLevel);
        }
    }

    /**
     * Runs the task on the main looper, after the work already queued there.
     */
    private void postToMainThread(Runnable task) {
        mainHandler.post(task);
    }

    /**
     * Filters facilities by type, moves to the nearest level that has matches, and shows their
     * markers. For "Wc", with a known user position, it also selects the toilet closest to the
     * user. currentLevel must be set, and getNearestLevelId must not return null.
     */
    private void handleSearchCategory(String facilityType) {
        searchActive = true;
        overlayManager.filterFacilities(facilityType);

        // The nearest level with results, searched from the current level.
        Long nearestLevelId = overlayManager.getNearestLevelId(currentLevel.getId());

        // switchToLevel shows the markers itself because searchActive is already true, so only the
        // same-level case calls showLevelMarkers directly. The new level's markers are shown
        // without moving the camera.
        if (!nearestLevelId.equals(currentLevel.getId())) {
            switchLevel(nearestLevelId);
        } else {
            showLevelMarkers(true);
        }


        // Only this facility type gets an automatic selection. The others just show their markers.
        if (facilityType.equals("Wc")){
            if (userLocation == null) {
                return;
            }

            LatLng userPoint = MapHelper.toLatLng(userLocation);
            float distance = Float.MAX_VALUE;
            Marker nearestWc = null;
            List<Marker> markers = overlayManager.getFacilityMarkers(userLocation.getLevelId());

            if (markers == null) {
                return;
            }
            if (markers.isEmpty()) {
                return;
            }
            for (Marker marker : markers) {
                // Straight-line distance in metres between map coordinates, so the closest marker
                // is picked regardless of walls or corridors.
                float tempDistance = MapHelper.haversineMeters(userPoint, marker.getPosition());
                if (tempDistance < distance) {
                    nearestWc = marker;
                    distance = tempDistance;
                }
            }

            if (nearestWc != null) {
                // The marker snippet holds the room id as text, so it is parsed back into the id
                // selectRoom expects.
                selectRoom(Long.valueOf(nearestWc.getSnippet()), true);
            }
        }
    }

    /**
     * Redraws the filtered facility markers of the current level. It reports zero results for 2 s,
     * focuses a single result at the routeWidth zoom, and fits several results in view with a 5 s
     * notice. A null list returns silently with the old markers already cleared.
     */
    private void showLevelMarkers(boolean focus) {
        overlayManager.clearMarkers();
        List<Marker> markers = overlayManager.getFacilityMarkers(currentLevel.getId());

        if(markers == null){
            return;
        }

        // The no-results text comes from the code here, not from string resources, so it isn't
        // translated.
        if (markers.size() == 0) {
            showTimedMessage(MapState.CustomMessage, "Nothing found on this level", 2000);
        } else if (markers.size() == 1) {
            Marker marker = markers.get(0);
            overlayManager.addOverlayMarker(mapEditor.addSnippetMarker(marker.getPosition(), marker.getSnippet()));

            if (focus) {
                moveCamera(marker.getPosition(), MapStyle.routeWidth);
            }
        } else {

            // The bounds grow to include every result marker.
            LatLngBounds.Builder builder = new LatLngBounds.Builder();

            for (Marker marker : markers) {
                builder.include(marker.getPosition());
                overlayManager.addOverlayMarker(mapEditor.addSnippetMarker(marker.getPosition(), marker.getSnippet()));
            }
            showTimedMessage(MapState.CustomMessage, getString(R.string.multiple_results_shown), 5000);

            if (focus) {
                // Padding of 10 % of the screen height, for example 192 px on a 1920 px tall
                // display.
                int offset = (int) (activity.getResources().getDisplayMetrics().heightPixels * 10f / 100f);

                // Forces a fixed set of visibility flags, and refreshUi applies them before the
                // camera moves to the bounds.
                mapOptions.setFlags(false, false, false, false, true, true);
                refreshUi();

                LatLngBounds bounds = builder.build();
                mapEditor.animateToBounds(bounds, offset);
            }
        }
    }

    /**
     * Shows the picked item's text in the search bar without keeping focus, so the suggestion list
     * closes.
     */
    private void setSearchQuery(String text) {
        searchView.clearSuggestions();
        searchView.setSearchText(text);
        searchView.setSearchFocused(false);
    }

    /**
     * Requests a route from the user position to selectedRoomId. It does nothing without a
     * position and shows an error status without a navigator. The flag is passed unchanged to the
     * navigator and to callback.selectFloor: tab 1 passes true, and startNavigationToRegion passes
     * its staircase preference.
     */
    private void startNavigation(boolean animation) {
        if (userLocation == null) {
            return;
        }

        if (navigator == null) {
            showStatusMessage(MapState.NavigatorError, ExceptionNames.navigatorNotInitialized);
            return;
        } else {

                // Emptying the old route and redrawing removes the previous path before the new
                // one arrives.
                if (route != null) {
                    route.clear();
                }

                try {
                    updateRouteSteps();
                } catch (MapViewException e) {
                    e.printStackTrace();
                }
                overlayManager.clearOverlayMarkers();
                overlayManager.clearMarkers();
                overlayManager.clearFacilityMarkers();

                // Must be set before the request, because setRoute ignores replies while
                // navigating is false.
                if(!navigating)
                    navigating = true;
                // The reply comes back through onNavigationResponse or onNavigationError.
                navigator.requestNavigation(userLocation, selectedRoomId, animation);

                // The status stays up until onNavigationResponse sees CreatingRoute and hides it.
                showStatusMessage(MapState.CreatingRoute, getResources().getString(R.string.creating_route));

                if (callback != null) {
                    callback.selectFloor(selectedRoomId, animation);
                }

                // A MapViewException here only means the camera stays where it is. The route
                // request has already been sent.
                try {
                    centerOnLocationZoom(userLocation, MapStyle.pathWidth);
                } catch (MapViewException e) {
                }

                setFabHighlight(true);

                // Makes the first setRoute slide in the navigation bar and announce the route as
                // new.
                routeJustStarted = true;
                hideSlidingPanel();
            }
    }

    /**
     * Runs on every text change. Empty text lists every suggestion and shows the category strip
     * from its start. Other text filters asynchronously and shows a single no-result row when
     * nothing matches. It also ends follow mode and shows the splash overlay.
     */
    private void onSearchQueryChanged(final String query) {
        hideSlidingPanel();
        setFabHighlight(false);

        // The splash stays until the search bar loses focus, when onFocusCleared hides it.
        splashScreen.setVisibility(View.VISIBLE);
        // Empty text comes from clearing the bar or from a new focus on an empty query.
        if (query.equals("")) {
            searchView.swapSuggestions(SuggestionManager.getSuggestions());
            categoryStrip.smoothScrollToPosition(0);
            categoryStrip.setVisibility(View.VISIBLE);
        } else {
            searchView.setSearchFocused(true);
            SuggestionManager.filterSuggestions(query, new SuggestionManager.SuggestionCallback() {
                @Override
                public void onSuggestions(List<SearchSuggestion> results) {
                    // A null result list is replaced with a new one, so the no-result row can
                    // always be added.
                    if (results == null || results.size() == 0) {
                        if (results == null) {
                            results = new ArrayList<>();
                        }
                        results.add(new NoResultSuggestion());
                    }
                    searchView.swapSuggestions(results);
                }
            });
        }
    }

    /**
     * Turning debug on shows the localization button and the debug bar. Turning it off hides both
     * and clears heatmap, value markers and their lists. Either way it shows a toast, resets the
     * tap counter and tells the callback whether overlays should be visible.
     */
    private void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;

        if (debugMode) {
            showLocalizationButton();
            showDebugBar();
        } else {
            hideDebugBar();
            hideLocalizationButton();
            clearDebugObjects();
        }

        Toast.makeText(activity, debugMode ?
                activity.getString(R.string.debug_mode_enabled) :
                activity.getString(R.string.debug_mode_disabled), Toast.LENGTH_SHORT).show();

        // Reset on every toggle, so a later count starts from zero.
        debugTapCount = 0;

        Log.d("Mapview_Debug", "Debug mode set to " + debugMode);
        if (callback != null) {
            callback.setOverlaysVisible(debugMode);
        }
    }

    /**
     * Turns bookmarks into category chips. Each chip is named by device language (Turkish for
     * "tr", English otherwise), falling back to empty text. Its description holds the bookmark
     * type, which becomes the facility filter when the chip is tapped. A null list gives an empty
     * strip.
     */
    private void setCategories(List<MapViewBookmark> categoryList) {
        List<Category> categories = new ArrayList<>();

        if (categoryList != null) {

                // Add a category for every bookmark
                for (MapViewBookmark category : categoryList) {

                    String nametouse = "";

                    // Only "tr" picks the Turkish name, and every other language uses the English
                    // one.
                    switch (java.util.Locale.getDefault().getLanguage()) {
                        case "tr":
                            if(category.getNameTr() != null)
                                nametouse = category.getNameTr();
                            break;
                        case "en":
                        default:
                            if(category.getNameEn() != null)
                                nametouse = category.getNameEn();
                            break;
                    }


                    // Kept as the chip description and read back by the click listener as the
                    // facility type.
                    String description = category.getBookmarkType();

                    Room r = new Room();
                    r.setRegionType("FACILITY");
                    r.set("facilityType", category.getBookmarkType());

                    // Get an icon for category based on the facility type specified by the category
                    Drawable drawable;
                    // The icon is looked up through a room whose only data are the facility region
                    // type and this type.
                    if(category.getRegionColor()!= null && !category.getRegionColor().isEmpty() ){
                        // Parsed through long, so a full eight-digit value such as "FF3366CC" fits
                        // before the cast. Eight digits give AARRGGBB, while six digits leave the
                        // top byte, the alpha, at 0.
                        int regionColor = (int) Long.parseLong(category.getRegionColor(), 16);
                        drawable = MapHelper.tintedMarkerDrawable(activity, r, regionColor);
                    }
                    else{
                        drawable = MapHelper.markerDrawable(activity, r);
                    }

                    categories.add(new Category(drawable, nametouse, description));
                }

        }

        // A chip tap first clears the old search and markers, then filters by the chip's type,
        // then shows the chip label as the query.
        CategoryListener categoryListener = new CategoryListener() {
            @Override
            public void onCategoryClicked(Category category) {
                clearSearch();

                // Handle the search params and resulting operations in a separate method
                String facilityType = category.getDescription();
                // The description, not the label, is the facility type, so renaming a chip doesn't
                // change what it finds.
                handleSearchCategory(facilityType);
                setSearchQuery(category.getLabel());
            }
        };

        // The strip shows the bookmarks in reverse of the order the settings list them.
        Collections.reverse(categories);
        categoryStrip.setAdapter(new CategoryAdapter(categories, categoryListener));
    }

    /**
     * Draws one run of same-level vertices. It marks the run's end either with a flag, when it is
     * the route's last vertex, or with an up or down info marker naming the next level's floor in
     * the nearest building. If any lookup for that marker fails, the method returns after drawing
     * only the line.
     */
    private void showTurnInstruction(List<NavigationVertex> nodes) throws MapViewException {
        mapEditor.drawRoute(nodes, false);
        // If the route continues on another level, mark where the user has to switch levels
        // and in which direction; otherwise mark the destination.
        if (route == null) {
            // A null route draws the segment with no end marker.
            return;
        }
        // nodes must hold at least one vertex, which updateRouteSteps ensures by drawing only
        // non-empty runs.
        NavigationVertex lastVertex = nodes.get(nodes.size() - 1);

        // Compared by identity, which works because the runs hold the same vertex objects as
        // route.
        if (lastVertex != route.get(route.size() - 1)) {
            int lastVertexPosition = route.indexOf(lastVertex);
            // The next vertex sits on another level, since a run ends exactly where the level
            // changes.
            NavigationVertex nextNode = route.get(lastVertexPosition + 1);
            Level lastLevel = overlayManager.getLevel(lastVertex.getLevelId());
            if (lastLevel == null){
                return;
            }
            Level nextLevel = overlayManager.getLevel(nextNode.getLevelId());
            if (nextLevel == null){
                return;
            }
            // Up or down depends on level index, not on floor names.
            boolean isUp = nextLevel.getIndex() > lastLevel.getIndex();

            ScreenPoint position = createPoint(lastVertex.getX(), lastVertex.getY());
            // The floor name comes from the building nearest the transition point, because levels
            // span several buildings.
            Building building = findNearestBuilding(position);
            if (building == null){
                return;
            }
            String messageTemplate;

            Floor floor = findFloorForLevel(building, nextLevel);
            if (floor == null){
                return;
            }
            String floorLabel;
            // A numeric short name such as "3" uses the number template. Anything else, such as
            // "B1", uses the text template.
            try
            {
                int floorNum = Integer.parseInt(floor.getShortName());
                floorLabel = String.format(activity.getString(R.string.go_to_floor_num), floorNum);
            }
            catch(Exception nfe)
            {
                floorLabel = String.format(activity.getString(R.string.go_to_floor_str), floor.getShortName());
            }

            if (isUp) {
                messageTemplate = activity.getString(R.string.go_up);
                messageTemplate = String.format(messageTemplate, floorLabel);
            } else {
                messageTemplate = activity.getString(R.string.go_down);
                messageTemplate = String.format(messageTemplate, floorLabel);
            }

            mapEditor.addInfoMarker(createPoint(lastVertex.getX(), lastVertex.getY()), isUp, messageTemplate);
        } else {
            // The run ends at the destination, so the flag moves there.
            mapEditor.moveFlagMarker(createPoint(lastVertex.getX(), lastVertex.getY()));
        }
    }

    /**
     * Starts the first load stage once, showing a blocking progress dialog that the ONLY_LEVEL
     * stage or a load error dismisses. Further stages are queued from the job callback.
     */
    private void loadVenue() {
        Log.d("Mapview_Main", "run: getVenueForMapView is called");
        // After the last stage has loaded, calling this again does nothing.
        if (!venueLoaded) {
            progressDialog = new MaterialDialog
                    .Builder(activity)
                    .content(R.string.progress_dialog_text)
                    .progress(true, 0)
                    .cancelable(false)
                    .show();

            // Loading starts with the building outlines. Level 0 is passed because no level is
            // known yet.
            LoadScope loadMode = LoadScope.ONLY_BUILDINGS;
            int priority = modeToCode(loadMode);

            // regionId and accessKey come from the fields, and initMain sets regionId.
            FloorDataJob job = new FloorDataJob(priority, venueId,
                        0L, loadMode, regionId, accessKey);
            jobManager.addJobInBackground(job);
        }
    }

    /**
     * Slides the navigation bar 110 dp up over 400 ms, then hides it and restores the compass and
     * info bar margins. The search bar reappears after 600 ms, once the slide has ended.
     * onViewCreated calls it so the bar starts off-screen.
     */
    private void hideNavigationBar() {
        statusBar.setVisibility(View.GONE);
        // Same distance that showNavigationInfo slides down from.
        float height = MapHelper.dpToPx(110, activity);
        TranslateAnimation animation = new TranslateAnimation(0, 0, 0, -height);
        animation.setDuration(400);
        animation.setFillAfter(true);
        navigationLayout.startAnimation(animation);

        // The listener is attached after start, but the animation only ends on a later frame, so
        // onAnimationEnd still runs.
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                try {
                    navigationLayout.setVisibility(View.GONE);
                    // Margins go back to ui_compass_margin_top only when the setting that moved
                    // them is on.
                    if(settings != null && settings.getNavigationForDisabledEnabled()) {
                        int sideMargin = (int) getResources().getDimension(R.dimen.ui_padding);
                        int topMargin = (int) getResources().getDimension(R.dimen.ui_compass_margin_top);

                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) compassButton.getLayoutParams();
                        params.setMargins(sideMargin, topMargin, sideMargin, 0); // left, top, right, bottom
                        compassButton.setLayoutParams(params);

                        RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) infoBar.getLayoutParams();
                        params2.setMargins(sideMargin, topMargin, sideMargin, 0); // left, top, right, bottom
                        infoBar.setLayoutParams(params2);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // 600 ms is 200 ms past the 400 ms slide, so the search bar returns after the navigation
        // bar has left.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            searchView.setVisibility(View.VISIBLE);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, 600);
            }
        });
    }

    private void hideSlidingPanel() {
        slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
    }

    /**
     * Redraws the route for the shown level. It splits the route into runs of consecutive vertices
     * on currentLevel and draws each through showTurnInstruction. With levels A A B B A and A
     * shown, it draws [A,A], ending in an up or down marker toward B, and then [A], ending in the
     * flag.
     */
    private void updateRouteSteps() throws MapViewException {
        // Clears first, so an empty route or a null level leaves no path on the map.
        mapEditor.clearRouteAndFlag();
        if (currentLevel == null) {
            return;
        }

        boolean doDraw = false;
        boolean wasPushed = false;
        List<NavigationVertex> nodeBuffer = new ArrayList<>();

        // A null or empty route draws nothing, which is how stopNavigation erases the path.
        if (route != null && !route.isEmpty()) {
            for (NavigationVertex node : route) {
                if (node.getLevelId().equals(currentLevel.getId())) {
                    if (!wasPushed) {
                        wasPushed = true;
                    }

                    if (!doDraw) {
                        doDraw = true;
                    }
                    nodeBuffer.add(node);
                } else {
                    // A vertex on another level closes the current run. The buffer is cleared
                    // after drawing so the next run starts empty.
                    if (doDraw) {
                        showTurnInstruction(nodeBuffer);
                        doDraw = false;
                        nodeBuffer.clear();
                    }
                }
            }
        }

        // Draws a run that reaches the end of the route.
        if (doDraw) {
            showTurnInstruction(nodeBuffer);
        }

        // With no vertex on this level, the route is cleared once more.
        if (!wasPushed) {
            mapEditor.clearRouteAndFlag();
        }


    }

    /**
     * Ends navigation: hides the panel and selection marker, slides the navigation bar out if it
     * was shown, empties the route and redraws, which erases the path. The callback clears its
     * selection only when a user position is known.
     */
    private void stopNavigation() {
        hideSlidingPanel();

        overlayManager.clearMarkers();

        // The slide-out runs only when navigation was on, so a second stop doesn't replay it.
        if (navigating) {
            hideNavigationBar();
            navigating = false;
        }
        if(callback != null) {
            if(userLocation != null) {
                callback.clearSelection();
            }
        }
        // Empties the list in place rather than replacing it, so the next updateRouteSteps sees no
        // vertices.
        if (route != null) {
            route.clear();
        }

        try {
            updateRouteSteps();
        } catch (MapViewException e) {
            e.printStackTrace();
        }
    }

    /**
     * Registers click, touch, job, search and suggestion handlers, and creates hideInfoBarTask. It
     * needs every view and the job manager from onViewCreated.
     */
    private void setupListeners() {
        // Each floor button carries its floor id as the view tag.
        mapContainerView.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (followModeActive) {
                    setFabHighlight(false);
                }
                // The active floor is set even if the floor belongs to no level. switchToLevel
                // runs directly, so no building lookup is queued.
                Long floorId = (Long) v.getTag();
                Floor clickedFloor = overlayManager.getFloor(floorId);
                Level level = findLevelForFloor(clickedFloor);
                currentBuilding.setActiveFloor(clickedFloor);
                if (level != null) {
                    // switchToLevel is called even when the tapped level is already shown, which
                    // refreshes markers and tiles.
                    switchToLevel(level);
                }
            }
        });


        // The navigate button always requests the standard route, the false flag.
        navigationButtonLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startNavigation(false);
            }
        });

        // In location mode, a north-up map is centred on the user and turned to the heading, with
        // follow mode on. A rotated map is turned back to north, after its camera position is
        // saved. Outside location mode, the button turns the map north if needed and hides itself.
        compassButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (followModeActive) {
                    setFabHighlight(false);
                }

                // Any press ends follow mode first, and only the unrotated branch below turns it
                // back on.
                if (navigationActive) {
                    // The bearing is rounded so that a small non-zero float still counts as north.
                    if (Math.round(rotation) == 0) {
                        // rotation may be a float number
                        try {
                            // Center the map on the user location, if known
                            if (userLocation != null) {
                                centerOnLocationZoom(userLocation, MapStyle.pathWidth);
                            }

                            // Turn the map to the current heading
                            setFabHighlight(true);
                            // Heading plus 90, modulo 360: a heading of 300 gives a bearing of 30.
                            mapEditor.rotateCameraTo((rotationDegrees + 90) % 360.0F);
                        } catch (MapViewException mve) {
                            if (callback != null) {
                                callback.onError(mve);
                            }
                        }
                    } else {
                        // The position is saved before turning north.
                        mapEditor.saveCameraPosition();
                        // If the map is rotated, turn it back to north
                        mapEditor.rotateCameraTo(0);
                    }
                } else {
                    // Outside location mode, a rotated map is turned north and the compass is
                    // hidden in the same tap.
                    if (Math.round(rotation) != 0) {
                        mapEditor.rotateCameraTo(0);
                    }
                    compassButton.hide();
                }
            }
        });

        // Toggles location mode. Leaving stops navigation and resets the callback's view. Entering
        // turns on follow mode and tells the callback to zoom out.
        localizationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Leaving location mode also drops the user position and hides the blue dot,
                // inside exitNavigationMode.
                if (navigationActive) {
                    stopNavigation();
                    exitNavigationMode();
                    hideSlidingPanel();
                    if (callback != null) {
                        callback.resetView();
                    }
                } else {
                    // Follow mode is set before entering, so the first position after this moves
                    // the camera.
                    setFabHighlight(true);
                    enterNavigationMode();
                    hideSlidingPanel();
                    if (callback != null) {
                        callback.zoomOut();
                    }
                }
            }
        });

        // Speech is stopped before the route is cleared, so nothing more is announced. Both depend
        // on the sound setting being on.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(settings != null && settings.getSoundEnabled())
                    navigationAnnouncer.stopSpeaking();
                stopNavigation();
            }
        });

        // Disable dragging of the sliding panel
        slidingPanel.setTouchEnabled(false);

        // Does nothing outside location mode. Otherwise it turns on follow mode, animates to the
        // user over 800 ms and then turns the map to the heading over 800 ms.
        myLocationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Without location mode there is no position to center on.
                if (!navigationActive) {
                    return;
                }

                setFabHighlight(true);
                try {
                    if (userLocation != null) {
                        // Throws only for a null location, which the check above rules out.
                        centerOnLocationAnimated(userLocation, MapStyle.pathWidth, 800);
                        // Posted so the rotation starts after this click handler has returned.
                        postToMainThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // After centering, turn the map to the current heading
                                    mapEditor.rotateCameraTo((rotationDegrees + 90) % 360.0F, 800);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                } catch (MapViewException e) {
                    e.printStackTrace();
                }
            }
        });

        // Drives the staged venue load and applies finished tile downloads. Every result is handed
        // to the main thread before it touches views. A cancelled load stage opens the retry
        // dialog.
        jobManager.addCallback(new JobManagerCallback() {
            @Override
            public void onJobAdded(final Job job) {
                if (job instanceof FloorDataJob) {
                    final FloorDataJob floorDataJob = (FloorDataJob) job;
                    Log.d("job", "GetVenue with mode " + floorDataJob.getLoadScope().toString() + " added");
                    // A stage that is already finished when added is applied at once. onDone then
                    // sees isFinished and doesn't apply it a second time, but still queues the
                    // next stage.
                    if (floorDataJob.isFinished()) {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    LoadScope mode = floorDataJob.getLoadScope();

                                    switch (mode) {
                                        case ONLY_BUILDINGS:
                                            applyMapSettings(floorDataJob.getResponse());
                                            loadVenueWithMode(floorDataJob.getResult(), floorDataJob.getLoadScope());
                                            break;
                                        case ONLY_LEVEL:
                                            loadVenueWithMode(floorDataJob.getResult(), floorDataJob.getLoadScope());
                                            break;
                                        case ALL_BUT_ONE_LEVEL:
                                            loadVenueWithMode(floorDataJob.getResult(), floorDataJob.getLoadScope());
                                            break;
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                } else if (job instanceof TileDownloadJob) {
                    final TileDownloadJob tileDownloadJob = (TileDownloadJob) job;
                    Log.d("job", "DownloadAndUnpackZip for blueprint " + tileDownloadJob.getVersion() + " added");
                }
            }

            @Override
            public void onAfterJobRun(Job job, int resultCode) {

            }

            // Each finished stage queues the next one at priority 3, whether or not it succeeded:
            // ONLY_BUILDINGS leads to ONLY_LEVEL, which leads to ALL_BUT_ONE_LEVEL, and the chain
            // ends there. Results are applied only for successful jobs that weren't applied when
            // added.
            @Override
            public void onDone(Job job) {
                if (job instanceof FloorDataJob) {
                    final FloorDataJob floorDataJob = (FloorDataJob) job;
                    Log.d("job", "GetVenue with mode " + floorDataJob.getLoadScope().toString() + " done");
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                LoadScope mode = floorDataJob.getLoadScope();

                                switch (mode) {
                                    case ONLY_BUILDINGS:
                                        // Settings must be applied before the buildings are drawn,
                                        // because the drawing reads their colors and switches.
                                        if(floorDataJob.isSuccess() && !floorDataJob.isFinished()) {
                                            applyMapSettings(floorDataJob.getResponse());
                                            loadVenueWithMode(floorDataJob.getResult(), floorDataJob.getLoadScope());
                                        }
                                        // The ONLY_BUILDINGS result has just set currentLevel, so
                                        // the next stage asks for the venue's active level.
                                        // Without a current level it asks for id 0.
                                        Long lastLevelId = (currentLevel != null) ? currentLevel.getId() : Long.valueOf(0L);
                                        jobManager.addJobInBackground(new FloorDataJob(3, venueId, lastLevelId, LoadScope.ONLY_LEVEL,
                                                regionId, accessKey));
                                        break;
                                    case ONLY_LEVEL:
                                        if (floorDataJob.isSuccess() && !floorDataJob.isFinished()) {
                                            loadVenueWithMode(floorDataJob.getResult(), floorDataJob.getLoadScope());
                                        }
                                        Long lastLevelIdz = (currentLevel != null) ? currentLevel.getId() : Long.valueOf(0L);
                                        // The last stage is asked for the same level id, which
                                        // loadVenueWithMode leaves out when it draws.
                                        jobManager.addJobInBackground(new FloorDataJob(3, venueId, lastLevelIdz, LoadScope.ALL_BUT_ONE_LEVEL,
                                                regionId, accessKey));
                                        break;
                                    case ALL_BUT_ONE_LEVEL:
                                        if (floorDataJob.isSuccess() && !floorDataJob.isFinished()) {
                                            loadVenueWithMode(floorDataJob.getResult(), floorDataJob.getLoadScope());
                                        }
                                        break;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } else if (job instanceof TileDownloadJob) {
                    // Only a complete download is applied, and failed downloads are only logged.
                    final TileDownloadJob tileDownloadJob = (TileDownloadJob) job;
                    if (tileDownloadJob.isComplete()) {
                        Log.d("job", "DownloadAndUnpackZip for blueprint " + tileDownloadJob.getVersion() + " done");
                        final Long levelId = tileDownloadJob.getLevelId();
                        // The overlay image sits in the unpacked folder as
                        // <version>_background.png.
                        final String overlayPath = String.format("%s/%s_background.png", tileDownloadJob.getDirectory(), tileDownloadJob.getVersion());
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                            try {
                                String tileName = tileDownloadJob.getVersion();

                                // Tiles switch only when the download is for the level on screen.
                                // The other levels get their tiles when switchToLevel shows them.
                                if (currentLevel != null && tileDownloadJob.getLevelId().equals(currentLevel.getId())) {
                                    Log.d("job", "onLevelChange: changed tilename to " + tileName);
                                    mapEditor.setTiles(tileDownloadJob.getVersion(), tileName);
                                }
                                // Every level's overlay is registered, but only the current
                                // level's is shown.
                                mapEditor.addFloorOverlay(levelId, overlayPath);
                                if (currentLevel != null) {
                                    mapEditor.showFloorOverlay(currentLevel);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            }
                        });
                    }
                }
            }

            @Override
            public void onJobRun(Job job, int jobCount) {
                if (job instanceof FloorDataJob) {
                    final FloorDataJob floorDataJob = (FloorDataJob) job;
                    Log.d("job", "GetVenue with mode " + floorDataJob.getLoadScope().toString() + " is running");
                } else if (job instanceof TileDownloadJob) {
                    final TileDownloadJob tileDownloadJob = (TileDownloadJob) job;
                    Log.d("job", "DownloadAndUnpackZip for blueprint " + tileDownloadJob.getVersion() + " is running");
                }
            }

            // A cancelled load stage shows the retry dialog. A cancelled tile download is only
            // logged.
            @Override
            public void onJobCancelled(@NonNull Job job, boolean byCancel, @Nullable Throwable throwable) {
                if (job instanceof FloorDataJob) {
                    final FloorDataJob floorDataJob = (FloorDataJob) job;
                    // The job's error is wrapped, so the callback and the dialog's detail view get
                    // a MapViewException.
                    final MapViewException error = new MapViewException((Exception) floorDataJob.getError());
                    Log.d("job", "GetVenue with mode " + floorDataJob.getLoadScope().toString() + " cancelled");
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                showVenueLoadError(error);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } else if (job instanceof TileDownloadJob) {
                    final TileDownloadJob tileDownloadJob = (TileDownloadJob) job;
                    Log.d("job", "DownloadAndUnpackZip for blueprint " + tileDownloadJob.getVersion() + " cancelled");
                }
            }
        });

        // Every text change goes to onSearchQueryChanged, except one fixed text, which toggles
        // debug mode and then clears the search bar.
        FloatingSearchView.OnQueryChangeListener onQueryListener = new FloatingSearchView.OnQueryChangeListener() {
            @Override
            public void onSearchTextChanged(String oldQuery, String newQuery) {
                // Compared ignoring case, so any capitalization toggles debug mode.
                if(newQuery.equalsIgnoreCase("KALLABASTER")) {
                    setDebugMode(!debugMode);
                    clearSearch();
                } else {
                    onSearchQueryChanged(newQuery);
                }
            }
        };
        searchView.setOnQueryChangeListener(onQueryListener);
        // The clear action removes filter markers and search text and closes the panel.
        searchView.setOnMenuItemClickListener(new FloatingSearchView.OnMenuItemClickListener() {
            @Override
            public void onActionMenuItemSelected(MenuItem item) {
                if (item.getItemId() ==  R.id.clear_search_results) {
                    clearSearch();
                    hideSlidingPanel();
                }
            }
        });

        // The strip stays hidden until an empty query or clearSearch shows it.
        categoryStrip.setVisibility(View.GONE);
        searchView.setHintTextColor(getResources().getColor(R.color.search_text_hint));
        searchView.setViewTextColor(getResources().getColor(R.color.search_text));

        // Focus lists suggestions for the current text. Losing focus removes the splash overlay
        // shown while searching.
        searchView.setOnFocusChangeListener(new FloatingSearchView.OnFocusChangeListener() {
            @Override
            public void onFocus() {
                onSearchQueryChanged(searchView.getQuery());
            }

            @Override
            public void onFocusCleared() {
                splashScreen.setVisibility(View.GONE);
            }
        });

        // Sets each suggestion row's icon by place type and puts the description on a second line.
        // The no-result row has no icon, and an unknown room returns with the icon visible but not
        // set.
        searchView.setOnBindSuggestionCallback(new SearchSuggestionsAdapter.OnBindSuggestionCallback() {
            @Override
            public void onBindSuggestion(View suggestionView, ImageView imageView, TextView textView, SearchSuggestion item, int itemPosition) {
                if (item instanceof NoResultSuggestion) {
                    imageView.setVisibility(View.GONE);
                } else if (item instanceof PlaceSuggestion) {
                    imageView.setVisibility(View.VISIBLE);
                    PlaceSuggestion suggestion = (PlaceSuggestion) item;

                    Drawable drawable;

                    // Bookmark rows build their icon from a room carrying only the facility type,
                    // the same way the category chips do.
                    switch (suggestion.getPlace().getType()) {
                        case BOOKMARK: {
                            String facilityType = suggestion.getPlace().getSubtitle();
                            Room r = new Room();
                            r.setRegionType("Facility");
                            r.set("facilityType", facilityType);
                            drawable = MapHelper.markerDrawable(activity, r);
                            imageView.setImageDrawable(drawable);
                            break;
                        }
                        case ROI:
                        case FACILITY:
                            if (overlayManager == null) {
                                break;
                            }
                            // Room and facility ids are resolved through the overlay manager, so
                            // their icons match the map markers.
                            Long objectId = suggestion.getPlace().getId();
                            Room room = overlayManager.getRoom(objectId);
                            // A row whose room isn't loaded keeps the default text with no
                            // description line.
                            if (room == null) {
                                return;
                            }
                            drawable = MapHelper.markerDrawable(activity, room);
                            imageView.setImageDrawable(drawable);
                            break;
                        case BUILDING:
                        case FLOOR:
                            drawable = MapHelper.markerDrawable(activity, new Building());
                            imageView.setImageDrawable(drawable);
                            break;
                    }
                    // Without a description the body text set by the adapter stays as it is.
                    String description = suggestion.getDescription();
                    if (description != null && !description.equals("")) {
                        // The suggestion row has no subtitle view: the description goes on a
                        // second line of the body.
                        textView.setText(item.getBody() + "\n" + description);
                        return;
                    }
                } else {
                    return;
                }
            }
        });

        // Search submission does nothing. A picked suggestion hides the keyboard, clears the
        // search, acts by place type, and finally shows the item name as the query.
        searchView.setOnSearchListener(new FloatingSearchView.OnSearchListener() {
            @Override
            public void onSearchAction(String currentQuery) {
            }

            @Override
            public void onSuggestionClicked(SearchSuggestion searchSuggestion) {
                // If no results are presented, return
                if (searchSuggestion instanceof NoResultSuggestion) {
                    return;
                }

                // Clearing first removes old filter markers, so the new selection starts from a
                // clean map.
                hideKeyboard(activity);
                clearSearch();
                String query = "";
                PlaceSuggestion suggestion = (PlaceSuggestion) searchSuggestion;

                // Floors switch level, buildings, rooms and facilities are selected with a camera
                // move, and bookmarks run the category filter.
                switch (suggestion.getPlace().getType()) {
                    case FLOOR:
                        // A floor without a level keeps the current level, and its name still
                        // fills the query.
                        Floor floor = overlayManager.getFloor(suggestion.getPlace().getId());
                        Level newLevel = findLevelForFloor(floor);
                        if(newLevel != null) {
                            switchLevel(newLevel.getId());
                        }
                        query = floor.getName();
                        break;
                    case BUILDING:
                        Building building = overlayManager.getBuilding(suggestion.getPlace().getId());
                        // Buildings go through selectRoom, which recognizes them by id after the
                        // room lookup fails.
                        selectRoom(building.getId(), true);
                        query = building.getName();
                        break;
                    case BOOKMARK:
                        query = suggestion.getPlace().getSubtitle();
                        // The subtitle holds the facility type and also becomes the shown query.
                        handleSearchCategory(query);
                        break;
                    case ROI:
                    case FACILITY:
                        Long id = suggestion.getPlace().getId();
                        Room room = overlayManager.getRoom(id);
                        query = room.getName();
                        selectRoom(id, true);
                        break;
                }
                // Runs for every type, so the bar always shows what was picked.
                setSearchQuery(query);
            }
        });
        // Shared by showTimedMessage, so removing it cancels a pending hide before a new timeout
        // is posted.
        hideInfoBarTask = new Runnable() {
            @Override
            public void run() {
                try {
                    hideInfoBar();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }


    private void showDebugBar() {
        debugBar.setVisibility(View.VISIBLE);
    }

    private void hideDebugBar() {
        debugBar.setVisibility(View.GONE);
    }

    /**
     * Removes facility, overlay and selection markers, ends the category filter, shows the strip
     * and empties the search text. Any exception, such as no overlay manager yet, is printed and
     * not thrown.
     */
    private void clearSearch() {
        try {
            overlayManager.clearFacilityMarkers();
            overlayManager.clearOverlayMarkers();
            overlayManager.clearMarkers();
            if (searchActive) {
                searchActive = false;
            }

            // The strip comes back because an empty query lists categories.
            categoryStrip.setVisibility(View.VISIBLE);
            searchView.setSearchText("");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns on location mode, refreshes marker visibility and shows the compass with the
     * localization button tinted as active. It changes neither follow mode nor the position.
     */
    private void enterNavigationMode() {
        navigationActive = true;
        refreshUi();

        compassButton.show();
        localizationButton.setColorFilter(activity.getResources().getColor(R.color.fab_active));
    }

    /**
     * Leaves location mode: follow mode off, debug overlays cleared, position dropped, blue dot
     * hidden, view reset, and all three button tints removed.
     */
    private void exitNavigationMode() {
        navigationActive = false;
        setFabHighlight(false);
        clearDebugObjects();
        // Dropping the position makes later navigation and trip-time steps return early until a
        // new position arrives.
        userLocation = null;
        mapEditor.setBluedotVisibility(false);
        refreshUi();

        if(callback != null) {
            callback.resetView();
        }

        localizationButton.clearColorFilter();
        compassButton.clearColorFilter();
        myLocationButton.clearColorFilter();

        // A rotated map keeps the compass so it can still be turned north.
        if(Math.round(rotation) == 0) {
            compassButton.hide();
        }
    }

    /**
     * Draws each building that has an outline, a short name and a label position. Each drawing has
     * a polygon, a text marker with the building id as snippet, and a centroid entry in
     * buildingPolygons. The others are left off the map and out of the map.
     */
    private void drawBuildings() {
        // A fresh map on each call, so buildings drawn earlier leave no stale entries.
        buildingPolygons = new ArrayMap<>();
        for (Building Building : venue.getBuildings()) {

            List<RegionPoint> p = Building.getPoints();

            ScreenPoint point = createPoint(Building.getLabelPositionX(), Building.getLabelPositionY());

            String name = Building.getShortName();
            // Buildings lacking any of the three are skipped.
            if(p != null && name != null && point != null) {
                int buildingColor = MapStyle.colorWhite;
                int buildingBorderColor = MapStyle.colorGreyMid;
                int buildingTextColor = MapStyle.colorGrey;

                // Stored colors have no "#", so one is added before parsing. A value that can't be
                // parsed keeps the MapStyle default.
                if(Building.getBackgroundColor() != null){
                    try {
                        buildingColor = Color.parseColor("#" + Building.getBackgroundColor());
                    }
                    catch (Exception e){
                        e.printStackTrace();
                    }
                }

                if(Building.getBorderColor() != null){
                    try {
                        buildingBorderColor = Color.parseColor("#" + Building.getBorderColor());
                    }
                    catch (Exception e){
                    e.printStackTrace();
                    }
                }

                if(Building.getTextColor() != null){
                    try {
                        buildingTextColor = Color.parseColor("#" + Building.getTextColor());
                    }
                    catch (Exception e){
                        e.printStackTrace();
                    }
                }

                // Border color, fill color and the two numeric settings go to the controller. The
                // polygon is registered so a tap on it finds the building.
                Polygon polygon = mapEditor.addPolygon(p, buildingBorderColor, buildingColor, 4, 5);
                overlayManager.addLevel(Building, polygon);

                Marker marker = mapEditor.addCompanyMarkerAt(name, point, buildingTextColor, MapStyle.markerSize);
                marker.setTitle(name);
                // The id is stored as text and parsed back by onMarkerClick and
                // handleSearchCategory.
                marker.setSnippet(Building.getId().toString());
                overlayManager.addExtraMarker(marker);

                // The centroid of the outline points, kept per building id.
                RegionPoint extraMarkerLocation = MapHelper.centroid(Building.getPoints());

                buildingPolygons.put(Building.getId(), extraMarkerLocation);
            }
        }
    }


    /**
     * Applies all visibility rules to the floor selector, the location name button, the position
     * markers, the overlays and the shown level's labels. Exceptions are printed, so a call before
     * the venue or building exists does nothing.
     */
    private void refreshUi() {
        try {
            // The floor selector shows only once all stages are loaded and the zoom flags allow
            // polygons.
            mapContainerView.setVisibility(mapOptions.isShowPolygons() && venueLoaded ?
                    View.VISIBLE : View.GONE);

            if(currentBuilding.getActiveFloor() != null) {
                mapContainerView.highlightFloor(currentBuilding.getActiveFloor().getId());
            }

            // The building name button needs both a name, set by BuildingUpdateJob, and a visible
            // floor selector.
            if(!locationNameButton.getText().toString().isEmpty() && mapContainerView.getVisibility() != View.GONE)
                locationNameButton.setVisibility(View.VISIBLE);
            else
                locationNameButton.setVisibility(View.GONE);

            // Position markers show only in location mode while the user is on the shown level.
            boolean setMarkerVisible = (currentLevel != null) &&
                    (userLocation != null) &&
                    (userLocation.getLevelId().equals(currentLevel.getId()) && navigationActive);

            mapEditor.setMarkersVisible(setMarkerVisible, mapOptions.isShowFacilities());
            // Overlays show when the zoom flag allows them and the settings ask for buildings to
            // be drawn.
            overlayManager.setOverlayVisible(mapOptions.isHideMarkers() && settings.getDrawBuildings());

            // Text, logos and level markers of the shown level follow the current zoom flags.
            if (currentLevel != null) {
                overlayManager.showFloor(currentLevel.getId(), mapOptions.isShowText(), mapOptions.isShowLogos(), mapOptions.isShowLevelMarkers());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * The walking or accessible route tabs exist only with the disabled-navigation setting, and
     * this fragment then listens for tab changes.
     */
    public void updateTabVisibility() {
        if(settings != null && settings.getNavigationForDisabledEnabled()){
            tabs.setVisibility(View.VISIBLE);
            tabs.setOnTabSelectedListener(this);
        }
        else {
            tabs.setVisibility(View.GONE);
        }
    }

    /**
     * Only the blue dot turns, by heading plus 90 modulo 360: 0 gives 90 and 300 gives 30.
     */
    public void rotateMap(final int degrees) {
        postToMainThread(new Runnable() {
            @Override
            public void run() {
                try {
                    mapEditor.rotateBluedot((degrees + 90) % 360.0F);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    @Override
    public void onMapPanned(int cx, int cy) {
    }

    /**
     * Passes the tap position to the callback and clears the selection marker. It clears the
     * search and closes the panel only when clearSelection is true and the venue is loaded.
     */
    @Override
    public void onMapClick(int x, int y, boolean clearSelection) {
        if (callback != null) {
            callback.setScroll(x, y);
        }

        // The overlay manager is null until the first load stage, so an early tap only reaches the
        // callback.
        if (overlayManager != null) {
            overlayManager.clearMarkers();
        }

        // Returning here leaves the search as it is while the venue is unknown.
        if (venue == null) {
            return;
        }

        if(clearSelection){
            clearSearch();
            hideSlidingPanel();
        }
    }

    /**
     * A polygon tap first counts as a map tap that keeps the search. It then selects the building
     * without moving the camera, as long as the zoom flags allow it. Otherwise it clears the
     * search and the panel.
     */
    @Override
    public void onPolygonClick(Polygon polygon) {
        // Without a touch recorded since the venue loaded, the map-tap step is skipped.
        if (lastTouchPoint != null) {
            onMapClick(Math.round(lastTouchPoint.getX()), Math.round(lastTouchPoint.getY()), false);
        }

        Building Building = overlayManager.getLevelByPolygon(polygon);
        // When the zoom flag is off, taps on buildings act like empty map taps.
        if (Building != null && mapOptions.isHideMarkers()) {
            selectRoom(Building.getId(), false);
                if (callback != null) {
                    callback.selectFloor(Building.getId());
                }
        } else {
            clearSearch();
            hideSlidingPanel();
        }

    }

    /**
     * Takes a new position from outside. It enters location mode on the first update, moves the
     * blue dot over duration milliseconds, follows with the camera in follow mode, and refreshes
     * again on a level change. While navigating, coming within 4 metres of the route's last vertex
     * on its level ends navigation with a dialog.
     */
    public void updateUserLocation(IndoorPosition loc, int duration) {
        showNavigationButtons();
        // -1 means there was no earlier position, so the first update never counts as a level
        // change.
        Long lastLevelId = -1L;
        if (userLocation != null) {
            lastLevelId = userLocation.getLevelId();
        }

        // A copy is kept, so later changes to the caller's object don't move the stored position.
        userLocation = loc.clone();

        // The first position turns on location mode, and it turns on follow mode too unless a
        // region was picked through navigateToRegion.
        if (!navigationActive) {
            enterNavigationMode();

            if(!regionSelected){
                setFabHighlight(true);
            }
        }

        // Blue-dot points use the position's coordinates directly, without the y flip that
        // building lookups use.
        ScreenPoint point = new ScreenPoint().setX(loc.getX()).setY(loc.getY());

        // Without a venue, the position is stored and the buttons shown, but nothing is drawn.
        if (venue == null) {
            return;
        }

        // duration sets how long the dot takes to glide to the new point.
        mapEditor.updateBluedot(point, duration);

        refreshUi();

        // Follow mode re-centres on each update with an 800 ms animation.
        if (followModeActive) {
            try {
                centerOnLocationAnimated(loc, MapStyle.pathWidth, 800);
            } catch (MapViewException e) {
                e.printStackTrace();
            }
        }

        // The arrival check needs a non-empty route, whose last vertex is the destination.
        if (navigating) {
            if(route == null) return;
            if(route.size() == 0) return;
            NavigationVertex remoteLoc = route.get(route.size() - 1);
            ScreenPoint location = new ScreenPoint();
            location.setX(remoteLoc.getX());
            location.setY(remoteLoc.getY());

            Long remoteLevelId = route.get(route.size() - 1).getLevelId();
            double meterInPixel = venue.getBlueprint().getMeterInPixels();
            // Pixel distance divided by pixels per metre: 30 px at 10 px/m is 3 m, which counts as
            // arrived.
            double distance = MapHelper.distanceFromPosition(userLocation, location) / meterInPixel;
            // Being close on another level doesn't count, for example directly above the target.
            if (userLocation != null && userLocation.getLevelId().equals(remoteLevelId) && distance < 4) {
                if (callback != null) {
                    callback.highlightRoom(selectedRoomId);
                }
                if(settings != null && settings.getSoundEnabled())
                    navigationAnnouncer.announceArrival();
                // stopNavigation runs before the dialog, so the route is gone when the message
                // shows.
                stopNavigation();
                // Fallback title when the target id is no room, building or unit.
                String name = "Wayfinder";
                if (overlayManager.getRoom(selectedRoomId) != null) {
                    name = overlayManager.getRoom(selectedRoomId).getName();
                } else if (overlayManager.getBuilding(selectedRoomId) != null) {
                    name = overlayManager.getBuilding(selectedRoomId).getName();
                } else if (overlayManager.getUnit(selectedRoomId) != null) {
                    name = overlayManager.getUnit(selectedRoomId).getName();
                }

                String body = activity.getString(R.string.destination_reached_body);
                // The same name and body go in both languages. The Ok type with a dismiss action
                // makes a plain acknowledgement, and feedback true makes it vibrate.
                showDialog(new Notification2().setNotificationDialogType("Ok").setNotificationActionType("Dismiss").setSubjectTr(name).set("subjectEn", name).setBodyTr(body).setBodyEn(body), true);
            }
        }

        // A new level means a different set of markers may be visible, so refreshUi runs a second
        // time.
        if (userLocation != null && lastLevelId != -1L && !userLocation.getLevelId().equals(lastLevelId)) {
            refreshUi();
        }
    }

    /**
     * Stores the venue settings and copies them into MapStyle's shared static fields. Null or zero
     * scales keep the current values, colors are parsed from hex, and font sizes are converted
     * from dp to pixels. Then it sets the search hint by language, starts speech if enabled, and
     * shows or hides the tabs. Later drawings use these values.
     */
    public void applyMapSettings(MapViewData mapViewData) {
        setCategories(mapViewData.getMapViewBookmarks());
        settings = mapViewData.getMapViewParameters();

        // These scales end up as zoom levels: routeWidth, pathWidth and iconPadding are read by
        // selectRoom, the centering helpers and showLevelMarkers.
        if(settings.getIconZoomScale() != null && (settings.getIconZoomScale() != 0))
            MapStyle.gridLineWidth = settings.getIconZoomScale();

        if(settings.getLabelZoomScale() != null && (settings.getLabelZoomScale() != 0))
            MapStyle.outlineWidth = settings.getLabelZoomScale();

        if(settings.getRoomViewZoomScale() != null && (settings.getRoomViewZoomScale() != 0))
            MapStyle.iconPadding = settings.getRoomViewZoomScale();

        if(settings.getMaxZoomScale() != null && (settings.getMaxZoomScale() != 0))
            MapStyle.zoomStep = settings.getMaxZoomScale();

        if(settings.getCurrentLocationZoomScale() != null && (settings.getCurrentLocationZoomScale() != 0))
            MapStyle.pathWidth = settings.getCurrentLocationZoomScale();

        if(settings.getRegionZoomScale() != null && (settings.getRegionZoomScale() != 0))
            MapStyle.routeWidth = settings.getRegionZoomScale();

        // Turkish devices get the Turkish hint, and every other language gets the English one. A
        // missing text keeps the current hint.
        switch (java.util.Locale.getDefault().getLanguage()) {
            case "tr":
                if(settings.getSearchBoxTextTr() != null)
                    searchView.setSearchHint(settings.getSearchBoxTextTr());
                break;
            case "en":
            default:
                if(settings.getSearchBoxTextEn() != null)
                    searchView.setSearchHint(settings.getSearchBoxTextEn());
                break;
        }

        // Hex values parsed through long and cast to int, so eight digits give AARRGGBB.
        if(settings.getFacilityColor() != null)
            MapStyle.colorNearBlack = (int) Long.parseLong(settings.getFacilityColor(), 16);

        if(settings.getFacilityBorderColor() != null)
            MapStyle.colorNearBlackAlt = (int) Long.parseLong(settings.getFacilityBorderColor(), 16);

        if(settings.getTransitionPointColor() != null)
            MapStyle.colorDarkGrey = (int) Long.parseLong(settings.getTransitionPointColor(), 16);

        if(settings.getTransitionPointBorderColor() != null)
            MapStyle.colorDarkGreyAlt = (int) Long.parseLong(settings.getTransitionPointBorderColor(), 16);

        if(settings.getBackgroundColor() != null)
            MapStyle.colorWhiteAlt = (int) Long.parseLong(settings.getBackgroundColor(), 16);

        if(settings.getRoomColor() != null)
            MapStyle.colorCream = (int) Long.parseLong(settings.getRoomColor(), 16);

        if(settings.getRoomBorderColor() != null)
            MapStyle.colorOrange = (int) Long.parseLong(settings.getRoomBorderColor(), 16);

        if(settings.getBuildingColor() != null)
            MapStyle.colorWhite = (int) Long.parseLong(settings.getBuildingColor(), 16);

        if(settings.getBuildingBorderColor() != null)
            MapStyle.colorGreyMid = (int) Long.parseLong(settings.getBuildingBorderColor(), 16);

        if(settings.getBuildingTextColor() != null)
            MapStyle.colorGrey = (int) Long.parseLong(settings.getBuildingTextColor(), 16);

        // Font sizes come in dp and are stored as pixels for this screen's density.
        if(settings.getBuildingTextFontSize() != null)
            MapStyle.markerSize = MapHelper.dpToPx(settings.getBuildingTextFontSize(), activity);

        if(settings.getRoomTextColor() != null)
            MapStyle.colorGreyAlt = (int) Long.parseLong(settings.getRoomTextColor(), 16);

        if(settings.getRoomTextFontSize() != null)
            MapStyle.labelTextSize = MapHelper.dpToPx(settings.getRoomTextFontSize(), activity);

        // Speech starts here, and the last stage starts it again with the navigation graph.
        if(settings.getSoundEnabled()) {
            navigationAnnouncer.initialize(getContext());
        }

        updateTabVisibility();
    }

    /**
     * A null graph is reported to the callback as a failed navigation. Otherwise the vertices
     * become the route, and any error from drawing goes to the callback. The creating-route status
     * is hidden only if no other message has replaced it.
     */
    @Override
    public void onNavigationResponse(NavigationGraph navBuilding) {
        if(navBuilding == null) {
            if (callback != null) {
                callback.onError(new MapViewException(ExceptionNames.navigationFailed, ErrorMessages.illegalArguments));
            }
            return;
        }
        try {
            setRoute(navBuilding.getNgVertices());
        } catch (MapViewException e) {
            if (callback != null) {
                callback.onError(e);
            }
        }
        // Leaves the info bar alone when a newer status, such as an error, is showing.
        if (statusType == MapState.CreatingRoute) {
            hideInfoBar();
        }
    }

    /**
     * Shows the notification dialog without a text input.
     */
    public void showDialog(final Notification2 notification, boolean feedback) {
        showDialogWithOptions(notification, feedback, null);
    }

    /**
     * Builds the notification dialog. Any button reports to the callback, with positive and
     * neutral as true and negative as false. A GoToRegion dialog also selects its target on the
     * positive button. The new dialog replaces one already on screen and vibrates for 500 ms only
     * when feedback is true and nothing was replaced.
     */
    public void showDialogWithOptions(final Notification2 notification, boolean feedback, @Nullable Integer inputText) {
        try {
            MaterialDialog.Builder builder = DialogFactory.buildDialog(activity, notification, inputText);

            // Runs for every button, so the callback hears about each choice.
            builder.onAny(new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    if (callback != null) {
                        switch (which) {
                            case POSITIVE:
                            case NEUTRAL:
                                callback.showLevel(notification, true);
                                break;
                            case NEGATIVE:
                                callback.showLevel(notification, false);
                                break;
                        }
                    }
                }
            });

            // The action type must be set, because it is compared directly.
            if (notification.getNotificationActionType().equals("GoToRegion")) {
                builder.onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // The first comma-separated argument is the room id, so "1234,extra"
                        // selects room 1234. A non-number throws and is printed by the catch
                        // below.
                        String targetCode = notification.getNotificationActionArgs().split(",")[0];
                        Long roomId = Long.valueOf(targetCode);
                        selectRoom(roomId, true);
                    }
                });
            }


            // Only one dialog shows at a time, and a replacing dialog never vibrates.
            if (navigationDialog != null) {
                feedback = false; // No vibration when a shown dialog is replaced
                navigationDialog.dismiss();
            }

            navigationDialog = builder.build();
            navigationDialog.show();

            // Vibrates only for a fresh dialog with feedback requested.
            if (feedback) {
                Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
                vibrator.vibrate(500);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Ignored until the venue is known. It refreshes the UI when a zoom threshold is crossed,
     * records the bearing, shows the compass once the map is rotated, and queues a lookup of the
     * building under the camera.
     */
    @Override
    public void onCameraChange(ScreenPoint point, float zoom, float bearing) {
        if (venue == null) {
            return;
        }

        // updateZoom returns true only when a visibility flag changed, so refreshes don't run on
        // every small zoom step.
        if (mapOptions.updateZoom(zoom)) {
            refreshUi();
        }

        rotation = bearing;
        // The compass is only shown here. Hiding it is left to the compass button and
        // exitNavigationMode.
        if (bearing != 0f) {
            compassButton.show();
        }

        // The camera point is y-flipped inside the job. Calls made while a lookup is pending are
        // dropped.
        scheduleRouteJob(point);
    }

    /**
     * Applies one load stage. ONLY_BUILDINGS creates the overlay manager, draws outlines and
     * downloads the current level's tiles. ONLY_LEVEL closes the progress dialog and draws the
     * current level. ALL_BUT_ONE_LEVEL draws the other levels, downloads their tiles, builds the
     * search index and marks the venue loaded.
     */
    public void loadVenueWithMode(Venue2 venue, LoadScope mode) {
        // The map controller sees every stage first, whatever the fragment does with it next.
        mapEditor.applyMapMode(venue, mode);


            switch (mode) {
                // Each stage must come after the one before, because later stages use the overlay
                // manager and currentLevel set here.
                case ONLY_BUILDINGS:
                    this.overlayManager = new RoomOverlayManager(this.mapEditor);
                    this.venue = venue;
                    this.currentLevel = venue.getActiveLevel();
                    // The shown level's tiles are downloaded at priority 2, ahead of the other
                    // levels at 0.
                    downloadLevelBlueprint(this.currentLevel, 2);
                    this.currentBuilding = venue.getActiveBuilding();
                    drawBuildings();
                    this.splashScreen.setVisibility(View.GONE);
                    if(debugMode) {
                        showLocalizationButton();
                    }
                    if (debugMode) {
                        showDebugBar();
                    }
                    // Returns without refreshUi, since the floor selector stays hidden until the
                    // venue is fully loaded.
                    return;
                // settings must be set, which applyMapSettings did in the first stage.
                case ONLY_LEVEL:
                    myLocationButton.show();
                    this.venue = venue;
                    // The dialog created by loadVenue closes once the first level is on screen.
                    this.progressDialog.dismiss();
                    this.currentLevel = venue.getActiveLevel();
                    this.currentBuilding = venue.getActiveBuilding();
                    overlayManager.addBuilding(currentLevel);
                    if (settings.getDrawRegions()) {
                        overlayManager.addBuildingShapes(currentLevel);
                    }
                    break;
                // Adds every level except the one ONLY_LEVEL already drew, then makes the venue
                // searchable and loaded.
                case ALL_BUT_ONE_LEVEL:
                    this.venue = venue;
                    searchView.setVisibility(View.VISIBLE);
                    boolean found = false;

                    List<Level> vs = venue.getLevels();

                    // Without a current level, every level is drawn.
                    if (currentLevel != null) {

                        for (Level lvl : vs) {
                            if (lvl.getId().equals(currentLevel.getId())) {
                                found = true;
                                break;
                            }
                        }

                        Level levelToRemove = null;
                        if (found) {
                            for (Level lvl : vs) {
                                if (lvl.getId().equals(currentLevel.getId())) {
                                    levelToRemove = lvl;
                                    break;
                                }
                            }
                            // Removes the shown level from the list, so its rooms and shapes
                            // aren't added twice and its tiles aren't downloaded again.
                            vs.remove(levelToRemove);
                        }


                    }
                    // Shapes and rooms of the remaining levels go through the overlay manager.
                    overlayManager.addAllBuildingShapes(vs);

                    if (settings.getDrawRegions()) {
                        overlayManager.addAllBuildings(vs);
                    }

                    // The remaining levels' tiles download at the lowest priority, 0.
                    downloadLevels(vs, 0);

                    // The Level object from the earlier stage is put back, at the end of the list.
                    if (currentLevel != null) {
                        vs.add(currentLevel);
                    }

                    // Runs after the level list is complete again, so search covers every level.
                    loadVenueData(venue);
                    venueLoaded = true;
                    if (settings.getSoundEnabled()) {
                        navigationAnnouncer.setNavGraph(venue);
                        navigationAnnouncer.initialize(getContext());
                    }

                    // Tells the callback that the map is ready to zoom in on.
                    if (callback != null) {
                        callback.zoomIn();
                    }

                    break;
                default:
                    return;
            }
            // Applies visibility for the last two stages now that data has changed.
            refreshUi();


    }

    /**
     * Shows a level. The callback hears about the previous current level on every call. Until the
     * venue is loaded nothing else happens. After that it swaps tiles and overlay, clears markers,
     * redraws the route while navigating and redraws filter markers while searching. A null level
     * returns after the callback.
     */
    public void switchToLevel(@Nullable Level newLevel) {
        // The callback gets currentLevel before it changes.
        if(callback != null)
            callback.showBuilding(currentLevel);
        // Floor buttons and level switches made before the last stage finishes only reach the
        // callback.
        if (venueLoaded) {
            if (newLevel == null) {
                return;
            }

            currentLevel = newLevel;


            refreshUi();

            venue.setActiveLevel(newLevel);

            // The tile name follows the same <id>-v<version> pattern as the download folder.
            if (newLevel.getBlueprint() != null) {
                String tileName = newLevel.getBlueprint().getBlueprintId()
                        + "-v" + newLevel.getBlueprint().getVersion();
                mapEditor.setTiles(tileName, tileName);
            }

            hideSlidingPanel();
            mapEditor.showFloorOverlay(newLevel);
            overlayManager.clearOverlayMarkers();

            overlayManager.clearMarkers();

            // Only the runs on the new level are drawn, plus the up or down markers toward the
            // other levels.
            if (navigating) {
                try {
                    updateRouteSteps();
                } catch (MapViewException e) {
                    e.printStackTrace();
                }
            }

            // Filter markers of the new level are shown without moving the camera.
            if (searchActive) {
                showLevelMarkers(false);
            }
        }
    }

    /**
     * Reports the load error to the callback, closes the progress dialog and opens a
     * non-cancelable dialog. Retry starts loading again, and "More info" swaps in the error
     * message.
     */
    public void showVenueLoadError(final MapViewException error) {
        if(callback != null) {
            callback.onError(error);
        }

        // progressDialog must exist, which loadVenue ensures before any stage can fail.
        progressDialog.dismiss();

        MaterialDialog.Builder builder = new MaterialDialog
                .Builder(activity)
                .title(R.string.progress_dialog_error_getting_venue)
                .content("Some kind of error occurred while downloading map data.")
                .positiveText(R.string.dialog_retry)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // Retry runs loadVenue again, which does nothing if the venue did finish
                        // loading.
                        loadVenue();
                        progressDialog.show();
                        dialog.dismiss();
                    }
                })
                .neutralText("More info")
                .cancelable(false)
                .autoDismiss(false)
                .onNeutral(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // autoDismiss is off, so the dialog stays open and shows the message in
                        // place of the general text.
                        dialog.setContent(error.getMessage());
                    }
                });
        builder.show();

    }

    /**
     * Entry point: stores the callback, ids and debug flag, builds the navigator, and queues
     * loadVenue for when the map is ready. It must come after the view is created, because
     * doAfterMapReady reaches the map controller.
     */
    public void initMain(@Nullable MapViewController callback, Long regionId, String venueId, boolean enableDebug) {
        Log.d("Mapview_Main", "initMain: called");
        this.callback = callback;
        debugMode = enableDebug;
        this.venueId = venueId;
        this.regionId = regionId;
        // A new navigator on every call, bound to this venue and replying to this fragment.
        this.navigator = new NavigationRelay(this, venueId);

        // A second call after loading only updates the stored values.
        if (!venueLoaded) {
            doAfterMapReady(new Runnable() {
                @Override
                public void run() {
                    try {
                        loadVenue();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Shows a 3 s error status and passes the error's code and message to the callback.
     */
    @Override
    public void onNavigationError(NavigationException e) {
        showTimedMessage(MapState.NavigatorError, getResources().getString(R.string.navigator_error), 3000);
        if (callback != null) {
            callback.onError(new MapViewException(e.getCode(), e.getMessage()));
        }
    }

    /**
     * Shows the message in the info bar, fading it in to 70 % opacity over 500 ms when hidden. The
     * state is recorded at once, while the view changes run on the UI thread.
     */
    public void showStatusMessage(final MapState state, final String message) {
        // Recorded before the bar changes, so onNavigationResponse sees the newest state.
        statusType = state;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    infoTitle.setText(message);

                    // An already visible bar only changes its text, without fading again.
                    if (infoBar.getVisibility() == View.GONE) {
                        infoBar.setVisibility(View.VISIBLE);
                        Animation animation = new AlphaAnimation(0f, 0.7f);
                        animation.setDuration(500);
                        animation.setFillAfter(true);
                        infoBar.startAnimation(animation);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Shows a status and hides it after timeout milliseconds. A message with 2000 followed by one
     * with 5000 hides 5 s after the second, because the earlier hide is removed.
     */
    public void showTimedMessage(MapState state, String message, int timeout) {

        showStatusMessage(state, message);

        // Removing before posting keeps a single pending hide.
        mainHandler.removeCallbacks(hideInfoBarTask);
        mainHandler.postDelayed(hideInfoBarTask, timeout);
    }

    /**
     * Selects a region as soon as it can. The task waits for the map, then reposts itself every 2
     * s until the overlay manager exists and every stage has loaded.
     */
    public void navigateToRegion(final Region region) {
        regionSelected = true;
        doAfterMapReady(new Runnable() {
            @Override
            public void run() {
                try {
                    // The task never gives up, so an unknown venue keeps it polling.
                    if (overlayManager == null || !venueLoaded) {
                        // Until all load stages have finished and the rooms are known, this task
                        // reposts itself every 2 s.
                        mainHandler.postDelayed(this, 2000);
                    } else {
                        // An unresolved region gives null, and selectRoom ignores it after the
                        // marker clear below.
                        final Long regionKey = resolveRegionId(region);
                        overlayManager.clearMarkers();
                        setFabHighlight(false);
                        selectRoom(regionKey, true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Navigates to the region's room, or does nothing when the region can't be resolved. The flag
     * reaches startNavigation unchanged.
     */
    public void startNavigationToRegion(Region region, boolean preferStaircase) {
        Long roomIdFromRegion = resolveRegionId(region);

        if (roomIdFromRegion == null) {
            return;
        }

        selectedRoomId = roomIdFromRegion;
        startNavigation(preferStaircase);
    }

    public void setDebugText(String text) {
        debugBar.setText(text);
    }

    /**
     * Takes a route from the navigator. It is ignored unless navigating. The first route after
     * startNavigation slides in the navigation bar and is announced as new; later routes are
     * announced as updates. Then it replaces the route and redraws it.
     */
    public void setRoute(List<NavigationVertex> route) throws MapViewException {
        if (navigating) {
            // The first reply after a request is announced with true, and updates with false.
            if (routeJustStarted) {
                showNavigationInfo(selectedRoomId);
                routeJustStarted = false;
                if(settings != null && settings.getSoundEnabled())
                    navigationAnnouncer.announceInstructions(route, true);
            } else {
                if(settings != null && settings.getSoundEnabled())
                    navigationAnnouncer.announceInstructions(route, false);
            }

            if (searchActive) {
                clearSearch();
            }

            // The route is stored after the announcement, so speech uses the new vertices even if
            // drawing fails.
            this.route = route;
            updateRouteSteps();
        } else {
            return;
        }
    }

    /**
     * Selects the marker's room without moving the camera and tells the callback which floor it is
     * on. It always returns true.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        // Hidden markers and markers without an id snippet are consumed without action.
        if (!marker.isVisible()) return true;
        if (marker.getSnippet() == null) return true;
        if (lastTouchPoint != null) {
            onMapClick(Math.round(lastTouchPoint.getX()), Math.round(lastTouchPoint.getY()), false);
        }
        // A snippet that isn't a number throws a NumberFormatException here.
        Long roomId =  Long.valueOf(marker.getSnippet());

        selectRoom(roomId, false);

        if (callback != null) {
            callback.selectFloor(roomId);
        }

        // Returns true after a handled selection as well.
        return true;
    }



    /**
     * Returns the last heading stored by setRotationDegrees as a float.
     */
    public float getRotationDegrees() {
        return rotationDegrees;
    }

    /**
     * Applied only in follow mode: the heading is stored and the camera turned on the main thread.
     * Outside follow mode the value is dropped, so the compass uses the last heading seen while
     * following. 270 turns the camera to 0.
     */
    public void setRotationDegrees(final int degrees) {
        if (followModeActive) {
            postToMainThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        rotationDegrees = degrees;
                        mapEditor.rotateCameraTo((degrees + 90) % 360.0F);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Stores the heatmap points and draws them only in debug mode. The reference is kept, not
     * copied.
     */
    public void setColorPoints(@Nullable List<Prediction> points) {
        this.colorPoints = points;

        if (debugMode) {
            mapEditor.showHeatmap(points);
            Log.d("Mapview_Debug", "Drawn " + ((points != null) ? points.size() : 0) + " color points");
        }
    }


    /**
     * Fades the info bar from 70 % to 0 over 500 ms on the UI thread and hides it when done. A bar
     * that is already gone is left alone.
     */
    public void hideInfoBar() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Only a visible bar animates, so a repeated timeout does nothing.
                    if (infoBar.getVisibility() == View.VISIBLE) {
                        Animation animation = new AlphaAnimation(0.7f, 0f);
                        animation.setDuration(500);
                        animation.setFillAfter(true);
                        infoBar.startAnimation(animation);

                        animation.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                try {
                                    infoBar.setVisibility(View.GONE);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Stores the value markers and draws them only in debug mode. The reference is kept, not
     * copied.
     */
    public void setTextPoints(@Nullable List<Prediction> values) {
        this.textPoints = values;

        if (debugMode) {
            mapEditor.showValueMarkers(values);
            Log.d("Mapview_Debug", "Drawn " + ((values != null) ? values.size() : 0) + " text points");
        }
    }

    /**
     * Shows a 10 s notice that the user may be outside the venue. It uses the language's text from
     * settings when non-empty, otherwise the built-in string. Without settings the exception is
     * printed and nothing shows.
     */
    public void showLocalizerError() {
        try {
            String message = activity.getString(R.string.localizer_unresponsive);
            switch (java.util.Locale.getDefault().getLanguage()) {
                case "tr":
                    if(settings.getNotInVenueTextTr() != null && !settings.getNotInVenueTextTr().isEmpty())
                        message = settings.getNotInVenueTextTr();
                    break;
                case "en":
                default:
                    if(settings.getNotInVenueTextEn() != null && !settings.getNotInVenueTextEn().isEmpty())
                        message = settings.getNotInVenueTextEn();
                    break;
            }

            showTimedMessage(MapState.CustomMessage, message, 10000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Draws the positions whatever the debug mode. The reference is kept, not copied.
     */
    public void setPoints(@Nullable List<IndoorPosition> positions) {
        this.points = positions;

        mapEditor.showGreenDots(positions);
    }

    public void hideLocalizationButton() {
        localizationButton.hide();
    }

    public void showLocalizationButton() {
        localizationButton.show();
    }

    /**
     * Hiding the buttons also hides the trip-time snippet.
     */
    public void hideNavigationButtons() {
        navigationButtonLayout.setVisibility(View.GONE);
        slidingSnippet.setVisibility(View.GONE);
    }

    public void showNavigationButtons() {
        navigationButtonLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Resumes blue-dot updates in the map controller.
     */
    public void startMapUpdates() {
        mapEditor.resumeBluedot();
    }

    /**
     * Pauses blue-dot updates in the map controller.
     */
    public void stopMapUpdates() {
        mapEditor.pauseBluedot();
    }

    /**
     * Clears the map overlays and empties the stored heatmap and value lists in place. The lists
     * came straight from the setters, so the caller's lists are emptied too.
     */
    public void clearDebugObjects() {
        mapEditor.clearOverlays();

        // Emptied, not set to null, so the fields stay usable.
        if (colorPoints != null) {
            colorPoints.clear();
        }

        if (textPoints != null) {
            textPoints.clear();
        }

        Log.d("Mapview_Debug", "Cleared debug objects");
    }

    /**
     * The map controller was built in onViewCreated, which runs before this callback, so it can be
     * initialized with the saved state here.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mapEditor.initialize(savedInstanceState, this);
    }

    /**
     * The main-looper handler is created here, so anything posted through mainHandler requires the
     * fragment to be attached.
     */
    @Override
    public void onAttach(final Activity activity) {
        this.activity = activity;
        // Built from the activity's main looper, so posted tasks run on the UI thread.
        mainHandler = new Handler(activity.getMainLooper());
        super.onAttach(activity);
    }

    /**
     * Inflates the layout and sets the standard navigation type. One global layout listener
     * releases every task queued before layout and then removes itself.
     */
    @Override
    @Nullable
    public View onCreateView(final LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.map_view, container, false);
        NavigationPreferences.setNavigationType(getActivity(), "navigation_man");
        // The listener is added before returning, so the first layout of this view triggers it.
        ViewTreeObserver viewTreeObserver = view.getViewTreeObserver();

        // Tasks queued before the first layout are handed to the map editor once layout has occurred
        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Log.d("Mapview_Main", "onGlobalLayout: layout has occured");
                // Set before the loop, so tasks requested from now on go straight to the
                // controller.
                layoutReady = true;
                for (Runnable task : pendingMapReadyTasks) {
                        mapEditor.doAfterMapReady(task);
                    }
                // Removed after the first layout, so the queued tasks are handed over only once.
                view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });

        return view;
    }

    /**
     * Clears the callback's selection while navigating, destroys the map and job manager, shuts
     * down speech if enabled, and drops the keep-screen-on flag added in onResume.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (navigating && callback != null) {
            callback.clearSelection();
        }
        mapEditor.destroy();
        if (jobManager != null) {
            jobManager.destroy();
        }
        if(settings != null && settings.getSoundEnabled()) {
            navigationAnnouncer.shutdown();
        }

        // Added on every resume and removed only here.
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }



    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mapEditor.onLowMemory();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapEditor.pause();
    }

    /**
     * Resumes the map, restores search focus if it was focused, and keeps the screen on while this
     * fragment is in use.
     */
    @Override
    public void onResume() {
        super.onResume();
        mapEditor.resume();
        if (searchView.isSearchBarFocused() && searchView != null){
            searchView.setSearchFocused(true);
        }
        // The flag stays set until onDestroy.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * The map state is saved before the fragment's own state.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        mapEditor.saveState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        Log.d("yes", "tabReselected");
    }

    /**
     * Tab 1 stores the disabled navigation type and starts a route with the flag true. Every other
     * tab stores the standard type and uses false. Each selection requests a new route.
     */
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Only position 1 counts as the accessible route.
        if(tab.getPosition() == 1){
            NavigationPreferences.setNavigationType(getActivity(), "disabled_navigation");
            startNavigation(true);
        }
        else{
            NavigationPreferences.setNavigationType(getActivity(), "navigation_man");
            startNavigation(false);
        }

    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        Log.d("yes", "tabselected");
    }

    /**
     * Builds the map controller, lists, HTTP client and a fresh job manager, finds every view and
     * hides the position and navigation buttons. It adds the floor selector and the touch handler,
     * hides the navigation bar and registers the listeners. It must run before initMain and
     * onActivityCreated use the controller.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        Log.d("Mapview_Main", "onViewCreated: view created");
        // Translucent status bar from API level 19.
        if (Build.VERSION.SDK_INT >= 19) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        mapEditor = new MapController(activity, view, this.callback);

        this.tabs = (TabLayout) view.findViewById(R.id.tabs);
        this.route = new ArrayList<>();
        this.colorPoints = new ArrayList<>();
        this.textPoints = new ArrayList<>();
        this.points = new ArrayList<>();
        this.httpClient = new OkHttpClient();

        if (this.jobManager != null) {
            this.jobManager.destroy();
        }
        // Any earlier job manager is destroyed first, so only one handles jobs.
        this.jobManager = new JobManager(new Configuration.Builder(activity).build());

        this.mapOptions = new ZoomVisibilityFlags();

        this.statusBar = (LinearLayout) view.findViewById(R.id.status_bar);
        this.myLocationButton = (FloatingActionButton) view.findViewById(R.id.my_location_button);
        this.localizationButton = (FloatingActionButton) view.findViewById(R.id.localization_button);
        this.slidingPanel = (SlidingUpPanelLayout) view.findViewById(R.id.sliding_layout);
        this.searchView = (FloatingSearchView) view.findViewById(R.id.floating_search_view);
        this.categoryStrip = (RecyclerView) view.findViewById(R.id.categories);
        this.categoryStrip.setLayoutManager(new SpeedyLinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));

        this.navigationButtonLayout = (LinearLayout) view.findViewById(R.id.navigation_button_layout);
        this.compassButton = (FloatingActionButton) view.findViewById(R.id.compass_button);

        this.infoBar = (CardView) view.findViewById(R.id.info_bar);
        // The info bar starts hidden, so showStatusMessage's first call fades it in.
        this.infoBar.setVisibility(View.GONE);

        this.navigationLayout = (RelativeLayout) view.findViewById(R.id.navigation_layout);
        this.infoTitle = (TextView) view.findViewById(R.id.info_title);
        this.navigationText = (TextView) view.findViewById(R.id.navigation_text);
        this.navigationIcon = (ImageView) view.findViewById(R.id.navigation_icon);
        this.closeButton = (ImageView) view.findViewById(R.id.close_button);

        this.slidingIcon = (ImageView) slidingPanel.findViewById(R.id.sliding_layout_icon);
        this.slidingTitle = (TextView) slidingPanel.findViewById(R.id.sliding_layout_text);
        this.splashScreen = (TextView) view.findViewById(R.id.splash_screen);
        this.slidingSnippet = (TextView) slidingPanel.findViewById(R.id.sliding_layout_snippet);

        this.debugBar = (TextView) view.findViewById(R.id.debugBar);
        this.locationNameButton = (Button) view.findViewById(R.id.btn_location_name);

        Typeface tf = MapHelper.getTypeface();

        this.slidingTitle.setTypeface(tf);
        this.navigationText.setTypeface(tf);
        this.infoTitle.setTypeface(tf);
        this.slidingSnippet.setTypeface(tf);
        this.compassButton.hide();
        this.myLocationButton.hide();
        this.localizationButton.hide();
        hideNavigationButtons();
        this.mapContainerView = new FloorSelector(activity);
        this.mapContainerView.attachTo((RelativeLayout) view.findViewById(R.id.map_container));
        this.mapContainerView.setVisibility(View.GONE);

        CoordinatorLayout coordinatorLayout = (CoordinatorLayout) view.findViewById(R.id.coordinator_layout);
        // Any touch ends follow mode. ACTION_DOWN stores the touched map coordinate with y
        // flipped, for polygon and marker taps. Returning false passes the event on to the map.
        coordinatorLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (followModeActive) {
                    setFabHighlight(false);
                }

                // Only down and up are handled, and the other actions only end follow mode.
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        Calendar calendar = Calendar.getInstance();
                        touchDownTime = calendar.getTimeInMillis();

                        int x = (int) motionEvent.getX();
                        int y = (int) motionEvent.getY();

                        if (venue != null) {
                            Projection projection = mapEditor.getProjection();
                            android.graphics.Point point = new Point(x, y);
                            LatLng clickPoint = projection.fromScreenLocation(point);


                            ScreenPoint coordinate = MapHelper.toCoordinate(clickPoint);
                            // Flips y to run from the blueprint's other edge: height 1000 and map
                            // y 300 store 700.
                            coordinate.setY(venue.getBlueprint().getHeight() - coordinate.getY());

                            lastTouchPoint = coordinate;
                        }
                        break;

                    case MotionEvent.ACTION_UP:
                        Calendar calendar2 = Calendar.getInstance();
                        long timeDifference = calendar2.getTimeInMillis() - touchDownTime;

                        if (timeDifference < 200L) {
                        }
                        break;
                }

                // false leaves the event to the map and the other views.
                return false;
            }
        });

        hideNavigationBar();
        // Once per view and job manager, so that a restart doesn't apply each load stage again.
        setupListeners();
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Background lookup of the building nearest a point. When the building changes, it updates the
     * venue, the current building and its active floor off the main thread, then posts the floor
     * selector and name button updates to the main thread. It clears pendingJobId when done or
     * cancelled.
     */
    private class BuildingUpdateJob extends Job {
        private final ScreenPoint adjustedPoint;

        /**
         * The source point's y is flipped, so callers pass map-space points.
         */
        public BuildingUpdateJob(int priority, ScreenPoint source) {
            // All lookups share the "building" group id.
            super(new Params(priority).setGroupId("building"));
            // Flips y against the blueprint height: 700 with height 1000 becomes 300.
            adjustedPoint = new ScreenPoint().setX(source.getX())
                    .setY(venue.getBlueprint().getHeight() - source.getY());
        }

        @Override
        public void onAdded() {

        }

        /**
         * Clearing here lets the next camera change queue a new lookup after a cancel.
         */
        @Override
        protected void onCancel(int cancelReason, @Nullable Throwable throwable) {
            pendingJobId = null;
        }

        /**
         * Runs off the main thread, so every view change below is posted to mainHandler.
         */
        @Override
        public void onRun() throws Throwable {
            Building nearestBuilding = findNearestBuilding(adjustedPoint);

            // Identity comparison: the same building object means nothing has changed.
            if (nearestBuilding != currentBuilding && nearestBuilding != null) {
                venue.setActiveBuilding(nearestBuilding);

                currentBuilding = nearestBuilding;
                Floor nearestFloor = findFloorForLevel(currentBuilding, currentLevel);

                if(nearestFloor != null) {
                    currentBuilding.setActiveFloor(nearestFloor);
                }
                // Floor buttons and the building name are shown on the UI thread.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                        if(currentBuilding.getFloors() != null) {
                            mapContainerView.showFloors(currentBuilding.getFloors());
                        }
                        if(currentBuilding.getActiveFloor() != null) {
                            mapContainerView.highlightFloor(currentBuilding.getActiveFloor().getId());
                        }

                            // The English name is the default, and Turkish devices get the plain
                            // name.
                            String nameuse = currentBuilding.getNameEn();

                            if(java.util.Locale.getDefault().getLanguage().equals("tr")){
                                nameuse = currentBuilding.getName();
                            }

                            locationNameButton.setText(nameuse);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
            // Cleared even when nothing changed, so the next camera change can queue a lookup.
            pendingJobId = null;
        }

        /**
         * Returns null as the retry answer on any error in onRun.
         */
        @Override
        protected RetryConstraint shouldReRunOnThrowable(@NonNull Throwable throwable, int runCount, int maxRunCount) {
            return null;
        }
    }


}
