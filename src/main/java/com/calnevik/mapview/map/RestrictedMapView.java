/*
 * Keeps the camera target and zoom inside set limits and blocks touch while it corrects them.
 * setMap must supply the GoogleMap before setListeners, which registers this view for camera
 * events. If setBounds has not run, setListeners also sets default limits: zoom 0 to 20, latitude
 * -85 to 85, longitude -180 to 180. When the camera comes to rest, onCameraIdle pulls an
 * out-of-range target or zoom back with short camera animations and turns touch off until
 * animationCallback reports an end. It then passes the camera state to the listeners.
 */
package com.calnevik.mapview.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.calnevik.mapview.listener.MapEventListener;
import com.calnevik.mapview.listener.MapViewController;
import com.calnevik.mapview.maputil.MapHelper;

public class RestrictedMapView extends MapView implements
        GoogleMap.OnCameraIdleListener, GoogleMap.OnCameraMoveCanceledListener,
        GoogleMap.OnCameraMoveListener, GoogleMap.OnCameraMoveStartedListener {

    private LatLngBounds visibleRegion;
    private double minLongitude;
    private double maxLongitude;
    private double minLatitude;
    private double maxLatitude;
    private MapEventListener cameraListener;
    private MapViewController zoomListener;
    /**
     * While false, dispatchTouchEvent swallows every touch so the user cannot fight a correcting
     * animation.
     */
    private boolean touchEnabled = true;
    /**
     * Touch is re-enabled when a correcting animation finishes or is cancelled.
     */
    private final GoogleMap.CancelableCallback animationCallback = new GoogleMap.CancelableCallback() {
        @Override
        public void onFinish() {
            touchEnabled = true;
        }

        @Override
        public void onCancel() {
            touchEnabled = true;
        }
    };
    private float minZoom;
    private float maxZoom;
    private GoogleMap googleMap = null;

    public RestrictedMapView(Context context) {
        super(context);
    }

    public RestrictedMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RestrictedMapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * min and max are zoom limits; the other four give the southwest and northeast corners of the
     * region allowed for the camera target.
     */
    public void setBounds(float min, float max, double minLat, double minLong, double maxLat, double maxLong) {
        visibleRegion = new LatLngBounds(
                new LatLng(minLat, minLong),
                new LatLng(maxLat, maxLong));

        minLatitude = minLat;
        minLongitude = minLong;
        maxLatitude = maxLat;
        maxLongitude = maxLong;
        minZoom = min;
        maxZoom = max;

    }

    public void setListeners(MapViewController zoomC, MapEventListener cameraC) {
        cameraListener = cameraC;
        zoomListener = zoomC;


        // Requires setMap to have run first, since the registrations below use googleMap.
        if (visibleRegion == null) {
            setBounds(0, 20, -85, -180, 85, 180);
        }

        googleMap.setOnCameraMoveStartedListener(this);
        googleMap.setOnCameraMoveCanceledListener(this);
        googleMap.setOnCameraIdleListener(this);
        googleMap.setOnCameraMoveListener(this);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // When touch is off this returns true, reporting the event as handled without passing it
        // on to the map.
        return !touchEnabled || super.dispatchTouchEvent(ev);
    }

    public LatLngBounds getVisibleRegion() {
        return visibleRegion;
    }

    @Override
    public void onCameraIdle() {
        CameraPosition cameraPosition = googleMap.getCameraPosition();
        // Longitude and latitude are clamped one after the other, so a target beyond a corner is
        // moved onto both edges.
        if (!visibleRegion.contains(cameraPosition.target)) {
            CameraPosition newPos;
            // Example: with maxLongitude 30 and a target at longitude 31, the new target is about
            // 29.99999, just inside, so the next idle check passes.
            if (cameraPosition.target.longitude > maxLongitude) {
                newPos = new CameraPosition(new LatLng(cameraPosition.target.latitude,
                        maxLongitude - .00001f), cameraPosition.zoom, cameraPosition.tilt,
                        cameraPosition.bearing);
            } else if (cameraPosition.target.longitude < minLongitude) {
                double minLong = minLongitude;
                newPos = new CameraPosition(new LatLng(cameraPosition.target.latitude,
                        minLong + .00001f), cameraPosition.zoom, cameraPosition.tilt,
                        cameraPosition.bearing);
            } else {
                newPos = cameraPosition;
            }

            if (newPos.target.latitude > maxLatitude) {
                newPos = new CameraPosition(new LatLng(maxLatitude - .00001f,
                        newPos.target.longitude), newPos.zoom, newPos.tilt, newPos.bearing);
            } else if (newPos.target.latitude < minLatitude) {
                newPos = new CameraPosition(new LatLng(minLatitude + .00001f,
                        newPos.target.longitude), newPos.zoom, newPos.tilt, newPos.bearing);
            }
            googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(newPos), 100,
                    animationCallback);
            // Set after the call: starting it cancels a running correction, which re-enables
            // touch.
            touchEnabled = false;
        }

        // The zoom check uses the original camera position and runs even when a bounds correction
        // has just been started.
        if (cameraPosition.zoom > maxZoom) {
            CameraPosition newPos;
            newPos = new CameraPosition(new LatLng(cameraPosition.target.latitude,
                    cameraPosition.target.longitude), maxZoom, cameraPosition.tilt,
                    cameraPosition.bearing);
            googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(newPos), 100,
                    animationCallback);
            touchEnabled = false;
        } else if (cameraPosition.zoom < minZoom) {
            CameraPosition newPos;
            newPos = new CameraPosition(new LatLng(cameraPosition.target.latitude,
                    cameraPosition.target.longitude), minZoom, cameraPosition.tilt,
                    cameraPosition.bearing);
            googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(newPos), 100,
                    animationCallback);
            touchEnabled = false;
        }

        // Listeners receive the position the camera stopped at, before any correction has run.
        if (cameraListener != null) {
            cameraListener.onCameraChange(MapHelper.toCoordinate(cameraPosition.target), cameraPosition.zoom, cameraPosition.bearing);
        }
        if (zoomListener != null) {
            zoomListener.setZoom(cameraPosition.zoom);
        }
    }

    /**
     * The other camera callbacks do nothing; only onCameraIdle acts.
     */
    @Override
    public void onCameraMove() {
    }

    @Override
    public void onCameraMoveStarted(int reason) {
    }

    @Override
    public void onCameraMoveCanceled() {
    }

    public void setMap(GoogleMap googleMap) {
        this.googleMap = googleMap;
    }
}
