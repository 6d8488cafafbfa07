package com.calnevik.endpoint.indooraendpoint.model;

/**
 * Model definition for FavoriteFair.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the endpoint.
 * </p>
 *
 */
public final class FavoriteFair extends com.google.api.client.json.GenericJson {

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
  private java.lang.Long fairId;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.json.JsonString
  @com.google.api.client.util.Key
  private java.lang.Long favoriteFairId;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private User user;

  /**
   * @return value or {@code null} for none
   */
  public com.google.api.client.util.DateTime getCreatedDate() {
    return createdDate;
  }

  /**
   * @param createdDate createdDate or {@code null} for none
   */
  public FavoriteFair setCreatedDate(com.google.api.client.util.DateTime createdDate) {
    this.createdDate = createdDate;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public java.lang.Long getFairId() {
    // The fair is referenced by id alone, as a @JsonString Long, so 9 is written as "9".
    return fairId;
  }

  /**
   * @param fairId fairId or {@code null} for none
   */
  public FavoriteFair setFairId(java.lang.Long fairId) {
    this.fairId = fairId;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public java.lang.Long getFavoriteFairId() {
    return favoriteFairId;
  }

  /**
   * @param favoriteFairId favoriteFairId or {@code null} for none
   */
  public FavoriteFair setFavoriteFairId(java.lang.Long favoriteFairId) {
    this.favoriteFairId = favoriteFairId;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public User getUser() {
    // Unlike the other favorite records, the owner here is a nested User rather than a UserFair.
    return user;
  }

  /**
   * @param user user or {@code null} for none
   */
  public FavoriteFair setUser(User user) {
    // Stores the given User reference, so later edits to it show up when this record is
    // serialized.
    this.user = user;
    return this;
  }

  /**
   * Narrows GenericJson.set so chained calls keep the FavoriteFair type.
   */
  @Override
  public FavoriteFair set(String fieldName, Object value) {
    return (FavoriteFair) super.set(fieldName, value);
  }

  @Override
  public FavoriteFair clone() {
    return (FavoriteFair) super.clone();
  }

}
