package com.calnevik.endpoint.indooraendpoint.model;

/**
 * Model definition for NavigationConfig.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the endpoint API.
 * </p>
 */
public final class NavigationConfig extends com.google.api.client.json.GenericJson {

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.json.JsonString
  @com.google.api.client.util.Key
  private java.lang.Long dpi;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.lang.String friendArrivedText;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.json.JsonString
  @com.google.api.client.util.Key
  private java.lang.Long navStartLevelId;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.lang.Float navStartX;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.lang.Float navStartY;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.lang.String popupBody;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.lang.Integer popupExpirationTime;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.lang.Integer popupLocationHeight;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.lang.Integer popupLocationWidth;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.lang.Integer popupLocationX;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.lang.Integer popupLocationY;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.lang.String popupTitle;

  @Override
  public NavigationConfig clone() {
    // Narrows the return type. With no typed accessors, every field is reached by name through get
    // and set.
    return (NavigationConfig) super.clone();
  }

  /**
   * @param fieldName field name
   * @param value value or {@code null} for none
   */
  @Override
  public NavigationConfig set(String fieldName, Object value) {
    // dpi and navStartLevelId are Longs written as JSON strings, so pass them as Long values, e.g.
    // 160L goes out as "160". The popup position, size and expiration fields are Integers.
    // navStartX and navStartY are Floats.
    return (NavigationConfig) super.set(fieldName, value);
  }

}
