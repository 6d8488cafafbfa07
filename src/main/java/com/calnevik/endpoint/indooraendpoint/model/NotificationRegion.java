package com.calnevik.endpoint.indooraendpoint.model;

/**
 * Model definition for NotificationRegion.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the endpoint.
 * </p>
 *
 */
@SuppressWarnings("javadoc")
public final class NotificationRegion extends com.google.api.client.json.GenericJson {

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private com.google.api.client.util.DateTime createdDate;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private com.calnevik.endpoint.indooraendpoint.model.Notification2 notification;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.json.JsonString
  @com.google.api.client.util.Key
  private Long notificationRegionId;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private com.calnevik.endpoint.indooraendpoint.model.Region2 region;

  /**
   * No accessors. The cast holds because super.clone() keeps the runtime class.
   */
  @Override
  public NotificationRegion clone() {
    return (NotificationRegion) super.clone();
  }

  /**
   * notification may list this region back. A loop like that makes serialization recurse without
   * end.
   */
  @Override
  public NotificationRegion set(String fieldName, Object value) {
    return (NotificationRegion) super.set(fieldName, value);
  }

}
