package com.calnevik.endpoint.indooraendpoint.model;

import java.util.List;

/**
 * Model definition for Exhibitor.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted to and from the endpoint.</p>
 */
public final class Exhibitor extends com.google.api.client.json.GenericJson {

    /**
     * The value may be {@code null}.
     */
    @com.google.api.client.util.Key
    private java.lang.String address;

    /**
     * The value may be {@code null}.
     */
    @com.google.api.client.util.Key
    private java.lang.String brands;

    /**
     * The value may be {@code null}.
     */
    @com.google.api.client.util.Key
    private java.lang.String city;

    /**
     * The value may be {@code null}.
     */
    @com.google.api.client.json.JsonString
    @com.google.api.client.util.Key
    private java.lang.Long countryId;

    /**
     * The value may be {@code null}.
     */
    @com.google.api.client.util.Key
    private java.lang.String county;

    /**
     * The value may be {@code null}.
     */
    @com.google.api.client.util.Key
    private com.google.api.client.util.DateTime createdDate;

    /**
     * The value may be {@code null}.
     */
    @com.google.api.client.util.Key
    private java.lang.String distributors;

    /**
     * The value may be {@code null}.
     */
    @com.google.api.client.util.Key
    private java.lang.String email;

    /**
     * The value may be {@code null}.
     */
    @com.google.api.client.json.JsonString
    @com.google.api.client.util.Key
    private java.lang.Long exhibitorId;

    /**
     * @see #setExhibitorProductCategories(java.util.List)
     * The value may be {@code null}.
     */
    @com.google.api.client.util.Key
    private List<ExhibitorProductCategory> exhibitorProductCategories;

    /**
     * The value may be {@code null}.
     */
    @com.google.api.client.util.Key
    private java.lang.String facebookUrl;

    /**
     * The value may be {@code null}.
     */
    @com.google.api.client.util.Key
    private Fair fair;

    /**
     * The value may be {@code null}.
     */
    @com.google.api.client.util.Key
    private java.lang.String faxNumber;

    /**
     * The value may be {@code null}.
     */
    @com.google.api.client.util.Key
    private java.lang.String hallStr;

    /**
     * The value may be {@code null}.
     */
    @com.google.api.client.util.Key
    private java.lang.String infoEn;

    /**
     * The value may be {@code null}.
     */
    @com.google.api.client.util.Key
    private java.lang.String infoTr;

    /**
     * The value may be {@code null}.
     */
    @com.google.api.client.util.Key
    private java.lang.String instagramUrl;

    /**
     * The value may be {@code null}.
     */
    @com.google.api.client.util.Key
    private java.lang.String linkedinUrl;

    /**
     * The value may be {@code null}.
     */
    @com.google.api.client.util.Key
    private java.lang.String logoUrl;

    /**
     * The value may be {@code null}.
     */
    @com.google.api.client.util.Key
    private com.google.api.client.util.DateTime modifiedDate;

    /**
     * The value may be {@code null}.
     */
    @com.google.api.client.util.Key
    private java.lang.String name;

    /**
     * The value may be {@code null}.
     */
    @com.google.api.client.util.Key
    private java.lang.String phoneNumber;

    /**
     * The value may be {@code null}.
     */
    @com.google.api.client.json.JsonString
    @com.google.api.client.util.Key
    private java.lang.Long productNumber;

    /**
     * @see #setProducts(java.util.List)
     * The value may be {@code null}.
     */
    @com.google.api.client.util.Key
    private List<Product> products;

    /**
     * The value may be {@code null}.
     */
    @com.google.api.client.util.Key
    private java.lang.String representatives;

    /**
     * The value may be {@code null}.
     */
    @com.google.api.client.util.Key
    private java.lang.String shortName;

    /**
     * The value may be {@code null}.
     */
    @com.google.api.client.util.Key
    private java.lang.String standStr;

    /**
     * @see #setStands(java.util.List)
     * The value may be {@code null}.
     */
    @com.google.api.client.util.Key
    private List<Stand> stands;

    /**
     * The value may be {@code null}.
     */
    @com.google.api.client.util.Key
    private java.lang.String standsList;

    /**
     * The value may be {@code null}.
     */
    @com.google.api.client.util.Key
    private java.lang.String subExhibitors;

    /**
     * The value may be {@code null}.
     */
    @com.google.api.client.util.Key
    private java.lang.String tags;

    /**
     * The value may be {@code null}.
     */
    @com.google.api.client.util.Key
    private java.lang.String tagsEn;

