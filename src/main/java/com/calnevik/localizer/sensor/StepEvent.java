/*
 * Holds one acceleration event in world axes: x, y, the third component as value, a time, its ring
 * slot, and the flags StepDetector sets.
 */
package com.calnevik.localizer.sensor;

public class StepEvent {

    int index;

    public float x;
    public float y;
    public float value;
    public long timestamp;

    boolean isLow, isHigh, isValley, isPeak;
    boolean isRising, isFalling;
    public boolean isStepStart, isMidStep, isStepEnd;

    public StepEvent(float x, float y, float value, long timestamp) {
        this.x = x;
        this.y = y;
        this.value = value;
        this.timestamp = timestamp;
    }
}
