package com.calnevik.core;

import com.google.api.client.googleapis.services.AbstractGoogleClient;

/**
 * Common settings of every endpoint client: the application name, request bodies sent unzipped,
 * and the session key that registration gave on each request that sets none of its own. The root
 * URL stays the client's own.
 */
public class CloudEndpointUtils {

    private static String sessionKey;

    /** The session key of the last registration (CalnevikImpl.onSuccess). */
    public static void setSessionKey(String key) {
        sessionKey = key;
    }

    public static <B extends AbstractGoogleClient.Builder> B updateBuilder(B builder) {
        builder.setApplicationName("Calnevik");
        builder.setGoogleClientRequestInitializer(request -> {
            request.setDisableGZipContent(true);
            if (sessionKey != null && request.get("sk") == null) {
                request.set("sk", sessionKey);
            }
        });
        return builder;
    }
}
