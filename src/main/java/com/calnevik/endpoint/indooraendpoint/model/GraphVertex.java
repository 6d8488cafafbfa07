package com.calnevik.endpoint.indooraendpoint.model;

import java.util.List;

/**
 * Model definition for GraphVertex.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the endpoint API.
 * </p>
 */
public final class GraphVertex extends com.google.api.client.json.GenericJson {

    /**
     * The value may be {@code null}.
     */
    @com.google.api.client.util.Key
    private List<NavigationEdge> edgesInBound;

    /**
     * The value may be {@code null}.
     */
    @com.google.api.client.util.Key
    private List<NavigationEdge> edgesOutBound;

    /**
     * The value may be {@code null}.
     */
    @com.google.api.client.json.JsonString
    @com.google.api.client.util.Key
    private java.lang.Long levelId;

    /**
     * The value may be {@code null}.
     */
    @com.google.api.client.util.Key
    private Integer levelIndex;

    /**
     * The value may be {@code null}.
     */
    @com.google.api.client.json.JsonString
    @com.google.api.client.util.Key
    private java.lang.Long ngVertexId;

    /**
     * The value may be {@code null}.
     */
    @com.google.api.client.util.Key
    private NavigationGraph parentNavigationGraph;

    /**
     * The value may be {@code null}.
     */
    @com.google.api.client.util.Key
    private Region2 parentRegion;

    /**
     * The value may be {@code null}.
     */
    @com.google.api.client.util.Key
    private String vertexType;

    /**
     * The value may be {@code null}.
     */
    @com.google.api.client.util.Key
    private java.lang.Float x;

    /**
     * The value may be {@code null}.
     */
    @com.google.api.client.util.Key
    private java.lang.Float y;

    /**
     * @param fieldName field name
     * @param value value or {@code null} for none
     */
    @Override
    public GraphVertex set(String fieldName, Object value) {
        // levelId and ngVertexId travel as JSON strings but must be passed here as Long.
        // levelIndex is a plain JSON number. The edge lists, parent graph and region have no typed
        // accessors, so they are reached only by name through get and set.
        return (GraphVertex)super.set(fieldName, value);
    }

    /**
     * @return value or {@code null} for none
     */
    public java.lang.Float getX() {
        // Null when the vertex JSON has no x key. Unboxing it to float without a check throws
        // NullPointerException.
        return x;
    }

    /**
     * @return value or {@code null} for none
     */
    public java.lang.Float getY() {
        return y;
    }

    @Override
    public GraphVertex clone() {
        // Narrows the return type so callers get a GraphVertex without a cast.
        return (GraphVertex)super.clone();
    }

}
