/*
 * Stand-in for the Google Maps SDK (a renderer, not served): the callback that gets the map.
 */
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
