/*
 * Finds walking steps in a stream of world-axis acceleration events kept in a ring whose length
 * comes from params. For each new event SD calls addEvent, then checkZeroDown, checkZeroUp,
 * isValleyPeak and isRisingPeak. These flag zero crossings on the newest event and low, valley,
 * high and peak on the one before it. When a peak is flagged, detectStep walks back through a time
 * window for the flagged events that make up a step, interpolates two zero crossings into a
 * displacement, and returns a Step with its heading and its heading relative to earlier steps.
 */
package com.calnevik.localizer.sensor;

import com.calnevik.endpoint.indooraendpoint.model.MeasurementStatistics;
import com.calnevik.localizer.errors.LocalizerException;

public class StepDetector {

    StepEvent events[];

    private float amplitudeFactor, peakRatio;
    private float peakWindowFactor, windowScale;
    private float averageAmplitude, minAmplitude;
    public float minPeak, thresholdRatio;
    private long minStepInterval, windowLength, minPeakGap;

    /**
     * These are the two most recent steps: heading change needs lastStep, and average heading
     * change also needs prevStep.
     */
    private Step prevStep, lastStep;

    private int bufferSize, currentIndex = 0, prevIndex, prevPrevIndex;

    public StepDetector(MeasurementStatistics params) {
        this.prevIndex = bufferSize - 2;
        this.prevPrevIndex = bufferSize - 3;
        // This is the ring length; it must be at least 3 so that prevPrevIndex is a valid slot.
        this.bufferSize = params.getWindowSampleCount();

        this.averageAmplitude = params.getMinIntervalTop10();
        this.minAmplitude = params.getMinIntervalMin();
        this.amplitudeFactor = params.getAverageMatchTop10();
        this.peakRatio = params.getAverageMatchMin();
        this.thresholdRatio = params.getMinIntervalThresholdPercent();
        this.minPeak = params.getMatchThresholdPercent();

        this.minStepInterval = params.getSessionKeyTime();
        this.windowLength = params.getStartTime();
        this.minPeakGap = params.getMinSteps();

        this.peakWindowFactor = params.getLowerBoundCount();
        this.windowScale = params.getLowerBoundIntervalCount();

        // The starting previous indices point at slots that stay empty at first. With bufferSize
        // 10, the first addEvent leaves prevPrev 8, prev 0 and current 1, and the second leaves 0,
        // 1, 2. Only the third, at 1, 2, 3, has all three slots filled, so the three-point checks
        // begin there.
        this.prevIndex = bufferSize - 2;
        this.prevPrevIndex = bufferSize - 3;

        this.events = new StepEvent[bufferSize];
    }



    /**
     * Shifts all three indices one slot forward and stores the event at the new current slot,
     * overwriting the event bufferSize additions old; index records the slot for interpolate.
     */
    public void addEvent(StepEvent event) throws LocalizerException {
        try {
            this.prevPrevIndex = this.prevIndex;
            this.prevIndex = this.currentIndex;
            this.currentIndex = (this.currentIndex + 1) % this.bufferSize;
            event.index = this.currentIndex;
            this.events[this.currentIndex] = event;
        }
        catch (Exception exception) {
            throw new LocalizerException(exception);
        }
    }

    /**
     * For example, with minPeak 1.5 and amplitudeFactor 1, the values 1.0, 2.0, 1.8 mark the
     * middle event high and peak, while 1.0, 1.4, 1.2 mark nothing because 1.4 is not above 1.5.
     */
    public boolean isRisingPeak() throws LocalizerException {
        try {
            if (this.events[this.prevPrevIndex] != null && this.events[this.prevIndex] != null && this.events[this.currentIndex] != null) {
                if (this.events[this.prevIndex].value > minPeak * this.amplitudeFactor) {
                    this.events[this.prevIndex].isHigh = true;
                    if (this.events[this.prevPrevIndex].value < this.events[this.prevIndex].value && this.events[this.prevIndex].value > this.events[this.currentIndex].value) {
                        this.events[this.prevIndex].isPeak = true;
                        return true;
                    }
                }
            }
            return false;
        }
        catch (Exception exception) {
            throw new LocalizerException(exception);
        }
    }

