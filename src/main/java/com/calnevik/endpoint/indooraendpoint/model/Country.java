package com.calnevik.endpoint.indooraendpoint.model;

import java.util.List;

/**
 * Model definition for Country.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted to and from the endpoint.</p>
 */
public final class Country extends com.google.api.client.json.GenericJson {

    /**
     * The value may be {@code null}.
     */
    @com.google.api.client.util.Key
    private java.lang.String countryCode;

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
    private com.google.api.client.util.DateTime createdDate;

    /**
     * @see #setFairCountries(java.util.List)
     * The value may be {@code null}.
     */
    @com.google.api.client.util.Key
    private List<FairCountry> fairCountries;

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
     * @return value or {@code null} for none
     */
    public java.lang.String getCountryCode() {
        return countryCode;
    }

    /**
     * @param countryCode countryCode or {@code null} for none
     */
    public Country setCountryCode(java.lang.String countryCode) {
        // countryCode is plain text; nothing here checks its length or format.
        this.countryCode = countryCode;
        return this;
    }

    /**
     * @return value or {@code null} for none
     */
    public java.lang.Long getCountryId() {
        // countryId travels as a JSON string because of @JsonString. As a plain JSON number,
        // 9007199254740993 would round to 9007199254740992 in a double-based reader.
        return countryId;
    }

    /**
     * @param countryId countryId or {@code null} for none
     */
    public Country setCountryId(java.lang.Long countryId) {
        this.countryId = countryId;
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
    public Country setCreatedDate(com.google.api.client.util.DateTime createdDate) {
        this.createdDate = createdDate;
        return this;
    }

    /**
     * @return value or {@code null} for none
     */
    public List<FairCountry> getFairCountries() {
        return fairCountries;
    }

    /**
     * @param fairCountries fairCountries or {@code null} for none
     */
    public Country setFairCountries(List<FairCountry> fairCountries) {
        // The list is stored by reference, not copied, so adding to it afterwards changes what
        // this Country writes. Null leaves the key out, while an empty list is written as [].
        this.fairCountries = fairCountries;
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
    public Country setNameEn(java.lang.String nameEn) {
        // nameEn and nameTr are independent. Setting one never fills the other, so readers must
        // handle either one being null.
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
    public Country setNameTr(java.lang.String nameTr) {
        this.nameTr = nameTr;
        return this;
    }

    @Override
    public Country set(String fieldName, Object value) {
        // The cast holds because super.set returns this. Unknown names become extra JSON keys.
        return (Country) super.set(fieldName, value);
    }

    @Override
    public Country clone() {
        return (Country) super.clone();
    }

}
