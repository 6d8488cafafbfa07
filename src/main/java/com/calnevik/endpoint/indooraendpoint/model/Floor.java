package com.calnevik.endpoint.indooraendpoint.model;

/**
 * Model definition for Floor.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the endpoint API.
 * </p>
 */
public final class Floor extends com.google.api.client.json.GenericJson {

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
    private java.lang.String code;

    /**
     * Read and written as an RFC 3339 date-time string. It is null when absent.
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
    private java.util.List<Facility> facilities;

    /**
     * The value may be {@code null}.
     */
    @com.google.api.client.json.JsonString
    @com.google.api.client.util.Key
    private java.lang.Long iconId;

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
    private Integer levelIndex;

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
    private java.util.List<NotificationRegion> notificationRegions;

    /**
     * Building.floors holds Floor objects and this field points back to a Building, so the two
     * types refer to each other. Level.floors does the same through parentLevel.
     */
    @com.google.api.client.util.Key
    private Building parentBuilding;

    /**
     * The value may be {@code null}.
     */
    @com.google.api.client.util.Key
    private Level parentLevel;

    /**
     * The value may be {@code null}.
     */
    @com.google.api.client.util.Key
    private java.util.List<RegionPoint> points;

    /**
     * The value may be {@code null}.
     */
    @com.google.api.client.util.Key
    private java.util.List<java.lang.Object> pois;

    /**
     * The value may be {@code null}.
     */
    @com.google.api.client.util.Key
    private java.lang.String regionType;

    /**
     * The value may be {@code null}.
     */
    @com.google.api.client.util.Key
    private java.util.List<Room> rooms;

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
    private java.util.List<Zone> transitionRegions;

    static {
        // load the list element classes and cache their null instances
        com.google.api.client.util.Data.nullOf(GraphVertex.class);
        // Data.nullOf returns a type's null marker. Passing that marker to set writes an explicit
        // JSON null, where a plain null leaves the key out.
        com.google.api.client.util.Data.nullOf(Facility.class);
        com.google.api.client.util.Data.nullOf(NotificationRegion.class);
        com.google.api.client.util.Data.nullOf(RegionPoint.class);
        com.google.api.client.util.Data.nullOf(Zone.class);
    }

    /**
     * @param fieldName field name
     * @param value value or {@code null} for none
     */
    @Override
    public Floor set(String fieldName, Object value) {
        // Names are the JSON keys, which here equal the field names. id and iconId must be passed
        // as Long even though the JSON carries them as strings.
        return (Floor) super.set(fieldName, value);
    }


    /**
     * The value may be {@code null}.
     * @return value or {@code null} for none
     */
    public java.util.List<GraphVertex> getEntryPointVertices() {
        // Returns the stored list itself, not a copy, so changes made through it change this
        // floor. The list getters below behave the same way.
        return entryPointVertices;
    }

    /**
     * The value may be {@code null}.
     * @return value or {@code null} for none
     */
    public java.util.List<Facility> getFacilities() {
        return facilities;
    }

    /**
     * The value may be {@code null}.
     * @return value or {@code null} for none
     */
    public java.lang.Long getId() {
        // The value is a Long here. The JSON carries it as a string, e.g. "42" reads as 42L.
        return id;
    }

    /**
     * The value may be {@code null}.
     * @return value or {@code null} for none
     */
    public Integer getLevelIndex() {
        // Boxed, so a floor without a levelIndex key gives null rather than 0.
        return levelIndex;
    }

    /**
     * The value may be {@code null}.
     * @return value or {@code null} for none
     */
    public java.lang.String getName() {
        return name;
    }

    /**
     * The value may be {@code null}.
     * @return value or {@code null} for none
     */
    public Level getParentLevel() {
        return parentLevel;
    }

    /**
     * The value may be {@code null}.
     * @return value or {@code null} for none
     */
    public java.util.List<Room> getRooms() {
        return rooms;
    }

    /**
     * The value may be {@code null}.
     * @return value or {@code null} for none
     */
    public java.lang.String getShortName() {
        return shortName;
    }

    /**
     * The value may be {@code null}.
     * @return value or {@code null} for none
     */
    public java.util.List<Zone> getTransitionRegions() {
        // Null when the key is absent. Elements are Zone objects, whose type is referenced in the
        // static block above.
        return transitionRegions;
    }

    @Override
    public Floor clone() {
        // Narrows the return type so callers get a Floor without a cast.
        return (Floor) super.clone();
    }

}
