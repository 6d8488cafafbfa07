/*
 * Keeps an undirected, weighted navigation graph built from a NavigationGraph and answers
 * nearest-point queries against it. init clears the graph, creates one Vertex per navigation
 * vertex in an id map, adds them, links them with edges weighted by straight-line length, then
 * flags corners; pruneGraph removes dangling entry-point vertices and recomputes those flags. The
 * map vertexById and the library's vertex set are kept in step by init, clearGraph and pruneGraph.
 * snapToGraph first tries the nearest corner vertex within a range and otherwise falls back to the
 * nearest edge point or vertex, reusing the search methods. Most public operations wrap any
 * failure in CalnevikCoreException, while addEdge prints it and returns null.
 */
package com.calnevik.core.graph;

import android.graphics.PointF;

import com.google.api.client.util.ArrayMap;
import com.calnevik.core.exception.CalnevikCoreException;
import com.calnevik.core.exception.CalnevikCoreExceptionCode;
import com.calnevik.core.pojo.Pose;
import com.calnevik.endpoint.indooraendpoint.model.NavigationEdge;
import com.calnevik.endpoint.indooraendpoint.model.NavigationVertex;
import com.calnevik.endpoint.indooraendpoint.model.NavigationGraph;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.jgrapht.graph.SimpleWeightedGraph;

/**
 * As a SimpleWeightedGraph it rejects loops and parallel edges and gives each edge a weight;
 * super(Edge.class) tells the library which edge type it holds.
 */
public class Graph extends SimpleWeightedGraph<Vertex, Edge> {
	/**
	 * Id-to-vertex lookup filled by init; it must hold the same vertices as the graph, which is
	 * why clearGraph and pruneGraph remove entries here as well.
	 */
	private Map<Long, Vertex> vertexById;

	public Graph() {
		super(Edge.class);
		this.vertexById = new HashMap<Long, Vertex>();
	}

