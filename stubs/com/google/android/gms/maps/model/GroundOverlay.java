/*
 * Stand-in for the Google Maps SDK (a renderer, not served): an image laid on the ground of a
 * GoogleMap, listed by the map until removed. It keeps its position, size in metres (or its
 * box) and visibility; setDimensions(width) keeps the ratio of width to height.
 */
package com.google.android.gms.maps.model;

import com.google.android.gms.maps.GoogleMap;

public final class GroundOverlay {
    private final GoogleMap map;
    private final LatLngBounds bounds;
    private LatLng position;
    private float width;
    private float height;
    private boolean visible;

    public GroundOverlay(GoogleMap map, GroundOverlayOptions options) {
        this.map = map;
        this.bounds = options.bounds;
        this.position = options.position;
        this.width = options.width;
        this.height = options.height;
        this.visible = options.visible;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public LatLngBounds getBounds() {
        return bounds;
    }

    public float getWidth() {
        return width;
    }

    public void setDimensions(float width) {
        if (this.width != 0) {
            height = height * width / this.width;
        }
        this.width = width;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void remove() {
        map.remove(this);
    }
}
