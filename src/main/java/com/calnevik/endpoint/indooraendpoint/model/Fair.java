package com.calnevik.endpoint.indooraendpoint.model;

/**
 * Model definition for Fair.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the endpoint.
 * </p>
 *
 */
public final class Fair extends com.google.api.client.json.GenericJson {

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private Boolean active;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private String addressEn;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private String addressTr;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private String bannerUrl;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private String bgImageUrl;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private String city;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private com.google.api.client.util.DateTime createdDate;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private String email;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private com.google.api.client.util.DateTime endDate;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.util.List<Event> events;

  static {
    // creates the cached null instance for Event
    com.google.api.client.util.Data.nullOf(Event.class);
  }

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private String exhibitorProfileEn;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private String exhibitorProfileTr;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.util.List<Exhibitor> exhibitors;

  static {
    // creates the cached null instance for Exhibitor
    com.google.api.client.util.Data.nullOf(Exhibitor.class);
  }

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.util.List<FairCountry> fairCountries;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.json.JsonString
  @com.google.api.client.util.Key
  private java.lang.Long fairId;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private String faxNumber;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.util.List<Hall> halls;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private String howToGetEn;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private String howToGetTr;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private String infoEn;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private String infoTr;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.json.JsonString
  @com.google.api.client.util.Key
  private java.lang.Long layoutId;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private String logoUrl;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private Boolean mapReady;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private com.google.api.client.util.DateTime modifiedDate;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private String nameEn;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private String nameTr;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private String phoneNumber;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.util.List<ProductCategory> productCategories;

  static {
    // creates the cached null instance for ProductCategory
    com.google.api.client.util.Data.nullOf(ProductCategory.class);
  }

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.util.List<Promotion> promotions;

  static {
    // creates the cached null instance for Promotion
    com.google.api.client.util.Data.nullOf(Promotion.class);
  }

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private String shortNameEn;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private String shortNameTr;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private String sloganEn;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private String sloganTr;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private com.google.api.client.util.DateTime startDate;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private String staticMapUrl;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private Theme theme;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.json.JsonString
  @com.google.api.client.util.Key
  private java.lang.Long tuyapFairId;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.json.JsonString
  @com.google.api.client.util.Key
  private java.lang.Long venueId;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private String visitingHoursEn;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private String visitingHoursTr;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private String visitorProfileEn;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private String visitorProfileTr;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private String website;

  /**
   * @return value or {@code null} for none
   */
  public Boolean getActive() {
    // Returns the wrapper as stored. Null means the key was absent or was cleared, so unboxing
    // straight into a boolean throws NullPointerException. Use Boolean.TRUE.equals(getActive())
    // where a missing value should count as false.
    return active;
  }

