package com.calnevik.endpoint.indooraendpoint.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.json.JsonString;
import com.google.api.client.util.Data;
import com.google.api.client.util.DateTime;
import com.google.api.client.util.Key;

import java.util.List;

/**
 * Model definition for Stand.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the Stand entity API. </p>
 */
@SuppressWarnings("javadoc")
public final class Stand extends GenericJson {

  /**
   * The value may be {@code null}.
   */
  @Key
  private DateTime createdDate;

  /**
   * The value may be {@code null}.
   */
  @Key
  private Exhibitor exhibitor;

  /**
   * The value may be {@code null}.
   */
  @JsonString
  @Key
  private Long hallId;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String hallName;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String name;

  /**
   * The value may be {@code null}.
   */
  @JsonString
  @Key
  private Long roomId;

  /**
   * The value may be {@code null}.
   */
  @JsonString
  @Key
  private Long standId;

  /**
   * The value may be {@code null}.
   */
  @Key
  private List<StandLocation> standLocations;

  static {
    // keeps the list element class referenced
    Data.nullOf(StandLocation.class);
  }

  /**
   * The value may be {@code null}.
   */
  @Key
  private String standNumber;

  /**
   * @return value or {@code null} for none
   */
  public DateTime getCreatedDate() {
    return createdDate;
  }

  /**
   * @param createdDate createdDate or {@code null} for none
   */
  public Stand setCreatedDate(DateTime createdDate) {
    this.createdDate = createdDate;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Exhibitor getExhibitor() {
    return exhibitor;
  }

  /**
   * @param exhibitor exhibitor or {@code null} for none
   */
  public Stand setExhibitor(Exhibitor exhibitor) {
    this.exhibitor = exhibitor;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Long getHallId() {
    // hallId, roomId and standId are @JsonString Longs, so a hall id of 7 travels in the JSON as
    // "7".
    return hallId;
  }

  /**
   * @param hallId hallId or {@code null} for none
   */
  public Stand setHallId(Long hallId) {
    // Stores the value unchecked. Nothing here ties hallId to hallName or to the hall of roomId.
    this.hallId = hallId;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getHallName() {
    return hallName;
  }

  /**
   * @param hallName hallName or {@code null} for none
   */
  public Stand setHallName(String hallName) {
    this.hallName = hallName;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getName() {
    return name;
  }

  /**
   * @param name name or {@code null} for none
   */
  public Stand setName(String name) {
    this.name = name;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Long getRoomId() {
    return roomId;
  }

  /**
   * @param roomId roomId or {@code null} for none
   */
  public Stand setRoomId(Long roomId) {
    this.roomId = roomId;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Long getStandId() {
    return standId;
  }

  /**
   * @param standId standId or {@code null} for none
   */
  public Stand setStandId(Long standId) {
    this.standId = standId;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public List<StandLocation> getStandLocations() {
    // Returns the list held by this Stand, not a copy. Mutating it changes this Stand's JSON.
    return standLocations;
  }

  /**
   * @param standLocations standLocations or {@code null} for none
   */
  public Stand setStandLocations(List<StandLocation> standLocations) {
    // Keeps the caller's list reference. StandLocation has its own stand field, so the Stand
    // objects can refer back to each other through this list.
    this.standLocations = standLocations;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getStandNumber() {
    return standNumber;
  }

  /**
   * @param standNumber standNumber or {@code null} for none
   */
  public Stand setStandNumber(String standNumber) {
    this.standNumber = standNumber;
    return this;
  }

  @Override
  public Stand set(String fieldName, Object value) {
    // A name matching a @Key field, such as "standNumber", fills that field. Other names become
    // unknown keys. The cast keeps chaining typed as Stand.
    return (Stand) super.set(fieldName, value);
  }

  @Override
  public Stand clone() {
    // The cast holds because the superclass clone returns an object of this runtime class.
    return (Stand) super.clone();
  }

}
