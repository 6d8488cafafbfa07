package com.calnevik.endpoint.indooraendpoint.model;

/**
 * Model definition for Building.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the endpoint API.
 * </p>
 */
public final class Building extends com.google.api.client.json.GenericJson {

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.lang.Boolean active;

  /**
   * This is the one field of this class with a typed setter. Every other field changes only
   * through set with its JSON key, or through parsing.
   */
  @com.google.api.client.util.Key
  private Floor activeFloor;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private SensorMap activeSensorMap;

  @com.google.api.client.util.Key
  private java.lang.String backgroundColor;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private Blueprint blueprint;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.lang.String borderColor;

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
  private java.util.List<GraphVertex> entryPointVertices;

  @com.google.api.client.util.Key
  private java.util.List<Floor> floors;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.json.JsonString
  @com.google.api.client.util.Key
  private java.lang.Long iconId;

  /**
   * Written and read as a JSON string rather than a number, e.g. 42L goes out as "42". This keeps
   * the full 64-bit range for parsers that hold numbers as doubles. Code still stores and reads it
   * as a Long.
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

  @com.google.api.client.util.Key
  private Venue2 parentVenue;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.util.List<RegionPoint> points;

  @com.google.api.client.util.Key
  private java.lang.String regionType;

  @com.google.api.client.util.Key
  private java.lang.String shortName;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.lang.String shortNameEn;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.lang.String textColor;

  /**
   * @param activeFloor activeFloor or {@code null} for none
   */
  public Building setActiveFloor(Floor activeFloor) {
    // Stored as given, including null. Nothing here ties it to an entry of floors.
    this.activeFloor = activeFloor;
    // Returns this so setter calls can be chained.
    return this;
  }

  /**
   * @param fieldName field name
   * @param value value or {@code null} for none
   */
  @Override
  public Building set(String fieldName, Object value) {
    // Matches the name against the JSON key. Unmatched names go to the unknown keys. A value must
    // have the field's Java type, so id takes a Long and not its string form.
    return (Building) super.set(fieldName, value);
  }

  /**
   * @return value or {@code null} for none
   */
  public Floor getActiveFloor() {
    return activeFloor;
  }

  /**
   * @return value or {@code null} for none
   */
  public java.lang.String getBackgroundColor() {
    return backgroundColor;
  }

  /**
   * @return value or {@code null} for none
   */
  public java.lang.String getBorderColor() {
    return borderColor;
  }

  /**
   * @return value or {@code null} for none
   */
  public java.lang.String getDescription() {
    return description;
  }

  /**
   * @return value or {@code null} for none
   */
  public java.util.List<Floor> getFloors() {
    // Returns the stored list itself, so changes made through it change this building. It is null
    // when the key is absent.
    return floors;
  }

  /**
   * @return value or {@code null} for none
   */
  public java.lang.Long getId() {
    // The value is a Long here even though the JSON carries it as a string.
    return id;
  }

  /**
   * @return value or {@code null} for none
   */
  public java.lang.Float getLabelPositionX() {
    return labelPositionX;
  }

  /**
   * @return value or {@code null} for none
   */
  public java.lang.Float getLabelPositionY() {
    return labelPositionY;
  }

  /**
   * @return value or {@code null} for none
   */
  public java.lang.String getName() {
    return name;
  }

  /**
   * @return value or {@code null} for none
   */
  public java.lang.String getNameEn() {
    return nameEn;
  }

  /**
   * @return value or {@code null} for none
   */
  public java.util.List<RegionPoint> getPoints() {
    return points;
  }

  /**
   * @return value or {@code null} for none
   */
  public java.lang.String getShortName() {
    return shortName;
  }

  /**
   * The value may be {@code null}.
   * @return value or {@code null} for none
   */
  public java.lang.String getTextColor() {
    return textColor;
  }

  @Override
  public Building clone() {
    // Narrows the return type so callers get a Building without a cast.
    return (Building) super.clone();
  }

}
