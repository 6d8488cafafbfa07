package com.calnevik.endpoint.indooraendpoint.model;

/**
 * Model definition for ScanRecord.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the endpoint API. Fields are sent under short JSON keys.
 * </p>
 */
public final class ScanRecord extends com.google.api.client.json.GenericJson {

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key("a")
  private java.lang.Float accuracy;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.json.JsonString
  @com.google.api.client.util.Key("ai")
  private java.lang.Long appInstanceId;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key("cd")
  private java.lang.String contextDescription;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.json.JsonString
  @com.google.api.client.util.Key("csli")
  private java.lang.Long signalListId;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key("ddl")
  private java.util.List<java.lang.Object> deviceDataList;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key("dm")
  private java.lang.Boolean dynamicMode;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.json.JsonString
  @com.google.api.client.util.Key("gtTime")
  private java.lang.Long groundTruthTime;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key("gtx")
  private java.lang.Float groundTruthX;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key("gty")
  private java.lang.Float groundTruthY;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key("ios")
  private java.lang.String iosVersion;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key("l")
  private IndoorPosition location;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key("la")
  private java.lang.Double latitude;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key("lcd")
  private com.google.api.client.util.DateTime lastCollectedDate;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.json.JsonString
  @com.google.api.client.util.Key("li")
  private java.lang.Long locationId;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key("lo")
  private java.lang.Double longitude;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.json.JsonString
  @com.google.api.client.util.Key("mdi")
  private java.lang.Long mobileDeviceId;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key("ml")
  private WadlCollection matchLocation;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key("nfd")
  private java.lang.Boolean newFloorDetected;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key("o")
  private java.lang.String operatingSystem;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key("pd")
  private java.lang.String phoneDevice;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key("pdcn")
  private java.lang.String phoneDeviceCode;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key("pdt")
  private java.lang.String phoneDeviceType;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key("pfs")
  private java.lang.String phoneFirmwareVersion;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key("rc")
  private java.lang.Integer recordCount;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key("sc")
  private java.lang.Integer sampleCount;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key("slb")
  private ScanLog signalListBase;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key("sll")
  private ScanLog signalListLast;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key("slp")
  private ScanLog signalListPrev;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key("sls")
  private java.lang.String signalListSummary;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key("slw")
  private ScanLog signalListWeak;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.json.JsonString
  @com.google.api.client.util.Key("tmdi")
  private java.lang.Long transmitterDeviceId;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.json.JsonString
  @com.google.api.client.util.Key("tri")
  private java.lang.Long trainingId;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key("vde")
  private java.lang.Boolean verificationDataEnabled;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.json.JsonString
  @com.google.api.client.util.Key("vi")
  private java.lang.Long vendorId;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key("wd")
  private java.lang.String wifiDescription;

  /**
   * @return value or {@code null} for none
   */
  public IndoorPosition getLocation() {
    // Read from the JSON key "l". Every field of this class goes out under a short key that
    // differs from its Java name.
    return location;
  }

  /**
   * Written under "lcd" as an RFC 3339 date-time string.
   */
  public ScanRecord setLastCollectedDate(com.google.api.client.util.DateTime lastCollectedDate) {
    this.lastCollectedDate = lastCollectedDate;
    return this;
  }

  /**
   * Written under "l". A null leaves the key out of the output.
   */
  public ScanRecord setLocation(IndoorPosition location) {
    this.location = location;
    return this;
  }

  /**
   * The value may be {@code null}.
   */
  public ScanRecord setSignalListBase(ScanLog signalListBase) {
    // The four ScanLog fields each have their own key: base "slb", last "sll", prev "slp" and weak
    // "slw". Setting one does not touch the others.
    this.signalListBase = signalListBase;
    return this;
  }

  /**
   * The value may be {@code null}.
   */
  public ScanRecord setDynamicMode(java.lang.Boolean dynamicMode) {
    this.dynamicMode = dynamicMode;
    return this;
  }

  /**
   * The value may be {@code null}.
   */
  public ScanRecord setGroundTruthX(java.lang.Float groundTruthX) {
    // groundTruthX and groundTruthY are Floats, while latitude and longitude are Doubles and keep
    // more digits.
    this.groundTruthX = groundTruthX;
    return this;
  }

  /**
   * The value may be {@code null}.
   */
  public ScanRecord setRecordCount(java.lang.Integer recordCount) {
    // Written under "rc" as a plain JSON number. Boxed, so null leaves the key out.
    this.recordCount = recordCount;
    return this;
  }

  /**
   * The value may be {@code null}.
   */
  public ScanRecord setGroundTruthTime(java.lang.Long groundTruthTime) {
    // Written under "gtTime" as a JSON string, e.g. 1500L goes out as "1500".
    this.groundTruthTime = groundTruthTime;
    return this;
  }

  /**
   * The value may be {@code null}.
   */
  public ScanRecord setContextDescription(java.lang.String contextDescription) {
    this.contextDescription = contextDescription;
    return this;
  }