    /**
     * The value may be {@code null}.
     */
    @com.google.api.client.json.JsonString
    @com.google.api.client.util.Key
    private java.lang.Long tuyapExhibitorId;

    /**
     * The value may be {@code null}.
     */
    @com.google.api.client.util.Key
    private java.lang.String twitterUrl;

    /**
     * The value may be {@code null}.
     */
    @com.google.api.client.util.Key
    private java.lang.String website;

    /**
     * The value may be {@code null}.
     */
    @com.google.api.client.util.Key
    private java.lang.String youtubeUrl;

    /**
     * @return value or {@code null} for none
     */
    public java.lang.String getAddress() {
        // address, city and county are free text, stored exactly as given with no validation.
        return address;
    }

    /**
     * @param address address or {@code null} for none
     */
    public Exhibitor setAddress(java.lang.String address) {
        this.address = address;
        return this;
    }

    /**
     * @return value or {@code null} for none
     */
    public java.lang.String getBrands() {
        return brands;
    }

    /**
     * @param brands brands or {@code null} for none
     */
    public Exhibitor setBrands(java.lang.String brands) {
        this.brands = brands;
        return this;
    }

    /**
     * @return value or {@code null} for none
     */
    public java.lang.String getCity() {
        return city;
    }

    /**
     * @param city city or {@code null} for none
     */
    public Exhibitor setCity(java.lang.String city) {
        this.city = city;
        return this;
    }

    /**
     * @return value or {@code null} for none
     */
    public java.lang.Long getCountryId() {
        // Only the bare id is carried here, as a JSON string via @JsonString; no Country object is
        // attached to an Exhibitor.
        return countryId;
    }

    /**
     * @param countryId countryId or {@code null} for none
     */

    public Exhibitor setCountryId(java.lang.Long countryId) {
        this.countryId = countryId;
        return this;
    }

    /**
     * @return value or {@code null} for none
     */
    public java.lang.String getCounty() {
        return county;
    }

    /**
     * @param county county or {@code null} for none
     */
    public Exhibitor setCounty(java.lang.String county) {
        this.county = county;
        return this;
    }

    /**
     * @return value or {@code null} for none
     */
    public com.google.api.client.util.DateTime getCreatedDate() {
        // Written as RFC 3339 text. No order between createdDate and modifiedDate is enforced.
        return createdDate;
    }

    /**
     * @param createdDate createdDate or {@code null} for none
     */
    public Exhibitor setCreatedDate(com.google.api.client.util.DateTime createdDate) {
        this.createdDate = createdDate;
        return this;
    }

    /**
     * @return value or {@code null} for none
     */
    public java.lang.String getDistributors() {
        return distributors;
    }

    /**
     * @param distributors distributors or {@code null} for none
     */
    public Exhibitor setDistributors(java.lang.String distributors) {
        this.distributors = distributors;
        return this;
    }

    /**
     * @return value or {@code null} for none
     */
    public java.lang.String getEmail() {
        // email, phoneNumber and faxNumber are stored as given, with no format check.
        return email;
    }

    /**
     * @param email email or {@code null} for none
     */
    public Exhibitor setEmail(java.lang.String email) {
        this.email = email;
        return this;
    }

    /**
     * @return value or {@code null} for none
     */
    public java.lang.Long getExhibitorId() {
        // exhibitorId and tuyapExhibitorId are separate JSON-string ids. Setting one never sets
        // the other, and either may be null.
        return exhibitorId;
    }

    /**
     * @param exhibitorId exhibitorId or {@code null} for none
     */

    public Exhibitor setExhibitorId(java.lang.Long exhibitorId) {
        this.exhibitorId = exhibitorId;
        return this;
    }

    /**
     * @return value or {@code null} for none
     */
    public List<ExhibitorProductCategory> getExhibitorProductCategories() {
        return exhibitorProductCategories;
    }

    /**
     * @param exhibitorProductCategories exhibitorProductCategories or {@code null} for none
     */
    public Exhibitor setExhibitorProductCategories(List<ExhibitorProductCategory> exhibitorProductCategories) {
        // The list is stored by reference, not copied, so later edits to it change this
        // Exhibitor's JSON. Null drops the key, while an empty list is written as [].
        this.exhibitorProductCategories = exhibitorProductCategories;
        return this;
    }

    /**
     * @return value or {@code null} for none
     */
    public java.lang.String getFacebookUrl() {
        // All the social and web link fields are plain strings, not parsed as URLs, so malformed
        // text passes through unchanged.
        return facebookUrl;
    }

