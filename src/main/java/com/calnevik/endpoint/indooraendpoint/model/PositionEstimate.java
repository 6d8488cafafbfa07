package com.calnevik.endpoint.indooraendpoint.model;

/**
 * model definition for PositionEstimate.
 * Field names are the JSON keys of the endpoint.
 */

public final class PositionEstimate extends com.google.api.client.json.GenericJson {

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.lang.Float z;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.lang.Float e;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private WadlCollection ml;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.lang.Float n;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.json.JsonString
  @com.google.api.client.util.Key
  private java.lang.Long t;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.json.JsonString
  @com.google.api.client.util.Key
  private java.lang.Long wadli;

  @Override
  public PositionEstimate clone() {
    return (PositionEstimate) super.clone();
  }

  /**
   * With no typed setters, every field is written here by its key, e.g. set("t", 5L).
   */
  @Override
  public PositionEstimate set(String fieldName, Object value) {
    return (PositionEstimate) super.set(fieldName, value);
  }

}
