/*
 * Holds two endpoints plus a derived Line and length, both recomputed whenever the constructor,
 * setP1 or setP2 changes an endpoint. A list of marked points can be attached and sorted by
 * distance from the current p1. The unit-vector helpers divide by the cached length, so they need
 * a non-zero length.
 */
package com.calnevik.core.utils.geometry;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class LineSegment implements Serializable {
	private PointF p1;
    private PointF p2;
    private Line line = new Line();
    private List<PointF> markedPoints = new ArrayList<PointF>();
    private float length;
    /**
     * The comparator reads p1 at compare time. The intersection cast makes the lambda serializable
     * along with the segment.
     */
    public Comparator<PointF> COMPARE_BY_DISTANCE_TO_P1 = (Comparator<PointF> & Serializable) (one, other) ->
            Float.valueOf(PointF.getDistance(one, p1)).compareTo(PointF.getDistance(other, p1));
    
    public LineSegment(PointF p1, PointF p2) {
        this.p1 = p1;
        this.p2 = p2;
        
        this.computeLine();
    	this.computeLength();
    }
	// Compute length
    public void computeLength() {
        // With a missing endpoint the previous length is kept. For (0,0)-(3,4) the length is 5.
        if(this.p1 == null || this.p2 == null)
        	return;
    	double tmp = Math.sqrt(Math.pow(this.p2.getX() - this.p1.getX(), 2) + Math.pow( this.p2.getY() - this.p1.getY(), 2));
        this.setLength((float) tmp);
    }
    
    public void computeLine() {
    	if(this.p1 == null || this.p2 == null)
    		return;
    	
    	float dx = this.p2.getX() - this.p1.getX();
    	// Near-vertical segments, whose x values differ by under 1e-5, switch the shared Line to
    	// mode 1 and leave its old m and n untouched.
    	if(Math.abs(dx) < 1e-5) {
    		this.line.setMode(1);
    		this.line.setK(this.p1.getX());
    		this.line.setAngleInRadian((float)Math.PI * 0.5f);
    		this.line.setAngleInDegree(90);
    	} else {
    		this.line.setMode(0);
    		float m = (this.p2.getY() - this.p1.getY())/(dx);
    		float n = this.p1.getY() - m * this.p1.getX();
    		this.line.setM(m);
    		this.line.setN(n);
    		// atan gives angles between -90 and 90 degrees. So (0,0)-(2,2) yields m 1, n 0 and 45
    		// degrees, the same as (2,2)-(0,0).
    		this.line.setAngleInRadian((float)Math.atan(this.line.getM()));
    		this.line.setAngleInDegree(this.line.getAngleInRadian() * 180.0f / (float) Math.PI);
    	}
    }
    public float getLength() {
        return this.length;
    }
    public Line getLine() {
        return this.line;
    }
	public List<PointF> getMarkedPoints() {
        return markedPoints;
    }
    public PointF getP1() {
        return p1;
    }
    public PointF getP2() {
        return p2;
    }
    
    public PointF getUnitVector1() {
    	return this.p2.subtract(this.p1).divide(length);
    }
    
    public PointF getUnitVector2() {
    	return this.p1.subtract(this.p2).divide(length);
    }

    public void setLength(float length) {
        this.length = length;
    }

    public void setLine(Line line) {
        this.line = line;
    }
    
	public void setMarkedPoints(List<PointF> markedPoints) {
        this.markedPoints = markedPoints;
    }

    public void setP1(PointF p1) {
        this.p1 = p1;
        this.computeLine();
        this.computeLength();
    }

    public void setP2(PointF p2) {
        this.p2 = p2;
        this.computeLine();
        this.computeLength();
    }
    
    public void sortMarkedPoints() {
    	// Sorts the list in place, and that may be the list handed to setMarkedPoints.
    	Collections.sort(this.markedPoints, COMPARE_BY_DISTANCE_TO_P1);
    }
    
}
