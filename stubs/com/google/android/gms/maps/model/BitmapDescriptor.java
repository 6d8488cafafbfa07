/*
 * Stand-in for the Google Maps SDK (a renderer, not served): an image for a marker or an overlay.
 * Nothing is drawn, so it holds no pixels (callers recycle their bitmaps right after handing them
 * over).
 */
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {
    BitmapDescriptor() {
    }
}
