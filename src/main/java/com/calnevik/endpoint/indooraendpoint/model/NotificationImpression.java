package com.calnevik.endpoint.indooraendpoint.model;

/**
 * Model definition for NotificationImpression.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the endpoint.
 * </p>
 *
 */
@SuppressWarnings("javadoc")
public final class NotificationImpression extends com.google.api.client.json.GenericJson {

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private com.google.api.client.util.DateTime createdDate;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private MobileDevice mobileDevice;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private Notification2 notification;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private Boolean pushSent;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.json.JsonString
  @com.google.api.client.util.Key
  private Long notificationImpressionId;
  /**
   * No getters or setters. Fields are reached through get(name) and set(name, value). The cast
   * holds because super.clone() keeps the runtime class.
   */
  @Override
  public NotificationImpression clone() {
    return (NotificationImpression) super.clone();
  }

  /**
   * mobileDevice and notification may each list this impression. A loop like that makes
   * serialization recurse without end.
   */
  @Override
  public NotificationImpression set(String fieldName, Object value) {
    return (NotificationImpression) super.set(fieldName, value);
  }

}
