package com.calnevik.endpoint.indooraendpoint.model;

import com.google.api.client.util.Data;

/**
 * Model definition for NotificationMessageList.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the endpoint.
 * </p>
 *
 */
@SuppressWarnings("javadoc")
public final class NotificationMessageList extends com.google.api.client.json.GenericJson {

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.util.List<NotificationMesse> items;

  static {
    // Keeps the list element class referenced.
    Data.nullOf(NotificationMesse.class);
  }

  /**
   * @return value or {@code null} for none
   */
  public java.util.List<NotificationMesse> getItems() {
    // Null when items is absent. An empty JSON array gives an empty list. Elements parse into
    // NotificationMesse.
    return items;
  }

  /**
   * A name that matches items sets the list. Other names are kept as unknown keys.
   */
  @Override
  public NotificationMessageList set(String fieldName, Object value) {
    return (NotificationMessageList) super.set(fieldName, value);
  }

  @Override
  public NotificationMessageList clone() {
    return (NotificationMessageList) super.clone();
  }

}
