/*
 * Stand-in for the Google Maps SDK (a renderer, not served): the map of a MapView. It draws
 * nothing; it keeps the camera, the overlays the code adds and the listeners it sets.
 * - The camera: moveCamera changes it at once, animateCamera when the duration has passed on the
 *   main looper (stopAnimation or a new animation cancels it); the zoom is kept between 2 and 21.
 *   Each change tells the camera listeners: move started at once, then on the main looper move
 *   and idle (after a move, idle only if no animation has started since).
 * - Overlays are listed by getOverlays(type) until removed or cleared.
 * - The stand-in's own click(LatLng), longClick(LatLng) and click(Marker) are a user's touch on
 *   the map, for runs and tests: a tap on a clickable polygon goes to the polygon listener;
 *   elsewhere it closes the info window and goes to the map click listener. A marker tap that
 *   the marker listener doesn't consume opens the marker's info window and centres the camera
 *   on it.
 */
package com.google.android.gms.maps;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.GroundOverlay;
import com.google.android.gms.maps.model.GroundOverlayOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.maps.model.TileOverlay;
import com.google.android.gms.maps.model.TileOverlayOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {
    public static final int MAP_TYPE_NONE = 0;
    private static final float MIN_ZOOM = 2;
    private static final float MAX_ZOOM = 21;
    /** Duration of animateCamera without one, in ms. */
    private static final int ANIMATION_MS = 300;
    /** OnCameraMoveStartedListener's reason for a move the app asked for. */
    private static final int REASON_DEVELOPER_ANIMATION = 3;

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    public interface OnMapLongClickListener {
        void onMapLongClick(LatLng point);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnPolygonClickListener {
        void onPolygonClick(Polygon polygon);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    public interface OnCameraMoveCanceledListener {
        void onCameraMoveCanceled();
    }

    public interface OnCameraMoveListener {
        void onCameraMove();
    }

    public interface OnCameraMoveStartedListener {
        void onCameraMoveStarted(int reason);
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    private final View view;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    private final List<Object> overlays = new ArrayList<>();
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), MIN_ZOOM, 0, 0);
    private int paddingLeft;
    private int paddingTop;
    private int paddingRight;
    private int paddingBottom;
    private Runnable animation;
    private CancelableCallback animationCallback;
    private Marker infoWindowMarker;
    private View infoWindow;

    private OnMapClickListener mapClickListener;
    private OnMapLongClickListener mapLongClickListener;
    private OnMarkerClickListener markerClickListener;
    private OnPolygonClickListener polygonClickListener;
    private InfoWindowAdapter infoWindowAdapter;
    private OnCameraIdleListener cameraIdleListener;
    private OnCameraMoveCanceledListener cameraMoveCanceledListener;
    private OnCameraMoveListener cameraMoveListener;
    private OnCameraMoveStartedListener cameraMoveStartedListener;

    GoogleMap(View view) {
        this.view = view;
    }

    // The camera

    public final CameraPosition getCameraPosition() {
        return camera;
    }

    public final Projection getProjection() {
        return new Projection(camera, paddingLeft + viewportWidth() / 2f,
                paddingTop + viewportHeight() / 2f, density());
    }

    public final void moveCamera(CameraUpdate update) {
        stopAnimation();
        camera = clamp(update.apply(this));
        moveStarted();
        main.post(new Runnable() {
            @Override
            public void run() {
                if (cameraMoveListener != null) {
                    cameraMoveListener.onCameraMove();
                }
                if (animation == null) {
                    idle();
                }
            }
        });
    }

    public final void animateCamera(CameraUpdate update) {
        animateCamera(update, ANIMATION_MS, null);
    }

    public final void animateCamera(CameraUpdate update, int durationMs, CancelableCallback callback) {
        stopAnimation();
        final CameraPosition target = clamp(update.apply(this));
        animationCallback = callback;
        animation = new Runnable() {
            @Override
            public void run() {
                CancelableCallback finished = animationCallback;
                animation = null;
                animationCallback = null;
                camera = target;
                if (cameraMoveListener != null) {
                    cameraMoveListener.onCameraMove();
                }
                if (finished != null) {
                    finished.onFinish();
                }
                idle();
            }
        };
        moveStarted();
        main.postDelayed(animation, durationMs);
    }

    public final void stopAnimation() {
        if (animation == null) {
            return;
        }
        main.removeCallbacks(animation);
        CancelableCallback cancelled = animationCallback;
        animation = null;
        animationCallback = null;
        if (cameraMoveCanceledListener != null) {
            cameraMoveCanceledListener.onCameraMoveCanceled();
        }
        if (cancelled != null) {
            cancelled.onCancel();
        }
    }

    private void moveStarted() {
        if (cameraMoveStartedListener != null) {
            cameraMoveStartedListener.onCameraMoveStarted(REASON_DEVELOPER_ANIMATION);
        }
    }

    private void idle() {
        if (cameraIdleListener != null) {
            cameraIdleListener.onCameraIdle();
        }
    }

    private static CameraPosition clamp(CameraPosition position) {
        float zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, position.zoom));
        return zoom == position.zoom ? position
                : new CameraPosition(position.target, zoom, position.tilt, position.bearing);
    }

    int viewportWidth() {
        return view.getWidth() - paddingLeft - paddingRight;
    }

    int viewportHeight() {
        return view.getHeight() - paddingTop - paddingBottom;
    }

    float density() {
        return view.getResources().getDisplayMetrics().density;
    }

    /** The map's padding: the camera's target is the middle of the view less the padding. */
    public final void setPadding(int left, int top, int right, int bottom) {
        paddingLeft = left;
        paddingTop = top;
        paddingRight = right;
        paddingBottom = bottom;
    }

    /** No base map of any type is drawn. */
    public final void setMapType(int type) {
    }

    public final UiSettings getUiSettings() {
        return uiSettings;
    }

    // Overlays

    public final Marker addMarker(MarkerOptions options) {
        return add(new Marker(this, options));
    }

    public final Polygon addPolygon(PolygonOptions options) {
        return add(new Polygon(this, options));
    }

    public final Polyline addPolyline(PolylineOptions options) {
        return add(new Polyline(this, options));
    }

    public final GroundOverlay addGroundOverlay(GroundOverlayOptions options) {
        return add(new GroundOverlay(this, options));
    }

    public final TileOverlay addTileOverlay(TileOverlayOptions options) {
        return add(new TileOverlay(this, options));
    }

    private <T> T add(T overlay) {
        overlays.add(overlay);
        return overlay;
    }

    /** The stand-in's own: what the overlays' remove() calls. */
    public final void remove(Object overlay) {
        overlays.remove(overlay);
        if (overlay == infoWindowMarker) {
            hideInfoWindow(infoWindowMarker);
        }
    }

    public final void clear() {
        overlays.clear();
        if (infoWindowMarker != null) {
            hideInfoWindow(infoWindowMarker);
        }
    }

    /** The stand-in's own: the overlays of the type on the map, oldest first. */
    public final <T> List<T> getOverlays(Class<T> type) {
        List<T> found = new ArrayList<>();
        for (Object overlay : overlays) {
            if (type.isInstance(overlay)) {
                found.add(type.cast(overlay));
            }
        }
        return found;
    }

    // Info windows: one at a time, made by the adapter when it opens

    /** The stand-in's own: what Marker.showInfoWindow calls. */
    public final void showInfoWindow(Marker marker) {
        View window = null;
        if (infoWindowAdapter != null) {
            window = infoWindowAdapter.getInfoWindow(marker);
            if (window == null) {
                window = infoWindowAdapter.getInfoContents(marker);
            }
        }
        infoWindowMarker = marker;
        infoWindow = window;
    }

    /** The stand-in's own: what Marker.hideInfoWindow calls. */
    public final void hideInfoWindow(Marker marker) {
        if (marker == infoWindowMarker) {
            infoWindowMarker = null;
            infoWindow = null;
        }
    }

    /** The stand-in's own: the marker whose info window is open, or null. */
    public final Marker getInfoWindowMarker() {
        return infoWindowMarker;
    }

    /** The stand-in's own: the open info window's view from the adapter, or null. */
    public final View getInfoWindowView() {
        return infoWindow;
    }

    // Listeners

    public final void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public final void setOnMapLongClickListener(OnMapLongClickListener listener) {
        mapLongClickListener = listener;
    }

    public final void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public final void setOnPolygonClickListener(OnPolygonClickListener listener) {
        polygonClickListener = listener;
    }

    public final void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    public final void setOnCameraIdleListener(OnCameraIdleListener listener) {
        cameraIdleListener = listener;
    }

    public final void setOnCameraMoveCanceledListener(OnCameraMoveCanceledListener listener) {
        cameraMoveCanceledListener = listener;
    }

    public final void setOnCameraMoveListener(OnCameraMoveListener listener) {
        cameraMoveListener = listener;
    }

    public final void setOnCameraMoveStartedListener(OnCameraMoveStartedListener listener) {
        cameraMoveStartedListener = listener;
    }

    // A user's touch (the stand-in's own)

    public final void click(LatLng point) {
        Polygon hit = null;
        for (Polygon polygon : getOverlays(Polygon.class)) {
            if (polygon.isClickable() && polygon.isVisible() && inside(point, polygon.getPoints())
                    && (hit == null || polygon.getZIndex() >= hit.getZIndex())) {
                hit = polygon;
            }
        }
        if (hit != null) {
            if (polygonClickListener != null) {
                polygonClickListener.onPolygonClick(hit);
            }
            return;
        }
        if (infoWindowMarker != null) {
            hideInfoWindow(infoWindowMarker);
        }
        if (mapClickListener != null) {
            mapClickListener.onMapClick(point);
        }
    }

    public final void longClick(LatLng point) {
        if (mapLongClickListener != null) {
            mapLongClickListener.onMapLongClick(point);
        }
    }

    public final void click(Marker marker) {
        if (markerClickListener != null && markerClickListener.onMarkerClick(marker)) {
            return;
        }
        marker.showInfoWindow();
        animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(
                marker.getPosition(), camera.zoom, camera.tilt, camera.bearing)));
    }

    /** Even-odd test of the point against the outline, in degrees. */
    private static boolean inside(LatLng point, List<LatLng> outline) {
        boolean in = false;
        for (int i = 0, j = outline.size() - 1; i < outline.size(); j = i++) {
            LatLng a = outline.get(i);
            LatLng b = outline.get(j);
            if ((a.latitude > point.latitude) != (b.latitude > point.latitude)
                    && point.longitude < (b.longitude - a.longitude) * (point.latitude - a.latitude)
                    / (b.latitude - a.latitude) + a.longitude) {
                in = !in;
            }
        }
        return in;
    }
}
