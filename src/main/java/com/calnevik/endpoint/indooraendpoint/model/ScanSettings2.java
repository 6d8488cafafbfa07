package com.calnevik.endpoint.indooraendpoint.model;

/**
 * model definition for ScanSettings2.
 * Field names are the JSON keys of the endpoint.
 */

public final class ScanSettings2 extends com.google.api.client.json.GenericJson {

	/**
	 * The value may be {@code null}.
	 */
	@com.google.api.client.util.Key
	private java.lang.Boolean alsd;

	/**
	 * The value may be {@code null}.
	 */
	@com.google.api.client.json.JsonString
	@com.google.api.client.util.Key
	private java.lang.Long bbsp;

	/**
	 * The value may be {@code null}.
	 */
	@com.google.api.client.util.Key
	private java.lang.String bps;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.json.JsonString
  @com.google.api.client.util.Key
  private java.lang.Long brp;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.json.JsonString
  @com.google.api.client.util.Key
  private java.lang.Long bspi;

	/**
	 * The value may be {@code null}.
	 */
	@com.google.api.client.json.JsonString
	@com.google.api.client.util.Key
  private java.lang.Long ep;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.json.JsonString
  @com.google.api.client.util.Key
  private java.lang.Long fbsp;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.lang.String m;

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
	private java.lang.String mo;

	/**
	 * The value may be {@code null}.
	 */
	@com.google.api.client.util.Key
	private java.lang.String o;

	/**
	 * The value may be {@code null}.
	 */
	@com.google.api.client.util.Key
	private java.lang.Integer rl;

	/**
	 * The value may be {@code null}.
	 */
	@com.google.api.client.util.Key
	private java.lang.Integer sml;

	/**
	 * The value may be {@code null}.
	 */
	@com.google.api.client.json.JsonString
	@com.google.api.client.util.Key
	private java.lang.Long sp;

	/**
	 * The value may be {@code null}.
	 */
	@com.google.api.client.util.Key
	private java.lang.String v;

  @Override
  public ScanSettings2 set(String fieldName, Object value) {
    return (ScanSettings2) super.set(fieldName, value);
  }

  /**
   * Reads "alsd". Returns null when absent, so unboxing it would throw NullPointerException.
   */
  public Boolean getAutoLocationScanDisabled() {
    return alsd;
  }

	/**
	 * Reads "bbsp". The separate keys "bspi" and "brp" have no getters here.
	 */
	public Long getBackgroundScanPeriod() {
		return bbsp;
	}

	/**
	 * Reads "bps" as a raw string; no set of values is checked.
	 */
	public String getBleScanPowerSetting() {
		return bps;
	}

	public Long getForegroundBleScanPeriod() {
		return fbsp;
	}

	/**
	 * Reads "rl". Returns null when absent.
	 */
	public Integer getRssiLimit() {
		return rl;
	}

	/**
	 * Reads "sml".
	 */
	public Integer getSignalMinLevel() {
		return sml;
	}

	/**
	 * Reads "sp".
	 */
	public Long getScanPeriod() {
		return sp;
	}

/**
 * Typed copy. The cast holds because the library clone keeps the runtime class of this final type.
 */
@Override
  public ScanSettings2 clone() {
    return (ScanSettings2) super.clone();
  }

}
