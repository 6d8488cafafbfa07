/*
 * Describes a line in one of two forms picked by mode. Mode 0 uses slope m and intercept n for y =
 * m·x + n. Mode 1 is a vertical line at the x value read by getK. The angle fields are only stored
 * here, never derived.
 */
package com.calnevik.core.utils.geometry;

import java.io.Serializable;

public class Line implements Serializable {
	private float m;
	private float n;
	private float verticalPosition;
	private float angleInRadian;
	private float angleInDegree;
	private int mode;

	public Line()
	{}

	public Line(float m, float n)
	{
		this.m = m;
		this.n = n;
		// Angles stay zero when a line is built this way.
		this.mode = 0;
	}

	public float getAngleInDegree() {
		return angleInDegree;
	}

	public float getAngleInRadian() {
		return angleInRadian;
	}

	public float getK() {
		return verticalPosition;
	}

	public float getM() {
		return m;
	}

	public int getMode() {
		return mode;
	}

	public float getN() {
		return n;
	}

	public void setAngleInDegree(float angleInDegree) {
		this.angleInDegree = angleInDegree;
	}

	public void setAngleInRadian(float angleInRadian) {
		this.angleInRadian = angleInRadian;
	}

	public void setK(float verticalPosition) {
		this.verticalPosition = verticalPosition;
	}

	public void setM(float m) {
		this.m = m;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public void setN(float n) {
		this.n = n;
	}
}
