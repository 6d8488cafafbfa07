package com.calnevik.localizer.sensor;

/**
 * One detected step: its displacement in the horizontal plane, the time of its last event, and
 * the headings that StepDetector derives from this step and the ones before it (radians, with
 * their sines and cosines).
 */
class Step {
    float dx, dy;
    long timestamp;
    boolean afterPause;
    double heading, headingChange, averageHeading, averageHeadingChange;
    float sinHeading, cosHeading, sinHeadingChange, cosHeadingChange;
    float sinAverageHeading, cosAverageHeading, sinAverageHeadingChange, cosAverageHeadingChange;
}
