/*
 * Stand-in for the Kontakt.io SDK (not served): receives the beacons that a scan sees.
 */
package com.kontakt.sdk.android.ble.manager.listeners;

import com.kontakt.sdk.android.common.profile.ISecureProfile;

import java.util.List;

public interface SecureProfileListener {
    void onProfileDiscovered(ISecureProfile profile);

    void onProfilesUpdated(List<ISecureProfile> profiles);

    void onProfileLost(ISecureProfile profile);
}
