/*
 * Computes a position between two LatLng points for a given fraction; the nested class does this
 * linearly on each coordinate.
 */
package com.calnevik.mapview.map;

import com.google.android.gms.maps.model.LatLng;

public interface LatLngInterpolator {
    LatLng interpolate(float fraction, LatLng a, LatLng b);

    class LinearInterpolator implements LatLngInterpolator {
        @Override
        public LatLng interpolate(float fraction, LatLng a, LatLng b) {
            // Example: fraction 0.5 from (10, 20) to (20, 40) gives (15, 30).
            double lat = (b.latitude - a.latitude) * fraction + a.latitude;
            double lng = (b.longitude - a.longitude) * fraction + a.longitude;
            return new LatLng(lat, lng);
        }
    }
}
