package com.calnevik.endpoint.indooraendpoint.model;

/**
 * Model definition for ProductCategory.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted and received via REST API. </p>
 */
public final class ProductCategory extends com.google.api.client.json.GenericJson {

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.lang.String code;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private com.google.api.client.util.DateTime createdDate;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.util.List<ExhibitorProductCategory> exhibitorProductCategories;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private Fair fair;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private com.google.api.client.util.DateTime modifiedDate;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.lang.String nameEn;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.lang.String nameTr;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private ProductCategory parentProductCategory;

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
  private java.util.List<ProductCategory> subProductCategories;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.json.JsonString
  @com.google.api.client.util.Key
  private java.lang.Long tuyapProductCategoryId;

  static {
    // Reference the list element type so the class stays available.
    com.google.api.client.util.Data.nullOf(ExhibitorProductCategory.class);
  }

  /**
   * @return value or {@code null} for none
   */
  public java.lang.String getCode() {
    return code;
  }

  /**
   * @param code code or {@code null} for none
   */
  public ProductCategory setCode(java.lang.String code) {
    this.code = code;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public com.google.api.client.util.DateTime getCreatedDate() {
    return createdDate;
  }

  /**
   * @param createdDate createdDate or {@code null} for none
   */
  public ProductCategory setCreatedDate(com.google.api.client.util.DateTime createdDate) {
    this.createdDate = createdDate;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public java.util.List<ExhibitorProductCategory> getExhibitorProductCategories() {
    // Returns the stored list itself, so changes made through it show up in this object and in
    // what it serializes.
    return exhibitorProductCategories;
  }

  /**
   * @param exhibitorProductCategories exhibitorProductCategories or {@code null} for none
   */
  public ProductCategory setExhibitorProductCategories(java.util.List<ExhibitorProductCategory> exhibitorProductCategories) {
    // Keeps the caller's list without copying it. Null leaves the key out of the JSON, while an
    // empty list is written as [].
    this.exhibitorProductCategories = exhibitorProductCategories;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Fair getFair() {
    // Embedded as a nested JSON object, not an id.
    return fair;
  }

  /**
   * @param fair fair or {@code null} for none
   */
  public ProductCategory setFair(Fair fair) {
    this.fair = fair;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public com.google.api.client.util.DateTime getModifiedDate() {
    return modifiedDate;
  }

  /**
   * @param modifiedDate modifiedDate or {@code null} for none
   */
  public ProductCategory setModifiedDate(com.google.api.client.util.DateTime modifiedDate) {
    this.modifiedDate = modifiedDate;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public java.lang.String getNameEn() {
    return nameEn;
  }

  /**
   * @param nameEn nameEn or {@code null} for none
   */
  public ProductCategory setNameEn(java.lang.String nameEn) {
    this.nameEn = nameEn;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public java.lang.String getNameTr() {
    return nameTr;
  }

  /**
   * @param nameTr nameTr or {@code null} for none
   */
  public ProductCategory setNameTr(java.lang.String nameTr) {
    this.nameTr = nameTr;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public ProductCategory getParentProductCategory() {
    // Serialization follows nested objects recursively. A parent that lists this object in
    // subProductCategories while this object points back to it never finishes serializing, so only
    // one direction of the link should be filled before sending.
    return parentProductCategory;
  }

  /**
   * @param parentProductCategory parentProductCategory or {@code null} for none
   */
  public ProductCategory setParentProductCategory(ProductCategory parentProductCategory) {
    this.parentProductCategory = parentProductCategory;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public java.lang.Long getProductCategoryId() {
    // Quoted on the wire via @JsonString, e.g. 55 becomes "55"; an unquoted number for this key
    // fails parsing.
    return productCategoryId;
  }

  /**
   * @param productCategoryId productCategoryId or {@code null} for none
   */
  public ProductCategory setProductCategoryId(java.lang.Long productCategoryId) {
    this.productCategoryId = productCategoryId;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public java.util.List<ProductCategory> getSubProductCategories() {
    // Same reference rule as the other list: the stored list is returned as is.
    return subProductCategories;
  }

  /**
   * @param subProductCategories subProductCategories or {@code null} for none
   */
  public ProductCategory setSubProductCategories(java.util.List<ProductCategory> subProductCategories) {
    // Each element is itself a ProductCategory, so a deep tree is written out in full, level by
    // level.
    this.subProductCategories = subProductCategories;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public java.lang.Long getTuyapProductCategoryId() {
    // Another quoted Long id, separate from productCategoryId.
    return tuyapProductCategoryId;
  }

  /**
   * @param tuyapProductCategoryId tuyapProductCategoryId or {@code null} for none
   */
  public ProductCategory setTuyapProductCategoryId(java.lang.Long tuyapProductCategoryId) {
    this.tuyapProductCategoryId = tuyapProductCategoryId;
    return this;
  }

  @Override
  public ProductCategory set(String fieldName, Object value) {
    // A name matching a @Key field sets that field; any other name becomes an unknown JSON key.
    return (ProductCategory) super.set(fieldName, value);
  }

  @Override
  public ProductCategory clone() {
    // Only narrows the return type for callers.
    return (ProductCategory) super.clone();
  }

}
