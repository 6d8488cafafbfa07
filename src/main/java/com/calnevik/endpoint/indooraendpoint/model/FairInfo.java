/*
 * Holds one JSON object for the google-api-client parser, with each @Key field bound to the JSON
 * key of its own name. Every typed setter writes one field and returns this, so calls chain, for
 * example new FairInfo().setEmail(e).setAttendance(3). Several fields, among them fs, ls, pfs, sc
 * and wd, have no typed accessor and are read or written through the inherited GenericJson map
 * methods or set(fieldName, value). n has a getter but no typed setter.
 */
package com.calnevik.endpoint.indooraendpoint.model;

public final class FairInfo extends com.google.api.client.json.GenericJson {

  @com.google.api.client.util.Key
  private java.lang.Integer ar;

  @com.google.api.client.util.Key
  private java.util.List<Prediction> cps;

  @com.google.api.client.util.Key
  private java.util.List<Prediction> dps;

  @com.google.api.client.util.Key
  private String em;

  @com.google.api.client.util.Key
  private java.util.List<IndoorPosition> fls;

  @com.google.api.client.util.Key
  private java.util.List<UserProfile> fs;

  @com.google.api.client.util.Key
  private IndoorPosition l;

  @com.google.api.client.util.Key
  private Level le;

  @com.google.api.client.util.Key
  private String ls;

  @com.google.api.client.util.Key
  private Notification2 n;

  @com.google.api.client.util.Key
  private NavigationGraph nr;

  @com.google.api.client.util.Key
  private ScreenPoint pfrp;

  @com.google.api.client.util.Key
  private String pfs;

  @com.google.api.client.util.Key
  private java.lang.Integer sc;

  @com.google.api.client.util.Key
  private String src;

  @com.google.api.client.util.Key
  private java.lang.Float wd;

  static {
    // References the list element model classes used for JSON parsing
    com.google.api.client.util.Data.nullOf(Prediction.class);
    com.google.api.client.util.Data.nullOf(Prediction.class);
    com.google.api.client.util.Data.nullOf(IndoorPosition.class);
    com.google.api.client.util.Data.nullOf(UserProfile.class);
  }

  /**
   * Writes field l, the same field that set("l", value) would fill; setFloors writes the separate
   * list field fls.
   */
  public FairInfo setFloor(IndoorPosition floor) {
    this.l = floor;
    return this;
  }

  public FairInfo setNewsRecord(NavigationGraph newsRecord) {
    this.nr = newsRecord;
    return this;
  }

  public FairInfo setPromoFrame(ScreenPoint promoFrame) {
    this.pfrp = promoFrame;
    return this;
  }

  public FairInfo setLevel(Level level) {
    this.le = level;
    return this;
  }

  public FairInfo setAttendance(Integer attendance) {
    this.ar = attendance;
    return this;
  }

  public FairInfo setEmail(String email) {
    this.em = email;
    return this;
  }

  @Override
  public FairInfo set(String fieldName, Object value) {
    // Returns this narrowed to FairInfo. A name that matches a @Key field, such as "cps", fills
    // that field, while any other name is kept in the inherited unknown-key map.
    return (FairInfo) super.set(fieldName, value);
  }

  public FairInfo setCompanies(java.util.List<Prediction> companies) {
    this.cps = companies;
    return this;
  }

  public Integer getAttendance() {
    return ar;
  }

  public FairInfo setSource(String source) {
    this.src = source;
    return this;
  }

  public FairInfo setDepartments(java.util.List<Prediction> departments) {
    this.dps = departments;
    return this;
  }

  public java.util.List<Prediction> getCompanies() {
    return cps;
  }

  public FairInfo setFloors(java.util.List<IndoorPosition> floors) {
    this.fls = floors;
    return this;
  }

  public java.util.List<Prediction> getDepartments() {
    return dps;
  }

  public String getEmail() {
    return em;
  }

  public java.util.List<IndoorPosition> getFloors() {
    return fls;
  }

  public IndoorPosition getFloor() {
    return l;
  }

  public Level getLevel() {
    return le;
  }

  /**
   * Reads n, which parsing or set("n", value) fills, since no typed setter exists for it.
   */
  public Notification2 getNavigation() {
    return n;
  }

  public NavigationGraph getNewsRecord() {
    return nr;
  }

  public ScreenPoint getPromoFrame() {
    return pfrp;
  }

  public String getSource() {
    return src;
  }

  @Override
  public FairInfo clone() {
    // Narrows the inherited clone result to FairInfo so callers need no cast.
    return (FairInfo) super.clone();
  }

}
