package com.calnevik.endpoint.indooraendpoint.model;

/**
 * model definition for WifiScanResult.
 */

public final class WifiScanResult extends com.google.api.client.json.GenericJson {

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.lang.String bssid;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private com.google.api.client.util.DateTime createdDate;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.lang.Float frequency;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private ScanLog parentScanLog;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.lang.Integer rssi;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.lang.String ssid;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.json.JsonString
  @com.google.api.client.util.Key
  private java.lang.Long wifiDataLogId;

  /**
   * Typed copy. The cast holds because the library clone keeps the runtime class of this final
   * type.
   */
  @Override
  public WifiScanResult clone() {
    return (WifiScanResult) super.clone();
  }

public WifiScanResult setFrequency(java.lang.Float frequency) {
	this.frequency = frequency;
	return this;
}

/**
 * Stores the value as given; no range is enforced here.
 */
public WifiScanResult setRssi(java.lang.Integer rssi) {
	this.rssi = rssi;
	return this;
}

/**
 * A null bssid is left out of the serialized JSON.
 */
public WifiScanResult setBssid(java.lang.String bssid) {
	this.bssid = bssid;
	return this;
}

  /**
   * wifiDataLogId and parentScanLog have no typed setters here and can be filled only through this
   * generic write by JSON key.
   */
  @Override
  public WifiScanResult set(String fieldName, Object value) {
    return (WifiScanResult) super.set(fieldName, value);
  }

public WifiScanResult setSsid(java.lang.String ssid) {
	this.ssid = ssid;
	return this;
}

}
