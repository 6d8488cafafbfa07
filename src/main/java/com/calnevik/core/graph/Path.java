/*
 * Holds a route's length, its start and end points and its ordered edges, all set through setters,
 * and renders them as text; nothing is computed here.
 */
package com.calnevik.core.graph;

import android.graphics.PointF;

import java.util.List;

public class Path {
	private double length;
	private PointF startPoint;
	private PointF endPoint;
	private List<Edge> edges;

	public List<Edge> getEdges() {
		return this.edges;
	}

	public PointF getEndPoint() {
		return this.endPoint;
	}

	public double getLength() {
		return this.length;
	}

	public PointF getStartPoint() {
		return this.startPoint;
	}

	public void setEdges(List<Edge> edges) {
		this.edges = edges;
	}

	public void setEndPoint(PointF endPoint) {
		this.endPoint = endPoint;
	}

	public void setLength(double length) {
		this.length = length;
	}

	public void setStartPoint(PointF startPoint) {
		this.startPoint = startPoint;
	}

	/**
	 * Prints each edge as its two vertex ids, source first when getDirection is 0 and target first
	 * otherwise, then trims the trailing space, e.g. "Length:12.5, Path:(1-2) (3-2)". A null or
	 * empty edge list gives only the length part.
	 */
	public String toString() {
		StringBuilder s = new StringBuilder();
		s.append("Length:");
		s.append(this.length);
		s.append(", Path:");
		if ((this.edges != null) && (!this.edges.isEmpty())) {
			for (Edge edge : this.edges) {
				s.append("(");
				if (edge.getDirection() == 0) {
					s.append(edge.getSource().getId());
					s.append("-");
					s.append(edge.getTarget().getId());
				} else {
					s.append(edge.getTarget().getId());
					s.append("-");
					s.append(edge.getSource().getId());
				}
				s.append(") ");
			}
		}
		return s.toString().trim();
	}
}
