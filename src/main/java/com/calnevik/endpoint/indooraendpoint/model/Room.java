package com.calnevik.endpoint.indooraendpoint.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.json.JsonString;
import com.google.api.client.util.Data;
import com.google.api.client.util.DateTime;
import com.google.api.client.util.Key;

import java.util.List;

/**
 * Model definition for Room.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the Room entity API. </p>
 */
@SuppressWarnings("javadoc")
public final class Room extends GenericJson {

  /**
   * The value may be {@code null}.
   */
  @Key
  private Boolean active;

  /**
   * The value may be {@code null}.
   */
  @Key
  private SensorMap activeSensorMap;

  /**
   * The value may be {@code null}.
   */
  @Key
  private Blueprint blueprint;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String code;

  /**
   * The value may be {@code null}.
   */
  @Key
  private DateTime createdDate;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String description;

  /**
   * The value may be {@code null}.
   */
  @Key
  private List<GraphVertex> entryPointVertices;

  static {
    // keeps the list element class referenced
    Data.nullOf(GraphVertex.class);
  }

  /**
   * The value may be {@code null}.
   */
  @JsonString
  @Key
  private Long iconId;

  /**
   * The value may be {@code null}.
   */
  @JsonString
  @Key
  private Long id;

  /**
   * The value may be {@code null}.
   */
  @Key
  private NavigationGraph inclusiveGraph;

  /**
   * The value may be {@code null}.
   */
  @Key
  private Float labelPositionX;

  /**
   * The value may be {@code null}.
   */
  @Key
  private Float labelPositionY;

  /**
   * The value may be {@code null}.
   */
  @Key
  private NavigationGraph localGraph;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String logoPath;

  /**
   * The value may be {@code null}.
   */
  @Key
  private Float logoPositionX;

  /**
   * The value may be {@code null}.
   */
  @Key
  private Float logoPositionY;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String logoUrl;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String name;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String nameEn;

  /**
   * The value may be {@code null}.
   */
  @Key
  private List<NotificationRegion> notificationRegions;

  static {
    // keeps the list element class referenced
    Data.nullOf(NotificationRegion.class);
  }

  /**
   * The value may be {@code null}.
   */
  @Key
  private Floor parentFloor;

  /**
   * The value may be {@code null}.
   */
  @Key
  private List<RegionPoint> points;

  static {
    // keeps the list element class referenced
    Data.nullOf(RegionPoint.class);
  }

  /**
   * The value may be {@code null}.
   */
  @Key
  private String regionType;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String shortName;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String shortNameEn;

  /**
   * @return value or {@code null} for none
   */
  public Boolean getActive() {
    // Returns the stored Boolean as is. Null means the "active" key was absent or never set, which
    // is not the same as false, so check for null before unboxing.
    return active;
  }

