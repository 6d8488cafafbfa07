/*
 * Builds lines related to a slope-intercept Line: a perpendicular through a point, and parallels
 * shifted by a distance to either side of that point. Each parallel keeps the original slope and
 * solves n from a point stepped along the perpendicular's angle. getParallelLine2 steps the
 * opposite way by adding pi.
 */
package com.calnevik.core.utils.geometry;

import java.io.Serializable;

public class LineUtil implements Serializable {
    public static Line getParallelLine1(Line line, PointF point, float distance)
    {
        Line perpendicularLine = LineUtil.getPerpendicularLine(line, point);
        double theta = Math.atan(perpendicularLine.getM());
        float x = point.getX() + (float) Math.cos(theta) * distance;
        float y = point.getY() + (float) Math.sin(theta) * distance;
        // For m 1 through (0,0) with distance √2, theta is -pi/4, so the step lands at (1,-1) and
        // n becomes -2.
        float n = y - line.getM() * x;
        
        return new Line(line.getM(), n);
    }
    
    public static Line getParallelLine2(Line line, PointF point, float distance)
    {
        Line perpendicularLine = LineUtil.getPerpendicularLine(line, point);
        double theta = (Math.PI + Math.atan(perpendicularLine.getM())) % (Math.PI * 2);
        float x = point.getX() + (float) Math.cos(theta) * distance;
        float y = point.getY() + (float) Math.sin(theta) * distance;
        float n = y - line.getM() * x;
        
        return new Line(line.getM(), n);
    }
    
    public static Line getPerpendicularLine(Line line, PointF point)
    {
        float m = -1/line.getM();
        float n = point.getY() - m * point.getX();
        return new Line(m, n);
    }
}
