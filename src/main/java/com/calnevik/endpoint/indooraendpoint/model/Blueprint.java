package com.calnevik.endpoint.indooraendpoint.model;

/**
 * Model definition for Blueprint.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the endpoint API.
 * </p>
 */
public final class Blueprint extends com.google.api.client.json.GenericJson {

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.json.JsonString
  @com.google.api.client.util.Key
  private java.lang.Long blueprintId;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.util.List<java.lang.Object> blueprintScales;

  /**
   * Read and written as an RFC 3339 date-time string. It stays null when the key is absent from
   * the JSON.
   */
  @com.google.api.client.util.Key
  private com.google.api.client.util.DateTime createdDate;

  @com.google.api.client.util.Key
  private java.lang.String fileUrl;

  @com.google.api.client.util.Key
  private java.lang.String folderUrl;

  @com.google.api.client.util.Key
  private java.lang.Float heading;

  /**
   * Boxed, so a missing height reads as null rather than 0. Unboxing it to int without a null
   * check throws NullPointerException.
   */
  @com.google.api.client.util.Key
  private java.lang.Integer height;

  /**
   * Meter to Pixel ratio
   */
  @com.google.api.client.util.Key
  private java.lang.Float meterInPixels;

  @com.google.api.client.util.Key
  private java.lang.String name;

  @com.google.api.client.util.Key
  private java.lang.Integer occVersion;

  @com.google.api.client.util.Key
  private Venue2 parentVenue;

  @com.google.api.client.util.Key
  private java.util.List<Region2> regions;

  @com.google.api.client.util.Key
  private java.lang.Integer version;

  /**
   * Same rule as height: a missing width is null.
   */
  @com.google.api.client.util.Key
  private java.lang.Integer width;

  static {
    // loads Region2 and caches its null instance
    com.google.api.client.util.Data.nullOf(Region2.class);
  }

  /**
   * @param fieldName field name
   * @param value value or {@code null} for none
   */
  @Override
  public Blueprint set(String fieldName, Object value) {
    // The name must be the JSON key, which here equals the Java field name. A name with no
    // matching field is kept as an unknown key instead of failing. The cast holds because the
    // superclass returns this object.
    return (Blueprint) super.set(fieldName, value);
  }

  /**
   * @return value or {@code null} for none
   */
  public java.lang.Long getBlueprintId() {
    return blueprintId;
  }

  /**
   * @return value or {@code null} for none
   */
  public com.google.api.client.util.DateTime getCreatedDate() {
    return createdDate;
  }

  /**
   * @return value or {@code null} for none
   */
  public java.lang.String getFolderUrl() {
    return folderUrl;
  }

  /**
   * @return value or {@code null} for none
   */
  public java.lang.Float getHeading() {
    return heading;
  }

  /**
   * @return value or {@code null} for none
   */
  public java.lang.Integer getHeight() {
    return height;
  }

  /**
   * Meter to Pixel ratio
   * @return value or {@code null} for none
   */
  public java.lang.Float getMeterInPixels() {
    return meterInPixels;
  }

  /**
   * @return value or {@code null} for none
   */
  public java.lang.Integer getOccVersion() {
    return occVersion;
  }

  /**
   * @return value or {@code null} for none
   */
  public java.lang.Integer getVersion() {
    return version;
  }

  /**
   * @return value or {@code null} for none
   */
  public java.lang.Integer getWidth() {
    return width;
  }

  @Override
  public Blueprint clone() {
    // Narrows the return type so callers get a Blueprint without a cast.
    return (Blueprint) super.clone();
  }

}
