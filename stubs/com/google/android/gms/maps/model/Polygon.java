/*
 * Stand-in for the Google Maps SDK (a renderer, not served): a polygon on a GoogleMap, listed by
 * the map. Each one is its own object (callers key maps by it); GoogleMap.click(LatLng) sends a
 * tap inside a visible, clickable one to the polygon click listener.
 */
package com.google.android.gms.maps.model;

import com.google.android.gms.maps.GoogleMap;

import java.util.ArrayList;
import java.util.List;

public final class Polygon {
    private final List<LatLng> points;
    private final boolean clickable;
    private final float zIndex;
    private boolean visible = true;

    public Polygon(GoogleMap map, PolygonOptions options) {
        this.points = new ArrayList<>(options.points);
        this.clickable = options.clickable;
        this.zIndex = options.zIndex;
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public boolean isClickable() {
        return clickable;
    }

    public float getZIndex() {
        return zIndex;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
