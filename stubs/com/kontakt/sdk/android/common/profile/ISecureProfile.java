/*
 * Stand-in for the Kontakt.io SDK (not served): a beacon seen in a scan.
 */
package com.kontakt.sdk.android.common.profile;

public interface ISecureProfile {
    String getName();

    String getUniqueId();

    int getRssi();
}
