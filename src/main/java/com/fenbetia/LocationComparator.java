package com.fenbetia;

import com.fenbetia.wps.LocationEstimate;

import java.util.Comparator;

/**
 * Orders location estimates from the most to the least accurate (smallest horizontal
 * positioning error first).
 */
public final class LocationComparator
{
    public static final Comparator<? super LocationEstimate> COMPARATOR = new Comparator<LocationEstimate>()
    {
        @Override
        public int compare(LocationEstimate a, LocationEstimate b)
        {
            return Integer.compare(a.getHPE(), b.getHPE());
        }
    };

    private LocationComparator()
    {
    }
}
