/*
 * Receives SD's lifecycle notices, each detected step as a Fix, and errors wrapped in
 * LocalizerException.
 */
package com.calnevik.localizer.sensor;

import com.calnevik.localizer.errors.LocalizerException;

public interface SensorCallback {
    public void onInit();
    public void onResult(Fix fix);
    public void onError(LocalizerException error);
    public void onStart();
    public void onStop();
}
