package com.calnevik.mapview.listener;

import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polygon;
import com.calnevik.endpoint.indooraendpoint.model.ScreenPoint;

/**
 * Callbacks for map gestures, taps on markers and polygons, and level changes.
 */
public interface MapEventListener {

	public void onMapPanned(int shiftx, int shifty);

	public boolean onMarkerClick(Marker marker);

	/**
	 * The tap arrives both as map coordinates and as raw screen x and y.
	 */
	public void onMapTap(ScreenPoint mapCoords, float x, float y);

	public void onPolygonClick(Polygon sqPolygon);

	public void onLevelChanged(int level, int trainId, boolean isHogwart);

}
