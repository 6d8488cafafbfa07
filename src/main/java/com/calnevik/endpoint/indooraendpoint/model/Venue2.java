package com.calnevik.endpoint.indooraendpoint.model;

import com.google.api.client.util.Data;

import java.util.List;

/**
 * model definition for Venue2.
 */

public final class Venue2 extends com.google.api.client.json.GenericJson {

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.lang.Boolean active;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private Building activeBuilding;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private Level activeLevel;

	/**
	 * Sets only activeBuilding. The buildings list is untouched, and nothing here checks that the
	 * given building is one of its entries.
	 */
	public Venue2 setActiveBuilding(Building activeBuilding) {
		this.activeBuilding = activeBuilding;
		return this;
	}

	/**
	 * Sets only activeLevel. The levels list is untouched, and nothing here checks that the given
	 * level is one of its entries.
	 */
	public Venue2 setActiveLevel(Level activeLevel) {
		this.activeLevel = activeLevel;
		return this;
	}

	/**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private SensorMap activeSensorMap;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.lang.String address;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.util.List<AppVenue> appVenues;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.lang.Boolean archieved;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.util.List<java.lang.Object> blacklistedDevices;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.util.List<BleDeviceUuid> bleDeviceUUIDs;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.util.List<BleDevice> bleDevices;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private Blueprint blueprint;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.util.List<Blueprint> blueprints;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.util.List<Building> buildings;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.lang.String city;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.lang.String code;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.lang.String country;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.lang.String county;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private com.google.api.client.util.DateTime createdDate;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.lang.String description;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.util.List<GraphVertex> entryPointVertices;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.lang.Double gpsRadius;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.json.JsonString
  @com.google.api.client.util.Key
  private java.lang.Long iconId;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.util.List<IconInfo> icons;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.json.JsonString
  @com.google.api.client.util.Key
  private java.lang.Long id;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.lang.String imagePath;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private NavigationGraph inclusiveGraph;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.lang.Float labelPositionX;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.lang.Float labelPositionY;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.lang.Double latitude;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.util.List<Level> levels;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private NavigationGraph localGraph;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.lang.String logoPath;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.lang.Float logoPositionX;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.lang.Float logoPositionY;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.lang.String logoUrl;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.lang.Double longitude;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.lang.String name;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.lang.String nameEn;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.lang.Boolean navigationSuccess;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.util.List<NotificationRegion> notificationRegions;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.util.List<Notification2> notifications;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.json.JsonString
  @com.google.api.client.util.Key
  private java.lang.Long ownerAppId;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.lang.String phoneNumber;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.util.List<RegionPoint> points;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.lang.Boolean positioningSuccess;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.lang.String regionType;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.lang.Boolean setupSuccess;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.lang.String shortName;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.lang.String shortNameEn;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.lang.String venueType;

  static {
    // The returned null markers are discarded. These calls only make this class reference
    // Building, IconInfo and Level, the element or field types used above.
    Data.nullOf(Building.class);
    Data.nullOf(IconInfo.class);
    Data.nullOf(Level.class);
  }

public Venue2 setId(java.lang.Long id) {
	this.id = id;
	return this;
}

  /**
   * Writes by JSON key and returns this. Fields without typed setters, such as "ownerAppId" or
   * "notifications", can be set only through here; unmatched keys are kept as unknown keys.
   */
  @Override
  public Venue2 set(String fieldName, Object value) {
    return (Venue2) super.set(fieldName, value);
  }

/**
 * Keeps the caller's list reference, not a copy. Later edits to that list show up in this Venue2
 * and in what it serializes.
 */
public Venue2 setLevels(java.util.List<Level> levels) {
	this.levels = levels;
	return this;
}

/**
 * Returns null when the key was absent, independent of whether buildings is filled.
 */
public Building getActiveBuilding() {
	return activeBuilding;
}

public Level getActiveLevel() {
	return activeLevel;
}

public Blueprint getBlueprint() {
	return blueprint;
}

/**
 * Returns the stored list itself, so changes made through it alter this Venue2.
 */
public List<Building> getBuildings() {
	return buildings;
}

	public String getCity() {
		return city;
	}

	/**
	 * Reads the "county" key; the separate "country" key has no getter here.
	 */
	public String getCounty() {
		return county;
	}

	/**
	 * Returns a Long decoded from the quoted decimal on the wire. It is null when absent, so
	 * unboxing it to long would throw NullPointerException.
	 */
	public Long getId() {
	return id;
}

public List<Level> getLevels() {
	return levels;
}

public String getName() {
	return name;
}

/**
 * Typed copy. The cast holds because the library clone keeps the runtime class of this final type.
 */
@Override
  public Venue2 clone() {
    return (Venue2) super.clone();
  }

}
