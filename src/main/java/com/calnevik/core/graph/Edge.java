/*
 * A weighted jgrapht edge that hands back its endpoints as Vertex and prints as the name given at
 * construction.
 */
package com.calnevik.core.graph;

import org.jgrapht.graph.DefaultWeightedEdge;

/**
 * Weighted edge of the navigation graph, named "sourceId-targetId" by Graph.addEdge.
 */
public class Edge extends DefaultWeightedEdge {
	private final String name;
	private int direction;

	public Edge(String name) {
		this.name = name;
	}

	@Override
	public Vertex getSource() {
		// The cast throws ClassCastException if the graph holds vertices of another type.
		return (Vertex) super.getSource();
	}

	@Override
	public Vertex getTarget() {
		return (Vertex) super.getTarget();
	}

	public int getDirection() {
		return direction;
	}

	@Override
	public String toString() {
		return name;
	}
}
