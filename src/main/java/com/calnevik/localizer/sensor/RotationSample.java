/*
 * Holds one game-rotation-vector reading: the x, y, z and w quaternion components, plus the
 * System.nanoTime value taken when it arrived.
 */
package com.calnevik.localizer.sensor;

public class RotationSample {
    public float x;
    public float y;
    public float z;
    public float w;
    public long timestamp;

    public RotationSample(float x, float y, float z, float w, long time) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.w = w;
        this.timestamp = time;
    }
}
