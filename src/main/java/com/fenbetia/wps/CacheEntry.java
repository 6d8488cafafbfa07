package com.fenbetia.wps;

import com.fenbetia.SessionRequest;

/**
 * One entry of a {@link LruCache}.
 */
final class CacheEntry
{
    SessionRequest key;
    int value;

    CacheEntry(SessionRequest key, int value)
    {
        this.key = key;
        this.value = value;
    }
}
