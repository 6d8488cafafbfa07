/*
 * Stand-in for the Google Maps SDK (a renderer, not served): the view that holds a map. It is a
 * plain FrameLayout, so it can be inflated from a layout; it draws no map. Its GoogleMap uses the
 * view's size for the camera and the projection.
 */
package com.google.android.gms.maps;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
    private final GoogleMap map = new GoogleMap(this);

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MapView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Hands the map to the callback on the main looper, as soon as it runs. */
    public void getMapAsync(final OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onMapReady(map);
            }
        });
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public void onLowMemory() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }
}
