/*
 * Holds a planar position and a heading, with the heading kept between minus pi and pi by
 * setTheta. Every constructor and setPose route through setTheta. equals and isEmpty compare each
 * component against a tolerance of 1e-7 rather than exactly.
 */
package com.calnevik.core.pojo;

public class Pose {
	private float x;
	private float y;
	private float theta;
	private float epsilon = 1e-7f;
	public Pose() {
		super();
		setPose(0.0f, 0.0f, 0.0f);
	}
	public Pose(float x, float y, float theta) {
		super();
		setPose(x, y, theta);
	}
	public Pose(Pose pose) {
		super();
		setPose(pose);		
	}
	public boolean equals(Pose pose) {
		return 
				Math.abs(this.getX() - pose.getX()) < epsilon && 
				Math.abs(this.getY() - pose.getY()) < epsilon &&
				Math.abs(this.getTheta() - pose.getTheta()) < epsilon;
	}
	/**
	 * @return the theta
	 */
	public float getTheta() {
		return theta;
	}

	/**
	 * @return the x
	 */
	public float getX() {
		return x;
	}

	/**
	 * @return the y
	 */
	public float getY() {
		return y;
	}
	public boolean isEmpty() {
		return Math.abs(getX()) < epsilon && 
			   Math.abs(getY()) < epsilon &&
			   Math.abs(getTheta()) < epsilon;
	}
	public void setPose(float x, float y, float theta) {
		this.setX(x);
		this.setY(y);
		this.setTheta(theta);
	}
	public void setPose(Pose pose) {
		setPose(pose.getX(), pose.getY(), pose.getTheta());
	}
	/**
	 * @param theta the theta to set
	 */
	public void setTheta(float theta) {
		float ptheta = theta;
		// Steps by whole turns, so 7.0 becomes about 0.717 after one subtraction, and -4.0 becomes
		// about 2.283 after one addition.
		while(ptheta > Math.PI) {
			ptheta -= Math.PI*2;
		}
		while(ptheta < -Math.PI) {
			ptheta += Math.PI*2;
		}
		
		this.theta = ptheta;
	}

	/**
	 * @param x the x to set
	 */
	public void setX(float x) {
		this.x = x;
	}

	/**
	 * @param y the y to set
	 */
	public void setY(float y) {
		this.y = y;
	}
	
	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		return x + " " + y + " " + theta;
	}
}
