package com.calnevik.endpoint.indooraendpoint.model;

import com.google.api.client.util.Data;

import java.util.List;

/**
 * Model definition for MapViewData.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the endpoint.
 * </p>
 *
 */
@SuppressWarnings("javadoc")
public final class MapViewData extends com.google.api.client.json.GenericJson {

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private List<MapViewBookmark> mapViewBookmarks;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private com.calnevik.endpoint.indooraendpoint.model.MapViewParameters mapViewParameters;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private com.calnevik.endpoint.indooraendpoint.model.Venue2 venue;

  static {
    // Keeps the list element class referenced.
    Data.nullOf(MapViewBookmark.class);
  }

  /**
   * @return value or {@code null} for none
   */
  public List<MapViewBookmark> getMapViewBookmarks() {
    // Null when the key was absent. An empty JSON array gives an empty list. This returns the held
    // list, so changing it changes what is serialized.
    return mapViewBookmarks;
  }

  /**
   * @return value or {@code null} for none
   */
  public com.calnevik.endpoint.indooraendpoint.model.MapViewParameters getMapViewParameters() {
    return mapViewParameters;
  }

  /**
   * @return value or {@code null} for none
   */
  public com.calnevik.endpoint.indooraendpoint.model.Venue2 getVenue() {
    // The JSON key is venue even though the type is Venue2.
    return venue;
  }

  @Override
  public MapViewData set(String fieldName, Object value) {
    return (MapViewData) super.set(fieldName, value);
  }

  @Override
  public MapViewData clone() {
    return (MapViewData) super.clone();
  }

}
