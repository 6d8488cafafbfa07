/*
 * Keeps one static Calnevik built by initialize; each initialize call replaces it, and getInstance
 * returns null before the first call.
 */
package com.calnevik.sdk;

import android.content.Context;

public class CalnevikSDK {

    private static Calnevik instance;

    public static void initialize(Context context, CalnevikListener listener, String appName,String secretKey) {
        // The four-argument form passes a null sessionId.
        initialize(context,listener,appName,secretKey,null);
    }

    public static void initialize(Context context, CalnevikListener listener, String appName, String secretKey, String sessionId) {
        instance = new CalnevikImpl( context, listener,appName,secretKey,sessionId);
    }

    public static Calnevik getInstance(){
        return instance;
    }
}