  /**
   * @param fieldName field name
   * @param value value or {@code null} for none
   */
  @Override
  public ScanRecord set(String fieldName, Object value) {
    // set matches the short JSON keys, not the Java names. set("a", 1.5f) fills accuracy, while
    // set("accuracy", 1.5f) is kept as an unknown key and sent under that long name. Fields with
    // no typed setter here can be filled only through set or by parsing: accuracy, appInstanceId,
    // signalListId, deviceDataList, latitude, longitude, matchLocation, phoneFirmwareVersion,
    // transmitterDeviceId and verificationDataEnabled.
    return (ScanRecord) super.set(fieldName, value);
  }

  /**
   * The value may be {@code null}.
   */
  public ScanRecord setSignalListLast(ScanLog signalListLast) {
    this.signalListLast = signalListLast;
    return this;
  }

  /**
   * The value may be {@code null}.
   */
  public ScanRecord setNewFloorDetected(Boolean newFloorDetected) {
    this.newFloorDetected = newFloorDetected;
    return this;
  }

  /**
   * The value may be {@code null}.
   */
  public ScanRecord setGroundTruthY(Float groundTruthY) {
    this.groundTruthY = groundTruthY;
    return this;
  }

  /**
   * The value may be {@code null}.
   */
  public ScanRecord setSampleCount(Integer sampleCount) {
    // Written under "sc" as a plain JSON number.
    this.sampleCount = sampleCount;
    return this;
  }

  /**
   * The value may be {@code null}.
   */
  public ScanRecord setLocationId(java.lang.Long locationId) {
    // Written under "li" as a JSON string, e.g. 7L goes out as "7".
    this.locationId = locationId;
    return this;
  }

  /**
   * The value may be {@code null}.
   */
  public ScanRecord setIosVersion(java.lang.String iosVersion) {
    this.iosVersion = iosVersion;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public java.lang.Long getLocationId() {
    return locationId;
  }

  /**
   * The value may be {@code null}.
   */
  public ScanRecord setSignalListPrev(ScanLog signalListPrev) {
    this.signalListPrev = signalListPrev;
    return this;
  }

  /**
   * The value may be {@code null}.
   */
  public ScanRecord setMobileDeviceId(java.lang.Long mobileDeviceId) {
    // Written under "mdi" as a JSON string rather than a number.
    this.mobileDeviceId = mobileDeviceId;
    return this;
  }

  /**
   * The value may be {@code null}.
   */
  public ScanRecord setOperatingSystem(java.lang.String operatingSystem) {
    this.operatingSystem = operatingSystem;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public java.lang.Long getMobileDeviceId() {
    return mobileDeviceId;
  }

  /**
   * The value may be {@code null}.
   */
  public ScanRecord setSignalListWeak(ScanLog signalListWeak) {
    this.signalListWeak = signalListWeak;
    return this;
  }

  /**
   * The value may be {@code null}.
   */
  public ScanRecord setTrainingId(java.lang.Long trainingId) {
    // Written under "tri" as a JSON string rather than a number.
    this.trainingId = trainingId;
    return this;
  }

  /**
   * The value may be {@code null}.
   */
  public ScanRecord setPhoneDevice(java.lang.String phoneDevice) {
    this.phoneDevice = phoneDevice;
    return this;
  }

  /**
   * The value may be {@code null}.
   * @return value or {@code null} for none
   */
  public java.lang.Integer getRecordCount() {
    // Null when the record has no "rc" key. Unboxing it without a check throws
    // NullPointerException.
    return recordCount;
  }

  /**
   * The value may be {@code null}.
   * @return value or {@code null} for none
   */
  public ScanLog getSignalListBase() {
    return signalListBase;
  }

  /**
   * The value may be {@code null}.
   */
  public ScanRecord setVendorId(java.lang.Long vendorId) {
    // Written under "vi" as a JSON string rather than a number.
    this.vendorId = vendorId;
    return this;
  }

  /**
   * The value may be {@code null}.
   */
  public ScanRecord setPhoneDeviceCode(java.lang.String phoneDeviceCode) {
    this.phoneDeviceCode = phoneDeviceCode;
    return this;
  }

  /**
   * The value may be {@code null}.
   * @return value or {@code null} for none
   */
  public ScanLog getSignalListPrev() {
    return signalListPrev;
  }

  /**
   * The value may be {@code null}.
   */
  public ScanRecord setPhoneDeviceType(java.lang.String phoneDeviceType) {
    this.phoneDeviceType = phoneDeviceType;
    return this;
  }

  /**
   * The value may be {@code null}.
   */
  public ScanRecord setSignalListSummary(java.lang.String signalListSummary) {
    // Written under "sls" as a plain string, separate from the four ScanLog fields.
    this.signalListSummary = signalListSummary;
    return this;
  }

  /**
   * The value may be {@code null}.
   * @return value or {@code null} for none
   */
  public java.lang.Long getVendorId() {
    return vendorId;
  }

  /**
   * The value may be {@code null}.
   */
  public ScanRecord setWifiDescription(java.lang.String wifiDescription) {
    this.wifiDescription = wifiDescription;
    return this;
  }

  @Override
  public ScanRecord clone() {
    // Narrows the return type so callers get a ScanRecord without a cast.
    return (ScanRecord) super.clone();
  }

}
