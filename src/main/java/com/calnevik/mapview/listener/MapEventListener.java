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
	 * The camera came to rest at the given point (map coordinates), zoom and bearing.
	 */
	public void onCameraChange(ScreenPoint point, float zoom, float bearing);

	public void onPolygonClick(Polygon sqPolygon);

	public void onMapClick(int x, int y, boolean clearSelection);

}
