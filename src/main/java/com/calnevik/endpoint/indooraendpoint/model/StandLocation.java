package com.calnevik.endpoint.indooraendpoint.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.json.JsonString;
import com.google.api.client.util.DateTime;
import com.google.api.client.util.Key;

/**
 * Model definition for StandLocation.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the StandLocation entity API. </p>
 */
@SuppressWarnings("javadoc")
public final class StandLocation extends GenericJson {

  /**
   * The value may be {@code null}.
   */
  @Key
  private DateTime createdDate;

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
  private Room room;

  /**
   * The value may be {@code null}.
   */
  @Key
  private Stand stand;

  /**
   * The value may be {@code null}.
   */
  @JsonString
  @Key
  private Long standLocationId;

  /**
   * @return value or {@code null} for none
   */
  public DateTime getCreatedDate() {
    return createdDate;
  }

  /**
   * @param createdDate createdDate or {@code null} for none
   */
  public StandLocation setCreatedDate(DateTime createdDate) {
    this.createdDate = createdDate;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Long getHallId() {
    // hallId is a @JsonString Long: 12 is written as "12".
    return hallId;
  }

  /**
   * @param hallId hallId or {@code null} for none
   */
  public StandLocation setHallId(Long hallId) {
    this.hallId = hallId;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Room getRoom() {
    return room;
  }

  /**
   * @param room room or {@code null} for none
   */
  public StandLocation setRoom(Room room) {
    // Stores the Room reference itself. Later edits to that Room are seen through getRoom().
    this.room = room;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Stand getStand() {
    return stand;
  }

  /**
   * @param stand stand or {@code null} for none
   */
  public StandLocation setStand(Stand stand) {
    // Stores the Stand reference. That Stand may list this StandLocation in its standLocations.
    this.stand = stand;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Long getStandLocationId() {
    return standLocationId;
  }

  /**
   * @param standLocationId standLocationId or {@code null} for none
   */
  public StandLocation setStandLocationId(Long standLocationId) {
    this.standLocationId = standLocationId;
    return this;
  }

  @Override
  public StandLocation set(String fieldName, Object value) {
    // Matching @Key names set fields. Other names are kept as unknown keys. The cast keeps the
    // StandLocation type for chaining.
    return (StandLocation) super.set(fieldName, value);
  }

  @Override
  public StandLocation clone() {
    // The cast holds because the superclass clone creates this runtime class.
    return (StandLocation) super.clone();
  }

}