  /**
   * @param active active or {@code null} for none
   */
  public Fair setActive(Boolean active) {
    // Returning this lets setters chain, e.g. new Fair().setActive(true).setCity(city). Passing
    // null clears the field, and the key is then left out when the object is written as JSON.
    this.active = active;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getAddressEn() {
    // Each En text field has a separate Tr key. Reading one never falls back to the other, so
    // either may be null while its twin is set.
    return addressEn;
  }

  /**
   * @param addressEn addressEn or {@code null} for none
   */
  public Fair setAddressEn(String addressEn) {
    this.addressEn = addressEn;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getAddressTr() {
    return addressTr;
  }

  /**
   * @param addressTr addressTr or {@code null} for none
   */
  public Fair setAddressTr(String addressTr) {
    this.addressTr = addressTr;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getBannerUrl() {
    return bannerUrl;
  }

  /**
   * @param bannerUrl bannerUrl or {@code null} for none
   */
  public Fair setBannerUrl(String bannerUrl) {
    this.bannerUrl = bannerUrl;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getBgImageUrl() {
    return bgImageUrl;
  }

  /**
   * @param bgImageUrl bgImageUrl or {@code null} for none
   */
  public Fair setBgImageUrl(String bgImageUrl) {
    this.bgImageUrl = bgImageUrl;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getCity() {
    return city;
  }

  /**
   * @param city city or {@code null} for none
   */
  public Fair setCity(String city) {
    this.city = city;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public com.google.api.client.util.DateTime getCreatedDate() {
    // DateTime keeps its own time zone offset and is written as an RFC 3339 string. Null means the
    // key was not sent.
    return createdDate;
  }

  /**
   * @param createdDate createdDate or {@code null} for none
   */
  public Fair setCreatedDate(com.google.api.client.util.DateTime createdDate) {
    this.createdDate = createdDate;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getEmail() {
    return email;
  }

  /**
   * @param email email or {@code null} for none
   */
  public Fair setEmail(String email) {
    this.email = email;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public com.google.api.client.util.DateTime getEndDate() {
    return endDate;
  }

  /**
   * @param endDate endDate or {@code null} for none
   */
  public Fair setEndDate(com.google.api.client.util.DateTime endDate) {
    // Stored exactly as given. This class keeps no ordering between startDate and endDate, so
    // nothing here rejects an endDate that comes before startDate.
    this.endDate = endDate;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public java.util.List<Event> getEvents() {
    // Returns the same list instance held by this object, not a copy. Adding to it or removing
    // from it changes what this Fair will serialize.
    return events;
  }

  /**
   * @param events events or {@code null} for none
   */
  public Fair setEvents(java.util.List<Event> events) {
    // Keeps a reference to the caller's list, so later edits to that list show up in this Fair.
    // Pass a fresh list if the caller goes on changing its own.
    this.events = events;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getExhibitorProfileEn() {
    return exhibitorProfileEn;
  }

  /**
   * @param exhibitorProfileEn exhibitorProfileEn or {@code null} for none
   */
  public Fair setExhibitorProfileEn(String exhibitorProfileEn) {
    this.exhibitorProfileEn = exhibitorProfileEn;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getExhibitorProfileTr() {
    return exhibitorProfileTr;
  }

  /**
   * @param exhibitorProfileTr exhibitorProfileTr or {@code null} for none
   */
  public Fair setExhibitorProfileTr(String exhibitorProfileTr) {
    this.exhibitorProfileTr = exhibitorProfileTr;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public java.util.List<Exhibitor> getExhibitors() {
    return exhibitors;
  }

  /**
   * @param exhibitors exhibitors or {@code null} for none
   */
  public Fair setExhibitors(java.util.List<Exhibitor> exhibitors) {
    // An empty list and null are not the same here. An empty list is sent as [], while null leaves
    // the key out.
    this.exhibitors = exhibitors;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public java.util.List<FairCountry> getFairCountries() {
    return fairCountries;
  }

  /**
   * @param fairCountries fairCountries or {@code null} for none
   */
  public Fair setFairCountries(java.util.List<FairCountry> fairCountries) {
    // Each FairCountry can point back to a Fair. If an entry's fair is this same instance, writing
    // JSON follows the cycle with no end. Leave such back-references unset, or point them at a
    // separate instance.
    this.fairCountries = fairCountries;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public java.lang.Long getFairId() {
    // Declared with @JsonString, so the id travels as a JSON string: 123 is written as "123", and
    // "123" is read back as 123L. This keeps 64-bit values intact for JSON readers that hold
    // numbers as doubles, which lose precision above 2^53.
    return fairId;
  }

  /**
   * @param fairId fairId or {@code null} for none
   */
  public Fair setFairId(java.lang.Long fairId) {
    // Null removes the id from the output. A value such as 0 is sent as "0" and is not treated as
    // absent.
    this.fairId = fairId;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getFaxNumber() {
    return faxNumber;
  }

  /**
   * @param faxNumber faxNumber or {@code null} for none
   */
  public Fair setFaxNumber(String faxNumber) {
    this.faxNumber = faxNumber;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public java.util.List<Hall> getHalls() {
    // An absent key yields null rather than an empty list, so check for null before looping.
    return halls;
  }

  /**
   * @param halls halls or {@code null} for none
   */
  public Fair setHalls(java.util.List<Hall> halls) {
    this.halls = halls;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getHowToGetEn() {
    return howToGetEn;
  }

  /**
   * @param howToGetEn howToGetEn or {@code null} for none
   */
  public Fair setHowToGetEn(String howToGetEn) {
    this.howToGetEn = howToGetEn;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getHowToGetTr() {
    return howToGetTr;
  }

  /**
   * @param howToGetTr howToGetTr or {@code null} for none
   */
  public Fair setHowToGetTr(String howToGetTr) {
    this.howToGetTr = howToGetTr;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getInfoEn() {
    return infoEn;
  }

  /**
   * @param infoEn infoEn or {@code null} for none
   */
  public Fair setInfoEn(String infoEn) {
    this.infoEn = infoEn;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getInfoTr() {
    return infoTr;
  }

  /**
   * @param infoTr infoTr or {@code null} for none
   */
  public Fair setInfoTr(String infoTr) {
    this.infoTr = infoTr;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public java.lang.Long getLayoutId() {
    // Uses the same string encoding as fairId: a layoutId of 42 appears as "42" on the wire.
    return layoutId;
  }

  /**
   * @param layoutId layoutId or {@code null} for none
   */
  public Fair setLayoutId(java.lang.Long layoutId) {
    this.layoutId = layoutId;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getLogoUrl() {
    return logoUrl;
  }

  /**
   * @param logoUrl logoUrl or {@code null} for none
   */
  public Fair setLogoUrl(String logoUrl) {
    this.logoUrl = logoUrl;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Boolean getMapReady() {
    // Has three states: true, false, and null for not sent. Treat null separately from false
    // before unboxing.
    return mapReady;
  }

  /**
   * @param mapReady mapReady or {@code null} for none
   */
  public Fair setMapReady(Boolean mapReady) {
    this.mapReady = mapReady;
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
  public Fair setModifiedDate(com.google.api.client.util.DateTime modifiedDate) {
    this.modifiedDate = modifiedDate;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getNameEn() {
    return nameEn;
  }

  /**
   * @param nameEn nameEn or {@code null} for none
   */
  public Fair setNameEn(String nameEn) {
    this.nameEn = nameEn;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getNameTr() {
    return nameTr;
  }

  /**
   * @param nameTr nameTr or {@code null} for none
   */
  public Fair setNameTr(String nameTr) {
    this.nameTr = nameTr;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getPhoneNumber() {
    return phoneNumber;
  }

  /**
   * @param phoneNumber phoneNumber or {@code null} for none
   */
  public Fair setPhoneNumber(String phoneNumber) {
    this.phoneNumber = phoneNumber;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public java.util.List<ProductCategory> getProductCategories() {
    // Returns the held list itself, so edits made through it change this Fair's output.
    return productCategories;
  }

  /**
   * @param productCategories productCategories or {@code null} for none
   */
  public Fair setProductCategories(java.util.List<ProductCategory> productCategories) {
    this.productCategories = productCategories;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public java.util.List<Promotion> getPromotions() {
    return promotions;
  }

  /**
   * @param promotions promotions or {@code null} for none
   */
  public Fair setPromotions(java.util.List<Promotion> promotions) {
    this.promotions = promotions;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getShortNameEn() {
    return shortNameEn;
  }

  /**
   * @param shortNameEn shortNameEn or {@code null} for none
   */
  public Fair setShortNameEn(String shortNameEn) {
    this.shortNameEn = shortNameEn;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getShortNameTr() {
    return shortNameTr;
  }

  /**
   * @param shortNameTr shortNameTr or {@code null} for none
   */
  public Fair setShortNameTr(String shortNameTr) {
    this.shortNameTr = shortNameTr;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getSloganEn() {
    return sloganEn;
  }

  /**
   * @param sloganEn sloganEn or {@code null} for none
   */
  public Fair setSloganEn(String sloganEn) {
    this.sloganEn = sloganEn;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getSloganTr() {
    return sloganTr;
  }

  /**
   * @param sloganTr sloganTr or {@code null} for none
   */
  public Fair setSloganTr(String sloganTr) {
    this.sloganTr = sloganTr;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public com.google.api.client.util.DateTime getStartDate() {
    return startDate;
  }

  /**
   * @param startDate startDate or {@code null} for none
   */
  public Fair setStartDate(com.google.api.client.util.DateTime startDate) {
    // Null leaves the key out of the JSON. A non-null value is written in RFC 3339 form.
    this.startDate = startDate;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getStaticMapUrl() {
    return staticMapUrl;
  }

  /**
   * @param staticMapUrl staticMapUrl or {@code null} for none
   */
  public Fair setStaticMapUrl(String staticMapUrl) {
    this.staticMapUrl = staticMapUrl;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Theme getTheme() {
    // Theme is a nested model object. The getter hands back the held instance, so changing it
    // changes this Fair.
    return theme;
  }

  /**
   * @param theme theme or {@code null} for none
   */
  public Fair setTheme(Theme theme) {
    // Stores the given Theme reference, not a copy.
    this.theme = theme;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public java.lang.Long getTuyapFairId() {
    // Also a @JsonString Long, so the value is written as a decimal string.
    return tuyapFairId;
  }

  /**
   * @param tuyapFairId tuyapFairId or {@code null} for none
   */
  public Fair setTuyapFairId(java.lang.Long tuyapFairId) {
    this.tuyapFairId = tuyapFairId;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public java.lang.Long getVenueId() {
    // Same string encoding. Null leaves the key out.
    return venueId;
  }

  /**
   * @param venueId venueId or {@code null} for none
   */
  public Fair setVenueId(java.lang.Long venueId) {
    this.venueId = venueId;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getVisitingHoursEn() {
    return visitingHoursEn;
  }

  /**
   * @param visitingHoursEn visitingHoursEn or {@code null} for none
   */
  public Fair setVisitingHoursEn(String visitingHoursEn) {
    this.visitingHoursEn = visitingHoursEn;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getVisitingHoursTr() {
    return visitingHoursTr;
  }

  /**
   * @param visitingHoursTr visitingHoursTr or {@code null} for none
   */
  public Fair setVisitingHoursTr(String visitingHoursTr) {
    this.visitingHoursTr = visitingHoursTr;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getVisitorProfileEn() {
    return visitorProfileEn;
  }

  /**
   * @param visitorProfileEn visitorProfileEn or {@code null} for none
   */
  public Fair setVisitorProfileEn(String visitorProfileEn) {
    this.visitorProfileEn = visitorProfileEn;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getVisitorProfileTr() {
    return visitorProfileTr;
  }

  /**
   * @param visitorProfileTr visitorProfileTr or {@code null} for none
   */
  public Fair setVisitorProfileTr(String visitorProfileTr) {
    this.visitorProfileTr = visitorProfileTr;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getWebsite() {
    return website;
  }

  /**
   * @param website website or {@code null} for none
   */
  public Fair setWebsite(String website) {
    this.website = website;
    return this;
  }

  @Override
  public Fair set(String fieldName, Object value) {
    return (Fair) super.set(fieldName, value);
  }

  /**
   * The cast cannot fail, because clone keeps the runtime class and Fair is final.
   */
  @Override
  public Fair clone() {
    return (Fair) super.clone();
  }

}
