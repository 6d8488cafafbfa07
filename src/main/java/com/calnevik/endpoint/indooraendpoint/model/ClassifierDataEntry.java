package com.calnevik.endpoint.indooraendpoint.model;

/**
 * Model definition for ClassifierDataEntry.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the endpoint API.
 * </p>
 */
public final class ClassifierDataEntry extends com.google.api.client.json.GenericJson {

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.lang.Integer classifierDataId;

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
  private Classifier parentClassifier;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.lang.String value;

  @Override
  public ClassifierDataEntry clone() {
    // Narrows the return type so callers get a ClassifierDataEntry without a cast.
    return (ClassifierDataEntry) super.clone();
  }

  /**
   * @param fieldName field name
   * @param value value or {@code null} for none
   */
  @Override
  public ClassifierDataEntry set(String fieldName, Object value) {
    // classifierDataId is a plain Integer, unlike the string-encoded Long ids elsewhere, so it is
    // read from and written as a JSON number.
    return (ClassifierDataEntry) super.set(fieldName, value);
  }

}
