package com.calnevik.endpoint.indooraendpoint.model;

import com.google.api.client.util.Data;
import com.google.api.client.util.DateTime;

import java.util.List;

/**
 * model definition for Zone.
 */

public final class Zone extends com.google.api.client.json.GenericJson {

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private Boolean active;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private SensorMap activeSensorMap;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private Blueprint blueprint;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private String code;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private DateTime createdDate;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private String description;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private String direction;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private Boolean disabledFriendly;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.util.List<GraphVertex> entryPointVertices;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.json.JsonString
  @com.google.api.client.util.Key
  private Long iconId;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.json.JsonString
  @com.google.api.client.util.Key
  private Long id;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private NavigationGraph inclusiveGraph;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private Float labelPositionX;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private Float labelPositionY;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private NavigationGraph localGraph;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private String logoPath;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private Float logoPositionX;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private Float logoPositionY;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private String logoUrl;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private String name;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private String nameEn;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.util.List<NotificationRegion> notificationRegions;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private Floor parentFloor;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.util.List<RegionPoint> points;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private String regionType;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private String shortName;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private String shortNameEn;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private String transitionRegionType;

  static {
    // The returned null markers are discarded. These calls only make this class reference the
    // element types of entryPointVertices, notificationRegions and points.
    Data.nullOf(GraphVertex.class);
    Data.nullOf(NotificationRegion.class);
    Data.nullOf(RegionPoint.class);
  }

  /**
   * Writes by JSON key and returns this. Unmatched keys are kept as unknown keys and still
   * serialized.
   */
  @Override
  public Zone set(String fieldName, Object value) {
    return (Zone) super.set(fieldName, value);
  }

	public String getCode() {
		return code;
	}

	public String getDescription() {
		return description;
	}


	public Long getId() {
		return id;
	}

	/**
	 * The label and logo positions are independent optional Floats. Either coordinate of a pair
	 * may be null on its own.
	 */
	public Float getLabelPositionX() {
		return labelPositionX;
	}

	public Float getLabelPositionY() {
		return labelPositionY;
	}

	public Float getLogoPositionX() {
		return logoPositionX;
	}

	public Float getLogoPositionY() {
		return logoPositionY;
	}

	public String getLogoUrl() {
		return logoUrl;
	}

	public String getName() {
		return name;
	}

	/**
	 * Returns the stored list itself, not a copy, so changes made through it alter this Zone.
	 * Returns null when the response had no "points" key.
	 */
	public List<RegionPoint> getPoints() {
		return points;
	}

	/**
	 * Returns the raw string from the response. This class checks it against no set of values, and
	 * regionType is a separate key.
	 */
	public String getTransitionRegionType() {
		return transitionRegionType;
	}

/**
 * Typed copy. The cast holds because the library clone keeps the runtime class of this final type.
 */
@Override
  public Zone clone() {
    return (Zone) super.clone();
  }

}
