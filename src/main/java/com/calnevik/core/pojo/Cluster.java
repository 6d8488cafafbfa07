/*
 * Holds a circle as a center point and radius, plus an id that only set copies across. transform
 * rewrites the center and radius in place through an Android graphics Matrix.
 */
package com.calnevik.core.pojo;

import android.graphics.Matrix;

public class Cluster {
	private float x;
	private float y;
	private float radius;
	private long clusterId;
	
	public Cluster() {
		super();
		this.x = 0;
		this.y = 0;
		this.radius = 0;
	}
	public Cluster(float x, float y, float radius) {
		super();
		this.x = x;
		this.y = y;
		this.radius = radius;
	}
	public float getRadius() {
		return radius;
	}
	public float getX() {
		return x;
	}
	public float getY() {
		return y;
	}
	
	public void set(Cluster cluster) {
		this.clusterId = cluster.clusterId;
		this.x = cluster.x;
		this.y = cluster.y;
		this.radius = cluster.radius;
	}
	public void setCenter(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public void setRadius(float radius) {
		this.radius = radius;
	}
	
	public void transform(Matrix matrix) {
		// mapRadius scales the radius for the matrix. The center goes through a two-element array
		// because mapPoints works on x,y pairs.
		radius = matrix.mapRadius(radius);
		float[] tmp = new float[2];		
		tmp[0] = x;
		tmp[1] = y;
		matrix.mapPoints(tmp);
		x = tmp[0];
		y = tmp[1];    
	}
}
