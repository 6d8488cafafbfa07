package com.calnevik.endpoint.indooraendpoint.model;

/**
 * Model definition for Event.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted to and from the endpoint.</p>
 */
public final class Event extends com.google.api.client.json.GenericJson {

    /**
     * The value may be {@code null}.
     */
    @com.google.api.client.util.Key
    private com.google.api.client.util.DateTime createdDate;

    /**
     * The value may be {@code null}.
     */
    @com.google.api.client.util.Key
    private java.lang.String endTime;

    /**
     * The value may be {@code null}.
     */
    @com.google.api.client.util.Key
    private com.google.api.client.util.DateTime eventDate;

    /**
     * The value may be {@code null}.
     */
    @com.google.api.client.json.JsonString
    @com.google.api.client.util.Key
    private java.lang.Long eventId;

    /**
     * The value may be {@code null}.
     */
    @com.google.api.client.util.Key
    private java.lang.String eventType;

    /**
     * The value may be {@code null}.
     */
    @com.google.api.client.util.Key
    private java.lang.String eventTypeEn;

    /**
     * The value may be {@code null}.
     */
    @com.google.api.client.util.Key
    private java.lang.String eventTypeTr;

    /**
     * The value may be {@code null}.
     */
    @com.google.api.client.util.Key
    private Fair fair;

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
    private java.lang.String location;

    /**
     * The value may be {@code null}.
     */
    @com.google.api.client.util.Key
    private java.lang.String locationEn;

    /**
     * The value may be {@code null}.
     */
    @com.google.api.client.util.Key
    private java.lang.String locationTr;

    /**
     * The value may be {@code null}.
     */
    @com.google.api.client.util.Key
    private java.lang.String moderator;

    /**
     * The value may be {@code null}.
     */
    @com.google.api.client.util.Key
    private java.lang.String moderatorEn;

    /**
     * The value may be {@code null}.
     */
    @com.google.api.client.util.Key
    private java.lang.String moderatorTr;

    /**
     * The value may be {@code null}.
     */
    @com.google.api.client.util.Key
    private java.lang.String organizer;

    /**
     * The value may be {@code null}.
     */
    @com.google.api.client.util.Key
    private java.lang.String organizerEn;

    /**
     * The value may be {@code null}.
     */
    @com.google.api.client.util.Key
    private java.lang.String organizerTr;

    /**
     * The value may be {@code null}.
     */
    @com.google.api.client.util.Key
    private java.lang.String speaker;

    /**
     * The value may be {@code null}.
     */
    @com.google.api.client.util.Key
    private java.lang.String speakerEn;

    /**
     * The value may be {@code null}.
     */
    @com.google.api.client.util.Key
    private java.lang.String speakerTr;

    /**
     * The value may be {@code null}.
     */
    @com.google.api.client.util.Key
    private Stand stand;

    /**
     * The value may be {@code null}.
     */
    @com.google.api.client.util.Key
    private java.lang.String startTime;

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
    private java.lang.Long tuyapEventId;

    /**
     * @return value or {@code null} for none
     */
    public com.google.api.client.util.DateTime getCreatedDate() {
        // createdDate and eventDate are DateTime values written as RFC 3339 text. startTime and
        // endTime are plain strings, so times of day are never parsed or checked against
        // eventDate.
        return createdDate;
    }

    /**
     * @param createdDate createdDate or {@code null} for none
     */
    public Event setCreatedDate(com.google.api.client.util.DateTime createdDate) {
        this.createdDate = createdDate;
        return this;
    }

    /**
     * @return value or {@code null} for none
     */
    public java.lang.String getEndTime() {
        return endTime;
    }

    /**
     * @param endTime endTime or {@code null} for none
     */
    public Event setEndTime(java.lang.String endTime) {
        // No order is enforced between startTime and endTime, and either one can be set without
        // the other.
        this.endTime = endTime;
        return this;
    }

    /**
     * @return value or {@code null} for none
     */
    public com.google.api.client.util.DateTime getEventDate() {
        return eventDate;
    }

