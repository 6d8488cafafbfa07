package com.calnevik.endpoint.indooraendpoint.model;

/**
 * Model definition for ScreenPoint.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the endpoint.
 * </p>
 *
 */
@SuppressWarnings("javadoc")
public final class ScreenPoint extends com.google.api.client.json.GenericJson {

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
   * @return value or {@code null} for none
   */
  public Float getX() {
    // Null when x was absent. Unboxing it into a float throws a NullPointerException.
    return x;
  }

  /**
   * @param x x or {@code null} for none
   */
  public ScreenPoint setX(Float x) {
    // This returns this for chaining. Passing null leaves x out of the JSON that is written.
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
  public ScreenPoint setY(Float y) {
    this.y = y;
    return this;
  }

  /**
   * Names other than x and y are kept as unknown keys.
   */
  @Override
  public ScreenPoint set(String fieldName, Object value) {
    return (ScreenPoint) super.set(fieldName, value);
  }

  @Override
  public ScreenPoint clone() {
    return (ScreenPoint) super.clone();
  }

}
