/*
 * Geometry helpers over LineSegment: the angle and gap between two segments, offset copies on
 * either side, a perpendicular line, the crossing point of two segments' lines, and a four-corner
 * polygon around a segment. The two offset helpers feed makePolygon, which joins one copy shifted
 * to each side into an outline.
 */
package com.calnevik.core.utils.geometry;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LineSegmentUtil implements Serializable {
    public static float getAngleBetweenLineSegmentsInDegree(LineSegment lineSegment1, LineSegment lineSegment2)
    {
        float angle1 = lineSegment1.getLine().getAngleInDegree();
        float angle2 = lineSegment2.getLine().getAngleInDegree();
        // Both angles come from atan or a fixed 90, so they lie in (-90, 90] and the result lies
        // in [0, 180). For example, 80 and -80 degrees give 160, not 20.
        return Math.abs(angle1 - angle2);
    }
    
    public static float getDistanceBetweenLineSegments(LineSegment lineSegment1, LineSegment lineSegment2)
    {
        float distance1 = PointF.getDistanceToLineSegment(lineSegment1, lineSegment2.getP1());
        float distance2 = PointF.getDistanceToLineSegment(lineSegment1, lineSegment2.getP2());
        float distance3 = PointF.getDistanceToLineSegment(lineSegment2, lineSegment1.getP1());
        float distance4 = PointF.getDistanceToLineSegment(lineSegment2, lineSegment1.getP2());
        // Only the four endpoints are measured against the opposite segment, and the smallest of
        // those distances is returned.
        return Math.min(Math.min(distance1, distance2), Math.min(distance3, distance4));
    }
    
    public static LineSegment getParallelLineSegment1(LineSegment lineSegment, float distance)
    {
        final PointF v1 = lineSegment.getUnitVector1();
        final PointF v2 = lineSegment.getUnitVector2();
        // The two unit vectors point opposite ways and are turned by opposite quarter turns, which
        // puts both offsets on the same side of the segment.
        PointF pA = lineSegment.getP1().add(v1.rotate(((float) Math.PI) * 0.5f).multiply(distance));
        PointF pB = lineSegment.getP2().add(v2.rotate(((float) -Math.PI) * 0.5f).multiply(distance));
        return new LineSegment(pA, pB);
    }

    public static LineSegment getParallelLineSegment2(LineSegment lineSegment, float distance)
    {
        final PointF v1 = lineSegment.getUnitVector1();
        final PointF v2 = lineSegment.getUnitVector2();
        PointF pA = lineSegment.getP1().add(v1.rotate(((float) -Math.PI) * 0.5f).multiply(distance));
        PointF pB = lineSegment.getP2().add(v2.rotate(((float) Math.PI) * 0.5f).multiply(distance));
        return new LineSegment(pA, pB);
    }
    
    public static LineSegment getParallelLineSegmentInDirection(LineSegment lineSegment, float distance, int clockwise)
    {
        // Only 1 selects the first side. Every other value, including 0 and -1, selects the
        // second.
        if(clockwise == 1)
            return LineSegmentUtil.getParallelLineSegment1(lineSegment, distance);
        else
            return LineSegmentUtil.getParallelLineSegment2(lineSegment, distance);
    }
    
    public static Line getPerpendicularLine(LineSegment lineSegment, PointF point)
    {
        // Negative reciprocal slope, e.g. 2 gives -0.5. A horizontal segment yields an infinite
        // slope.
        // A vertical segment yields a horizontal line.
        float m = lineSegment.getP1().getX() == lineSegment.getP2().getX() ? 0f : -1/lineSegment.getLine().getM();
        // The intercept makes the line pass through point, e.g. slope -0.5 through (1,3) gives
        // 3.5.
        float n = point.getY() - m * point.getX();
        return new Line(m, n);
    }
    
    public static PointF intersect(LineSegment a, LineSegment b)
    {
        PointF p1 = a.getP1();
        PointF p2 = a.getP2();
        PointF p3 = b.getP1();
        PointF p4 =b.getP2();
        
        // Cross-product form of line intersection. A near-zero denominator means the two direction
        // vectors are parallel.
        float denominator = (p4.getY() - p3.getY()) * (p2.getX() - p1.getX()) - (p4.getX() - p3.getX()) * (p2.getY() - p1.getY());
        float numerator1 = (p4.getX() - p3.getX()) * (p1.getY() - p3.getY()) - (p4.getY() - p3.getY()) * (p1.getX() - p3.getX());
        float numerator2 = (p2.getX() - p1.getX()) * (p1.getY() - p3.getY()) - (p2.getY() - p1.getY()) * (p1.getX() - p3.getX());
    
        // coincidental lines
        if (Math.abs(denominator) < 0.0001 && Math.abs(numerator1) < 0.0001 && Math.abs(numerator2) < 0.0001)
        	return null;
    
        // parallel lines
        if (Math.abs(denominator) < 0.0001)
        	return null;
    
        // ua is not limited to 0..1, so the returned point may lie beyond either segment's ends.
        // For a (0,0)-(2,2) and b (0,2)-(2,0), the denominator is -8 and numerator1 is -4, so ua
        // is 0.5, giving (1,1).
        float ua = numerator1 / denominator;
        
        float intersectionX = p1.getX() + ua * (p2.getX() - p1.getX());
        float intersectionY = p1.getY() + ua * (p2.getY() - p1.getY());
        
        return new PointF(intersectionX, intersectionY);
    }
    
    public static Polygon makePolygon(LineSegment lineSegment, float width)
    {
        // Each side is pushed out by half the width. The corners run a.P1, a.P2, b.P2, b.P1 so the
        // outline goes around the segment instead of crossing itself.
        float halfWidth = width * 0.5f;
        LineSegment a = LineSegmentUtil.getParallelLineSegment1(lineSegment, halfWidth);
        LineSegment b = LineSegmentUtil.getParallelLineSegment2(lineSegment, halfWidth);
        List<PointF> p = new ArrayList<PointF>();
        p.add(a.getP1());
        p.add(a.getP2());
        p.add(b.getP2());
        p.add(b.getP1());
        return new Polygon(p);
    }
}
