/*
 * Answers two queries over a list of estimates that it keeps without copying: the last element as
 * the latest, and a new list of those within an age window.
 */
package com.fenbetia.wps;

import com.fenbetia.Timestamp;

import java.util.ArrayList;
import java.util.List;

/**
 * The earlier estimates, oldest first.
 */
final class ObservationHistory
{
    private final List<LocationEstimate> estimates;

    ObservationHistory(List<LocationEstimate> estimates)
    {
        this.estimates = estimates;
    }

    LocationEstimate getLatest()
    {
        // An empty history gives null instead of throwing.
        return estimates.isEmpty() ? null : estimates.get(estimates.size() - 1);
    }

    /** The estimates no older than windowMillis at now. */
    Iterable<LocationEstimate> getRecent(Timestamp now, long windowMillis)
    {
        List<LocationEstimate> recent = new ArrayList<LocationEstimate>();
        for (LocationEstimate estimate : estimates) {
            // Inclusive bound: an estimate exactly windowMillis old is kept, and the list order is
            // kept.
            if (estimate.getAge().millisBetween(now) <= windowMillis) {
                recent.add(estimate);
            }
        }
        return recent;
    }
}
