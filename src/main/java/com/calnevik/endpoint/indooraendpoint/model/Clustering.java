package com.calnevik.endpoint.indooraendpoint.model;

/**
 * Model definition for Clustering.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the endpoint API.
 * </p>
 */
public final class Clustering extends com.google.api.client.json.GenericJson {

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private Classifier activeClassifier;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private BssidOrder bssidOrder;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.util.List<Classifier> classifiers;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.json.JsonString
  @com.google.api.client.util.Key
  private java.lang.Long clusteringId;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.util.List<java.lang.Object> clusters;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.lang.String label;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key("MINAPS")
  private java.lang.Integer mINAPS;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.lang.String params;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private SensorMap parentSensorMap;

  @Override
  public Clustering clone() {
    // Narrows the return type so callers get a Clustering without a cast.
    return (Clustering) super.clone();
  }

  /**
   * @param fieldName field name
   * @param value value or {@code null} for none
   */
  @Override
  public Clustering set(String fieldName, Object value) {
    // The JSON key of mINAPS is "MINAPS", and set matches keys case-sensitively. So set("MINAPS",
    // 3) fills the field, while set("mINAPS", 3) lands in the unknown keys.
    return (Clustering) super.set(fieldName, value);
  }

}
