/*
 * Pairs the nearest vertex found by a Graph search with its straight-line distance from the query
 * point.
 */
package com.calnevik.core.graph;

public class VertexSearchResult {
	private Vertex vertex;
	private double distance;

	public VertexSearchResult(Vertex vertex, double distance) {
		setVertex(vertex);
		setDistance(distance);
	}

	public double getDistance() {
		return distance;
	}

	public Vertex getVertex() {
		return vertex;
	}

	public void setDistance(double distance) {
		this.distance = distance;
	}

	public void setVertex(Vertex vertex) {
		this.vertex = vertex;
	}
}
