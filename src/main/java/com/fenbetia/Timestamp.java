package com.fenbetia;

/**
 * A point in time on the monotonic clock (milliseconds since boot).
 */
public final class Timestamp
{
    private final long millis;

    public Timestamp(long millis)
    {
        this.millis = millis;
    }

    /** Milliseconds from this point to a later one. */
    public long millisBetween(Timestamp later)
    {
        return later.millis - millis;
    }
}
