package com.calnevik.endpoint.indooraendpoint.model;

/**
 * Model definition for BusinessCardList.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the endpoint API.
 * </p>
 */
public final class BusinessCardList extends com.google.api.client.json.GenericJson {

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.util.List<BusinessCard> items;

  /**
   * @param fieldName field name
   * @param value value or {@code null} for none
   */
  @Override
  public BusinessCardList set(String fieldName, Object value) {
    // Keys other than items are kept as unknown keys rather than dropped.
    return (BusinessCardList) super.set(fieldName, value);
  }

  /**
   * @return value or {@code null} for none
   */
  public java.util.List<BusinessCard> getItems() {
    // Null when the JSON has no items key, so check for null before iterating.
    return items;
  }

  @Override
  public BusinessCardList clone() {
    return (BusinessCardList) super.clone();
  }

}