    /**
     * @param eventDate eventDate or {@code null} for none
     */
    public Event setEventDate(com.google.api.client.util.DateTime eventDate) {
        this.eventDate = eventDate;
        return this;
    }

    /**
     * @return value or {@code null} for none
     */
    public java.lang.Long getEventId() {
        // eventId and tuyapEventId are separate 64-bit ids, and both are sent as JSON strings by
        // @JsonString. Setting one never sets the other.
        return eventId;
    }

    /**
     * @param eventId eventId or {@code null} for none
     */

    public Event setEventId(java.lang.Long eventId) {
        this.eventId = eventId;
        return this;
    }

    /**
     * @return value or {@code null} for none
     */
    public java.lang.String getEventType() {
        // eventType sits beside eventTypeEn and eventTypeTr. The three are stored independently,
        // and none is derived from another.
        return eventType;
    }

    /**
     * @param eventType eventType or {@code null} for none
     */
    public Event setEventType(java.lang.String eventType) {
        this.eventType = eventType;
        return this;
    }

    /**
     * @return value or {@code null} for none
     */
    public java.lang.String getEventTypeEn() {
        return eventTypeEn;
    }

    /**
     * @param eventTypeEn eventTypeEn or {@code null} for none
     */
    public Event setEventTypeEn(java.lang.String eventTypeEn) {
        this.eventTypeEn = eventTypeEn;
        return this;
    }

    /**
     * @return value or {@code null} for none
     */
    public java.lang.String getEventTypeTr() {
        return eventTypeTr;
    }

    /**
     * @param eventTypeTr eventTypeTr or {@code null} for none
     */
    public Event setEventTypeTr(java.lang.String eventTypeTr) {
        this.eventTypeTr = eventTypeTr;
        return this;
    }

    /**
     * @return value or {@code null} for none
     */
    public Fair getFair() {
        // The Fair is held by reference, so changes made to it after this call show in this
        // Event's JSON. Null leaves the key out.
        return fair;
    }

