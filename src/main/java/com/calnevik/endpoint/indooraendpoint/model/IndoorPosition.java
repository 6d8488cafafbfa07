package com.calnevik.endpoint.indooraendpoint.model;

/**
 * Model definition for IndoorPosition.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the endpoint.
 * </p>
 *
 */
@SuppressWarnings("javadoc")
public final class IndoorPosition extends com.google.api.client.json.GenericJson {

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private Boolean insideVenue;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private Float theta;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.json.JsonString
  @com.google.api.client.util.Key
  private Long buildingId;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private Float x;

  /**
   * Sent and read as a quoted JSON string, e.g. 9007199254740993 travels as "9007199254740993", so
   * no digit is lost to a reader that parses JSON numbers as doubles. A bare JSON number under
   * this key fails to parse, and so would a quoted one if the annotation were removed.
   */
  @com.google.api.client.json.JsonString
  @com.google.api.client.util.Key
  private Long floorId;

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
  private Long levelId;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.json.JsonString
  @com.google.api.client.util.Key
  private Long venueId;

  /**
   * No accessor. The field is still parsed and written under the key mdId and can be reached with
   * get("mdId") or set("mdId", value).
   */
  @com.google.api.client.json.JsonString
  @com.google.api.client.util.Key
  private Long mdId;
  /**
   * Quoted-string Long with no accessor, like mdId above.
   */
  @com.google.api.client.json.JsonString
  @com.google.api.client.util.Key
  private Long transitionRegionId;
  @com.google.api.client.json.JsonString
  @com.google.api.client.util.Key
  private Long roomId;
  /**
   * Quoted-string Long with no accessor. The setters below return this, so calls can be chained.
   */
  @com.google.api.client.json.JsonString
  @com.google.api.client.util.Key
  private Long poiId;
  /**
   * @return value or {@code null} for none
   */
  public Boolean getInsideVenue() {
    return insideVenue;
  }

  /**
   * @param insideVenue insideVenue or {@code null} for none
   */
  public IndoorPosition setInsideVenue(Boolean insideVenue) {
    // Passing null leaves insideVenue out of the JSON that is written. Because the type is
    // Boolean, an absent key reads back as null, not false.
    this.insideVenue = insideVenue;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Float getTheta() {
    return theta;
  }

  /**
   * @param theta theta or {@code null} for none
   */
  public IndoorPosition setTheta(Float theta) {
    this.theta = theta;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Long getBuildingId() {
    return buildingId;
  }

  /**
   * @param buildingId buildingId or {@code null} for none
   */
  public IndoorPosition setBuildingId(Long buildingId) {
    this.buildingId = buildingId;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Float getX() {
    return x;
  }

  /**
   * @param x x or {@code null} for none
   */
  public IndoorPosition setX(Float x) {
    this.x = x;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Long getFloorId() {
    return floorId;
  }

  /**
   * @param floorId floorId or {@code null} for none
   */
  public IndoorPosition setFloorId(Long floorId) {
    this.floorId = floorId;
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
  public IndoorPosition setY(Float y) {
    this.y = y;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Long getLevelId() {
    return levelId;
  }

  /**
   * @param levelId levelId or {@code null} for none
   */
  public IndoorPosition setLevelId(Long levelId) {
    this.levelId = levelId;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Long getVenueId() {
    return venueId;
  }

  /**
   * @param venueId venueId or {@code null} for none
   */
  public IndoorPosition setVenueId(Long venueId) {
    this.venueId = venueId;
    return this;
  }

  @Override
  public IndoorPosition set(String fieldName, Object value) {
    return (IndoorPosition) super.set(fieldName, value);
  }

  /**
   * The cast holds because super.clone() keeps the runtime class.
   */
  @Override
  public IndoorPosition clone() {
    return (IndoorPosition) super.clone();
  }

}
