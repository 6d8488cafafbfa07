package com.calnevik.endpoint.indooraendpoint.model;

import com.google.api.client.util.Data;

import java.util.List;

/**
 * Model definition for NavigationVertex.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the endpoint.
 * </p>
 *
 */
@SuppressWarnings("javadoc")
public final class NavigationVertex extends com.google.api.client.json.GenericJson {

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private List<com.calnevik.endpoint.indooraendpoint.model.NavigationEdge> edgesInBound;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private List<com.calnevik.endpoint.indooraendpoint.model.NavigationEdge> edgesOutBound;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.json.JsonString
  @com.google.api.client.util.Key
  private Long levelId;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private Integer levelIndex;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private com.calnevik.endpoint.indooraendpoint.model.NavigationGraph parentNavigationGraph;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.json.JsonString
  @com.google.api.client.util.Key
  private Long ngVertexId;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private String vertexType;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private Float x;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private Float y;

  static {
    // Keeps the list element class referenced, once per edge list.
    Data.nullOf(com.calnevik.endpoint.indooraendpoint.model.NavigationEdge.class);
    // Same class as the call above, for edgesOutBound. nullOf caches one placeholder per class, so
    // the repeat creates no second instance.
    Data.nullOf(com.calnevik.endpoint.indooraendpoint.model.NavigationEdge.class);
  }

  /**
   * @return value or {@code null} for none
   */
  public Long getLevelId() {
    // levelId is a quoted-string Long on the wire, while levelIndex below is a plain JSON number,
    // so the two keys parse differently.
    return levelId;
  }

  /**
   * @return value or {@code null} for none
   */
  public Integer getLevelIndex() {
    return levelIndex;
  }

  /**
   * @return value or {@code null} for none
   */
  public Long getNgVertexId() {
    // Quoted-string Long: a bare JSON number under ngVertexId fails to parse.
    return ngVertexId;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getVertexType() {
    // A raw string, not checked against any set of values.
    return vertexType;
  }

  /**
   * @return value or {@code null} for none
   */
  public Float getX() {
    // x and y are Float and are null when their key was absent.
    return x;
  }

  /**
   * @return value or {@code null} for none
   */
  public Float getY() {
    return y;
  }

  /**
   * Edge lists have no getters. Set or read them by the names edgesInBound and edgesOutBound.
   */
  @Override
  public NavigationVertex set(String fieldName, Object value) {
    return (NavigationVertex) super.set(fieldName, value);
  }

  @Override
  public NavigationVertex clone() {
    return (NavigationVertex) super.clone();
  }

}