    /**
     * @param facebookUrl facebookUrl or {@code null} for none
     */
    public Exhibitor setFacebookUrl(java.lang.String facebookUrl) {
        this.facebookUrl = facebookUrl;
        return this;
    }

    /**
     * @return value or {@code null} for none
     */
    public Fair getFair() {
        return fair;
    }

    /**
     * @param fair fair or {@code null} for none
     */
    public Exhibitor setFair(Fair fair) {
        // The Fair is held by reference. Null leaves the key out of the written JSON.
        this.fair = fair;
        return this;
    }

    /**
     * @return value or {@code null} for none
     */
    public java.lang.String getFaxNumber() {
        return faxNumber;
    }

    /**
     * @param faxNumber faxNumber or {@code null} for none
     */
    public Exhibitor setFaxNumber(java.lang.String faxNumber) {
        this.faxNumber = faxNumber;
        return this;
    }

    /**
     * @return value or {@code null} for none
     */
    public java.lang.String getHallStr() {
        // hallStr, standStr and standsList are text fields kept apart from the stands list.
        // Changing stands never updates them, and changing them never updates stands.
        return hallStr;
    }

    /**
     * @param hallStr hallStr or {@code null} for none
     */
    public Exhibitor setHallStr(java.lang.String hallStr) {
        this.hallStr = hallStr;
        return this;
    }

    /**
     * @return value or {@code null} for none
     */
    public java.lang.String getInfoEn() {
        return infoEn;
    }

    /**
     * @param infoEn infoEn or {@code null} for none
     */
    public Exhibitor setInfoEn(java.lang.String infoEn) {
        this.infoEn = infoEn;
        return this;
    }

    /**
     * @return value or {@code null} for none
     */
    public java.lang.String getInfoTr() {
        return infoTr;
    }

    /**
     * @param infoTr infoTr or {@code null} for none
     */
    public Exhibitor setInfoTr(java.lang.String infoTr) {
        this.infoTr = infoTr;
        return this;
    }

    /**
     * @return value or {@code null} for none
     */
    public java.lang.String getInstagramUrl() {
        return instagramUrl;
    }

    /**
     * @param instagramUrl instagramUrl or {@code null} for none
     */
    public Exhibitor setInstagramUrl(java.lang.String instagramUrl) {
        this.instagramUrl = instagramUrl;
        return this;
    }

    /**
     * @return value or {@code null} for none
     */
    public java.lang.String getLinkedinUrl() {
        return linkedinUrl;
    }

    /**
     * @param linkedinUrl linkedinUrl or {@code null} for none
     */
    public Exhibitor setLinkedinUrl(java.lang.String linkedinUrl) {
        this.linkedinUrl = linkedinUrl;
        return this;
    }

    /**
     * @return value or {@code null} for none
     */
    public java.lang.String getLogoUrl() {
        return logoUrl;
    }

