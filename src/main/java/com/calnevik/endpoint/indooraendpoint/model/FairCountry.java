package com.calnevik.endpoint.indooraendpoint.model;

/**
 * Model definition for FairCountry.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the endpoint.
 * </p>
 *
 */
public final class FairCountry extends com.google.api.client.json.GenericJson {

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private Country country;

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
  private java.lang.Long fairCountryId;

  /**
   * @return value or {@code null} for none
   */
  public Country getCountry() {
    return country;
  }

  /**
   * @param country country or {@code null} for none
   */
  public FairCountry setCountry(Country country) {
    this.country = country;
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
  public FairCountry setCreatedDate(com.google.api.client.util.DateTime createdDate) {
    this.createdDate = createdDate;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Fair getFair() {
    // This is a full nested Fair, not an id. If it is the same instance whose fairCountries list
    // holds this entry, serializing either side follows the cycle without end.
    return fair;
  }

  /**
   * @param fair fair or {@code null} for none
   */
  public FairCountry setFair(Fair fair) {
    this.fair = fair;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public java.lang.Long getFairCountryId() {
    // Uses @JsonString, so the id is written and read as a decimal string, e.g. 15 as "15".
    return fairCountryId;
  }

  /**
   * @param fairCountryId fairCountryId or {@code null} for none
   */
  public FairCountry setFairCountryId(java.lang.Long fairCountryId) {
    this.fairCountryId = fairCountryId;
    return this;
  }

  /**
   * Narrows GenericJson.set for chaining. Names that match no field become extra keys.
   */
  @Override
  public FairCountry set(String fieldName, Object value) {
    return (FairCountry) super.set(fieldName, value);
  }

  @Override
  public FairCountry clone() {
    return (FairCountry) super.clone();
  }

}
