package com.calnevik.endpoint.indooraendpoint.model;

/**
 * Model definition for BusinessCard.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted to and from the endpoint.</p>
 */
public final class BusinessCard extends com.google.api.client.json.GenericJson {

    /**
     * The value may be {@code null}.
     */
    @com.google.api.client.json.JsonString
    @com.google.api.client.util.Key
    private java.lang.Long businessCardId;

    /**
     * The value may be {@code null}.
     */
    @com.google.api.client.util.Key
    private User businessCardUser;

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
    private java.lang.Long fairId;

    /**
     * The value may be {@code null}.
     */
    @com.google.api.client.util.Key
    private java.lang.String note;

    /**
     * The value may be {@code null}.
     */
    @com.google.api.client.util.Key
    private User user;

    /**
     * @return value or {@code null} for none
     */
    public java.lang.Long getBusinessCardId() {
        // Sent and read as a quoted JSON string because of @JsonString. This keeps ids above 2^53
        // (9007199254740992) exact for readers that parse JSON numbers as doubles.
        return businessCardId;
    }

    /**
     * @param businessCardId businessCardId or {@code null} for none
     */

    public BusinessCard setBusinessCardId(java.lang.Long businessCardId) {
        this.businessCardId = businessCardId;
        return this;
    }

    /**
     * @return value or {@code null} for none
     */
    public User getBusinessCardUser() {
        return businessCardUser;
    }

    /**
     * @param businessCardUser businessCardUser or {@code null} for none
     */
    public BusinessCard setBusinessCardUser(User businessCardUser) {
        // The User is held by reference, not copied, so later changes to it show up in this card's
        // JSON. businessCardUser and user are separate keys, and setting one leaves the other as
        // it was.
        this.businessCardUser = businessCardUser;
        return this;
    }

    /**
     * @return value or {@code null} for none
     */
    public com.google.api.client.util.DateTime getCreatedDate() {
        // Read from and written as RFC 3339 text.
        return createdDate;
    }

    /**
     * @param createdDate createdDate or {@code null} for none
     */
    public BusinessCard setCreatedDate(com.google.api.client.util.DateTime createdDate) {
        this.createdDate = createdDate;
        return this;
    }

    /**
     * @return value or {@code null} for none
     */
    public java.lang.Long getFairId() {
        return fairId;
    }

    /**
     * @param fairId fairId or {@code null} for none
     */

    public BusinessCard setFairId(java.lang.Long fairId) {
        // Like businessCardId, fairId is written as a JSON string. A null value leaves the key out
        // of the written JSON.
        this.fairId = fairId;
        return this;
    }

    /**
     * @return value or {@code null} for none
     */
    public java.lang.String getNote() {
        return note;
    }

    /**
     * @param note note or {@code null} for none
     */
    public BusinessCard setNote(java.lang.String note) {
        this.note = note;
        return this;
    }

    /**
     * @return value or {@code null} for none
     */
    public User getUser() {
        return user;
    }

    /**
     * @param user user or {@code null} for none
     */
    public BusinessCard setUser(User user) {
        this.user = user;
        return this;
    }

    @Override
    public BusinessCard set(String fieldName, Object value) {
        // Returns this same card typed as BusinessCard, so chained calls keep the BusinessCard
        // setters. A value whose type does not fit the matching field fails here.
        return (BusinessCard) super.set(fieldName, value);
    }

    @Override
    public BusinessCard clone() {
        return (BusinessCard) super.clone();
    }

}