  /**
   * @param active active or {@code null} for none
   */
  public Room setActive(Boolean active) {
    // Each setter stores its argument and returns this, so calls chain, as in new
    // Room().setName(n).setCode(c). Passing null clears the field.
    this.active = active;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public SensorMap getActiveSensorMap() {
    return activeSensorMap;
  }

  /**
   * @param activeSensorMap activeSensorMap or {@code null} for none
   */
  public Room setActiveSensorMap(SensorMap activeSensorMap) {
    this.activeSensorMap = activeSensorMap;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Blueprint getBlueprint() {
    return blueprint;
  }

  /**
   * @param blueprint blueprint or {@code null} for none
   */
  public Room setBlueprint(Blueprint blueprint) {
    this.blueprint = blueprint;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getCode() {
    return code;
  }

  /**
   * @param code code or {@code null} for none
   */
  public Room setCode(String code) {
    this.code = code;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public DateTime getCreatedDate() {
    return createdDate;
  }

  /**
   * @param createdDate createdDate or {@code null} for none
   */
  public Room setCreatedDate(DateTime createdDate) {
    this.createdDate = createdDate;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getDescription() {
    return description;
  }

  /**
   * @param description description or {@code null} for none
   */
  public Room setDescription(String description) {
    this.description = description;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public List<GraphVertex> getEntryPointVertices() {
    // Returns the list held by this Room, not a copy. Adding to or removing from it changes what
    // this Room serializes.
    return entryPointVertices;
  }

  /**
   * @param entryPointVertices entryPointVertices or {@code null} for none
   */
  public Room setEntryPointVertices(List<GraphVertex> entryPointVertices) {
    // Keeps the caller's list reference. Later changes the caller makes to that list also show up
    // in this Room.
    this.entryPointVertices = entryPointVertices;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Long getIconId() {
    // iconId carries @JsonString, so it is written and read as a quoted string: 42 travels as
    // "42", not as the number 42.
    return iconId;
  }

  /**
   * @param iconId iconId or {@code null} for none
   */
  public Room setIconId(Long iconId) {
    this.iconId = iconId;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Long getId() {
    // id is also a @JsonString Long. A JSON body that holds it as "42" is parsed back into 42L.
    return id;
  }

  /**
   * @param id id or {@code null} for none
   */
  public Room setId(Long id) {
    this.id = id;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public NavigationGraph getInclusiveGraph() {
    return inclusiveGraph;
  }

  /**
   * @param inclusiveGraph inclusiveGraph or {@code null} for none
   */
  public Room setInclusiveGraph(NavigationGraph inclusiveGraph) {
    this.inclusiveGraph = inclusiveGraph;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Float getLabelPositionX() {
    // The label and logo positions are boxed Float values. Null means no position was given, and
    // unboxing a null into a float throws NullPointerException.
    return labelPositionX;
  }

  /**
   * @param labelPositionX labelPositionX or {@code null} for none
   */
  public Room setLabelPositionX(Float labelPositionX) {
    this.labelPositionX = labelPositionX;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Float getLabelPositionY() {
    return labelPositionY;
  }

  /**
   * @param labelPositionY labelPositionY or {@code null} for none
   */
  public Room setLabelPositionY(Float labelPositionY) {
    this.labelPositionY = labelPositionY;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public NavigationGraph getLocalGraph() {
    return localGraph;
  }

  /**
   * @param localGraph localGraph or {@code null} for none
   */
  public Room setLocalGraph(NavigationGraph localGraph) {
    this.localGraph = localGraph;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getLogoPath() {
    return logoPath;
  }

  /**
   * @param logoPath logoPath or {@code null} for none
   */
  public Room setLogoPath(String logoPath) {
    this.logoPath = logoPath;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Float getLogoPositionX() {
    return logoPositionX;
  }

  /**
   * @param logoPositionX logoPositionX or {@code null} for none
   */
  public Room setLogoPositionX(Float logoPositionX) {
    this.logoPositionX = logoPositionX;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Float getLogoPositionY() {
    return logoPositionY;
  }

  /**
   * @param logoPositionY logoPositionY or {@code null} for none
   */
  public Room setLogoPositionY(Float logoPositionY) {
    this.logoPositionY = logoPositionY;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getLogoUrl() {
    return logoUrl;
  }

  /**
   * @param logoUrl logoUrl or {@code null} for none
   */
  public Room setLogoUrl(String logoUrl) {
    this.logoUrl = logoUrl;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getName() {
    return name;
  }

  /**
   * @param name name or {@code null} for none
   */
  public Room setName(String name) {
    this.name = name;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getNameEn() {
    return nameEn;
  }

  /**
   * @param nameEn nameEn or {@code null} for none
   */
  public Room setNameEn(String nameEn) {
    this.nameEn = nameEn;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public List<NotificationRegion> getNotificationRegions() {
    return notificationRegions;
  }

  /**
   * @param notificationRegions notificationRegions or {@code null} for none
   */
  public Room setNotificationRegions(List<NotificationRegion> notificationRegions) {
    this.notificationRegions = notificationRegions;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Floor getParentFloor() {
    return parentFloor;
  }

  /**
   * @param parentFloor parentFloor or {@code null} for none
   */
  public Room setParentFloor(Floor parentFloor) {
    // Stores the Floor reference itself. Edits made through getParentFloor() on either holder are
    // seen by both.
    this.parentFloor = parentFloor;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public List<RegionPoint> getPoints() {
    // The list keeps the element order it was parsed or set with. Nothing here sorts it or removes
    // duplicates.
    return points;
  }

  /**
   * @param points points or {@code null} for none
   */
  public Room setPoints(List<RegionPoint> points) {
    this.points = points;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getRegionType() {
    return regionType;
  }

  /**
   * @param regionType regionType or {@code null} for none
   */
  public Room setRegionType(String regionType) {
    this.regionType = regionType;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getShortName() {
    return shortName;
  }

  /**
   * @param shortName shortName or {@code null} for none
   */
  public Room setShortName(String shortName) {
    this.shortName = shortName;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getShortNameEn() {
    return shortNameEn;
  }

  /**
   * @param shortNameEn shortNameEn or {@code null} for none
   */
  public Room setShortNameEn(String shortNameEn) {
    this.shortNameEn = shortNameEn;
    return this;
  }

  @Override
  public Room set(String fieldName, Object value) {
    // Delegates to GenericJson. A name that matches a @Key field (here the Java field name, such
    // as "code") sets that field. Any other name is kept as an unknown key. The cast only narrows
    // the return type so that chaining keeps Room.
    return (Room) super.set(fieldName, value);
  }

  @Override
  public Room clone() {
    // The cast holds because the superclass clone builds an object of this runtime class.
    return (Room) super.clone();
  }

}