    /**
     * @param logoUrl logoUrl or {@code null} for none
     */
    public Exhibitor setLogoUrl(java.lang.String logoUrl) {
        this.logoUrl = logoUrl;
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
    public Exhibitor setModifiedDate(com.google.api.client.util.DateTime modifiedDate) {
        this.modifiedDate = modifiedDate;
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
    public Exhibitor setName(java.lang.String name) {
        this.name = name;
        return this;
    }

    /**
     * @return value or {@code null} for none
     */
    public java.lang.String getPhoneNumber() {
        return phoneNumber;
    }

    /**
     * @param phoneNumber phoneNumber or {@code null} for none
     */
    public Exhibitor setPhoneNumber(java.lang.String phoneNumber) {
        this.phoneNumber = phoneNumber;
        return this;
    }

    /**
     * @return value or {@code null} for none
     */
    public java.lang.Long getProductNumber() {
        // productNumber is a separate JSON-string count that is never derived from products. A
        // list of three Products can sit beside a productNumber of 0.
        return productNumber;
    }

    /**
     * @param productNumber productNumber or {@code null} for none
     */

    public Exhibitor setProductNumber(java.lang.Long productNumber) {
        this.productNumber = productNumber;
        return this;
    }

    /**
     * @return value or {@code null} for none
     */
    public List<Product> getProducts() {
        return products;
    }

    /**
     * @param products products or {@code null} for none
     */
    public Exhibitor setProducts(List<Product> products) {
        // The products list is stored by reference, with no copy and no update of productNumber.
        this.products = products;
        return this;
    }

    /**
     * @return value or {@code null} for none
     */
    public java.lang.String getRepresentatives() {
        return representatives;
    }

    /**
     * @param representatives representatives or {@code null} for none
     */
    public Exhibitor setRepresentatives(java.lang.String representatives) {
        this.representatives = representatives;
        return this;
    }

    /**
     * @return value or {@code null} for none
     */
    public java.lang.String getShortName() {
        return shortName;
    }

    /**
     * @param shortName shortName or {@code null} for none
     */
    public Exhibitor setShortName(java.lang.String shortName) {
        this.shortName = shortName;
        return this;
    }

    /**
     * @return value or {@code null} for none
     */
    public java.lang.String getStandStr() {
        return standStr;
    }

    /**
     * @param standStr standStr or {@code null} for none
     */
    public Exhibitor setStandStr(java.lang.String standStr) {
        this.standStr = standStr;
        return this;
    }

    /**
     * @return value or {@code null} for none
     */
    public List<Stand> getStands() {
        return stands;
    }

    /**
     * @param stands stands or {@code null} for none
     */
    public Exhibitor setStands(List<Stand> stands) {
        // The stands list is stored by reference. Its size is not reflected in standStr or
        // standsList.
        this.stands = stands;
        return this;
    }

    /**
     * @return value or {@code null} for none
     */
    public java.lang.String getStandsList() {
        return standsList;
    }

    /**
     * @param standsList standsList or {@code null} for none
     */
    public Exhibitor setStandsList(java.lang.String standsList) {
        this.standsList = standsList;
        return this;
    }

    /**
     * @return value or {@code null} for none
     */
    public java.lang.String getSubExhibitors() {
        return subExhibitors;
    }

    /**
     * @param subExhibitors subExhibitors or {@code null} for none
     */
    public Exhibitor setSubExhibitors(java.lang.String subExhibitors) {
        this.subExhibitors = subExhibitors;
        return this;
    }

    /**
     * @return value or {@code null} for none
     */
    public java.lang.String getTags() {
        return tags;
    }

    /**
     * @param tags tags or {@code null} for none
     */
    public Exhibitor setTags(java.lang.String tags) {
        // tags and tagsEn are independent strings; neither is filled from the other.
        this.tags = tags;
        return this;
    }

    /**
     * @return value or {@code null} for none
     */
    public java.lang.String getTagsEn() {
        return tagsEn;
    }

    /**
     * @param tagsEn tagsEn or {@code null} for none
     */
    public Exhibitor setTagsEn(java.lang.String tagsEn) {
        this.tagsEn = tagsEn;
        return this;
    }

    /**
     * @return value or {@code null} for none
     */
    public java.lang.Long getTuyapExhibitorId() {
        // Kept as a JSON string through @JsonString, so values beyond 2^53 stay exact.
        return tuyapExhibitorId;
    }

    /**
     * @param tuyapExhibitorId tuyapExhibitorId or {@code null} for none
     */

    public Exhibitor setTuyapExhibitorId(java.lang.Long tuyapExhibitorId) {
        this.tuyapExhibitorId = tuyapExhibitorId;
        return this;
    }

    /**
     * @return value or {@code null} for none
     */
    public java.lang.String getTwitterUrl() {
        return twitterUrl;
    }

    /**
     * @param twitterUrl twitterUrl or {@code null} for none
     */
    public Exhibitor setTwitterUrl(java.lang.String twitterUrl) {
        this.twitterUrl = twitterUrl;
        return this;
    }

    /**
     * @return value or {@code null} for none
     */
    public java.lang.String getWebsite() {
        return website;
    }

    /**
     * @param website website or {@code null} for none
     */
    public Exhibitor setWebsite(java.lang.String website) {
        this.website = website;
        return this;
    }

    /**
     * @return value or {@code null} for none
     */
    public java.lang.String getYoutubeUrl() {
        return youtubeUrl;
    }

    /**
     * @param youtubeUrl youtubeUrl or {@code null} for none
     */
    public Exhibitor setYoutubeUrl(java.lang.String youtubeUrl) {
        this.youtubeUrl = youtubeUrl;
        return this;
    }

    @Override
    public Exhibitor set(String fieldName, Object value) {
        // The cast holds because super.set returns this. A name matching no field becomes an extra
        // JSON key.
        return (Exhibitor) super.set(fieldName, value);
    }

    @Override
    public Exhibitor clone() {
        // Narrows the return type to Exhibitor so chained code needs no cast.
        return (Exhibitor) super.clone();
    }

}
