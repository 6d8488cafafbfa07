package com.calnevik.endpoint.indooraendpoint.model;

import java.util.List;

/**
 * Model definition for NavigationGraph.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the endpoint.
 * </p>
 *
 */
@SuppressWarnings("javadoc")
public final class NavigationGraph extends com.google.api.client.json.GenericJson {

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private com.google.api.client.util.DateTime createdDate;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private com.google.api.client.util.DateTime endDate;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private String occupancy;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private com.google.api.client.util.DateTime occupancyModifiedDate;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private com.calnevik.endpoint.indooraendpoint.model.Region2 parentRegionAsInclusive;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private com.calnevik.endpoint.indooraendpoint.model.Region2 parentRegionAsLocal;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.json.JsonString
  @com.google.api.client.util.Key
  private Long regionId;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private List<com.calnevik.endpoint.indooraendpoint.model.NavigationEdge> ngEdges;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private List<com.calnevik.endpoint.indooraendpoint.model.NavigationVertex> ngVertices;

  /**
   * A plain JSON integer, unlike the quoted-string ids in this class.
   */
  @com.google.api.client.util.Key
  private Integer occupancyGridSizeInMeters;
  /**
   * Quoted-string Long: a bare JSON number under navigationGraphId or regionId fails to parse.
   */
  @com.google.api.client.json.JsonString
  @com.google.api.client.util.Key
  private Long navigationGraphId;
  /**
   * Boolean with no getter. Null means the key was absent, not false.
   */
  @com.google.api.client.util.Key
  private Boolean valid;

  /**
   * @return value or {@code null} for none
   */
  public List<com.calnevik.endpoint.indooraendpoint.model.NavigationEdge> getNgEdges() {
    // Edges and vertices in these lists may point back to this graph through
    // parentNavigationGraph. Such a loop in memory makes serialization recurse without end.
    return ngEdges;
  }

  /**
   * @return value or {@code null} for none
   */
  public List<com.calnevik.endpoint.indooraendpoint.model.NavigationVertex> getNgVertices() {
    // This returns the held list, so changing it changes what is serialized.
    return ngVertices;
  }

  @Override
  public NavigationGraph set(String fieldName, Object value) {
    return (NavigationGraph) super.set(fieldName, value);
  }

  @Override
  public NavigationGraph clone() {
    return (NavigationGraph) super.clone();
  }

}
