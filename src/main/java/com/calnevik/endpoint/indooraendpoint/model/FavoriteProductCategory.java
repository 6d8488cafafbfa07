package com.calnevik.endpoint.indooraendpoint.model;

/**
 * Model definition for FavoriteProductCategory.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted and received via REST API. </p>
 */
public final class FavoriteProductCategory extends com.google.api.client.json.GenericJson {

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
  private java.lang.Long favoriteProductCategoryId;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.json.JsonString
  @com.google.api.client.util.Key
  private java.lang.Long productCategoryId;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private UserFair userFair;

  /**
   * @return value or {@code null} for none
   */
  public com.google.api.client.util.DateTime getCreatedDate() {
    // Travels in JSON as RFC 3339 text, not as a number, and stays null when the key is missing
    // from the parsed response.
    return createdDate;
  }

  /**
   * @param createdDate createdDate or {@code null} for none
   */
  public FavoriteProductCategory setCreatedDate(com.google.api.client.util.DateTime createdDate) {
    this.createdDate = createdDate;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public java.lang.Long getFavoriteProductCategoryId() {
    // @JsonString makes this Long travel as a JSON string, so 42 is written as "42". A bare JSON
    // number for this key is rejected when parsing. Ids above 2^53 (9007199254740992) would lose
    // digits in double-based JSON readers if sent unquoted.
    return favoriteProductCategoryId;
  }

  /**
   * @param favoriteProductCategoryId favoriteProductCategoryId or {@code null} for none
   */
  public FavoriteProductCategory setFavoriteProductCategoryId(java.lang.Long favoriteProductCategoryId) {
    this.favoriteProductCategoryId = favoriteProductCategoryId;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public java.lang.Long getProductCategoryId() {
    return productCategoryId;
  }

  /**
   * @param productCategoryId productCategoryId or {@code null} for none
   */
  public FavoriteProductCategory setProductCategoryId(java.lang.Long productCategoryId) {
    this.productCategoryId = productCategoryId;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public UserFair getUserFair() {
    // Serialized as a whole nested JSON object, not as an id.
    return userFair;
  }

  /**
   * @param userFair userFair or {@code null} for none
   */
  public FavoriteProductCategory setUserFair(UserFair userFair) {
    this.userFair = userFair;
    return this;
  }

  @Override
  public FavoriteProductCategory set(String fieldName, Object value) {
    // A name that matches a @Key field is stored in that field; any other name goes into the map
    // of unknown keys. The cast holds because the superclass returns this same instance.
    return (FavoriteProductCategory) super.set(fieldName, value);
  }

  @Override
  public FavoriteProductCategory clone() {
    return (FavoriteProductCategory) super.clone();
  }

}
