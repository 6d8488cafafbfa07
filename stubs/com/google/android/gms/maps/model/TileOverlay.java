/*
 * Stand-in for the Google Maps SDK (a renderer, not served): a tile layer on a GoogleMap, listed
 * by the map. Nothing is drawn, so no tile is asked for or cached; the stand-in's own
 * getTileProvider lets a run ask for the tiles the map would show.
 */
package com.google.android.gms.maps.model;

import com.google.android.gms.maps.GoogleMap;

public final class TileOverlay {
    private final TileProvider tileProvider;

    public TileOverlay(GoogleMap map, TileOverlayOptions options) {
        this.tileProvider = options.tileProvider;
    }

    public TileProvider getTileProvider() {
        return tileProvider;
    }

    public void clearTileCache() {
    }
}
