package com.calnevik.endpoint.indooraendpoint.model;

/**
 * Model definition for NotificationMesse.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted and received via REST API. </p>
 */
public final class NotificationMesse extends com.google.api.client.json.GenericJson {

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.lang.String action;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.lang.String bodyEn;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.lang.String bodyTr;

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
  private java.lang.Long fairId;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.json.JsonString
  @com.google.api.client.util.Key
  private java.lang.Long notificationMesseId;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.json.JsonString
  @com.google.api.client.util.Key
  private java.lang.Long productId;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.json.JsonString
  @com.google.api.client.util.Key
  private java.lang.Long regionId;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.lang.String subjectEn;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.lang.String subjectTr;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.lang.String url;

  /**
   * @return value or {@code null} for none
   */
  public java.lang.String getAction() {
    // Free text with no check on its value; setters accept anything, including null.
    return action;
  }

  /**
   * @param action action or {@code null} for none
   */
  public NotificationMesse setAction(java.lang.String action) {
    // Each setter returns this so calls can chain. A null field is left out of the serialized JSON
    // entirely rather than written as null.
    this.action = action;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public java.lang.String getBodyEn() {
    return bodyEn;
  }

  /**
   * @param bodyEn bodyEn or {@code null} for none
   */
  public NotificationMesse setBodyEn(java.lang.String bodyEn) {
    this.bodyEn = bodyEn;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public java.lang.String getBodyTr() {
    return bodyTr;
  }

  /**
   * @param bodyTr bodyTr or {@code null} for none
   */
  public NotificationMesse setBodyTr(java.lang.String bodyTr) {
    this.bodyTr = bodyTr;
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
  public NotificationMesse setCreatedDate(com.google.api.client.util.DateTime createdDate) {
    this.createdDate = createdDate;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public java.lang.Long getExhibitorId() {
    // This id is a quoted JSON string because of @JsonString, e.g. 1001 becomes "1001". It is a
    // bare id, not a nested object.
    return exhibitorId;
  }

  /**
   * @param exhibitorId exhibitorId or {@code null} for none
   */
  public NotificationMesse setExhibitorId(java.lang.Long exhibitorId) {
    this.exhibitorId = exhibitorId;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public java.lang.Long getFairId() {
    // Here the fair is carried only as an id, unlike Hall, which embeds a whole Fair object.
    return fairId;
  }

  /**
   * @param fairId fairId or {@code null} for none
   */
  public NotificationMesse setFairId(java.lang.Long fairId) {
    this.fairId = fairId;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public java.lang.Long getNotificationMesseId() {
    // Quoted on the wire like the other Long ids; a bare number in the response is rejected while
    // parsing.
    return notificationMesseId;
  }

  /**
   * @param notificationMesseId notificationMesseId or {@code null} for none
   */
  public NotificationMesse setNotificationMesseId(java.lang.Long notificationMesseId) {
    this.notificationMesseId = notificationMesseId;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public java.lang.Long getProductId() {
    // Also an id only; nothing here resolves it to a Product.
    return productId;
  }

  /**
   * @param productId productId or {@code null} for none
   */
  public NotificationMesse setProductId(java.lang.Long productId) {
    this.productId = productId;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public java.lang.Long getRegionId() {
    // Sent as a quoted string; null leaves the key out of outgoing JSON.
    return regionId;
  }

  /**
   * @param regionId regionId or {@code null} for none
   */
  public NotificationMesse setRegionId(java.lang.Long regionId) {
    this.regionId = regionId;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public java.lang.String getSubjectEn() {
    return subjectEn;
  }

  /**
   * @param subjectEn subjectEn or {@code null} for none
   */
  public NotificationMesse setSubjectEn(java.lang.String subjectEn) {
    this.subjectEn = subjectEn;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public java.lang.String getSubjectTr() {
    return subjectTr;
  }

  /**
   * @param subjectTr subjectTr or {@code null} for none
   */
  public NotificationMesse setSubjectTr(java.lang.String subjectTr) {
    this.subjectTr = subjectTr;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public java.lang.String getUrl() {
    // Held as a plain string with no format check.
    return url;
  }

  /**
   * @param url url or {@code null} for none
   */
  public NotificationMesse setUrl(java.lang.String url) {
    this.url = url;
    return this;
  }

  @Override
  public NotificationMesse set(String fieldName, Object value) {
    // Unmatched names land in the unknown-key map and are serialized alongside the declared
    // fields.
    return (NotificationMesse) super.set(fieldName, value);
  }

  @Override
  public NotificationMesse clone() {
    // Returns a NotificationMesse so chained code keeps the concrete type.
    return (NotificationMesse) super.clone();
  }

}
