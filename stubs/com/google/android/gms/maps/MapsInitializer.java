/*
 * Stand-in for the Google Maps SDK (a renderer, not served): there is nothing to load, so
 * initialising always succeeds (0, Play services' SUCCESS).
 */
package com.google.android.gms.maps;

import android.content.Context;

public final class MapsInitializer {
    private MapsInitializer() {
    }

    public static int initialize(Context context) {
        return 0;
    }
}
