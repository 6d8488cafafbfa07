/*
 * Commands a map view accepts: choosing a floor, with or without a transition, showing a level or
 * building, and receiving errors. It also covers toggling overlays, highlighting a room, zooming,
 * scrolling, resetting the view and clearing the selection.
 */
package com.calnevik.mapview.listener;

import com.calnevik.endpoint.indooraendpoint.model.Level;
import com.calnevik.endpoint.indooraendpoint.model.Notification2;
import com.calnevik.mapview.exception.MapViewException;

public interface MapViewController {

    public void  selectFloor (long floorId);

    public void  selectFloor (long floorId, boolean noTransition);

    public void  showLevel   (Notification2 data, boolean force);

    public void  showBuilding(Level building);

    public void  onError     (MapViewException exception);

    public void  setOverlaysVisible(boolean visible);
    public void  highlightRoom(long key);

    public void  zoomIn      ();
    public void  zoomOut     ();
    public void  setZoom     (double gridZoom);
    public void  setScroll   (int panGridX, int panGridY);

    public void  resetView   ();
    public void  clearSelection();

}
