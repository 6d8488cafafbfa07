/*
 * Lazily creates a FairSdkImpl on the first call and returns that stored instance afterwards.
 */
package com.calnevik.fairsdk;

public class CalnevikFairFactory {

    private static CalnevikFair instance;

    public static CalnevikFair getCalnevikFair() {
        if (instance == null) {
            instance = new FairSdkImpl();
        }
        return instance;
    }
}
