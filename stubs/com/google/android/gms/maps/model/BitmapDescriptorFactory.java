/*
 * Stand-in for the Google Maps SDK (a renderer, not served): images for markers and overlays;
 * nothing is drawn, so none is read.
 */
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptorFactory {
    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromBitmap(Bitmap image) {
        return new BitmapDescriptor();
    }

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor();
    }

    public static BitmapDescriptor fromPath(String absolutePath) {
        return new BitmapDescriptor();
    }
}
