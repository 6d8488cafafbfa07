package com.calnevik.endpoint.indooraendpoint.model;

/**
 * Model definition for Product.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted and received via REST API. </p>
 */
public final class Product extends com.google.api.client.json.GenericJson {

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.lang.String catalogueUrl;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private com.google.api.client.util.DateTime createdDate;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.lang.String descriptionEn;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.lang.String descriptionTr;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private Exhibitor exhibitor;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.lang.String imageUrl;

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
  @com.google.api.client.json.JsonString
  @com.google.api.client.util.Key
  private java.lang.Long productId;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.lang.String titleEn;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.lang.String titleTr;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.json.JsonString
  @com.google.api.client.util.Key
  private java.lang.Long tuyapProductId;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.lang.String videoUrl;

  /**
   * @return value or {@code null} for none
   */
  public java.lang.String getCatalogueUrl() {
    // Stored as given; no URL format check is made on get or set.
    return catalogueUrl;
  }

  /**
   * @param catalogueUrl catalogueUrl or {@code null} for none
   */
  public Product setCatalogueUrl(java.lang.String catalogueUrl) {
    this.catalogueUrl = catalogueUrl;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public com.google.api.client.util.DateTime getCreatedDate() {
    // Serialized as RFC 3339 text. It is independent of modifiedDate, and nothing here keeps the
    // two in order.
    return createdDate;
  }

  /**
   * @param createdDate createdDate or {@code null} for none
   */
  public Product setCreatedDate(com.google.api.client.util.DateTime createdDate) {
    this.createdDate = createdDate;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public java.lang.String getDescriptionEn() {
    return descriptionEn;
  }

  /**
   * @param descriptionEn descriptionEn or {@code null} for none
   */
  public Product setDescriptionEn(java.lang.String descriptionEn) {
    this.descriptionEn = descriptionEn;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public java.lang.String getDescriptionTr() {
    return descriptionTr;
  }

  /**
   * @param descriptionTr descriptionTr or {@code null} for none
   */
  public Product setDescriptionTr(java.lang.String descriptionTr) {
    this.descriptionTr = descriptionTr;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Exhibitor getExhibitor() {
    // Embedded as a full nested JSON object, so a change to it is sent along with this Product.
    return exhibitor;
  }

  /**
   * @param exhibitor exhibitor or {@code null} for none
   */
  public Product setExhibitor(Exhibitor exhibitor) {
    this.exhibitor = exhibitor;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public java.lang.String getImageUrl() {
    return imageUrl;
  }

  /**
   * @param imageUrl imageUrl or {@code null} for none
   */
  public Product setImageUrl(java.lang.String imageUrl) {
    this.imageUrl = imageUrl;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public com.google.api.client.util.DateTime getModifiedDate() {
    // Like createdDate, this is RFC 3339 text and null when the key is absent.
    return modifiedDate;
  }

  /**
   * @param modifiedDate modifiedDate or {@code null} for none
   */
  public Product setModifiedDate(com.google.api.client.util.DateTime modifiedDate) {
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
  public Product setNameEn(java.lang.String nameEn) {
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
  public Product setNameTr(java.lang.String nameTr) {
    this.nameTr = nameTr;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public java.lang.Long getProductId() {
    // Quoted because of @JsonString, so 123 travels as "123". This keeps large ids exact for
    // readers that parse numbers as doubles, where anything past 9007199254740992 can round.
    return productId;
  }

  /**
   * @param productId productId or {@code null} for none
   */
  public Product setProductId(java.lang.Long productId) {
    this.productId = productId;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public java.lang.String getTitleEn() {
    return titleEn;
  }

  /**
   * @param titleEn titleEn or {@code null} for none
   */
  public Product setTitleEn(java.lang.String titleEn) {
    this.titleEn = titleEn;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public java.lang.String getTitleTr() {
    return titleTr;
  }

  /**
   * @param titleTr titleTr or {@code null} for none
   */
  public Product setTitleTr(java.lang.String titleTr) {
    this.titleTr = titleTr;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public java.lang.Long getTuyapProductId() {
    // A second quoted Long id, separate from productId; the two are never compared or linked here.
    return tuyapProductId;
  }

  /**
   * @param tuyapProductId tuyapProductId or {@code null} for none
   */
  public Product setTuyapProductId(java.lang.Long tuyapProductId) {
    this.tuyapProductId = tuyapProductId;
    // Passing null removes the key from the next serialized request instead of sending an explicit
    // null.
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public java.lang.String getVideoUrl() {
    return videoUrl;
  }

  /**
   * @param videoUrl videoUrl or {@code null} for none
   */
  public Product setVideoUrl(java.lang.String videoUrl) {
    this.videoUrl = videoUrl;
    return this;
  }

  @Override
  public Product set(String fieldName, Object value) {
    // Field names must match the Java field names exactly; a misspelt name is kept as an extra
    // JSON key, not reported.
    return (Product) super.set(fieldName, value);
  }

  @Override
  public Product clone() {
    // Narrows the return type only, so callers need no cast.
    return (Product) super.clone();
  }

}
