package com.calnevik.endpoint.indooraendpoint.model;

/**
 * Model definition for FavoriteEvent.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the endpoint.
 * </p>
 *
 */
public final class FavoriteEvent extends com.google.api.client.json.GenericJson {

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private com.google.api.client.util.DateTime createdDate;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.json.JsonString
  @com.google.api.client.util.Key
  private java.lang.Long eventId;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.json.JsonString
  @com.google.api.client.util.Key
  private java.lang.Long favoriteEventId;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private UserFair userFair;

  /**
   * @return value or {@code null} for none
   */
  public com.google.api.client.util.DateTime getCreatedDate() {
    return createdDate;
  }

  /**
   * @param createdDate createdDate or {@code null} for none
   */
  public FavoriteEvent setCreatedDate(com.google.api.client.util.DateTime createdDate) {
    this.createdDate = createdDate;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public java.lang.Long getEventId() {
    // The event is referenced by id only, while the owner is a nested UserFair object. Being a
    // @JsonString Long, an id of 88 travels as "88".
    return eventId;
  }

  /**
   * @param eventId eventId or {@code null} for none
   */
  public FavoriteEvent setEventId(java.lang.Long eventId) {
    this.eventId = eventId;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public java.lang.Long getFavoriteEventId() {
    // Same string encoding. Null means no id was sent, which is different from an id of 0.
    return favoriteEventId;
  }

  /**
   * @param favoriteEventId favoriteEventId or {@code null} for none
   */
  public FavoriteEvent setFavoriteEventId(java.lang.Long favoriteEventId) {
    this.favoriteEventId = favoriteEventId;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public UserFair getUserFair() {
    return userFair;
  }

  /**
   * @param userFair userFair or {@code null} for none
   */
  public FavoriteEvent setUserFair(UserFair userFair) {
    // Stores the given UserFair reference itself, so later edits to that object show up in this
    // record.
    this.userFair = userFair;
    return this;
  }

  /**
   * Narrows GenericJson.set so chained calls keep the FavoriteEvent type.
   */
  @Override
  public FavoriteEvent set(String fieldName, Object value) {
    return (FavoriteEvent) super.set(fieldName, value);
  }

  @Override
  public FavoriteEvent clone() {
    return (FavoriteEvent) super.clone();
  }

}
