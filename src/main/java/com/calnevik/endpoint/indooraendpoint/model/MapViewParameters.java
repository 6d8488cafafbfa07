package com.calnevik.endpoint.indooraendpoint.model;

/**
 * Model definition for MapViewParameters.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the endpoint.
 * </p>
 *
 */
@SuppressWarnings("javadoc")
public final class MapViewParameters extends com.google.api.client.json.GenericJson {

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private String backgroundColor;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private Boolean buildingSearch;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private String buildingTextColor;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private Float buildingTextFontSize;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private Float currentLocationZoomScale;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private Boolean drawBuildings;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private Boolean drawRegions;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private Boolean floorSearch;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private Float iconZoomScale;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private Float labelZoomScale;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private Float maxZoomScale;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private Boolean navigationForDisabledEnabled;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private String notInVenueTextEn;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private String notInVenueTextTr;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private Float regionZoomScale;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private Float roomTextFontSize;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private Float roomViewZoomScale;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private String searchBoxTextEn;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private String searchBoxTextTr;

  /**
   * Colours are held as raw strings. Their format is never checked on parse or write.
   */
  @com.google.api.client.util.Key
  private String roomBorderColor;
  @com.google.api.client.util.Key
  private String facilityColor;
  @com.google.api.client.util.Key
  private String buildingColor;
  @com.google.api.client.util.Key
  private String facilityBorderColor;
  @com.google.api.client.util.Key
  private String roomColor;
  @com.google.api.client.util.Key
  private String buildingBorderColor;
  @com.google.api.client.util.Key
  private String roomTextColor;
  /**
   * Quoted-string Long: a bare JSON number under mvpi fails to parse. There is no getter, so read
   * it with get("mvpi").
   */
  @com.google.api.client.json.JsonString
  @com.google.api.client.util.Key
  private Long mvpi;
  /**
   * searchItemDescriptionEn and searchItemDescriptionTr have no getter, unlike
   * searchItemDescription. All three are separate JSON keys.
   */
  @com.google.api.client.util.Key
  private String searchItemDescriptionEn;
  @com.google.api.client.util.Key
  private String searchItemDescription;
  @com.google.api.client.util.Key
  private String searchItemDescriptionTr;
  @com.google.api.client.util.Key
  private String transitionPointColor;
  @com.google.api.client.util.Key
  private String transitionPointBorderColor;
  /**
   * Quoted-string Long with no accessor, like mvpi above.
   */
  @com.google.api.client.json.JsonString
  @com.google.api.client.util.Key
  private Long mbpi;
  /**
   * Quoted-string Long with no accessor. A bare JSON number under this key fails to parse.
   */
  @com.google.api.client.json.JsonString
  @com.google.api.client.util.Key
  private Long mapViewParametersId;
  @com.google.api.client.util.Key
  private Boolean showBuildingName;
  /**
   * Quoted-string Long with no accessor. It is a separate key from any venueId held in other
   * objects.
   */
  @com.google.api.client.json.JsonString
  @com.google.api.client.util.Key
  private Long venueId;

  /**
   * The Ios zoom values are separate keys from the plain ones above. A payload may carry either,
   * both or neither, and nothing here falls back from one to the other. None of them has a getter.
   */
  @com.google.api.client.util.Key
  private Float maxZoomScaleIos;
  @com.google.api.client.util.Key
  private Float currentLocationZoomScaleIos;
  @com.google.api.client.util.Key
  private Float regionZoomScaleIos;
  @com.google.api.client.util.Key
  private Float iconZoomScaleIos;
  @com.google.api.client.util.Key
  private Float labelZoomScaleIos;
  @com.google.api.client.util.Key
  private Float roomViewZoomScaleIos;

  /**
   * No accessor. Null means the key was absent, not false.
   */
  @com.google.api.client.util.Key
  private Boolean optimizeOldDevices;

  /**
   * Boolean, not boolean. Unboxing getSoundEnabled() throws a NullPointerException when the key
   * was absent.
   */
  @com.google.api.client.util.Key
  private Boolean soundEnabled;


  /**
   * @return value or {@code null} for none
   */
  public String getBackgroundColor() {
    return backgroundColor;
  }

  /**
   * @return value or {@code null} for none
   */
  public Boolean getBuildingSearch() {
    // Null when buildingSearch was absent. Unboxing this into a boolean throws a
    // NullPointerException, and the same holds for every Boolean getter in this class.
    return buildingSearch;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getBuildingTextColor() {
    return buildingTextColor;
  }

  /**
   * @return value or {@code null} for none
   */
  public Float getBuildingTextFontSize() {
    // Null when the key was absent. Unboxing this into a float throws, as it does for every Float
    // getter here.
    return buildingTextFontSize;
  }

  /**
   * @return value or {@code null} for none
   */
  public Float getCurrentLocationZoomScale() {
    return currentLocationZoomScale;
  }

  /**
   * @return value or {@code null} for none
   */
  public Boolean getDrawBuildings() {
    return drawBuildings;
  }

  /**
   * @return value or {@code null} for none
   */
  public Boolean getDrawRegions() {
    return drawRegions;
  }

  /**
   * @return value or {@code null} for none
   */
  public Boolean getFloorSearch() {
    return floorSearch;
  }

  /**
   * @return value or {@code null} for none
   */
  public Float getIconZoomScale() {
    return iconZoomScale;
  }

  /**
   * @return value or {@code null} for none
   */
  public Float getLabelZoomScale() {
    return labelZoomScale;
  }

  /**
   * @return value or {@code null} for none
   */
  public Float getMaxZoomScale() {
    return maxZoomScale;
  }

  /**
   * @return value or {@code null} for none
   */
  public Boolean getNavigationForDisabledEnabled() {
    return navigationForDisabledEnabled;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getNotInVenueTextEn() {
    return notInVenueTextEn;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getNotInVenueTextTr() {
    return notInVenueTextTr;
  }

  /**
   * @return value or {@code null} for none
   */
  public Float getRegionZoomScale() {
    return regionZoomScale;
  }

  /**
   * @return value or {@code null} for none
   */
  public Float getRoomTextFontSize() {
    return roomTextFontSize;
  }

  /**
   * @return value or {@code null} for none
   */
  public Float getRoomViewZoomScale() {
    return roomViewZoomScale;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getSearchBoxTextEn() {
    return searchBoxTextEn;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getSearchBoxTextTr() {
    return searchBoxTextTr;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getRoomBorderColor() {
    return roomBorderColor;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getFacilityColor() {
    return facilityColor;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getBuildingColor() {
    return buildingColor;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getFacilityBorderColor() {
    return facilityBorderColor;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getRoomColor() {
    return roomColor;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getBuildingBorderColor() {
    return buildingBorderColor;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getRoomTextColor() {
    return roomTextColor;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getSearchItemDescription() {
    // Reads only searchItemDescription, with no fallback to the En or Tr keys.
    return searchItemDescription;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getTransitionPointColor() {
    return transitionPointColor;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getTransitionPointBorderColor() {
    return transitionPointBorderColor;
  }

  /**
   * @return value or {@code null} for none
   */
  public Boolean getSoundEnabled() {
    return soundEnabled;
  }

  @Override
  public MapViewParameters set(String fieldName, Object value) {
    return (MapViewParameters) super.set(fieldName, value);
  }

  /**
   * The cast holds because super.clone() keeps the runtime class.
   */
  @Override
  public MapViewParameters clone() {
    return (MapViewParameters) super.clone();
  }

}
