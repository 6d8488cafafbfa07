package com.calnevik.endpoint.indooraendpoint.model;

/**
 * Model definition for Promotion.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted and received via REST API. </p>
 */
public final class Promotion extends com.google.api.client.json.GenericJson {

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.lang.String action;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.lang.String bannerUrl;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.lang.String bannerUrlEn;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.lang.String bannerUrlTr;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.lang.Integer clickCount;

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
  @com.google.api.client.util.Key
  private Fair fair;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.json.JsonString
  @com.google.api.client.util.Key
  private java.lang.Long gotoEventId;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.json.JsonString
  @com.google.api.client.util.Key
  private java.lang.Long gotoExhibitorId;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.json.JsonString
  @com.google.api.client.util.Key
  private java.lang.Long gotoRegionId;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.lang.String gotoUrl;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.lang.String gotoUrlEn;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.lang.String gotoUrlTr;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.lang.Integer impressionCount;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.json.JsonString
  @com.google.api.client.util.Key
  private java.lang.Long promotionId;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private PromotionType promotionType;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.json.JsonString
  @com.google.api.client.util.Key
  private java.lang.Long targetId;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.lang.String text;

  /**
   * @return value or {@code null} for none
   */
  public java.lang.String getAction() {
    // Free text; no set of allowed values is checked here.
    return action;
  }

  /**
   * @param action action or {@code null} for none
   */
  public Promotion setAction(java.lang.String action) {
    this.action = action;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public java.lang.String getBannerUrl() {
    // bannerUrl, bannerUrlEn and bannerUrlTr are three separate keys. Nothing here falls back from
    // one to another when one is null.
    return bannerUrl;
  }

  /**
   * @param bannerUrl bannerUrl or {@code null} for none
   */
  public Promotion setBannerUrl(java.lang.String bannerUrl) {
    this.bannerUrl = bannerUrl;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public java.lang.String getBannerUrlEn() {
    return bannerUrlEn;
  }

  /**
   * @param bannerUrlEn bannerUrlEn or {@code null} for none
   */
  public Promotion setBannerUrlEn(java.lang.String bannerUrlEn) {
    this.bannerUrlEn = bannerUrlEn;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public java.lang.String getBannerUrlTr() {
    return bannerUrlTr;
  }

  /**
   * @param bannerUrlTr bannerUrlTr or {@code null} for none
   */
  public Promotion setBannerUrlTr(java.lang.String bannerUrlTr) {
    this.bannerUrlTr = bannerUrlTr;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public java.lang.Integer getClickCount() {
    // Unlike the Long ids, this Integer has no @JsonString, so it travels as a bare JSON number
    // such as 12, and it is limited to 2147483647.
    return clickCount;
  }

  /**
   * @param clickCount clickCount or {@code null} for none
   */
  public Promotion setClickCount(java.lang.Integer clickCount) {
    this.clickCount = clickCount;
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
  public Promotion setCreatedDate(com.google.api.client.util.DateTime createdDate) {
    this.createdDate = createdDate;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public java.lang.Long getExhibitorId() {
    // The exhibitor is carried only as a quoted id, while fair below is a whole nested object.
    return exhibitorId;
  }

  /**
   * @param exhibitorId exhibitorId or {@code null} for none
   */
  public Promotion setExhibitorId(java.lang.Long exhibitorId) {
    this.exhibitorId = exhibitorId;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Fair getFair() {
    // Embedded as a full nested JSON object.
    return fair;
  }

  /**
   * @param fair fair or {@code null} for none
   */
  public Promotion setFair(Fair fair) {
    this.fair = fair;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public java.lang.Long getGotoEventId() {
    // The goto ids are independent optional keys. Nothing here requires exactly one of them, or
    // gotoUrl, to be set.
    return gotoEventId;
  }

  /**
   * @param gotoEventId gotoEventId or {@code null} for none
   */
  public Promotion setGotoEventId(java.lang.Long gotoEventId) {
    this.gotoEventId = gotoEventId;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public java.lang.Long getGotoExhibitorId() {
    // Quoted Long like the other ids, so 300 travels as "300".
    return gotoExhibitorId;
  }

  /**
   * @param gotoExhibitorId gotoExhibitorId or {@code null} for none
   */
  public Promotion setGotoExhibitorId(java.lang.Long gotoExhibitorId) {
    this.gotoExhibitorId = gotoExhibitorId;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public java.lang.Long getGotoRegionId() {
    // A bare number for this key is rejected on parsing because of @JsonString.
    return gotoRegionId;
  }

  /**
   * @param gotoRegionId gotoRegionId or {@code null} for none
   */
  public Promotion setGotoRegionId(java.lang.Long gotoRegionId) {
    this.gotoRegionId = gotoRegionId;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public java.lang.String getGotoUrl() {
    // gotoUrl and its En/Tr variants are separate keys with no fallback between them.
    return gotoUrl;
  }

  /**
   * @param gotoUrl gotoUrl or {@code null} for none
   */
  public Promotion setGotoUrl(java.lang.String gotoUrl) {
    this.gotoUrl = gotoUrl;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public java.lang.String getGotoUrlEn() {
    return gotoUrlEn;
  }

  /**
   * @param gotoUrlEn gotoUrlEn or {@code null} for none
   */
  public Promotion setGotoUrlEn(java.lang.String gotoUrlEn) {
    this.gotoUrlEn = gotoUrlEn;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public java.lang.String getGotoUrlTr() {
    return gotoUrlTr;
  }

  /**
   * @param gotoUrlTr gotoUrlTr or {@code null} for none
   */
  public Promotion setGotoUrlTr(java.lang.String gotoUrlTr) {
    this.gotoUrlTr = gotoUrlTr;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public java.lang.Integer getImpressionCount() {
    // A bare JSON number like clickCount, not a quoted string; the Integer range limits it to
    // 2147483647.
    return impressionCount;
  }

  /**
   * @param impressionCount impressionCount or {@code null} for none
   */
  public Promotion setImpressionCount(java.lang.Integer impressionCount) {
    this.impressionCount = impressionCount;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public java.lang.Long getPromotionId() {
    // Quoted on the wire because of @JsonString; null leaves the key out of outgoing JSON.
    return promotionId;
  }

  /**
   * @param promotionId promotionId or {@code null} for none
   */
  public Promotion setPromotionId(java.lang.Long promotionId) {
    this.promotionId = promotionId;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public PromotionType getPromotionType() {
    // Sent as a nested PromotionType object, not as promotionTypeId alone.
    return promotionType;
  }

  /**
   * @param promotionType promotionType or {@code null} for none
   */
  public Promotion setPromotionType(PromotionType promotionType) {
    this.promotionType = promotionType;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public java.lang.Long getTargetId() {
    // Another quoted Long id with no type of its own; nothing here says which entity it points at.
    return targetId;
  }

  /**
   * @param targetId targetId or {@code null} for none
   */
  public Promotion setTargetId(java.lang.Long targetId) {
    this.targetId = targetId;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public java.lang.String getText() {
    // Free text, stored without any length or content check.
    return text;
  }

  /**
   * @param text text or {@code null} for none
   */
  public Promotion setText(java.lang.String text) {
    this.text = text;
    return this;
  }

  @Override
  public Promotion set(String fieldName, Object value) {
    // Unknown names go to the extra-key map and are sent with the declared fields.
    return (Promotion) super.set(fieldName, value);
  }

  @Override
  public Promotion clone() {
    // Narrows the return type so chained calls keep Promotion.
    return (Promotion) super.clone();
  }

}
