package com.calnevik.core.utils.geometry;

import java.io.Serializable;

/**
 * An immutable point or vector in blueprint pixels. The vector operations return new points.
 */
public class PointF implements Serializable {
	private final float x;
	private final float y;

	public PointF(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}

	public PointF add(PointF other) {
		return new PointF(x + other.x, y + other.y);
	}

	public PointF subtract(PointF other) {
		return new PointF(x - other.x, y - other.y);
	}

	public PointF multiply(float factor) {
		return new PointF(x * factor, y * factor);
	}

	public PointF divide(float divisor) {
		return new PointF(x / divisor, y / divisor);
	}

	/**
	 * Turns the vector counter-clockwise by the angle in radians.
	 */
	public PointF rotate(float angleInRadian) {
		float cos = (float) Math.cos(angleInRadian);
		float sin = (float) Math.sin(angleInRadian);
		return new PointF(x * cos - y * sin, x * sin + y * cos);
	}

	public static float getDistance(PointF p1, PointF p2) {
		return (float) Math.hypot(p2.x - p1.x, p2.y - p1.y);
	}

	/**
	 * Distance to the nearest point of the segment: the projection when it falls between the
	 * endpoints, else the nearer endpoint.
	 */
	public static float getDistanceToLineSegment(LineSegment lineSegment, PointF point) {
		PointF p1 = lineSegment.getP1();
		PointF d = lineSegment.getP2().subtract(p1);
		float lengthSqr = d.x * d.x + d.y * d.y;
		if (lengthSqr == 0)
			return getDistance(p1, point);
		float t = ((point.x - p1.x) * d.x + (point.y - p1.y) * d.y) / lengthSqr;
		t = Math.max(0, Math.min(1, t));
		return getDistance(p1.add(d.multiply(t)), point);
	}
}
