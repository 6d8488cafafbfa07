package com.calnevik.endpoint.indooraendpoint.model;

/**
 * Model definition for FairCollection.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the endpoint.
 * </p>
 *
 */
public final class FairCollection extends com.google.api.client.json.GenericJson {

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.util.List<Fair> items;

  static {
    // creates the cached null instance for Fair
    com.google.api.client.util.Data.nullOf(Fair.class);
  }

  /**
   * @return value or {@code null} for none
   */
  public java.util.List<Fair> getItems() {
    // Null when the key is absent, and empty when the response held []. Callers should handle
    // both.
    return items;
  }

  /**
   * @param items items or {@code null} for none
   */
  public FairCollection setItems(java.util.List<Fair> items) {
    this.items = items;
    return this;
  }

  /**
   * Narrows the return type so chained calls keep FairCollection.
   */
  @Override
  public FairCollection set(String fieldName, Object value) {
    return (FairCollection) super.set(fieldName, value);
  }

  @Override
  public FairCollection clone() {
    return (FairCollection) super.clone();
  }

}
