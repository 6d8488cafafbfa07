package com.calnevik.endpoint.indooraendpoint.model;

/**
 * Model definition for Classifier.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the endpoint API.
 * </p>
 */
public final class Classifier extends com.google.api.client.json.GenericJson {

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.util.List<ClassifierDataEntry> classifierData;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.lang.Integer classifierDataCount;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.json.JsonString
  @com.google.api.client.util.Key
  private java.lang.Long classifierId;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.lang.String classifierType;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private com.google.api.client.util.DateTime createdDate;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.lang.String deviceList;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.lang.String label;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private com.google.api.client.util.DateTime modifiedDate;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.lang.String name;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.lang.String params;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private Clustering parentClustering;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private Region2 parentRegion;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private SensorMap parentSensorMap;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.lang.Boolean reTrainingNeeded;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.lang.Integer rssiLimit;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.lang.Integer scanFrequency;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.lang.String sensorType;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.lang.Boolean trained;

  static {
    // loads ClassifierDataEntry and caches its null instance
    com.google.api.client.util.Data.nullOf(ClassifierDataEntry.class);
  }

  /**
   * Narrows the return type to Classifier. This class has no typed getters or setters, so every
   * field is read and written by name through get and set.
   */
  @Override
  public Classifier clone() {
    return (Classifier) super.clone();
  }

  /**
   * @param fieldName field name
   * @param value value or {@code null} for none
   */
  @Override
  public Classifier set(String fieldName, Object value) {
    // Names are the JSON keys, which here equal the field names. classifierId must be passed as a
    // Long even though it travels as a JSON string. A plain null leaves the key out of the output.
    // Data.nullOf of the field's type is the value that writes an explicit JSON null.
    return (Classifier) super.set(fieldName, value);
  }

}