    /**
     * @param fair fair or {@code null} for none
     */
    public Event setFair(Fair fair) {
        this.fair = fair;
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
    public Event setInfoEn(java.lang.String infoEn) {
        // Each En/Tr pair is independent, so readers should expect one language to be null while
        // the other is set.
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
    public Event setInfoTr(java.lang.String infoTr) {
        this.infoTr = infoTr;
        return this;
    }

    /**
     * @return value or {@code null} for none
     */
    public java.lang.String getLocation() {
        // location, locationEn and locationTr are three separate keys with no fallback between
        // them. moderator, organizer and speaker follow the same pattern below.
        return location;
    }

    /**
     * @param location location or {@code null} for none
     */
    public Event setLocation(java.lang.String location) {
        this.location = location;
        return this;
    }

    /**
     * @return value or {@code null} for none
     */
    public java.lang.String getLocationEn() {
        return locationEn;
    }

    /**
     * @param locationEn locationEn or {@code null} for none
     */
    public Event setLocationEn(java.lang.String locationEn) {
        this.locationEn = locationEn;
        return this;
    }

    /**
     * @return value or {@code null} for none
     */
    public java.lang.String getLocationTr() {
        return locationTr;
    }

    /**
     * @param locationTr locationTr or {@code null} for none
     */
    public Event setLocationTr(java.lang.String locationTr) {
        this.locationTr = locationTr;
        return this;
    }

    /**
     * @return value or {@code null} for none
     */
    public java.lang.String getModerator() {
        // The unsuffixed moderator is not filled from moderatorEn or moderatorTr, nor the reverse.
        return moderator;
    }

    /**
     * @param moderator moderator or {@code null} for none
     */
    public Event setModerator(java.lang.String moderator) {
        this.moderator = moderator;
        return this;
    }

    /**
     * @return value or {@code null} for none
     */
    public java.lang.String getModeratorEn() {
        return moderatorEn;
    }

    /**
     * @param moderatorEn moderatorEn or {@code null} for none
     */
    public Event setModeratorEn(java.lang.String moderatorEn) {
        this.moderatorEn = moderatorEn;
        return this;
    }

    /**
     * @return value or {@code null} for none
     */
    public java.lang.String getModeratorTr() {
        return moderatorTr;
    }

    /**
     * @param moderatorTr moderatorTr or {@code null} for none
     */
    public Event setModeratorTr(java.lang.String moderatorTr) {
        this.moderatorTr = moderatorTr;
        return this;
    }

    /**
     * @return value or {@code null} for none
     */
    public java.lang.String getOrganizer() {
        return organizer;
    }

    /**
     * @param organizer organizer or {@code null} for none
     */
    public Event setOrganizer(java.lang.String organizer) {
        this.organizer = organizer;
        return this;
    }

    /**
     * @return value or {@code null} for none
     */
    public java.lang.String getOrganizerEn() {
        return organizerEn;
    }

    /**
     * @param organizerEn organizerEn or {@code null} for none
     */
    public Event setOrganizerEn(java.lang.String organizerEn) {
        this.organizerEn = organizerEn;
        return this;
    }

    /**
     * @return value or {@code null} for none
     */
    public java.lang.String getOrganizerTr() {
        return organizerTr;
    }

    /**
     * @param organizerTr organizerTr or {@code null} for none
     */
    public Event setOrganizerTr(java.lang.String organizerTr) {
        this.organizerTr = organizerTr;
        return this;
    }

    /**
     * @return value or {@code null} for none
     */
    public java.lang.String getSpeaker() {
        return speaker;
    }

    /**
     * @param speaker speaker or {@code null} for none
     */
    public Event setSpeaker(java.lang.String speaker) {
        this.speaker = speaker;
        return this;
    }

    /**
     * @return value or {@code null} for none
     */
    public java.lang.String getSpeakerEn() {
        return speakerEn;
    }

    /**
     * @param speakerEn speakerEn or {@code null} for none
     */
    public Event setSpeakerEn(java.lang.String speakerEn) {
        this.speakerEn = speakerEn;
        return this;
    }

    /**
     * @return value or {@code null} for none
     */
    public java.lang.String getSpeakerTr() {
        return speakerTr;
    }

    /**
     * @param speakerTr speakerTr or {@code null} for none
     */
    public Event setSpeakerTr(java.lang.String speakerTr) {
        this.speakerTr = speakerTr;
        return this;
    }

    /**
     * @return value or {@code null} for none
     */
    public Stand getStand() {
        // The Stand is kept by reference, like fair. Null leaves the key out of the written JSON.
        return stand;
    }

    /**
     * @param stand stand or {@code null} for none
     */
    public Event setStand(Stand stand) {
        this.stand = stand;
        return this;
    }

    /**
     * @return value or {@code null} for none
     */
    public java.lang.String getStartTime() {
        return startTime;
    }

    /**
     * @param startTime startTime or {@code null} for none
     */
    public Event setStartTime(java.lang.String startTime) {
        this.startTime = startTime;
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
    public Event setTitleEn(java.lang.String titleEn) {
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
    public Event setTitleTr(java.lang.String titleTr) {
        this.titleTr = titleTr;
        return this;
    }

    /**
     * @return value or {@code null} for none
     */
    public java.lang.Long getTuyapEventId() {
        // Written as a JSON string such as "42" rather than the number 42, so the full long range
        // survives the round trip.
        return tuyapEventId;
    }

    /**
     * @param tuyapEventId tuyapEventId or {@code null} for none
     */

    public Event setTuyapEventId(java.lang.Long tuyapEventId) {
        this.tuyapEventId = tuyapEventId;
        return this;
    }

    @Override
    public Event set(String fieldName, Object value) {
        // The cast holds because super.set returns this. A known name given a value of the wrong
        // type fails, and an unknown name is stored as an extra key.
        return (Event) super.set(fieldName, value);
    }

    @Override
    public Event clone() {
        // Narrows the return type to Event so callers need no cast.
        return (Event) super.clone();
    }

}
