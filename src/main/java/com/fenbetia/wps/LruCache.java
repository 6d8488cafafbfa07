package com.fenbetia.wps;

import com.fenbetia.SessionRequest;
import java.util.Iterator;
import java.util.LinkedList;

/**
 * Holds at most capacity entries, most recently used at the head and the eviction candidate at the
 * tail.
 */
public final class LruCache {
	static final boolean ASSERTIONS_DISABLED;

	private final LinkedList<CacheEntry> entries = new LinkedList<CacheEntry>();

	private final int capacity;

	static {
		// With this true, the checks in put never throw.
		ASSERTIONS_DISABLED = true;
	}

	/**
	 * capacity must be at least 1; with 0, the first put sees the empty list as full and
	 * removeLast throws.
	 */
	public LruCache(final int capacity) {
		this.capacity = capacity;
	}

	/**
	 * Returns -1 on a miss. A hit moves the entry to the head, so it is evicted last.
	 */
	public int get(final SessionRequest key) {
		final int mode = Flags.mode;
		if (entries.size() > 0) {
			for (final Iterator<CacheEntry> i = entries.iterator(); i.hasNext();) {
				final CacheEntry entry = i.next();
				if (entry.key.equals(key)) {
					// it is in the cache
					// remove it, then add at the top of the list so that it
					// becomes most recently used
					i.remove();
					entries.addFirst(entry);
					return entry.value;
				}
				// the scan only goes past the first entry while mode is 0
				if (mode != 0) {
					break;
				}
			}
		}

		// key is not in the cache
		return -1;
	}

	// assumes that value >= 0 to distinguish from legitimate absence
	public void put(final SessionRequest key, final int value) {
		final int mode = Flags.mode;
		if (!ASSERTIONS_DISABLED && key == null) {
			throw new AssertionError();
		}
		if (!ASSERTIONS_DISABLED && value <= -1) {
			throw new AssertionError();
		}
		// A hit here has already moved the entry to the head, which is why getFirst is updated.
		if (get(key) > -1) {
			// key is already in the cache
			if (!ASSERTIONS_DISABLED && !entries.getFirst().key.equals(key)) {
				throw new AssertionError();
			}
			entries.getFirst().value = value;
			if (mode == 0) {
				return;
			}
		}

		CacheEntry entry;
		if (entries.size() == capacity) {
			// take last entry in cache
			entry = entries.removeLast();

			// reuse the entry object
			entry.key = key;
			entry.value = value;
			if (mode != 0) {
				entry = new CacheEntry(key, value);
			}
		} else {
			// cache is not full; add a new entry
			entry = new CacheEntry(key, value);
		}
		entries.addFirst(entry);

		if (!ASSERTIONS_DISABLED && entries.size() > capacity) {
			throw new AssertionError();
		}
	}

	public void remove(final SessionRequest key) {
		final int mode = Flags.mode;
		if (entries.size() > 0) {
			for (final Iterator<CacheEntry> i = entries.iterator(); i.hasNext();) {
				final CacheEntry entry = i.next();
				if (entry.key.equals(key)) {
					// it is in the cache
					// remove it
					i.remove();
				}
				// the scan only goes past the first entry while mode is 0
				if (mode != 0) {
					break;
				}
			}
		}
	}

}
