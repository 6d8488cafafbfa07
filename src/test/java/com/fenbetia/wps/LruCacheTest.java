/*
 * Checks LruCache at capacity 2, where -1 marks an absent key.
 */
package com.fenbetia.wps;

import com.fenbetia.SessionRequest;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class LruCacheTest {
    @Test
    public void evictsTheLeastRecentlyUsed() {
        SessionRequest a = new SessionRequest();
        SessionRequest b = new SessionRequest();
        SessionRequest c = new SessionRequest();
        LruCache cache = new LruCache(2);
        assertEquals(-1, cache.get(a));
        cache.put(a, 1);
        cache.put(b, 2);
        // Reading a makes it the most recently used.
        assertEquals(1, cache.get(a));
        // Updating b counts as a use, which leaves a least recent.
        cache.put(b, 5);
        // A third key exceeds the capacity of 2 and evicts a.
        cache.put(c, 3);
        assertEquals("a was used last but b was updated since", -1, cache.get(a));
        assertEquals(5, cache.get(b));
        assertEquals(3, cache.get(c));
        cache.remove(c);
        assertEquals(-1, cache.get(c));
        assertEquals(5, cache.get(b));
    }
}
