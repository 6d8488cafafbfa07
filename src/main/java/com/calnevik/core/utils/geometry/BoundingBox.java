/*
 * Extends Polygon with four float bounds for minimum and maximum x and y, stored and read through
 * plain accessors and serializable with the rest of the object. The bounds start at zero and
 * change only through the setters.
 */
package com.calnevik.core.utils.geometry;

import java.io.Serializable;
import java.util.List;

public class BoundingBox extends Polygon implements Serializable {
    private float maxX;
    private float minX;
    private float maxY;
    private float minY;
    
    public BoundingBox()
    {}

    public BoundingBox(List<PointF> points)
    {
        
    }

    public float getMaxX() {
		return maxX;
	}

	public float getMaxY() {
		return maxY;
	}

	public float getMinX() {
		return minX;
	}

	public float getMinY() {
		return minY;
	}

	public void setMaxX(float maxX) {
		this.maxX = maxX;
	}

	public void setMaxY(float maxY) {
		this.maxY = maxY;
	}

	public void setMinX(float minX) {
		this.minX = minX;
	}

	public void setMinY(float minY) {
		this.minY = minY;
	}
	
}
