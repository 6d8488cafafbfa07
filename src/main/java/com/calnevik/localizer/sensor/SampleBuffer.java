/*
 * Keeps a ten-slot ring of acceleration samples; add overwrites the oldest, and latest returns the
 * one added last.
 */
package com.calnevik.localizer.sensor;

public class SampleBuffer {
    int head = 0;
    int size = 10;
    Sample[] samples = new Sample[size];

    /**
     * Returns null before the first add, because head starts at slot 0 and add writes slot 1
     * first.
     */
    public Sample latest() {
        return samples[head];
    }

    public void add(Sample sample) {
        this.head = (this.head + 1) % this.size;
        this.samples[this.head] = sample;
    }
}
