package com.calnevik.endpoint.indooraendpoint.model;

import com.google.api.client.util.DateTime;

/**
 * model definition for BleDevice.
 */

public final class BleDevice extends com.google.api.client.json.GenericJson {

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private Boolean active;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private Boolean anchor;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private String batteryLevel;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private DateTime batteryLevelUpdateDate;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.json.JsonString
  @com.google.api.client.util.Key
  private Long bleDeviceId;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private String brand;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private String broadcastInterval;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private DateTime createdDate;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private String deviceAddress;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private String deviceName;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private Integer major;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private Integer minor;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private Level parentLevel;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private Venue2 parentVenue;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private Float positionX;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private Float positionY;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private String powerLevel;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private String serviceUUID;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private DateTime settingsUpdateDate;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private Boolean verified;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private DateTime verifiedDate;

  /**
   * Writes by JSON key and returns this. BleDevice has no typed setters, so every field is filled
   * through here or by parsing.
   */
  @Override
  public BleDevice set(String fieldName, Object value) {
    return (BleDevice) super.set(fieldName, value);
  }

	public String getDeviceAddress() {
		return deviceAddress;
	}

	public String getDeviceName() {
		return deviceName;
	}

	/**
	 * Returns null when absent. major and minor are separate optional Integers, so either may be
	 * null without the other.
	 */
	public Integer getMajor() {
		return major;
	}

	public Integer getMinor() {
		return minor;
	}

	/**
	 * Returns the parsed Level object, or null when the key was absent.
	 */
	public Level getParentLevel() {
		return parentLevel;
	}

	/**
	 * positionX and positionY are separate optional Floats; either may be null on its own.
	 */
	public Float getPositionX() {
		return positionX;
	}

	public Float getPositionY() {
		return positionY;
	}

    /**
     * Returns the raw string as received; no UUID format is checked here.
     */
    public String getServiceUUID() {
    return serviceUUID;
  }

/**
 * Typed copy. The cast holds because the library clone keeps the runtime class of this final type.
 */
@Override
  public BleDevice clone() {
    return (BleDevice) super.clone();
  }

}
