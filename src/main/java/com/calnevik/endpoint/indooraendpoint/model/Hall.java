package com.calnevik.endpoint.indooraendpoint.model;

/**
 * Model definition for Hall.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted and received via REST API. </p>
 */
public final class Hall extends com.google.api.client.json.GenericJson {

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private com.google.api.client.util.DateTime createdDate;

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
  private java.lang.Long hallId;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.lang.String name;

  /**
   * @return value or {@code null} for none
   */
  public com.google.api.client.util.DateTime getCreatedDate() {
    // Sent as RFC 3339 text; stays null when the key is absent from the parsed JSON.
    return createdDate;
  }

  /**
   * @param createdDate createdDate or {@code null} for none
   */
  public Hall setCreatedDate(com.google.api.client.util.DateTime createdDate) {
    this.createdDate = createdDate;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Fair getFair() {
    // Embedded as a nested JSON object rather than an id reference.
    return fair;
  }

  /**
   * @param fair fair or {@code null} for none
   */
  public Hall setFair(Fair fair) {
    this.fair = fair;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public java.lang.Long getHallId() {
    // Quoted on the wire because of @JsonString, so 7 is sent as "7"; an unquoted number for this
    // key fails to parse.
    return hallId;
  }

  /**
   * @param hallId hallId or {@code null} for none
   */
  public Hall setHallId(java.lang.Long hallId) {
    this.hallId = hallId;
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
  public Hall setName(java.lang.String name) {
    this.name = name;
    return this;
  }

  @Override
  public Hall set(String fieldName, Object value) {
    // The JSON key is the Java field name, so renaming a field changes what the server sees.
    return (Hall) super.set(fieldName, value);
  }

  @Override
  public Hall clone() {
    // Only narrows the return type so callers need no cast.
    return (Hall) super.clone();
  }

}
