package com.calnevik.endpoint.indooraendpoint.model;

import com.google.api.client.util.Data;

import java.util.List;

/**
 * model definition for VenueSession.
 * Field names are the JSON keys of the endpoint.
 */

public final class VenueSession extends com.google.api.client.json.GenericJson {

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.json.JsonString
  @com.google.api.client.util.Key
  private java.lang.Long ai;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.util.List<AppVenue> avs;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.json.JsonString
  @com.google.api.client.util.Key
  private java.lang.Long mdi;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.lang.String rrc;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.lang.String rrm;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.lang.String sk;

  static {
    // The returned null marker is discarded. The call only makes this class reference AppVenue,
    // the element type of avs.
    Data.nullOf(AppVenue.class);
  }

  @Override
  public VenueSession set(String fieldName, Object value) {
    return (VenueSession) super.set(fieldName, value);
  }

	/**
	 * Reads JSON key "ai". Like every getter here, it returns null when the response omitted the
	 * key.
	 */
	public Long getAppId() {
		return ai;
	}

	public List<AppVenue> getAppVenues() {
		return avs;
	}

  @Override
  public VenueSession clone() {
    return (VenueSession) super.clone();
  }

	/**
	 * Reads JSON key "rrc".
	 */
	public String getReturnCode() {
		return rrc;
	}

	/**
	 * Reads JSON key "sk".
	 */
	public String getSessionKey() {
		return sk;
	}

}
