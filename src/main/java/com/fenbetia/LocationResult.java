package com.fenbetia;

import android.util.Pair;

/**
 * A return code and its location (null unless the code is a success).
 */
public class LocationResult<A, B> extends Pair<A, B>
{
    public LocationResult(A first, B second)
    {
        super(first, second);
    }

    public static <A, B> LocationResult<A, B> of(A first, B second)
    {
        return new LocationResult<A, B>(first, second);
    }
}
