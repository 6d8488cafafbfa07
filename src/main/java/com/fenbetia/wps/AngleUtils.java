package com.fenbetia.wps;

import java.util.List;

/**
 * Angles in degrees.
 */
final class AngleUtils
{
    private AngleUtils()
    {
    }

    /** Wraps an angle into (-180, 180] when signed, else into [0, 360). */
    static double normalizeAngle(double angle, boolean signed)
    {
        double wrapped = ((angle % 360) + 360) % 360;
        return signed && wrapped > 180 ? wrapped - 360 : wrapped;
    }

    /**
     * Normalizes the first angle and moves each other one by whole turns to within 180 degrees
     * of it, so that their mean is meaningful (350, 10 give 350, 370).
     */
    static void normalizeAngles(List<Double> angles, boolean signed)
    {
        if (angles.isEmpty()) {
            return;
        }
        double first = normalizeAngle(angles.get(0), signed);
        angles.set(0, first);
        for (int i = 1; i < angles.size(); i++) {
            double angle = angles.get(i);
            angles.set(i, first + normalizeAngle(angle - first, true));
        }
    }
}
