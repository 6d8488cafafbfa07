/*
 * Tests the geometry and navigation graph code. They check point-in-polygon on a concave shape and
 * the occupancy grid built from a FairConfig. They also check how Graph snaps a pose, a sloped
 * LineSegment that goes through Java serialization, and finding a vertex by id. The graph tests
 * share one L-shaped JSON graph, which parse turns into model classes with Jackson. They run under
 * Robolectric.
 */
package com.calnevik.core;

import com.calnevik.core.graph.Graph;
import com.calnevik.core.graph.Vertex;
import com.calnevik.core.pojo.Pose;
import com.calnevik.core.utils.geometry.LineSegment;
import com.calnevik.core.utils.geometry.PointF;
import com.calnevik.core.utils.geometry.Polygon;
import com.calnevik.endpoint.indooraendpoint.model.FairConfig;
import com.calnevik.endpoint.indooraendpoint.model.NavigationGraph;
import com.calnevik.localizer.OccupancyManager;
import com.google.api.client.json.jackson2.JacksonFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class GeometryAndGraphTest {

    /** An L of two corridors on level 0: (0,0) to (100,0) to (100,100). */
    private static final String L_GRAPH = "{\"ngVertices\":["
            + "{\"ngVertexId\":\"1\",\"x\":0,\"y\":0,\"levelIndex\":0},"
            + "{\"ngVertexId\":\"2\",\"x\":100,\"y\":0,\"levelIndex\":0},"
            + "{\"ngVertexId\":\"3\",\"x\":100,\"y\":100,\"levelIndex\":0}],"
            + "\"ngEdges\":[{\"vertex1\":{\"ngVertexId\":\"1\",\"x\":0,\"y\":0},\"vertex2\":{\"ngVertexId\":\"2\",\"x\":100,\"y\":0},\"width\":1},"
            + "{\"vertex1\":{\"ngVertexId\":\"2\",\"x\":100,\"y\":0},\"vertex2\":{\"ngVertexId\":\"3\",\"x\":100,\"y\":100},\"width\":1}]}";

    /**
     * Jackson fills the given model class from the JSON and throws on input it cannot parse.
     */
    private static <T> T parse(String json, Class<T> type) throws Exception {
        return new JacksonFactory().fromString(json, type);
    }

    @Test
    public void pointInConcavePolygon() {
        // A U open to the top: the notch between the arms is outside.
        Polygon u = new Polygon(Arrays.asList(new PointF(0, 0), new PointF(30, 0), new PointF(30, 30),
                new PointF(20, 30), new PointF(20, 10), new PointF(10, 10), new PointF(10, 30), new PointF(0, 30)));
        // (5,20) lies in the left arm and (15,5) in the base below the notch.
        assertTrue(u.isPointInPoly(new PointF(5, 20)));
        assertTrue(u.isPointInPoly(new PointF(15, 5)));
        // (15,20) lies in the notch between the arms, and (35,5) lies right of the shape.
        assertFalse(u.isPointInPoly(new PointF(15, 20)));
        assertFalse(u.isPointInPoly(new PointF(35, 5)));
        // The top of both arms sets the bounding box's maximum y at 30.
        assertEquals(30f, u.computeBoundingBox().getMaxY(), 0f);
    }

    @Test
    public void occupancyGridCoversTheCorridorsAroundEachEdge() throws Exception {
        // One level with id 4 and 10 pixels per meter, whose graph is the L. The 4 passed to
        // isOccupied is the same number.
        FairConfig config = parse("{\"les\":[{\"id\":\"4\",\"blueprint\":{\"meterInPixels\":10},\"localGraph\":"
                + L_GRAPH + "}]}", FairConfig.class);
        OccupancyManager occupancy = new OccupancyManager(config);
        occupancy.rebuildOccupancy();
        // Each corridor is the edge widened by width × meterInPixels = 10 px.
        assertTrue(occupancy.isOccupied(new Pose(50, 3, 0), 4));
        assertTrue(occupancy.isOccupied(new Pose(103, 50, 0), 4));
        // (50,30) is 30 px from the nearest edge and (50,50) is 50 px from both, so neither is
        // covered.
        assertFalse(occupancy.isOccupied(new Pose(50, 30, 0), 4));
        assertFalse(occupancy.isOccupied(new Pose(50, 50, 0), 4));
    }

    @Test
    public void snapsToTheTurnNearbyElseOntoTheNearestCorridor() throws Exception {
        Graph graph = new Graph();
        graph.init(parse(L_GRAPH, NavigationGraph.class));

        // (92,3) is about 8.5 px from the turn vertex (100,0), within the 10 px given, so with
        // false it snaps onto that vertex and keeps theta 1.
        Pose atTurn = graph.snapToGraph(new Pose(92, 3, 1f), 10, false);
        assertEquals(100f, atTurn.getX(), 0.01f);
        assertEquals(0f, atTurn.getY(), 0.01f);
        assertEquals(1f, atTurn.getTheta(), 0f);

        // With the flag true, the same pose is projected straight onto the first edge instead,
        // giving (92,0).
        Pose onCorridor = graph.snapToGraph(new Pose(92, 3, 0), 10, true);
        assertEquals(92f, onCorridor.getX(), 0.01f);
        assertEquals(0f, onCorridor.getY(), 0.01f);

        // (93,50) is 50 px from any vertex but 7 px from the second edge, so it is projected onto
        // that edge at (100,50).
        Pose midway = graph.snapToGraph(new Pose(93, 50, 0), 10, false);
        assertEquals(100f, midway.getX(), 0.01f);
        assertEquals(50f, midway.getY(), 0.01f);
    }

    @Test
    public void aSegmentMadeSlopedIsSlopedAndSerializableAndVerticesAreFoundById() throws Exception {
        LineSegment segment = new LineSegment(new PointF(0, 0), new PointF(0, 10));
        // Moving P2 turns the vertical segment into one from (0,0) to (10,10). This gives slope 1
        // and mode 0.
        segment.setP2(new PointF(10, 10));
        assertEquals(0, segment.getLine().getMode());
        assertEquals(1f, segment.getLine().getM(), 0f);
        // The marked points are added out of order. Sorting the deserialized copy puts (1,1)
        // first, which shows the list survived serialization.
        segment.getMarkedPoints().addAll(Arrays.asList(new PointF(9, 9), new PointF(1, 1)));
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        new ObjectOutputStream(bytes).writeObject(segment);
        LineSegment copy = (LineSegment) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        copy.sortMarkedPoints();
        assertEquals(1f, copy.getMarkedPoints().get(0).getX(), 0f);

        Graph graph = new Graph();
        graph.init(parse(L_GRAPH, NavigationGraph.class));
        // Vertex 2 of the L, at (100,0), is found.
        assertTrue(graph.containsVertex(new Vertex(2, 100, 0)));
    }
}
