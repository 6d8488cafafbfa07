/*
 * Stores a segment between two Android points and, when it is not vertical, the slope and
 * intercept of the line through them, read back via getA and getB.
 */
package com.calnevik.core.pojo.graphics;

import android.graphics.PointF;

public class Line {
	public PointF getEnd() {
		return end;
	}

	public PointF getStart() {
		return start;
	}

	private final PointF start;
	private final PointF end;
	public float getA() {
		return slope;
	}

	public float getB() {
		return intercept;
	}

	private float slope = Float.NaN;
	private float intercept = Float.NaN;
	private boolean vertical  = false;
	public Line(PointF start, PointF end) {
		super();
		this.start = start;
		this.end = end;
		
		// A zero x difference marks the line vertical and leaves slope and intercept as NaN. For
		// example, (1,1)-(3,5) gives slope 2 and intercept -1.
		if(this.end.x - this.start.x != 0) {
			this.slope = (this.end.y - this.start.y)/(this.end.x - this.start.x);
			this.intercept = this.start.y - this.slope * this.start.x;
		} else {
			this.vertical = true;
		}
	}
	
	public boolean isInside(PointF point) {
		// Tests only the box spanned by the endpoints, not closeness to the line. For (0,0)-(2,2),
		// the point (2,0) counts as inside.
		PointF maxX = this.start.x > this.end.x? this.start : this.end;
		PointF minX = this.start.x < this.end.x? this.start : this.end;
		PointF maxY = this.start.y > this.end.y? this.start : this.end;
		PointF minY = this.start.y < this.end.y? this.start : this.end;
		return 
				point.x >= minX.x && 
				point.x <= maxX.x &&
				point.y >= minY.y &&
				point.y <= maxY.y;
	}

	public boolean isVertical() {
		return vertical;
	}
	
	@Override
	public String toString() {
		return String.format("%s-%s", this.start.toString(), this.end.toString());
	}
}
