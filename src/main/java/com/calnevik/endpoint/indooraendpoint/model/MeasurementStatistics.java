package com.calnevik.endpoint.indooraendpoint.model;

/**
 * Model definition for MeasurementStatistics.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the endpoint.
 * </p>
 *
 */
@SuppressWarnings("javadoc")
public final class MeasurementStatistics extends com.google.api.client.json.GenericJson {

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private Float ama10;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private Float amami;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private Float ami10;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private Float amimi;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private Float lbc;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private Float lbic;

  /**
   * Fields from here down carry no Javadoc. Only matp, mist, mitp, skt, st and was have getters;
   * the rest are reached by name.
   */
  @com.google.api.client.util.Key
  private String m;
  @com.google.api.client.util.Key
  private Float matp;
  /**
   * Quoted-string Long, like skt, st, mmpi and mdi below. A bare JSON number under any of these
   * keys fails to parse.
   */
  @com.google.api.client.json.JsonString
  @com.google.api.client.util.Key
  private Long mist;
  @com.google.api.client.util.Key
  private Float mitp;
  @com.google.api.client.json.JsonString
  @com.google.api.client.util.Key
  private Long skt;
  @com.google.api.client.json.JsonString
  @com.google.api.client.util.Key
  private Long st;
  @com.google.api.client.util.Key
  private Integer was;
  @com.google.api.client.util.Key
  private String mo;
  @com.google.api.client.util.Key
  private String o;
  @com.google.api.client.util.Key
  private Float sat;
  @com.google.api.client.json.JsonString
  @com.google.api.client.util.Key
  private Long mmpi;
  @com.google.api.client.util.Key
  private String v;
  @com.google.api.client.json.JsonString
  @com.google.api.client.util.Key
  private Long mdi;
  /**
   * @return value or {@code null} for none
   */
  public Float getAverageMatchTop10() {
    // The getter name is not the JSON key. This reads the field keyed ama10, and only renaming the
    // field changes the wire format. The same holds for every getter below.
    return ama10;
  }

  /**
   * @return value or {@code null} for none
   */
  public Float getAverageMatchMin() {
    return amami;
  }

  /**
   * @return value or {@code null} for none
   */
  public Float getMinIntervalTop10() {
    return ami10;
  }

  /**
   * @return value or {@code null} for none
   */
  public Float getMinIntervalMin() {
    return amimi;
  }

  /**
   * @return value or {@code null} for none
   */
  public Float getLowerBoundCount() {
    return lbc;
  }

  /**
   * @return value or {@code null} for none
   */
  public Float getLowerBoundIntervalCount() {
    return lbic;
  }

  /**
   * @return value or {@code null} for none
   */
  public Float getMatchThresholdPercent() {
    return matp;
  }

  /**
   * @return value or {@code null} for none
   */
  public Long getMinSteps() {
    // The Long comes from a quoted string, e.g. "120" gives 120L. Null when the key was absent.
    return mist;
  }

  /**
   * @return value or {@code null} for none
   */
  public Float getMinIntervalThresholdPercent() {
    return mitp;
  }

  /**
   * @return value or {@code null} for none
   */
  public Long getSessionKeyTime() {
    return skt;
  }

  /**
   * @return value or {@code null} for none
   */
  public Long getStartTime() {
    return st;
  }

  /**
   * @return value or {@code null} for none
   */
  public Integer getWindowSampleCount() {
    return was;
  }

  /**
   * Names must be the short field names, such as "ama10", not the getter names.
   */
  @Override
  public MeasurementStatistics set(String fieldName, Object value) {
    return (MeasurementStatistics) super.set(fieldName, value);
  }

  /**
   * The cast holds because super.clone() keeps the runtime class.
   */
  @Override
  public MeasurementStatistics clone() {
    return (MeasurementStatistics) super.clone();
  }

}
