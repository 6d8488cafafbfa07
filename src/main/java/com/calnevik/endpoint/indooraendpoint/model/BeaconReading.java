package com.calnevik.endpoint.indooraendpoint.model;

import com.google.api.client.util.DateTime;

/**
 * model definition for BeaconReading.
 */

public final class BeaconReading extends com.google.api.client.json.GenericJson {

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.json.JsonString
  @com.google.api.client.util.Key
  private java.lang.Long beaconDataId;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.json.JsonString
  @com.google.api.client.util.Key
  private java.lang.Long bleDeviceId;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private com.google.api.client.util.DateTime createdDate;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.lang.String deviceAddress;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.lang.String deviceName;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.lang.Integer major;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.lang.Integer minor;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private ScanLog parentScanLog;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.lang.Integer readingCount;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.lang.Integer rssi;

/**
 * Stores the reference as given and returns this for chaining.
 */
public BeaconReading setCreatedDate(com.google.api.client.util.DateTime createdDate) {
	this.createdDate = createdDate;
	return this;
}

public BeaconReading setMajor(java.lang.Integer major) {
	this.major = major;
	return this;
}

public BeaconReading setBleDeviceId(java.lang.Long bleDeviceId) {
	this.bleDeviceId = bleDeviceId;
	return this;
}

public BeaconReading setDeviceAddress(java.lang.String deviceAddress) {
	this.deviceAddress = deviceAddress;
	return this;
}

  /**
   * Writes by JSON key and returns this. parentScanLog and beaconDataId can only be set through
   * here.
   */
  @Override
  public BeaconReading set(String fieldName, Object value) {
    return (BeaconReading) super.set(fieldName, value);
  }

	public Long getBleDeviceId() {
		return bleDeviceId;
	}

	public DateTime getCreatedDate() {
		return createdDate;
	}

public BeaconReading setMinor(java.lang.Integer minor) {
	this.minor = minor;
	return this;
}

public BeaconReading setDeviceName(java.lang.String deviceName) {
	this.deviceName = deviceName;
	return this;
}

/**
 * The value is stored unchecked; zero or negative counts are not rejected.
 */
public BeaconReading setReadingCount(java.lang.Integer readingCount) {
	this.readingCount = readingCount;
	return this;
}

	public String getDeviceAddress() {
		return deviceAddress;
	}

public BeaconReading setRssi(java.lang.Integer rssi) {
	this.rssi = rssi;
	return this;
}

	public String getDeviceName() {
		return deviceName;
	}

	public Integer getReadingCount() {
		return readingCount;
	}

  /**
   * Returns null when absent, so unboxing it to int would throw NullPointerException.
   */
  public Integer getRssi() {
    return rssi;
  }
/**
 * Typed copy. The cast holds because the library clone keeps the runtime class of this final type.
 */
@Override
  public BeaconReading clone() {
    return (BeaconReading) super.clone();
  }

}
