package com.calnevik.endpoint.indooraendpoint.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.json.JsonString;
import com.google.api.client.util.Data;
import com.google.api.client.util.DateTime;
import com.google.api.client.util.Key;

import java.util.List;

/**
 * Model definition for AppInfo.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the AppInfo entity API. </p>
 *
 * <p> Field names are the JSON keys. </p>
 */
@SuppressWarnings("javadoc")
public final class AppInfo extends GenericJson {

  /**
   * The value may be {@code null}.
   */
  @Key
  private String ack;

  /**
   * The value may be {@code null}.
   */
  @Key
  private Boolean active;

  /**
   * The value may be {@code null}.
   */
  @JsonString
  @Key
  private Long ai;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String an;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String apk;

  /**
   * The value may be {@code null}.
   */
  @Key
  private List<UserProfile> aus;

  static {
    // keeps the list element class referenced
    Data.nullOf(UserProfile.class);
  }

  /**
   * The value may be {@code null}.
   */
  @Key
  private List<AppVenue> avs;

  static {
    // keeps the list element class referenced
    Data.nullOf(AppVenue.class);
  }

  /**
   * The value may be {@code null}.
   */
  @Key
  private DateTime cd;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String e;

  /**
   * The value may be {@code null}.
   */
  @Key
  private Boolean ia;

  /**
   * The value may be {@code null}.
   */
  @Key
  private List<MobileDevice> mds;

  static {
    // keeps the list element class referenced
    Data.nullOf(MobileDevice.class);
  }

  /**
   * The value may be {@code null}.
   */
  @Key
  private String p;

  /**
   * The value may be {@code null}.
   */
  @Key
  private Boolean pl;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String sk;

  /**
   * @param appId appId or {@code null} for none
   */
  public AppInfo setAppId(Long appId) {
    // Writes the "ai" key. The JSON has no "appId" key, so set("appId", v) would add an unknown
    // key and leave ai unchanged. ai is a @JsonString Long, so 4 is written as "4".
    this.ai = appId;
    return this;
  }

  @Override
  public AppInfo set(String fieldName, Object value) {
    // Field names are the JSON keys, so only short names such as "ai" or "sk" reach the typed
    // fields. Those fields have no getters here and are read through get with the same key.
    return (AppInfo) super.set(fieldName, value);
  }

  @Override
  public AppInfo clone() {
    // The cast holds because the superclass clone creates this runtime class.
    return (AppInfo) super.clone();
  }

}
