package com.calnevik.endpoint.indooraendpoint.model;

/**
 * Model definition for FavoriteExhibitor.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the endpoint.
 * </p>
 *
 */
public final class FavoriteExhibitor extends com.google.api.client.json.GenericJson {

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
  private java.lang.Long exhibitorId;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.json.JsonString
  @com.google.api.client.util.Key
  private java.lang.Long favoriteExhibitorId;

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
  public FavoriteExhibitor setCreatedDate(com.google.api.client.util.DateTime createdDate) {
    this.createdDate = createdDate;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public java.lang.Long getExhibitorId() {
    // The exhibitor is referenced by id only, unlike the owner, which is a nested UserFair. Being
    // a @JsonString Long, 250 is written as "250".
    return exhibitorId;
  }

  /**
   * @param exhibitorId exhibitorId or {@code null} for none
   */
  public FavoriteExhibitor setExhibitorId(java.lang.Long exhibitorId) {
    this.exhibitorId = exhibitorId;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public java.lang.Long getFavoriteExhibitorId() {
    // Same string encoding. Null leaves the key out, while 0 is sent as "0".
    return favoriteExhibitorId;
  }

  /**
   * @param favoriteExhibitorId favoriteExhibitorId or {@code null} for none
   */
  public FavoriteExhibitor setFavoriteExhibitorId(java.lang.Long favoriteExhibitorId) {
    this.favoriteExhibitorId = favoriteExhibitorId;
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
  public FavoriteExhibitor setUserFair(UserFair userFair) {
    // Keeps the caller's UserFair instance rather than a copy, so changes to it change this
    // record's output.
    this.userFair = userFair;
    return this;
  }

  /**
   * Narrows GenericJson.set so chained calls keep the FavoriteExhibitor type.
   */
  @Override
  public FavoriteExhibitor set(String fieldName, Object value) {
    return (FavoriteExhibitor) super.set(fieldName, value);
  }

  @Override
  public FavoriteExhibitor clone() {
    return (FavoriteExhibitor) super.clone();
  }

}
