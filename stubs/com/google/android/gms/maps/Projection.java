/*
 * Stand-in for the Google Maps SDK (a renderer, not served): screen pixels to map coordinates
 * in Web Mercator, for the camera (target, zoom, bearing) at the time the projection was taken.
 * The camera's target sits at the middle of the map view less the map's padding; a world is
 * 256 dp wide at zoom 0.
 */
package com.google.android.gms.maps;

import android.graphics.Point;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

public final class Projection {
    private final CameraPosition camera;
    private final float centerX;
    private final float centerY;
    private final float density;

    Projection(CameraPosition camera, float centerX, float centerY, float density) {
        this.camera = camera;
        this.centerX = centerX;
        this.centerY = centerY;
        this.density = density;
    }

    public LatLng fromScreenLocation(Point point) {
        double dx = point.x - centerX;
        double dy = point.y - centerY;
        // The map is turned by the bearing: the screen's up points that many degrees east of
        // north.
        double b = Math.toRadians(camera.bearing);
        double worldX = dx * Math.cos(b) - dy * Math.sin(b);
        double worldY = dx * Math.sin(b) + dy * Math.cos(b);
        double size = worldSize(camera.zoom, density);
        return toLatLng(x(camera.target.longitude) + worldX / size, y(camera.target.latitude) + worldY / size);
    }

    /** Pixels across the world at the zoom. */
    static double worldSize(float zoom, float density) {
        return 256 * density * Math.pow(2, zoom);
    }

    /** Mercator x of the longitude: 0 at -180, 1 at 180. */
    static double x(double longitude) {
        return (longitude + 180) / 360;
    }

    /** Mercator y of the latitude: 0 at the north edge, 1 at the south edge. */
    static double y(double latitude) {
        double sin = Math.sin(Math.toRadians(latitude));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    static LatLng toLatLng(double x, double y) {
        return new LatLng(Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y)))), x * 360 - 180);
    }
}
