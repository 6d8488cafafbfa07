package com.calnevik.endpoint.indooraendpoint.model;

import com.google.api.client.util.Data;

import java.util.List;

/**
 * Model definition for WadlCollection.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the endpoint.
 * </p>
 *
 */
@SuppressWarnings("javadoc")
public final class WadlCollection extends com.google.api.client.json.GenericJson {

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private com.google.api.client.util.DateTime cd;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private Integer ci;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private Integer fi;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private String ls;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private List<com.calnevik.endpoint.indooraendpoint.model.PositionEstimate> wadll;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.json.JsonString
  @com.google.api.client.util.Key
  private Long mli;

  static {
    // Keeps the list element class referenced.
    Data.nullOf(com.calnevik.endpoint.indooraendpoint.model.PositionEstimate.class);
  }

  @Override
  public WadlCollection set(String fieldName, Object value) {
    return (WadlCollection) super.set(fieldName, value);
  }

  /**
   * The cast holds because super.clone() keeps the runtime class.
   */
  @Override
  public WadlCollection clone() {
    return (WadlCollection) super.clone();
  }

}
