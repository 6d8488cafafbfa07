/*
 * Wraps any Exception in a CalnevikCoreException by passing it to the superclass constructor.
 */
package com.calnevik.sdk.exception;

import com.calnevik.core.exception.CalnevikCoreException;

public class SdkException extends CalnevikCoreException {

    public SdkException(final Exception ex) {
        super(ex);
    }
}
