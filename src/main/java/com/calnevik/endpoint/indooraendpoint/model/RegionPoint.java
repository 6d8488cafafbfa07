package com.calnevik.endpoint.indooraendpoint.model;

/**
 * Model definition for RegionPoint.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the endpoint.
 * </p>
 *
 */
@SuppressWarnings("javadoc")
public final class RegionPoint extends com.google.api.client.json.GenericJson {

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private Integer order;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private com.calnevik.endpoint.indooraendpoint.model.Region2 parentRegion;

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

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.json.JsonString
  @com.google.api.client.util.Key
  private Long pointId;

  /**
   * @return value or {@code null} for none
   */
  public Float getX() {
    // order, parentRegion and pointId have no accessors. Use get(name) and set(name, value) for
    // them.
    return x;
  }

  /**
   * @param x x or {@code null} for none
   */
  public RegionPoint setX(Float x) {
    // This returns this so both coordinates can be set in one chain, e.g. new
    // RegionPoint().setX(1.5f).setY(2f).
    this.x = x;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Float getY() {
    return y;
  }

  /**
   * @param y y or {@code null} for none
   */
  public RegionPoint setY(Float y) {
    this.y = y;
    return this;
  }

  @Override
  public RegionPoint set(String fieldName, Object value) {
    return (RegionPoint) super.set(fieldName, value);
  }

  /**
   * The cast holds because super.clone() keeps the runtime class.
   */
  @Override
  public RegionPoint clone() {
    return (RegionPoint) super.clone();
  }

}
