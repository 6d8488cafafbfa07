package com.calnevik.core.utils.geometry;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A closed polygon through its corners in order; the last corner joins the first.
 */
public class Polygon implements Serializable {
	private List<PointF> points = new ArrayList<PointF>();

	public Polygon()
	{}

	public Polygon(List<PointF> points)
	{
		this.points = points;
	}

	public BoundingBox computeBoundingBox() {
		BoundingBox box = new BoundingBox();
		box.setMinX(Float.MAX_VALUE);
		box.setMinY(Float.MAX_VALUE);
		box.setMaxX(-Float.MAX_VALUE);
		box.setMaxY(-Float.MAX_VALUE);
		for (PointF p : points) {
			box.setMinX(Math.min(box.getMinX(), p.getX()));
			box.setMinY(Math.min(box.getMinY(), p.getY()));
			box.setMaxX(Math.max(box.getMaxX(), p.getX()));
			box.setMaxY(Math.max(box.getMaxY(), p.getY()));
		}
		return box;
	}

	/**
	 * Even-odd rule: a ray from the point to +x crosses the edges an odd number of times when the
	 * point is inside.
	 */
	public boolean isPointInPoly(PointF point) {
		boolean inside = false;
		for (int i = 0, j = points.size() - 1; i < points.size(); j = i++) {
			PointF a = points.get(i);
			PointF b = points.get(j);
			if ((a.getY() > point.getY()) != (b.getY() > point.getY())
					&& point.getX() < (b.getX() - a.getX()) * (point.getY() - a.getY()) / (b.getY() - a.getY()) + a.getX()) {
				inside = !inside;
			}
		}
		return inside;
	}
}
