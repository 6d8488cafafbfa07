package com.calnevik.endpoint.indooraendpoint.model;

/**
 * Model definition for FairAppSettings.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the endpoint.
 * </p>
 *
 */
public final class FairAppSettings extends com.google.api.client.json.GenericJson {

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.json.JsonString
  @com.google.api.client.util.Key
  private java.lang.Long appSettingsId;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private String barcodeNumberLoginUrl;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private String currentVersion;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private String ebadgeUrl;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private Boolean enforceVersion;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private String forgotPasswordUrl;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private String loginUrl;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private String registrationUrl;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private String tagNumberLoginUrl;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private String updateProfileUrl;

  /**
   * @return value or {@code null} for none
   */
  public java.lang.Long getAppSettingsId() {
    // Annotated @JsonString, so the id is exchanged as a decimal string: 7 is written as "7".
    return appSettingsId;
  }

  /**
   * @param appSettingsId appSettingsId or {@code null} for none
   */
  public FairAppSettings setAppSettingsId(java.lang.Long appSettingsId) {
    this.appSettingsId = appSettingsId;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getBarcodeNumberLoginUrl() {
    return barcodeNumberLoginUrl;
  }

  /**
   * @param barcodeNumberLoginUrl barcodeNumberLoginUrl or {@code null} for none
   */
  public FairAppSettings setBarcodeNumberLoginUrl(String barcodeNumberLoginUrl) {
    this.barcodeNumberLoginUrl = barcodeNumberLoginUrl;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getCurrentVersion() {
    // Kept as plain text. This class does not parse or compare versions, so any ordering must be
    // worked out by the code that reads it.
    return currentVersion;
  }

  /**
   * @param currentVersion currentVersion or {@code null} for none
   */
  public FairAppSettings setCurrentVersion(String currentVersion) {
    this.currentVersion = currentVersion;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getEbadgeUrl() {
    return ebadgeUrl;
  }

  /**
   * @param ebadgeUrl ebadgeUrl or {@code null} for none
   */
  public FairAppSettings setEbadgeUrl(String ebadgeUrl) {
    this.ebadgeUrl = ebadgeUrl;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Boolean getEnforceVersion() {
    // Has three states: true, false, and null when the key was missing. Unboxing null into a
    // boolean throws, so decide explicitly how null is read.
    return enforceVersion;
  }

  /**
   * @param enforceVersion enforceVersion or {@code null} for none
   */
  public FairAppSettings setEnforceVersion(Boolean enforceVersion) {
    this.enforceVersion = enforceVersion;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getForgotPasswordUrl() {
    return forgotPasswordUrl;
  }

  /**
   * @param forgotPasswordUrl forgotPasswordUrl or {@code null} for none
   */
  public FairAppSettings setForgotPasswordUrl(String forgotPasswordUrl) {
    this.forgotPasswordUrl = forgotPasswordUrl;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getLoginUrl() {
    // URLs are held as plain strings. Nothing here checks their form, so a malformed or empty
    // value passes through unchanged.
    return loginUrl;
  }

  /**
   * @param loginUrl loginUrl or {@code null} for none
   */
  public FairAppSettings setLoginUrl(String loginUrl) {
    this.loginUrl = loginUrl;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getRegistrationUrl() {
    return registrationUrl;
  }

  /**
   * @param registrationUrl registrationUrl or {@code null} for none
   */
  public FairAppSettings setRegistrationUrl(String registrationUrl) {
    this.registrationUrl = registrationUrl;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getTagNumberLoginUrl() {
    return tagNumberLoginUrl;
  }

  /**
   * @param tagNumberLoginUrl tagNumberLoginUrl or {@code null} for none
   */
  public FairAppSettings setTagNumberLoginUrl(String tagNumberLoginUrl) {
    this.tagNumberLoginUrl = tagNumberLoginUrl;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getUpdateProfileUrl() {
    return updateProfileUrl;
  }

  /**
   * @param updateProfileUrl updateProfileUrl or {@code null} for none
   */
  public FairAppSettings setUpdateProfileUrl(String updateProfileUrl) {
    this.updateProfileUrl = updateProfileUrl;
    return this;
  }

  @Override
  public FairAppSettings set(String fieldName, Object value) {
    return (FairAppSettings) super.set(fieldName, value);
  }

  /**
   * The cast always succeeds, because clone keeps the runtime class and this class is final.
   */
  @Override
  public FairAppSettings clone() {
    return (FairAppSettings) super.clone();
  }

}
