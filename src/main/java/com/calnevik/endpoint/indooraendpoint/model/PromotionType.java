package com.calnevik.endpoint.indooraendpoint.model;

/**
 * Model definition for PromotionType.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted and received via REST API. </p>
 */
public final class PromotionType extends com.google.api.client.json.GenericJson {

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private com.google.api.client.util.DateTime createdDate;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.lang.String name;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.lang.String promotionCategory;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.json.JsonString
  @com.google.api.client.util.Key
  private java.lang.Long promotionTypeId;

  /**
   * @return value or {@code null} for none
   */
  public com.google.api.client.util.DateTime getCreatedDate() {
    // Travels as RFC 3339 text and stays null when the key is missing.
    return createdDate;
  }

  /**
   * @param createdDate createdDate or {@code null} for none
   */
  public PromotionType setCreatedDate(com.google.api.client.util.DateTime createdDate) {
    this.createdDate = createdDate;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public java.lang.String getName() {
    return name;
  }

  /**
   * @param name name or {@code null} for none
   */
  public PromotionType setName(java.lang.String name) {
    this.name = name;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public java.lang.String getPromotionCategory() {
    // A plain string with no fixed set of values enforced here.
    return promotionCategory;
  }

  /**
   * @param promotionCategory promotionCategory or {@code null} for none
   */
  public PromotionType setPromotionCategory(java.lang.String promotionCategory) {
    this.promotionCategory = promotionCategory;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public java.lang.Long getPromotionTypeId() {
    // @JsonString quotes this id on the wire, so 3 is written as "3"; an unquoted number fails to
    // parse.
    return promotionTypeId;
  }

  /**
   * @param promotionTypeId promotionTypeId or {@code null} for none
   */
  public PromotionType setPromotionTypeId(java.lang.Long promotionTypeId) {
    // Returns this for chaining; null drops the key from the serialized JSON.
    this.promotionTypeId = promotionTypeId;
    return this;
  }

  @Override
  public PromotionType set(String fieldName, Object value) {
    // Matching names set the declared fields; other names are kept as extra JSON keys.
    return (PromotionType) super.set(fieldName, value);
  }

  @Override
  public PromotionType clone() {
    // Only narrows the return type to PromotionType.
    return (PromotionType) super.clone();
  }

}
