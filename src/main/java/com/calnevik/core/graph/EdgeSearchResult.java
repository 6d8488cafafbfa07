/*
 * Holds the result of a nearest-edge search: the edge found, the closest point on it as a Vertex,
 * and that point's distance from the query point.
 */
package com.calnevik.core.graph;

public class EdgeSearchResult {
	private Edge edge;
	/**
	 * Graph's searches fill this with a new Vertex of id -1 at the projected point, not with one
	 * of the graph's own vertices.
	 */
	private Vertex vertex;
	private double distance;

	public EdgeSearchResult(Edge edge, Vertex vertex, double distance) {
		setEdge(edge);
		setVertex(vertex);
		setDistance(distance);
	}

	public double getDistance() {
		return distance;
	}

	public Edge getEdge() {
		return edge;
	}

	public Vertex getVertex() {
		return vertex;
	}

	public void setDistance(double distance) {
		this.distance = distance;
	}

	public void setEdge(Edge edge) {
		this.edge = edge;
	}

	public void setVertex(Vertex vertex) {
		this.vertex = vertex;
	}
}
