package com.calnevik.endpoint.indooraendpoint.model;

/**
 * Model definition for Level.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the endpoint API.
 * </p>
 */
public final class Level extends com.google.api.client.json.GenericJson {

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
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.util.List<BleDevice> bleDevices;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private Blueprint blueprint;

  /**
   * Boxed like every other field, so it is null when the key is absent, despite having no null
   * note.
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
  private java.util.List<GraphVertex> entryPointVertices;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.util.List<Floor> floors;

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
  private java.lang.Integer index;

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

  /**
   * The value may be {@code null}.
   */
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

  /**
   * The value may be {@code null}.
   */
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
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.util.List<java.lang.Object> trainRegions;

  /**
   * @return value or {@code null} for none
   */
  public Blueprint getBlueprint() {
    // Null when the key is absent.
    return blueprint;
  }

  /**
   * @param index index or {@code null} for none
   */
  public Level setIndex(Integer index) {
    // Stored as given, null allowed. Nothing here keeps it unique among levels or in step with
    // Floor.levelIndex.
    this.index = index;
    return this;
  }

  /**
   * @param id id or {@code null} for none
   */
  public Level setId(Long id) {
    // id is written as a JSON string, e.g. 42L goes out as "42". A null id leaves the key out of
    // the output.
    this.id = id;
    return this;
  }

  /**
   * @param fieldName field name
   * @param value value or {@code null} for none
   */
  @Override
  public Level set(String fieldName, Object value) {
    // Names are the JSON keys, which here equal the field names. Values must have the field's Java
    // type, e.g. a Long for id and iconId.
    return (Level) super.set(fieldName, value);
  }

  /**
   * The value may be {@code null}.
   * @return value or {@code null} for none
   */
  public java.util.List<Floor> getFloors() {
    // Returns the stored list itself, so changes made through it change this level. It is null
    // when the key is absent.
    return floors;
  }

  /**
   * The value may be {@code null}.
   * @return value or {@code null} for none
   */
  public java.lang.Long getId() {
    return id;
  }

  /**
   * The value may be {@code null}.
   * @return value or {@code null} for none
   */
  public java.lang.Integer getIndex() {
    return index;
  }

  /**
   * The value may be {@code null}.
   * @return value or {@code null} for none
   */
  public NavigationGraph getLocalGraph() {
    // Only localGraph has a typed getter. inclusiveGraph is reached by name through get.
    return localGraph;
  }

  /**
   * The value may be {@code null}.
   * @return value or {@code null} for none
   */
  public java.lang.String getName() {
    return name;
  }

  /**
   * The value may be {@code null}.
   * @return value or {@code null} for none
   */
  public java.lang.String getShortName() {
    return shortName;
  }

  @Override
  public Level clone() {
    // Narrows the return type so callers get a Level without a cast.
    return (Level) super.clone();
  }

}
