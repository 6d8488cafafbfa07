package com.calnevik.endpoint.indooraendpoint.model;

/**
 * Model definition for FavoriteProduct.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the endpoint.
 * </p>
 *
 */
public final class FavoriteProduct extends com.google.api.client.json.GenericJson {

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
  private java.lang.Long favoriteProductId;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.json.JsonString
  @com.google.api.client.util.Key
  private java.lang.Long productId;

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
  public FavoriteProduct setCreatedDate(com.google.api.client.util.DateTime createdDate) {
    this.createdDate = createdDate;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public java.lang.Long getFavoriteProductId() {
    // Same string encoding. Null means the id was not sent.
    return favoriteProductId;
  }

  /**
   * @param favoriteProductId favoriteProductId or {@code null} for none
   */
  public FavoriteProduct setFavoriteProductId(java.lang.Long favoriteProductId) {
    this.favoriteProductId = favoriteProductId;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public java.lang.Long getProductId() {
    // The product is referenced by id only. Being a @JsonString Long, 3021 travels as "3021".
    return productId;
  }

  /**
   * @param productId productId or {@code null} for none
   */
  public FavoriteProduct setProductId(java.lang.Long productId) {
    this.productId = productId;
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
  public FavoriteProduct setUserFair(UserFair userFair) {
    // Stores the given UserFair reference itself, not a copy.
    this.userFair = userFair;
    return this;
  }

  /**
   * Narrows GenericJson.set so chained calls keep the FavoriteProduct type. Unmatched names become
   * extra keys.
   */
  @Override
  public FavoriteProduct set(String fieldName, Object value) {
    return (FavoriteProduct) super.set(fieldName, value);
  }

  @Override
  public FavoriteProduct clone() {
    return (FavoriteProduct) super.clone();
  }

}
