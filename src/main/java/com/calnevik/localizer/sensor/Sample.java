/*
 * Holds one linear-acceleration reading in device axes, with the System.nanoTime value taken when
 * it arrived.
 */
package com.calnevik.localizer.sensor;

public class Sample {
    public float x;
    public float y;
    public float z;
    public long timestamp;

    public Sample(float x, float y, float z, long time) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.timestamp = time;
    }
}
