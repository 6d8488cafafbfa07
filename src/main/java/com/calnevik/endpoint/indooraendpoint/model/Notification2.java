package com.calnevik.endpoint.indooraendpoint.model;

import com.google.api.client.util.Data;

import java.util.List;

/**
 * Model definition for Notification2.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the endpoint.
 * </p>
 *
 */
@SuppressWarnings("javadoc")
public final class Notification2 extends com.google.api.client.json.GenericJson {

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private String bodyEn;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private String bodyTr;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private com.google.api.client.util.DateTime createdDate;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private com.google.api.client.util.DateTime endDate;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private String imageUrl;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private Integer impressionCount;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private Integer impressionLimit;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private String name;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private String notificationActionArgs;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private String notificationActionType;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private String notificationDialogType;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.json.JsonString
  @com.google.api.client.util.Key
  private Long notificationId;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private String notificationTrigger;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private String notificationType;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private Venue2 parentVenue;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private com.google.api.client.util.DateTime startDate;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private String subjectEn;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private String subjectTr;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private List<com.calnevik.endpoint.indooraendpoint.model.NotificationImpression> notificationImpressions;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private List<com.calnevik.endpoint.indooraendpoint.model.NotificationRegion> notificationRegions;

  /**
   * A quoted-string Long, e.g. "30". A bare JSON number under repeatTime fails to parse, while
   * stayTime below is a plain Integer and takes a bare number.
   */
  @com.google.api.client.json.JsonString
  @com.google.api.client.util.Key
  private Long repeatTime;
  @com.google.api.client.util.Key
  private Integer stayTime;
  /**
   * repeatTime, stayTime and pushAction have no accessors. Reach them with get(name) and set(name,
   * value).
   */
  @com.google.api.client.util.Key
  private String pushAction;

  static {
    // Keeps the list element classes referenced.
    Data.nullOf(com.calnevik.endpoint.indooraendpoint.model.NotificationImpression.class);
    // NotificationRegion and NotificationImpression both refer to a Notification2. A loop back to
    // this instance through either list makes serialization recurse without end.
    Data.nullOf(com.calnevik.endpoint.indooraendpoint.model.NotificationRegion.class);
  }

  /**
   * @return value or {@code null} for none
   */
  public String getBodyEn() {
    return bodyEn;
  }

  /**
   * @param bodyEn bodyEn or {@code null} for none
   */
  public Notification2 setBodyEn(String bodyEn) {
    // This returns this for chaining. Passing null leaves bodyEn out of the JSON that is written.
    this.bodyEn = bodyEn;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getBodyTr() {
    return bodyTr;
  }

  /**
   * @param bodyTr bodyTr or {@code null} for none
   */
  public Notification2 setBodyTr(String bodyTr) {
    this.bodyTr = bodyTr;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getImageUrl() {
    // A raw string, not parsed or checked as a URL here.
    return imageUrl;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getNotificationActionArgs() {
    // A single raw string. Nothing here splits it or checks it against the action type.
    return notificationActionArgs;
  }

  /**
   * @param notificationActionType notificationActionType or {@code null} for none
   */
  public Notification2 setNotificationActionType(String notificationActionType) {
    // Action and dialog types are raw strings with no check against a fixed set of values.
    this.notificationActionType = notificationActionType;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getNotificationActionType() {
    return notificationActionType;
  }

  /**
   * @param notificationDialogType notificationDialogType or {@code null} for none
   */
  public Notification2 setNotificationDialogType(String notificationDialogType) {
    this.notificationDialogType = notificationDialogType;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getNotificationDialogType() {
    return notificationDialogType;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getSubjectEn() {
    return subjectEn;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getSubjectTr() {
    return subjectTr;
  }

  /**
   * @param subjectTr subjectTr or {@code null} for none
   */
  public Notification2 setSubjectTr(String subjectTr) {
    // Only bodyEn, bodyTr, subjectTr and the two type fields have setters. Other fields change
    // only through set(name, value).
    this.subjectTr = subjectTr;
    return this;
  }

  @Override
  public Notification2 set(String fieldName, Object value) {
    return (Notification2) super.set(fieldName, value);
  }

  /**
   * The cast holds because super.clone() keeps the runtime class.
   */
  @Override
  public Notification2 clone() {
    return (Notification2) super.clone();
  }

}
