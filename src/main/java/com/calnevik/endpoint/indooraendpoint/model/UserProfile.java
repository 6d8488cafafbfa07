package com.calnevik.endpoint.indooraendpoint.model;

/**
 * model definition for UserProfile.
 * Field names are the JSON keys of the endpoint.
 */

public final class UserProfile extends com.google.api.client.json.GenericJson {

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
  private java.lang.Long aui;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private com.google.api.client.util.DateTime bd;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.lang.String c;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private com.google.api.client.util.DateTime cd;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.lang.String co;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.lang.String cp;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.lang.String d;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.lang.String e;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.lang.String fn;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.lang.String g;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private com.google.api.client.util.DateTime lad;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.lang.String ln;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.util.List<MobileDevice> mds;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.lang.String p;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.lang.String ppu;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.lang.String ui;

  /**
   * Typed copy. The cast holds because the library clone keeps the runtime class of this final
   * type.
   */
  @Override
  public UserProfile clone() {
    return (UserProfile) super.clone();
  }

/**
 * The setters take readable names but write short JSON keys, e.g. birthDate to "bd" and account to
 * "a". The key, not the parameter name, is what gets serialized.
 */
public UserProfile setBirthDate(com.google.api.client.util.DateTime birthDate) {
	this.bd = birthDate;
	return this;
}

public UserProfile setAccount(AppInfo account) {
	this.a = account;
	return this;
}

public UserProfile setCity(java.lang.String city) {
	this.c = city;
	return this;
}

  /**
   * Generic writes must use the short keys, e.g. "fn", not "firstName". The readable name would be
   * stored as a separate unknown key.
   */
  @Override
  public UserProfile set(String fieldName, Object value) {
    return (UserProfile) super.set(fieldName, value);
  }

public UserProfile setCountry(java.lang.String country) {
	this.co = country;
	return this;
}

public UserProfile setContactPhone(java.lang.String contactPhone) {
	this.cp = contactPhone;
	return this;
}

public UserProfile setDistrict(java.lang.String district) {
	this.d = district;
	return this;
}

/**
 * Writes key "e".
 */
public UserProfile setEmail(java.lang.String email) {
	this.e = email;
	return this;
}

public UserProfile setFirstName(java.lang.String firstName) {
	this.fn = firstName;
	return this;
}

public UserProfile setGender(java.lang.String gender) {
	this.g = gender;
	return this;
}

public UserProfile setLastName(java.lang.String lastName) {
	this.ln = lastName;
	return this;
}

public UserProfile setPhone(java.lang.String phone) {
	this.p = phone;
	return this;
}

/**
 * Writes key "ui". aui, cd, lad, mds and ppu have no typed setters and can only be set through
 * set.
 */
public UserProfile setUserIdentifier(java.lang.String userIdentifier) {
	this.ui = userIdentifier;
	return this;
}

}
