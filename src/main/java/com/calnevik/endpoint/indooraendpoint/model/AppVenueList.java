/*
 * Wraps the endpoint's JSON "items" array of AppVenue records; the @Key field is filled during
 * parsing and read back through getItems.
 */
package com.calnevik.endpoint.indooraendpoint.model;

import com.google.api.client.util.Data;

/**
 * model definition for AppVenueList.
 */

public final class AppVenueList extends com.google.api.client.json.GenericJson {

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.util.List<AppVenue> items;

  static {
    // Builds the library's null placeholder for AppVenue when this class loads, for explicit JSON
    // nulls of that type.
    Data.nullOf(AppVenue.class);
  }

  @Override
  public AppVenueList set(String fieldName, Object value) {
    // super.set returns this same object, so the cast keeps chained calls typed as AppVenueList.
    return (AppVenueList) super.set(fieldName, value);
  }

public java.util.List<AppVenue> getItems() {
	return items;
}

@Override
  public AppVenueList clone() {
    return (AppVenueList) super.clone();
  }

}