	/**
	 * Names the new edge "sourceId-targetId" and weights it by the distance between its ends, e.g.
	 * (0,0) to (3,4) gives weight 5. Returns null after printing the stack trace when the edge is
	 * refused: a repeated pair makes the library return false, while a null vertex, a vertex not
	 * yet in the graph or a loop throws.
	 */
	@Override
	public Edge addEdge(Vertex source, Vertex target) {
		try {
			Edge edge = new Edge(source.getId() + "-" + target.getId());
			if (super.addEdge(source, target, edge)) {
				setEdgeWeight(edge, vertexDistance(source, target));
				return edge;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Empties both the graph and vertexById; init calls it first so vertices from an earlier build
	 * never linger.
	 */
	public void clearGraph() throws CalnevikCoreException {
		try {
			if (this.edgeSet() == null) {
				throw new CalnevikCoreException(CalnevikCoreExceptionCode.GraphEdgeSetIsNull);
			}
			if (this.vertexSet() == null) {
				throw new CalnevikCoreException(CalnevikCoreExceptionCode.GraphVertexSetIsNull);
			}

			// The live edge and vertex sets are copied first so removal never iterates over the
			// set it is shrinking.
			Set<Edge> edgesToRemove = new HashSet<Edge>();
			edgesToRemove.addAll(this.edgeSet());
			this.removeAllEdges(edgesToRemove);
			Set<Vertex> verticesToRemove = new HashSet<Vertex>();
			verticesToRemove.addAll(this.vertexSet());
			this.removeAllVertices(verticesToRemove);
			this.vertexById.clear();
		} catch (Exception e) {
			throw new CalnevikCoreException(e);
		}
	}

	/**
	 * Finds the nearest point on any edge whose two ends both lie on levelIndex. Returns null when
	 * no edge on that level qualifies, whereas an empty edge set throws. The comparison is strict,
	 * so on a tie the first edge met in edge-set order is kept.
	 */
	public EdgeSearchResult findClosestSegment(PointF point, int levelIndex)
			throws CalnevikCoreException {
		try {
			if (point == null) {
				throw new CalnevikCoreException(CalnevikCoreExceptionCode.PointIsNull);
			}
			if (this.edgeSet() == null || this.edgeSet().isEmpty()) {
				throw new CalnevikCoreException(CalnevikCoreExceptionCode.GraphEdgeSetIsNull);
			}

			Edge minDistantEdge = null;
			Vertex pToE = null;
			float minDistanceSqr = Float.MAX_VALUE;
			for (Edge edge : this.edgeSet()) {
				Vertex source = edge.getSource();
				Vertex target = edge.getTarget();

				if (source.getLevelIndex() != levelIndex || target.getLevelIndex() != levelIndex) {
					continue;
				}

				// Squared segment length; below 0.00001 the projection below would divide by
				// almost zero.
				float distanceSqr = vertexSquaredDistance(source, target);
				// degenerate segment: treat it as its source vertex
				if (distanceSqr < 0.00001D) {
					float pSboundryDistanceSqr = pointVertexSquaredDistance(point, source);
					if (pSboundryDistanceSqr < minDistanceSqr) {
						pToE = new Vertex(-1, source.getX(), source.getY());
						pToE.setParentRegionId(source.getParentRegionId());
						pToE.setLevelIndex(source.getLevelIndex());
						minDistanceSqr = pSboundryDistanceSqr;
						minDistantEdge = edge;
					}
					continue;
				}

				// t is the position of the point's projection along the segment
				float a = (point.x - source.getX())
						* (target.getX() - source.getX())
						+ (point.y - source.getY())
						* (target.getY() - source.getY());
				// Example: source (0,0), target (4,0), point (1,3) gives a = 4, squared length 16,
				// t = 0.25, projection (1,0), squared distance 9 and a reported distance of 3.
				float t = a / distanceSqr;

				// If the foot of the perpendicular falls off the segment the edge is skipped
				// entirely and its endpoints are not tried; point (5,1) on the segment above gives
				// t = 1.25 and is ignored.
				if (t >= 0 && t <= 1) {
					Vertex projection = new Vertex(-1, (source.getX() + t
							* (target.getX() - source.getX())), source.getY()
							+ t * (target.getY() - source.getY()));
					projection.setParentRegionId(source.getParentRegionId());
					projection.setLevelIndex(source.getLevelIndex());
					float distanceToPEdgeSqr = pointVertexSquaredDistance(
							point, projection);
					if (distanceToPEdgeSqr < minDistanceSqr) {
						minDistanceSqr = distanceToPEdgeSqr;
						minDistantEdge = edge;
						pToE = projection;
					}
				}
			}
			EdgeSearchResult searchResult = null;
			if (minDistantEdge != null) {
				// Only the winning squared distance is square-rooted, once, at the end.
				searchResult = new EdgeSearchResult(minDistantEdge, pToE,
						Math.sqrt(minDistanceSqr));
			}
			return searchResult;
		} catch (Exception e) {
			throw new CalnevikCoreException(e);
		}
	}

	/**
	 * Linear scan over every vertex on every level for the smallest squared distance; on a tie the
	 * first vertex in set order is kept.
	 */
	public VertexSearchResult findClosestVertex(PointF point)
			throws CalnevikCoreException {
		try {
			if (point == null) {
				throw new CalnevikCoreException(CalnevikCoreExceptionCode.PointIsNull);
			}
			if (this.vertexSet() == null || this.vertexSet().isEmpty()) {
				throw new CalnevikCoreException(CalnevikCoreExceptionCode.GraphVertexSetIsNull);
			}

			Vertex minDistantVertex = null;
			float minDistanceSqr = Float.MAX_VALUE;

			for (Vertex vertex : this.vertexSet()) {
				float distanceSqr = pointVertexSquaredDistance(point, vertex);
				if (distanceSqr < minDistanceSqr) {
					minDistanceSqr = distanceSqr;
					minDistantVertex = vertex;
				}
			}
			VertexSearchResult searchResult = null;
			if (minDistantVertex != null) {
				searchResult = new VertexSearchResult(minDistantVertex,
						Math.sqrt(minDistanceSqr));
			}
			return searchResult;
		} catch (Exception e) {
			throw new CalnevikCoreException(e);
		}
	}

	/**
	 * Same scan limited to vertices on levelIndex; returns null when that level has no vertex,
	 * while an empty graph throws.
	 */
	public VertexSearchResult findClosestVertex(PointF point, int levelIndex)
			throws CalnevikCoreException {
		try {
			if (point == null) {
				throw new CalnevikCoreException(CalnevikCoreExceptionCode.PointIsNull);
			}
			if (this.vertexSet() == null || this.vertexSet().isEmpty()) {
				throw new CalnevikCoreException(CalnevikCoreExceptionCode.GraphVertexSetIsNull);
			}

			Vertex minDistantVertex = null;
			float minDistanceSqr = Float.MAX_VALUE;

			for (Vertex vertex : this.vertexSet()) {
				if (vertex.getLevelIndex() != levelIndex) {
					continue;
				}
				float distanceSqr = pointVertexSquaredDistance(point, vertex);
				if (distanceSqr < minDistanceSqr) {
					minDistanceSqr = distanceSqr;
					minDistantVertex = vertex;
				}
			}
			VertexSearchResult searchResult = null;
			if (minDistantVertex != null) {
				searchResult = new VertexSearchResult(minDistantVertex,
						Math.sqrt(minDistanceSqr));
			}
			return searchResult;
		} catch (Exception e) {
			throw new CalnevikCoreException(e);
		}
	}

	/**
	 * Returns null for an id never loaded or removed by clearGraph or pruneGraph.
	 */
	public Vertex getVertex(long vertexId) {
		return this.vertexById.get(Long.valueOf(vertexId));
	}

	/**
	 * Order matters: every vertex is stored in vertexById before any edge looks one up, all are
	 * added to the graph before addEdge, which needs both ends present, and corners come last
	 * because they depend on the edges.
	 */
	public void init(NavigationGraph navGraph) throws CalnevikCoreException {
		try {
			if (navGraph == null) {
				throw new CalnevikCoreException(CalnevikCoreExceptionCode.NavigationGraphIsNull);
			}
			if (navGraph.getNgVertices() == null) {
				throw new CalnevikCoreException(CalnevikCoreExceptionCode.NgVerticesIsNull);
			}
			if (navGraph.getNgEdges() == null) {
				throw new CalnevikCoreException(CalnevikCoreExceptionCode.NgEdgesIsNull);
			}
			if (this.vertexById == null) {
				throw new CalnevikCoreException(CalnevikCoreExceptionCode.GraphVerticesIsNull);
			}

			clearGraph();

			for (NavigationVertex navVertex : navGraph.getNgVertices()) {
				Vertex vertex = new Vertex(navVertex.getNgVertexId(),
						navVertex.getX(), navVertex.getY());
				vertex.setType(navVertex.getVertexType());
				vertex.setLevelIndex(navVertex.getLevelIndex());
				// Only ENTRYPOINTVERTEX vertices get a parent region. Its "id" value is parsed
				// with toString, so a non-numeric id throws, and that is rethrown as
				// CalnevikCoreException.
				if ((navVertex.getVertexType() != null)
						&& (navVertex.getVertexType()
								.equals("ENTRYPOINTVERTEX"))) {
					ArrayMap<String, Object> parentRegion = (ArrayMap<String, Object>) navVertex
							.get("parentRegion");
					if ((parentRegion != null)
							&& (parentRegion.get("id") != null)) {
						vertex.setParentRegionId(Long.parseLong(parentRegion
								.get("id").toString()));
					}
				}
				// A repeated vertex id replaces the earlier entry, so only the last vertex with
				// that id reaches the graph.
				this.vertexById.put(navVertex.getNgVertexId(), vertex);
			}

			// Vertices enter the graph in the map's iteration order, not navGraph's order, which
			// decides tie-breaking in the later searches.
			for (Map.Entry<Long, Vertex> vertex : this.vertexById.entrySet()) {
				addVertex(vertex.getValue());
			}

			// An edge naming an unknown vertex id passes a null to addEdge and is skipped, as are
			// loops and repeated pairs; a null getVertex1 or getVertex2 instead throws and aborts
			// init.
			for (NavigationEdge navEdge : navGraph.getNgEdges()) {
				Vertex v1 = this.vertexById.get(navEdge
						.getVertex1().getNgVertexId());
				Vertex v2 = this.vertexById.get(navEdge
						.getVertex2().getNgVertexId());
				addEdge(v1, v2);
			}

			setCornerVertices();
		} catch (Exception e) {
			throw new CalnevikCoreException(e);
		}
	}

	/**
	 * Removes each ENTRYPOINTVERTEX vertex with exactly one edge, plus that edge, in a single pass
	 * with degrees read before anything is removed. Example: in chain A-B-C with C an entry point,
	 * C and edge B-C go; if B is also an entry point it now has one edge but stays until the next
	 * call.
	 */
	public void pruneGraph(float distance) throws CalnevikCoreException {
		try {
			if (this.edgeSet() == null) {
				throw new CalnevikCoreException(CalnevikCoreExceptionCode.GraphEdgeSetIsNull);
			}
			if (this.vertexSet() == null) {
				throw new CalnevikCoreException(CalnevikCoreExceptionCode.GraphVertexSetIsNull);
			}

			// Removals are collected and applied after the loop because the loop walks the live
			// edge set.
			List<Vertex> verticesToRemove = new ArrayList<Vertex>();
			List<Edge> edgesToRemove = new ArrayList<Edge>();

			// dangling entry-point vertices and their edges are removed
			for (Edge edge : edgeSet()) {
				boolean edgeShouldBePruned = false;
				Vertex source = edge.getSource();
				Vertex target = edge.getTarget();
				if ((source.getType() != null)
						&& (source.getType().equals("ENTRYPOINTVERTEX"))
						&& (degreeOf(source) == 1)) {
					verticesToRemove.add(source);
					edgeShouldBePruned = true;
				}
				if ((target.getType() != null)
						&& (target.getType().equals("ENTRYPOINTVERTEX"))
						&& (degreeOf(target) == 1)) {
					verticesToRemove.add(target);
					edgeShouldBePruned = true;
				}
				if (edgeShouldBePruned) {
					edgesToRemove.add(edge);
				}
			}
			for (Edge edge : edgesToRemove) {
				removeEdge(edge);
			}
			for (Vertex vertex : verticesToRemove) {
				removeVertex(vertex);
				// Keeps the lookup in step so getVertex stops returning the pruned vertex.
				this.vertexById.remove(Long.valueOf(vertex.getId()));
			}
			// Pruning changed the neighbours' edge counts, so corner flags are refreshed.
			setCornerVertices();
		} catch (Exception e) {
			throw new CalnevikCoreException(e);
		}
	}

	/**
	 * Marks as corner each vertex with more than two edges and each vertex with exactly two whose
	 * path turns by more than 45 degrees; vertices with zero or one edge stay unmarked.
	 * snapToCornerVertex reads these flags, and init and pruneGraph refresh them after changing
	 * edges.
	 */
	public void setCornerVertices() throws CalnevikCoreException {
		try {
			if (this.vertexSet() == null) {
				throw new CalnevikCoreException(CalnevikCoreExceptionCode.GraphVertexSetIsNull);
			}

			for (Vertex vertex1 : this.vertexSet()) {
				// Reset first so a flag from an earlier graph shape does not survive.
				vertex1.setCorner(false);
				Set<Edge> edgesSet = this.edgesOf(vertex1);
				// A copy, so edges can be indexed and removed here without touching the graph's
				// own set.
				List<Edge> edges = new ArrayList<Edge>(edgesSet);

				if (edges.size() > 2) {
					Iterator<Edge> i = edges.iterator();
					while (i.hasNext()) {
						Edge edge = i.next();
						Vertex v1 = edge.getSource();
						Vertex v2 = edge.getTarget();
						if (vertexDistance(v1, v2) < 0) {
							i.remove();
						}
					}
				}

				if (edges.size() < 2) {
					continue;
				}
				if (edges.size() > 2) {
					vertex1.setCorner(true);
				} else {
					Edge edge1 = edges.get(0);
					Edge edge2 = edges.get(1);

					// The neighbour on each edge is whichever end's id differs from this vertex's
					// id.
					Vertex v1;
					if (edge1.getSource().getId() == vertex1.getId()) {
						v1 = edge1.getTarget();
					} else {
						v1 = edge1.getSource();
					}

					Vertex v2;
					if (edge2.getSource().getId() == vertex1.getId()) {
						v2 = edge2.getTarget();
					} else {
						v2 = edge2.getSource();
					}

					// a vertex with two edges is a corner if the path turns by more than 45 degrees
					double theta1 = Math.atan2(vertex1.getY() - v1.getY(),
							vertex1.getX() - v1.getX());
					double theta2 = Math.atan2(v2.getY() - vertex1.getY(), v2
							.getX() - vertex1.getX());
					// theta1 is the heading arriving from v1 and theta2 the heading leaving toward
					// v2; their difference is folded into 0..PI. Example: v1 (0,0), vertex (1,0),
					// v2 (1,1) gives 0 and PI/2, a 90 degree turn and so a corner; headings of 170
					// and -170 degrees differ by 340, folded to 20, so not a corner.
					double interalAngle = Math.abs(theta1 - theta2);
					interalAngle = Math.min(interalAngle, 2 * Math.PI
							- interalAngle);
					if (interalAngle > 45 * Math.PI / 180) {
						vertex1.setCorner(true);
					}
				}
			}
		} catch (Exception e) {
			throw new CalnevikCoreException(e);
		}
	}

	/**
	 * Returns a pose keeping the input theta, moved to the nearest corner within
	 * rangeThresholdMeters, or else to the nearest edge point or vertex on any level with no
	 * distance limit. With snapToVerticesOnly true the corner step changes nothing, so that
	 * fallback, which still considers edges, decides the result.
	 */
	public Pose snapToGraph(Pose point, float rangeThresholdMeters,
			boolean snapToVerticesOnly) throws CalnevikCoreException {
		try {
			if (point == null) {
				throw new CalnevikCoreException(CalnevikCoreExceptionCode.PointIsNull);
			}
			if ((this.vertexSet() == null) || (this.vertexSet().isEmpty())) {
				throw new CalnevikCoreException(CalnevikCoreExceptionCode.GraphVertexSetIsNull);
			}

			Pose snappedPoint = snapToCornerVertex(point, rangeThresholdMeters,
					snapToVerticesOnly);
			// not snapped to a corner: snap to the closest edge or vertex
			if (point.getX() == snappedPoint.getX()) {
				// The fallback runs only when both coordinates are exactly unchanged, which
				// includes a corner snap landing on the input's own position.
				if (point.getY() == snappedPoint.getY()) {
					PointF p = new PointF(point.getX(), point.getY());

					// findClosestEdge throws on a graph with vertices but no edges, so such a
					// graph cannot be snapped.
					EdgeSearchResult closestEdge = findClosestEdge(p);
					VertexSearchResult closestVertex = findClosestVertex(p);

					Vertex closestComponentVertex = null;
					if ((closestEdge != null) && (closestVertex != null)) {
						// The edge point is used only when strictly nearer; on a tie the vertex
						// wins.
						if (closestEdge.getDistance() < closestVertex
								.getDistance()) {
							closestComponentVertex = closestEdge.getVertex();
						} else {
							closestComponentVertex = closestVertex.getVertex();
						}
					} else if (closestEdge == null) {
						if (closestVertex != null) {
							closestComponentVertex = closestVertex.getVertex();
						}
					} else {
						closestComponentVertex = closestEdge.getVertex();
					}

					snappedPoint = new Pose(closestComponentVertex.getX(),
							closestComponentVertex.getY(), point.getTheta());
				}
			}
			return snappedPoint;
		} catch (Exception e) {
			throw new CalnevikCoreException(e);
		}
	}

	/**
	 * Squares in double through Math.pow and narrows the sum to float; callers take the root only
	 * when they need a real distance.
	 */
	private static float pointSquaredDistance(PointF point1, PointF point2)
			throws CalnevikCoreException {
		if (point1 == null) {
			throw new CalnevikCoreException(CalnevikCoreExceptionCode.Point1IsNull);
		}
		if (point2 == null) {
			throw new CalnevikCoreException(CalnevikCoreExceptionCode.Point2IsNull);
		}
		return (float) (Math.pow(point2.x - point1.x, 2.0D) + Math.pow(point2.y
				- point1.y, 2.0D));
	}

	/**
	 * Squared point-to-vertex distance used to rank candidates in every nearest-point search.
	 */
	private static float pointVertexSquaredDistance(PointF point, Vertex vertex)
			throws CalnevikCoreException {
		if (point == null) {
			throw new CalnevikCoreException(CalnevikCoreExceptionCode.PointIsNull);
		}
		if (vertex == null) {
			throw new CalnevikCoreException(CalnevikCoreExceptionCode.VertexIsNull);
		}
		return (float) (Math.pow(vertex.getX() - point.x, 2.0D) + Math.pow(
				vertex.getY() - point.y, 2.0D));
	}

	/**
	 * Straight-line length, used by addEdge as the edge weight.
	 */
	private static float vertexDistance(Vertex vertex1, Vertex vertex2)
			throws CalnevikCoreException {
		if (vertex1 == null) {
			throw new CalnevikCoreException(CalnevikCoreExceptionCode.Vertex1IsNull);
		}
		if (vertex2 == null) {
			throw new CalnevikCoreException(CalnevikCoreExceptionCode.Vertex2IsNull);
		}
		return (float) Math.sqrt(vertexSquaredDistance(vertex1, vertex2));
	}

	/**
	 * Same projection search as findClosestSegment but over edges on every level; within this
	 * class only snapToGraph calls it.
	 */
	private EdgeSearchResult findClosestEdge(PointF point)
			throws CalnevikCoreException {
		try {
			if (point == null) {
				throw new CalnevikCoreException(CalnevikCoreExceptionCode.PointIsNull);
			}
			if ((edgeSet() == null) || (edgeSet().isEmpty())) {
				throw new CalnevikCoreException(CalnevikCoreExceptionCode.GraphEdgeSetIsNull);
			}

			Edge minDistantEdge = null;
			Vertex pToE = null;
			float minDistanceSqr = Float.MAX_VALUE;
			for (Edge edge : edgeSet()) {
				Vertex source = edge.getSource();
				Vertex target = edge.getTarget();

				float distanceSqr = vertexSquaredDistance(source, target);
				// degenerate segment: treat it as its source vertex
				if (distanceSqr < 0.00001D) {
					float pSboundryDistanceSqr = pointVertexSquaredDistance(
							point, source);
					if (pSboundryDistanceSqr < minDistanceSqr) {
						pToE = new Vertex(-1L, source.getX(), source.getY());
						pToE.setParentRegionId(source.getParentRegionId());
						pToE.setLevelIndex(source.getLevelIndex());
						minDistanceSqr = pSboundryDistanceSqr;
						minDistantEdge = edge;
					}
					continue;
				}
				// t is the position of the point's projection along the segment
				float a = (point.x - source.getX())
						* (target.getX() - source.getX())
						+ (point.y - source.getY())
						* (target.getY() - source.getY());
				float t = a / distanceSqr;

				if ((t >= 0.0F) && (t <= 1.0F)) {
					Vertex projection = new Vertex(-1L, source.getX() + t
							* (target.getX() - source.getX()), source.getY()
							+ t * (target.getY() - source.getY()));
					projection.setParentRegionId(source.getParentRegionId());
					projection.setLevelIndex(source.getLevelIndex());
					float distanceToPEdgeSqr = pointVertexSquaredDistance(
							point, projection);
					if (distanceToPEdgeSqr < minDistanceSqr) {
						minDistanceSqr = distanceToPEdgeSqr;
						minDistantEdge = edge;
						pToE = projection;
					}
				}
			}
			EdgeSearchResult searchResult = null;
			if (minDistantEdge != null) {
				searchResult = new EdgeSearchResult(minDistantEdge, pToE,
						Math.sqrt(minDistanceSqr));
			}
			return searchResult;
		} catch (Exception e) {
			throw new CalnevikCoreException(e);
		}
	}

	/**
	 * Returns a new pose at the nearest corner-flagged vertex when it is strictly closer than
	 * rangeThresholdMeters, otherwise a new Pose built from the input. Example: with threshold 1.5
	 * a corner 1.2 away snaps and one 1.5 away does not; a graph with no corner flags never snaps
	 * here.
	 */
	private Pose snapToCornerVertex(Pose pose, float rangeThresholdMeters,
			boolean snapToVerticesOnly) throws CalnevikCoreException {

		Pose snappedPose = new Pose(pose);
		if (snapToVerticesOnly) {
			return snappedPose;
		}

		try {
			Vertex closestCornerVertex = null;
			Set<Vertex> vertices = vertexSet();
			float minDistanceSqr = Float.MAX_VALUE;

			PointF p = new PointF();
			p.set(pose.getX(), pose.getY());

			for (Vertex vertex : vertices) {
				if (vertex.isCorner()) {
					float dSqr = pointVertexSquaredDistance(p, vertex);
					if (dSqr < minDistanceSqr) {
						minDistanceSqr = dSqr;
						closestCornerVertex = vertex;
					}
				}
			}

			if ((closestCornerVertex != null)
					&& (Math.sqrt(minDistanceSqr) < rangeThresholdMeters)) {
				snappedPose = new Pose(closestCornerVertex.getX(),
						closestCornerVertex.getY(), pose.getTheta());
			}

			return snappedPose;
		} catch (Exception e) {
			throw new CalnevikCoreException(e);
		}
	}

	/**
	 * Squared separation of two vertices; the edge searches use it as the segment's squared length
	 * and divide by it.
	 */
	private static float vertexSquaredDistance(Vertex vertex1, Vertex vertex2)
			throws CalnevikCoreException {
		if (vertex1 == null) {
			throw new CalnevikCoreException(CalnevikCoreExceptionCode.Vertex1IsNull);
		}
		if (vertex2 == null) {
			throw new CalnevikCoreException(CalnevikCoreExceptionCode.Vertex2IsNull);
		}
		return (float) (Math.pow(vertex1.getX() - vertex2.getX(), 2.0D) + Math
				.pow(vertex1.getY() - vertex2.getY(), 2.0D));
	}

	/**
	 * Straight-line distance between two points, e.g. (0,0) and (3,4) give 5.
	 */
	public static float distance(PointF point1, PointF point2)
			throws CalnevikCoreException {
		if (point1 == null) {
			throw new CalnevikCoreException(CalnevikCoreExceptionCode.Point1IsNull);
		}
		if (point2 == null) {
			throw new CalnevikCoreException(CalnevikCoreExceptionCode.Point2IsNull);
		}
		return (float) Math.sqrt(pointSquaredDistance(point1, point2));
	}
}
