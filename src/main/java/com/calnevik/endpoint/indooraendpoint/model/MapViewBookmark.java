package com.calnevik.endpoint.indooraendpoint.model;

/**
 * Model definition for MapViewBookmark.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the endpoint.
 * </p>
 *
 */
@SuppressWarnings("javadoc")
public final class MapViewBookmark extends com.google.api.client.json.GenericJson {

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private String bookmarkType;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private String nameEn;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private String nameTr;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private String regionBorderColor;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private String regionColor;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private Integer order;

  /**
   * Quoted-string Long, like mapViewBookmarkId below. A bare JSON number under either key fails to
   * parse.
   */
  @com.google.api.client.json.JsonString
  @com.google.api.client.util.Key
  private Long venueId;

  @com.google.api.client.json.JsonString
  @com.google.api.client.util.Key
  private Long mapViewBookmarkId;
  /**
   * @return value or {@code null} for none
   */
  public String getBookmarkType() {
    // This class declares no setters, so its fields are filled only by parsing or by set(name,
    // value).
    return bookmarkType;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getNameEn() {
    return nameEn;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getNameTr() {
    return nameTr;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getRegionColor() {
    return regionColor;
  }

  @Override
  public MapViewBookmark set(String fieldName, Object value) {
    return (MapViewBookmark) super.set(fieldName, value);
  }

  @Override
  public MapViewBookmark clone() {
    return (MapViewBookmark) super.clone();
  }

}
