/*
 * Keeps the ten most recent rotation readings in a ring. Each add advances head before writing, so
 * the first sample lands in slot 1 and the eleventh overwrites it.
 */
package com.calnevik.localizer.sensor;

import com.calnevik.localizer.errors.LocalizerException;

public class RotationBuffer {
    int head = 0;
    int size = 10;
    RotationSample[] samples = new RotationSample[size];

    public void add(RotationSample sample) throws LocalizerException {
        try {
            this.head = (this.head + 1) % this.size;
            this.samples[this.head] = sample;
        } catch (Exception exception) {
            throw new LocalizerException(exception);
        }
    }

}
