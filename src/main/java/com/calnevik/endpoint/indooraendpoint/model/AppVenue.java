package com.calnevik.endpoint.indooraendpoint.model;

/**
 * model definition for AppVenue.
 * Field names are the JSON keys of the endpoint.
 */

public final class AppVenue extends com.google.api.client.json.GenericJson {

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private AppInfo a;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.json.JsonString
  @com.google.api.client.util.Key
  private java.lang.Long avi;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private com.google.api.client.util.DateTime cd;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.lang.Boolean dme;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private NavigationConfig dps;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.lang.Boolean gtce;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.lang.Boolean le;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.lang.Boolean sme;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private Venue2 v;

  /**
   * Writes by short JSON key, e.g. "dme", and returns this.
   */
  @Override
  public AppVenue set(String fieldName, Object value) {
    return (AppVenue) super.set(fieldName, value);
  }

/**
 * Reads key "dme". Since it is a Boolean, it is null when absent, and unboxing it would throw
 * NullPointerException.
 */
public Boolean getDisplayMapEnabled() {
	return dme;
}

	public NavigationConfig getDevicePositioningSettings() {
		return dps;
	}

public Boolean getGeofenceTriggerEnabled() {
	return gtce;
}

  /**
   * Reads key "le"; the same null rule applies.
   */
  public Boolean getLocationEnabled() {
    return le;
  }

public Boolean getSensorMapEnabled() {
	return sme;
}

	/**
	 * Reads key "v"; returns null when the key was absent.
	 */
	public Venue2 getVenue() {
		return v;
	}

@Override
  public AppVenue clone() {
    return (AppVenue) super.clone();
  }

}
