/*
 * Map view error that either wraps a cause or carries a code and message.
 */
package com.calnevik.mapview.exception;

import com.calnevik.core.exception.CalnevikCoreException;

public class MapViewException extends CalnevikCoreException {

	public MapViewException(Exception e) {
		super(e);
	}

	public MapViewException(String code, String message) {
		super(code, message);
	}

}
