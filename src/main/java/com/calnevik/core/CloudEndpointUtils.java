package com.calnevik.core;

import com.google.api.client.googleapis.services.AbstractGoogleClient;

/**
 * Common settings of every endpoint client: the application name, and request bodies sent
 * unzipped. The root URL stays the client's own.
 */
public class CloudEndpointUtils {

    public static <B extends AbstractGoogleClient.Builder> B updateBuilder(B builder) {
        builder.setApplicationName("Calnevik");
        builder.setGoogleClientRequestInitializer(request -> request.setDisableGZipContent(true));
        return builder;
    }
}
