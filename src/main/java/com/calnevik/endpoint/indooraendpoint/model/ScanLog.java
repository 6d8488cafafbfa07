package com.calnevik.endpoint.indooraendpoint.model;

import com.google.api.client.util.DateTime;

import java.util.List;

/**
 * model definition for ScanLog.
 */

public final class ScanLog extends com.google.api.client.json.GenericJson {

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.util.List<BeaconReading> beaconData;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.lang.String closestBeacon;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private com.google.api.client.util.DateTime createdDate;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.lang.String dataString;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.lang.String distributionString;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.lang.String ds;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.json.JsonString
  @com.google.api.client.util.Key
  private java.lang.Long endTime;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.lang.Integer maxRssi;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.json.JsonString
  @com.google.api.client.util.Key
  private java.lang.Long mobileDeviceId;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.json.JsonString
  @com.google.api.client.util.Key
  private java.lang.Long scanLogId;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.json.JsonString
  @com.google.api.client.util.Key
  private java.lang.Long startTime;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.lang.Integer totalSignalCount;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.lang.Integer validSignalCount;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.util.List<WifiScanResult> wifiData;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.lang.Float x;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.lang.Float y;

public ScanLog setCreatedDate(com.google.api.client.util.DateTime createdDate) {
	this.createdDate = createdDate;
	return this;
}

public ScanLog setX(java.lang.Float x) {
	this.x = x;
	return this;
}

public ScanLog setTotalSignalCount(java.lang.Integer totalSignalCount) {
	this.totalSignalCount = totalSignalCount;
	return this;
}

public ScanLog setEndTime(java.lang.Long endTime) {
	this.endTime = endTime;
	return this;
}

public ScanLog setDataString(java.lang.String dataString) {
	this.dataString = dataString;
	return this;
}

  /**
   * Writes by JSON key and returns this. Keys with no matching field are kept as unknown keys and
   * still serialized.
   */
  @Override
  public ScanLog set(String fieldName, Object value) {
    return (ScanLog) super.set(fieldName, value);
  }

/**
 * Keeps the caller's list reference, not a copy. Later edits to that list show up in this ScanLog
 * and in what it serializes.
 */
public ScanLog setBeaconData(java.util.List<BeaconReading> beaconData) {
	this.beaconData = beaconData;
	return this;
}

	public List<BeaconReading> getBeaconData() {
		return beaconData;
	}

	public DateTime getCreatedDate() {
		return createdDate;
	}

public ScanLog setY(java.lang.Float y) {
	this.y = y;
	return this;
}

public ScanLog setValidSignalCount(java.lang.Integer validSignalCount) {
	this.validSignalCount = validSignalCount;
	return this;
}

public ScanLog setMobileDeviceId(java.lang.Long mobileDeviceId) {
	this.mobileDeviceId = mobileDeviceId;
	return this;
}

/**
 * Writes JSON key "ds". distributionString is a separate key and is left unchanged by this setter.
 */
public ScanLog setDistributionSummary(java.lang.String distributionSummary) {
	this.ds = distributionSummary;
	return this;
}

public ScanLog setWifiData(java.util.List<WifiScanResult> wifiData) {
	this.wifiData = wifiData;
	return this;
}

public ScanLog setScanLogId(java.lang.Long scanLogId) {
	this.scanLogId = scanLogId;
	return this;
}

	public String getDataString() {
		return dataString;
	}

public ScanLog setStartTime(java.lang.Long startTime) {
	this.startTime = startTime;
	return this;
}

	/**
	 * Reads "ds", so it returns what setDistributionSummary stored, never distributionString.
	 */
	public String getDistributionSummary() {
		return ds;
	}

	public Long getEndTime() {
		return endTime;
	}
	public Long getMobileDeviceId() {
		return mobileDeviceId;
	}
	public Long getScanLogId() {
		return scanLogId;
	}
	public Long getStartTime() {
		return startTime;
	}
	public Integer getTotalSignalCount() {
		return totalSignalCount;
	}
	public Integer getValidSignalCount() {
		return validSignalCount;
	}
	public Float getX() {
		return x;
	}
	public Float getY() {
		return y;
	}
  /**
   * Typed copy. The cast holds because the library clone keeps the runtime class of this final
   * type.
   */
  @Override
  public ScanLog clone() {
    return (ScanLog) super.clone();
  }

}
