/*
 * Wraps a detected Step and renders its heading values as eight space-separated numbers, with the
 * two heading-change pairs printed sine before cosine.
 */
package com.calnevik.localizer.sensor;

public class Fix {
    private Step step;
    Fix(Step step) {
        this.step = step;
    }

    public String toString() {
        return step.cosHeading + " " + step.sinHeading + " " + step.cosAverageHeading + " " + step.sinAverageHeading + " " + step.sinHeadingChange + " " + step.cosHeadingChange + " " + step.sinAverageHeadingChange + " " + step.cosAverageHeadingChange;
    }
}
