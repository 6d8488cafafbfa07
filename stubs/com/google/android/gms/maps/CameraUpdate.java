/*
 * Stand-in for the Google Maps SDK (a renderer, not served): a camera change, worked out against
 * the map it is applied to. A bounds update fits the bounds in Web Mercator (tiles of 256 dp)
 * into the map view's size less the map's padding, or into the given size, less the given
 * padding on each side, at bearing and tilt 0.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdate {
    private final CameraPosition position;
    private final LatLngBounds bounds;
    /** The box to fit the bounds into; a width below 0 stands for the map view's size. */
    private final int width;
    private final int height;
    private final int padding;

    CameraUpdate(CameraPosition position, LatLngBounds bounds, int width, int height, int padding) {
        this.position = position;
        this.bounds = bounds;
        this.width = width;
        this.height = height;
        this.padding = padding;
    }

    CameraPosition apply(GoogleMap map) {
        if (position != null) {
            return position;
        }
        int w = (width < 0 ? map.viewportWidth() : width) - 2 * padding;
        int h = (width < 0 ? map.viewportHeight() : height) - 2 * padding;
        if (w <= 0 || h <= 0) {
            throw new IllegalStateException("Map size can't be 0: the map view has not been laid out yet");
        }
        double west = Projection.x(bounds.southwest.longitude);
        double east = Projection.x(bounds.northeast.longitude);
        if (east < west) {
            east += 1; // the bounds cross the 180th meridian
        }
        double north = Projection.y(bounds.northeast.latitude);
        double south = Projection.y(bounds.southwest.latitude);
        double pixelsPerWorld = Math.min(w / (east - west), h / (south - north));
        float zoom = (float) (Math.log(pixelsPerWorld / Projection.worldSize(0, map.density())) / Math.log(2));
        return new CameraPosition(Projection.toLatLng((west + east) / 2, (north + south) / 2), zoom, 0, 0);
    }
}