    /**
     * Estimates where value crossed zero between e and the event in the slot before it, which is
     * slot bufferSize-1 when e sits in slot 0. With a previous value of 0.3 and e at -0.1, weight
     * is 0.3/0.4 = 0.75, so the point lies three quarters of the way from the previous event to e.
     * If both values are 0, the weight and the results are NaN; an empty previous slot throws.
     */
    public StepEvent interpolate(StepEvent e) throws LocalizerException {
        try {
            int i1 = e.index, i2 = (this.bufferSize + e.index - 1) % this.bufferSize;
            float weight = Math.abs(this.events[i2].value) / (Math.abs(this.events[i1].value) + Math.abs(this.events[i2].value));
            float y1 = this.events[i1].y;
            float y2 = this.events[i2].y;
            float x1 = this.events[i1].x;
            float x2 = this.events[i2].x;
            long t1 = this.events[i1].timestamp;
            long t2 = this.events[i2].timestamp;

            // The interpolated event carries x and y in swapped order.
            return new StepEvent(y2 + (y1 - y2) * weight, x2 + (x1 - x2) * weight, 0, (long) (t2 + weight * (t1 - t2)));
        }
        catch (Exception exception) {
            throw new LocalizerException(exception);
        }
    }

    /**
     * The threshold uses averageAmplitude, which detectStep updates after each step. For example,
     * thresholdRatio 0.5 and averageAmplitude -2 give -1, so the values -0.5, -1.6, -1.2 mark the
     * middle event low and a valley.
     */
    public boolean isValleyPeak() throws LocalizerException {
        try {
            if (this.events[this.prevPrevIndex] != null && this.events[this.prevIndex] != null && this.events[this.currentIndex] != null) {
                if (this.events[this.prevIndex].value < this.thresholdRatio * this.averageAmplitude) {
                    this.events[this.prevIndex].isLow = true;

                    if (this.events[this.prevPrevIndex].value > this.events[this.prevIndex].value && this.events[this.prevIndex].value < this.events[this.currentIndex].value && this.events[this.prevIndex].value < 0) {
                        this.events[this.prevIndex].isValley = true;
                        return true;
                    }
                }
            }
            return false;
        }
        catch (Exception exception) {
            throw new LocalizerException(exception);
        }
    }

    /**
     * Flags the newest event isRising when value goes from 0 or above to below 0, so 1, 0, -1
     * flags only the -1.
     */
    public boolean checkZeroDown() throws LocalizerException {
        try {
            if (this.events[this.currentIndex] != null && this.events[this.prevIndex] != null) {
                if (this.events[this.currentIndex].value < 0 && this.events[this.prevIndex].value >= 0) {
                    this.events[this.currentIndex].isRising = true;
                    return true;
                }
            }
            return false;
        }
        catch (Exception exception) {
            throw new LocalizerException(exception);
        }
    }

    /**
     * This mirrors checkZeroDown: it flags isFalling when value goes from 0 or below to above 0,
     * so -1, 0, 1 flags only the 1.
     */
    public boolean checkZeroUp() throws LocalizerException {
        try {
            if (this.events[this.currentIndex] != null && this.events[this.prevIndex] != null) {
                if (this.events[this.currentIndex].value > 0 && this.events[this.prevIndex].value <= 0) {
                    this.events[this.currentIndex].isFalling = true;
                    return true;
                }
            }
            return false;
        }
        catch (Exception exception) {
            throw new LocalizerException(exception);
        }
    }



