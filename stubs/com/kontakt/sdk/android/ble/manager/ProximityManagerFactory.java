/*
 * Stand-in for the Kontakt.io SDK (not served): makes the scan manager and keeps the last one made,
 * so that a run or test can reach the listener it holds.
 */
package com.kontakt.sdk.android.ble.manager;

import android.content.Context;

public class ProximityManagerFactory {
    private static ProximityManager last;

    public static ProximityManager create(Context context) {
        last = new ProximityManager();
        return last;
    }

    public static ProximityManager last() {
        return last;
    }
}
