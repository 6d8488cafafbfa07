/*
 * Events that the localizer delivers to its client: lifecycle start and stop, pose and sample
 * results, progress as a percentage, plain and named messages, status codes and errors. onFailure
 * is the only method allowed to throw LocalizerException.
 */
package com.calnevik.localizer;

import com.calnevik.endpoint.indooraendpoint.model.Notification2;
import com.calnevik.endpoint.indooraendpoint.model.FairInfo;
import com.calnevik.localizer.errors.LocalizerException;

public interface LocalizerCallback {
    public void onStarted();
    public void onFinished();
    public void onPoseResult(Notification2 pose);
    public void onMessage(String message);
    public void onProgressUpdated(int percentage);
    public void onNamedMessage(String name, String message);
    public void onFailure(String message) throws LocalizerException;
    public void onStopped();
    public void onStatusCode(int statusCode);
    public void onError(LocalizerException error);
    public void onSampleResult(FairInfo res, int index);
}
