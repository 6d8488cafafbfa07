/*
 * Bundles one scan's time, access points, cells and GPS estimates. It stores them as given and
 * returns the same references, so the lists are shared with the caller.
 */
package com.fenbetia.wps;

import com.fenbetia.Timestamp;

import java.util.Collection;
import java.util.List;

/**
 * What one round of scanning found: the access points, the cells and the GPS fixes, and when.
 */
public class ScanResults
{
    /**
     * Package-visible with no getter, so other classes read it directly.
     */
    final Timestamp time;
    private final List<AccessPointData> aps;
    private final Collection<?> cells;
    private final Collection<LocationEstimate> gpsLocations;

    public ScanResults(Timestamp time, List<AccessPointData> aps, Collection<?> cells,
        Collection<LocationEstimate> gpsLocations)
    {
        this.time = time;
        this.aps = aps;
        this.cells = cells;
        this.gpsLocations = gpsLocations;
    }

    List<AccessPointData> getAPs()
    {
        return aps;
    }

    List<AccessPointData> getLatestBeacons()
    {
        // The same list as getAPs, so every access point of this scan counts as a latest beacon.
        return aps;
    }

    boolean hasBeacons()
    {
        // An empty list means no beacons. A null list throws NullPointerException here.
        return !aps.isEmpty();
    }

    Collection<?> getCells()
    {
        return cells;
    }

    Collection<LocationEstimate> getGpsLocations()
    {
        return gpsLocations;
    }
}