    public Step detectStep() throws LocalizerException {
        try {
            long self = this.events[this.currentIndex].timestamp;
            // Both bounds lie back from the newest event's nanoTime stamp; for example,
            // windowLength 1000000000 with factors 1.5 and 0.2 puts start 1.5 s back and end 0.2 s
            // back.
            long start = self - (long) (windowLength * peakWindowFactor);
            long end = self - (long) (windowLength * windowScale);

            StepEvent e = this.events[this.currentIndex];

            int i = 1;

            // Skips the recent part of the window. Because i is incremented before each read, the
            // first slot checked is two back, which skips the peak just flagged at prevIndex; any
            // other peak here, or an empty slot, means no step.
            while (e.timestamp > end) {
                i++;
                e = this.events[(this.currentIndex + this.bufferSize - i) % this.bufferSize];
                if (e == null) { return null; }
                if (e.isPeak) { return null; }
            }



            StepEvent risingZero = null;
            StepEvent fallingZero = null;
            StepEvent valleyZero = null;

            // Walking backward, the first isFalling event becomes risingZero. After that, each
            // isValley overwrites fallingZero, and each isRising seen once both are set overwrites
            // valleyZero, so these end as the oldest such events before the earlier peak that
            // closes the search.
            while (e.timestamp > start) {
                if (e.isFalling && risingZero == null) {
                    risingZero = e;
                }
                if (e.isValley && risingZero != null) {
                    fallingZero = e;
                }
                if (e.isRising && risingZero != null && fallingZero != null) {
                    valleyZero = e;
                }

                if (e.isPeak) {
                    if (risingZero == null || fallingZero == null || valleyZero == null) { return null; }


                    // risingZero is newer than valleyZero, so this is the time between the two
                    // crossings; a gap of minPeakGap or less is rejected.
                    if (risingZero.timestamp - valleyZero.timestamp <= minPeakGap) {
                        return null;
                    }

                    e.isStepEnd = true;
                    valleyZero.isMidStep = true;
                    risingZero.isStepStart = true;

                    StepEvent endEdge = interpolate(valleyZero);
                    StepEvent startEdge = interpolate(risingZero);

                    // Because interpolate swaps x and y, the .y fields hold interpolated x values.
                    // dx is x at valleyZero's crossing minus x at risingZero's, and dy is the
                    // negated y difference.
                    float dx = endEdge.y - startEdge.y;
                    float dy = -(endEdge.x - startEdge.x);

                    // Blends the valley value in with weight 1/11, so an average of -1.0 and a
                    // valley of -2.1 give (-10 - 2.1)/11 = -1.1, which is then raised to
                    // minAmplitude if below it.
                    this.averageAmplitude = (this.averageAmplitude * 10 + fallingZero.value) / 11;
                    if (this.averageAmplitude < this.minAmplitude) { averageAmplitude = minAmplitude; }


                    Step step = new Step();
                    step.dy = dy;
                    step.dx = dx;
                    // The step is stamped with the newest event's time, not the peak's.
                    step.timestamp = this.events[this.currentIndex].timestamp;
                    step.heading = Math.atan2(step.dy, step.dx);
                    step.sinHeading = (float) Math.sin(step.heading);
                    step.cosHeading = (float) Math.cos(step.heading);


                    // A minStepInterval of 0 or less turns the pause check off.
                    if (lastStep != null && (step.timestamp - lastStep.timestamp > minStepInterval && minStepInterval > 0)) {
                        step.afterPause = true;
                    }
                    if (lastStep != null) {
                        // The difference is not wrapped, so it can fall outside -pi to pi; its
                        // sine and cosine are unaffected.
                        step.headingChange = lastStep.heading - step.heading;
                        step.cosHeadingChange = (float) Math.cos(step.headingChange);
                        step.sinHeadingChange = (float) Math.sin(step.headingChange);

                        // This is the heading of the summed displacement of this step and the
                        // previous one.
                        step.averageHeading = Math.atan2(step.dy + lastStep.dy, step.dx + lastStep.dx);
                        step.sinAverageHeading = (float) Math.sin(step.averageHeading);
                        step.cosAverageHeading = (float) Math.cos(step.averageHeading);


                        // This applies only from the third step on, when lastStep has its own
                        // average heading to compare against.
                        if (prevStep != null) {
                            step.averageHeadingChange = lastStep.averageHeading - step.averageHeading;
                            step.cosAverageHeadingChange = (float) Math.cos(step.averageHeadingChange);
                            step.sinAverageHeadingChange = (float) Math.sin(step.averageHeadingChange);
                        }
                    }

                    prevStep = lastStep;
                    lastStep = step;

                    return step;
                }
                i++;

                e = this.events[(this.currentIndex + this.bufferSize - i) % this.bufferSize];

                if (e == null) { return null; }
            }

            // Reached when the window ends before an earlier peak is found.
            return null;
        }
        catch (Exception exception) {
            throw new LocalizerException(exception);
        }
    }
}
