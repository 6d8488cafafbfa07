package com.calnevik.endpoint.indooraendpoint.model;

/**
 * Model definition for Facility.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the endpoint API.
 * </p>
 */
public final class Facility extends com.google.api.client.json.GenericJson {

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.lang.Boolean active;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private SensorMap activeSensorMap;

  /**
   * Boxed like every other field, so it is null when the key is absent, despite having no null
   * note.
   */
  @com.google.api.client.util.Key
  private Blueprint blueprint;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.lang.String code;

  /**
   * Read and written as an RFC 3339 date-time string.
   */
  @com.google.api.client.util.Key
  private com.google.api.client.util.DateTime createdDate;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.lang.String description;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.lang.Boolean disabledFriendly;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.util.List<GraphVertex> entryPointVertices;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.lang.String facilityType;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.lang.String gender;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.json.JsonString
  @com.google.api.client.util.Key
  private java.lang.Long iconId;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.json.JsonString
  @com.google.api.client.util.Key
  private java.lang.Long id;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private NavigationGraph inclusiveGraph;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.lang.Float labelPositionX;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.lang.Float labelPositionY;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private NavigationGraph localGraph;

  @com.google.api.client.util.Key
  private java.lang.String logoPath;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.lang.Float logoPositionX;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.lang.Float logoPositionY;

  @com.google.api.client.util.Key
  private java.lang.String logoUrl;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.lang.String name;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.lang.String nameEn;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.util.List<NotificationRegion> notificationRegions;

  /**
   * Floor.facilities holds Facility objects and this field points back to a Floor, so the two
   * types refer to each other.
   */
  @com.google.api.client.util.Key
  private Floor parentFloor;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.util.List<RegionPoint> points;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.lang.String regionType;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.lang.String shortName;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.lang.String shortNameEn;

  /**
   * @param fieldName field name
   * @param value value or {@code null} for none
   */
  @Override
  public Facility set(String fieldName, Object value) {
    // Names are the JSON keys, which here equal the field names. id and iconId must be passed as
    // Long, although the JSON carries them as strings. A plain null leaves the key out of the
    // output.
    return (Facility) super.set(fieldName, value);
  }


  /**
   * The value may be {@code null}.
   * @return value or {@code null} for none
   */
  public java.util.List<RegionPoint> getPoints() {
    // Returns the stored list itself, so changes made through it change this facility. It is null
    // when the key is absent.
    return points;
  }

  @Override
  public Facility clone() {
    // Narrows the return type so callers get a Facility without a cast.
    return (Facility) super.clone();
  }

}
