package com.calnevik.endpoint.indooraendpoint.model;

/**
 * Model definition for PerformanceReport.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the endpoint.
 * </p>
 *
 */
@SuppressWarnings("javadoc")
public final class PerformanceReport extends com.google.api.client.json.GenericJson {

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private Float ccftpr;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private String im;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private Float irim;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private Integer mevl;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private Integer nopatvc;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private String np;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private Integer pfs;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private Integer pilflw;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private Float pwr;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private Boolean re;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private Boolean rewm;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private Float rowpr;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private Float rpr;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private Float sim;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private Float std;

  /**
   * Quoted-string Long, like pfpi and mdi below. A bare JSON number under these keys fails to
   * parse.
   */
  @com.google.api.client.json.JsonString
  @com.google.api.client.util.Key
  private Long vid;

  @com.google.api.client.json.JsonString
  @com.google.api.client.util.Key
  private Long pfpi;
  /**
   * From here down only rf has a getter. The rest are reached with get(name) and set(name, value).
   */
  @com.google.api.client.util.Key
  private Integer rf;
  @com.google.api.client.util.Key
  private Float ir;
  @com.google.api.client.util.Key
  private String m;
  @com.google.api.client.util.Key
  private String mo;
  @com.google.api.client.util.Key
  private Boolean stge;
  @com.google.api.client.util.Key
  private Boolean cde;
  @com.google.api.client.util.Key
  private String o;
  @com.google.api.client.util.Key
  private Float ewim;
  @com.google.api.client.util.Key
  private Float fttdl;
  @com.google.api.client.util.Key
  private String v;
  @com.google.api.client.util.Key
  private String mmt;
  @com.google.api.client.json.JsonString
  @com.google.api.client.util.Key
  private Long mdi;
  /**
   * @return value or {@code null} for none
   */
  public Float getCoverageCheckPassRate() {
    // Getter names differ from the JSON keys. This reads ccftpr, and only renaming the field
    // changes the wire key. The same holds for every getter below.
    return ccftpr;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getImageName() {
    return im;
  }

  /**
   * @return value or {@code null} for none
   */
  public Float getInputRateInMeters() {
    return irim;
  }

  /**
   * @return value or {@code null} for none
   */
  public Integer getMaxEventLevel() {
    return mevl;
  }

  /**
   * @return value or {@code null} for none
   */
  public Integer getNumberOfPathVertexCount() {
    return nopatvc;
  }

  /**
   * @param nodePath np or {@code null} for none
   */
  public PerformanceReport setNp(String nodePath) {
      // The key written is np whatever the parameter is called. setNp and getNodePath act on the
      // same field.
      this.np = nodePath;
      return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getNodePath() {
    return np;
  }

  /**
   * @return value or {@code null} for none
   */
  public Integer getPathFinderStatus() {
    return pfs;
  }

  /**
   * @return value or {@code null} for none
   */
  public Integer getPilotFlowCount() {
    return pilflw;
  }

  /**
   * @return value or {@code null} for none
   */
  public Float getPower() {
    return pwr;
  }

  /**
   * @return value or {@code null} for none
   */
  public Boolean getRetry() {
    // Null when re was absent. Unboxing it into a boolean throws a NullPointerException.
    return re;
  }

  /**
   * @return value or {@code null} for none
   */
  public Boolean getRewardMode() {
    return rewm;
  }

  /**
   * @return value or {@code null} for none
   */
  public Float getRowPercent() {
    return rowpr;
  }

  /**
   * @return value or {@code null} for none
   */
  public Float getResponsePercent() {
    return rpr;
  }

  /**
   * @return value or {@code null} for none
   */
  public Float getSimulation() {
    return sim;
  }

  /**
   * @return value or {@code null} for none
   */
  public Float getStandardDeviation() {
    return std;
  }

  /**
   * @return value or {@code null} for none
   */
  public Integer getRefreshFrequency() {
    return rf;
  }

  /**
   * Names must be the short field names, such as "np", not the getter names.
   */
  @Override
  public PerformanceReport set(String fieldName, Object value) {
    return (PerformanceReport) super.set(fieldName, value);
  }

  /**
   * The cast holds because super.clone() keeps the runtime class.
   */
  @Override
  public PerformanceReport clone() {
    return (PerformanceReport) super.clone();
  }

}
