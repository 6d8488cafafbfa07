/*
 * Stand-in for the Kontakt.io SDK (not served): its start-up call. The key is kept; nothing is
 * checked against it.
 */
package com.kontakt.sdk.android.common;

public class KontaktSDK {
    private static String apiKey;

    public static void initialize(String apiKey) {
        KontaktSDK.apiKey = apiKey;
    }
}
