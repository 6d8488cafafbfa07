package com.calnevik.endpoint.indooraendpoint.model;

/**
 * Model definition for NavigationEdge.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the endpoint.
 * </p>
 *
 */
@SuppressWarnings("javadoc")
public final class NavigationEdge extends com.google.api.client.json.GenericJson {

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private Float cost;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.json.JsonString
  @com.google.api.client.util.Key
  private Long ngEdgeId;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private com.calnevik.endpoint.indooraendpoint.model.NavigationGraph parentNavigationGraph;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private com.calnevik.endpoint.indooraendpoint.model.NavigationVertex vertex1;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private com.calnevik.endpoint.indooraendpoint.model.NavigationVertex vertex2;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private Integer width;

  /**
   * @return value or {@code null} for none
   */
  public com.calnevik.endpoint.indooraendpoint.model.NavigationVertex getVertex1() {
    // Edges, vertices and the parent graph refer to one another. The JSON writer follows every
    // reference, so a cycle built in memory makes serialization recurse without end.
    return vertex1;
  }

  /**
   * @return value or {@code null} for none
   */
  public com.calnevik.endpoint.indooraendpoint.model.NavigationVertex getVertex2() {
    return vertex2;
  }

  /**
   * @return value or {@code null} for none
   */
  public Integer getWidth() {
    // Null when width was absent. Unboxing it into an int throws a NullPointerException.
    return width;
  }

  @Override
  public NavigationEdge set(String fieldName, Object value) {
    return (NavigationEdge) super.set(fieldName, value);
  }

  @Override
  public NavigationEdge clone() {
    return (NavigationEdge) super.clone();
  }

}
