/*
 * Map view error code type; it adds nothing to its parent class.
 */
package com.calnevik.mapview.exception;

import com.calnevik.core.exception.CalnevikCoreExceptionCode;

public class MapViewExceptionCode extends CalnevikCoreExceptionCode {

}
