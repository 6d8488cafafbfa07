/*
 * Maps one JSON object onto typed fields for the google-api-client JSON parser: each @Key field is
 * read from and written to the JSON key of the same name, and ai, mdi and vi, marked @JsonString,
 * carry their Long values as JSON strings. Values come in through parsing or through
 * set(fieldName, value). The class offers typed getters only, so fields without one, such as ar,
 * bl, le, sk and vi, are reached through the map accessors inherited from GenericJson.
 */
package com.calnevik.endpoint.indooraendpoint.model;

public final class FairConfig extends com.google.api.client.json.GenericJson {

  @com.google.api.client.json.JsonString
  @com.google.api.client.util.Key
  private java.lang.Long ai;

  @com.google.api.client.util.Key
  private java.lang.Integer ar;

  @com.google.api.client.util.Key
  private java.util.List<BleDevice> bds;

  @com.google.api.client.util.Key
  private java.util.List<BleDeviceUuid> bdus;

  @com.google.api.client.util.Key
  private java.lang.Boolean bl;

  @com.google.api.client.util.Key
  private ScanSettings2 bsps;

  @com.google.api.client.util.Key
  private com.google.api.client.util.DateTime lcd;

  @com.google.api.client.util.Key
  private Level le;

  @com.google.api.client.util.Key
  private java.util.List<Level> les;

  @com.google.api.client.util.Key
  private SensorReading lp;

  @com.google.api.client.json.JsonString
  @com.google.api.client.util.Key
  private java.lang.Long mdi;

  @com.google.api.client.util.Key
  private MeasurementStatistics mmps;

  @com.google.api.client.util.Key
  private PerformanceReport pfps;

  @com.google.api.client.util.Key
  private String sk;

  @com.google.api.client.util.Key
  private String src;

  @com.google.api.client.util.Key
  private String srm;

  @com.google.api.client.json.JsonString
  @com.google.api.client.util.Key
  private java.lang.Long vi;

  static {
    // References the list element model class used for JSON parsing
    com.google.api.client.util.Data.nullOf(Level.class);
  }

  @Override
  public FairConfig set(String fieldName, Object value) {
    // Returns the same object narrowed to FairConfig so chained set calls keep the concrete type.
    // A fieldName that matches a @Key field, such as "mdi", fills that field, and any other name
    // goes to the inherited unknown-key map.
    return (FairConfig) super.set(fieldName, value);
  }

  public Long getAccountId() {
    return ai;
  }

  public java.util.List<BleDevice> getBoothDetails() {
    return bds;
  }

  public java.util.List<BleDeviceUuid> getBoothUsers() {
    return bdus;
  }

  public ScanSettings2 getBoothSponsors() {
    return bsps;
  }

  public com.google.api.client.util.DateTime getLastCheckDate() {
    return lcd;
  }

  public java.util.List<Level> getLevels() {
    return les;
  }

  public SensorReading getLeadPreference() {
    return lp;
  }

  public Long getMainDisplayId() {
    return mdi;
  }

  public MeasurementStatistics getMiniMapSettings() {
    return mmps;
  }

  public PerformanceReport getPromoFrames() {
    return pfps;
  }

  public String getSource() {
    return src;
  }

  public String getSourceName() {
    return srm;
  }

  @Override
  public FairConfig clone() {
    // Narrows the inherited clone result to FairConfig so callers need no cast.
    return (FairConfig) super.clone();
  }

}
