package com.calnevik.endpoint.indooraendpoint.model;

/**
 * Model definition for FairAppInitResponse.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the endpoint.
 * </p>
 *
 */
public final class FairAppInitResponse extends com.google.api.client.json.GenericJson {

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private FairAppSettings fairAppSettings;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.util.List<Fair> fairs;

  /**
   * @return value or {@code null} for none
   */
  public FairAppSettings getFairAppSettings() {
    return fairAppSettings;
  }

  /**
   * @param fairAppSettings fairAppSettings or {@code null} for none
   */
  public FairAppInitResponse setFairAppSettings(FairAppSettings fairAppSettings) {
    this.fairAppSettings = fairAppSettings;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public java.util.List<Fair> getFairs() {
    // Null when the response had no fairs key. An empty array gives an empty list instead, so
    // check for both.
    return fairs;
  }

  /**
   * @param fairs fairs or {@code null} for none
   */
  public FairAppInitResponse setFairs(java.util.List<Fair> fairs) {
    this.fairs = fairs;
    return this;
  }

  @Override
  public FairAppInitResponse set(String fieldName, Object value) {
    return (FairAppInitResponse) super.set(fieldName, value);
  }

  @Override
  public FairAppInitResponse clone() {
    return (FairAppInitResponse) super.clone();
  }

}
