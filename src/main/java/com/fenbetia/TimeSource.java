package com.fenbetia;

import android.os.SystemClock;

/**
 * The monotonic clock that timestamps are taken from.
 */
public final class TimeSource
{
    private static final TimeSource instance = new TimeSource();

    public static TimeSource getInstance()
    {
        return instance;
    }

    /** How long ago a timestamp was, in milliseconds. */
    public long ageInMillis(Timestamp timestamp)
    {
        return timestamp.millisBetween(new Timestamp(SystemClock.elapsedRealtime()));
    }
}
