/*
 * Stand-in for the Google Maps SDK (a renderer, not served): where a tile overlay's tiles come
 * from.
 */
package com.google.android.gms.maps.model;

public interface TileProvider {
    Tile getTile(int x, int y, int zoom);
}
