package com.calnevik.endpoint.indooraendpoint.model;

import com.google.api.client.util.Data;

import java.util.List;

/**
 * Model definition for MobileDevice.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the endpoint.
 * </p>
 *
 */
@SuppressWarnings("javadoc")
public final class MobileDevice extends com.google.api.client.json.GenericJson {

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private Boolean bl;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private com.google.api.client.util.DateTime cd;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private String i;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private com.google.api.client.util.DateTime lcd;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private String lng;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private String m;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private String mo;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private com.google.api.client.util.DateTime md;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private String o;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private String p;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private String ri;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private String sk;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private String v;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private com.calnevik.endpoint.indooraendpoint.model.AppInfo a;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private List<com.calnevik.endpoint.indooraendpoint.model.NotificationImpression> nis;

  /**
   * Quoted-string Long: a bare JSON number under mdi fails to parse. The quoted form keeps every
   * digit past 2^53.
   */
  @com.google.api.client.json.JsonString
  @com.google.api.client.util.Key
  private Long mdi;

  /**
   * This class has no getters or setters. Every field is read and written through get(name) and
   * set(name, value), with the field name as the key.
   */
  @com.google.api.client.util.Key
  private String ii;
  @com.google.api.client.util.Key
  private String ai;
  @com.google.api.client.util.Key
  private String sn;
  @com.google.api.client.util.Key
  private String b;
  @com.google.api.client.util.Key
  private String h;
  @com.google.api.client.util.Key
  private String d;
  @com.google.api.client.util.Key
  private String al;
  @com.google.api.client.util.Key
  private String wma;
  /**
   * Parsed into a nested UserProfile under the key aus. Null when the key is absent.
   */
  @com.google.api.client.util.Key
  private com.calnevik.endpoint.indooraendpoint.model.UserProfile aus;

  static {
    // Keeps the list element class referenced.
    Data.nullOf(com.calnevik.endpoint.indooraendpoint.model.NotificationImpression.class);
  }

  /**
   * NotificationImpression entries in nis refer to a MobileDevice. The JSON writer follows every
   * reference, so linking an impression back to this same instance makes serialization recurse
   * without end.
   */
  @Override
  public MobileDevice set(String fieldName, Object value) {
    return (MobileDevice) super.set(fieldName, value);
  }

  /**
   * The cast holds because super.clone() keeps the runtime class.
   */
  @Override
  public MobileDevice clone() {
    return (MobileDevice) super.clone();
  }

}
