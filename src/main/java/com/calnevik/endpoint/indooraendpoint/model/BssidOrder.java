package com.calnevik.endpoint.indooraendpoint.model;

/**
 * Model definition for BssidOrder.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the endpoint API.
 * </p>
 */
public final class BssidOrder extends com.google.api.client.json.GenericJson {

  @Override
  public BssidOrder clone() {
    // Narrows the return type so callers get a BssidOrder without a cast.
    return (BssidOrder) super.clone();
  }

  /**
   * @param fieldName field name
   * @param value value or {@code null} for none
   */
  @Override
  public BssidOrder set(String fieldName, Object value) {
    // With no declared fields, every key is kept as an unknown key and read back by name through
    // get.
    return (BssidOrder) super.set(fieldName, value);
  }

}
