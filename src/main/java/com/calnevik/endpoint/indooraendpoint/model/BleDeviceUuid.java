package com.calnevik.endpoint.indooraendpoint.model;

import com.google.api.client.util.DateTime;

/**
 * model definition for BleDeviceUuid.
 */

public final class BleDeviceUuid extends com.google.api.client.json.GenericJson {

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private DateTime createdDate;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private String uuid;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private Venue2 venue;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.json.JsonString
  @com.google.api.client.util.Key
  private Long venueUUIDId;

  @Override
  public BleDeviceUuid set(String fieldName, Object value) {
    return (BleDeviceUuid) super.set(fieldName, value);
  }

	/**
	 * Returns null when the key was absent.
	 */
	public String getUuid() {
		return uuid;
	}

@Override
  public BleDeviceUuid clone() {
    return (BleDeviceUuid) super.clone();
  }

}
