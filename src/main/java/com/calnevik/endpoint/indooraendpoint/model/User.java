package com.calnevik.endpoint.indooraendpoint.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.json.JsonString;
import com.google.api.client.util.Data;
import com.google.api.client.util.DateTime;
import com.google.api.client.util.Key;

import java.util.List;

/**
 * Model definition for User.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the User entity API. </p>
 */
@SuppressWarnings("javadoc")
public final class User extends GenericJson {

  /**
   * The value may be {@code null}.
   */
  @Key
  private String barcodeData;

  /**
   * The value may be {@code null}.
   */
  @Key
  private List<BusinessCard> businessCards;

  static {
    // keeps the list element class referenced
    Data.nullOf(BusinessCard.class);
  }

  /**
   * The value may be {@code null}.
   */
  @Key
  private String city;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String company;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String companyName;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String companyTitle;

  /**
   * The value may be {@code null}.
   */
  @Key
  private Integer connectionNumber;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String country;

  /**
   * The value may be {@code null}.
   */
  @Key
  private DateTime createdDate;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String email;

  /**
   * The value may be {@code null}.
   */
  @Key
  private List<FavoriteFair> favoriteFairs;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String firstName;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String hallName;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String industry;

  /**
   * The value may be {@code null}.
   */
  @Key
  private DateTime lastActiveDate;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String lastName;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String linkedinUserId;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String phoneNumber;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String positions;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String profession;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String profilePicUrl;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String specialities;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String summary;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String tuyapUserId;

  /**
   * The value may be {@code null}.
   */
  @Key
  private List<UserFair> userFairs;

  /**
   * The value may be {@code null}.
   */
  @JsonString
  @Key
  private Long userId;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String userType;

  /**
   * @return value or {@code null} for none
   */
  public String getBarcodeData() {
    // barcodeData is held as a plain String. Nothing here parses or checks it.
    return barcodeData;
  }

  /**
   * @param barcodeData barcodeData or {@code null} for none
   */
  public User setBarcodeData(String barcodeData) {
    // Setters store the argument and return this for chaining. Null clears the field.
    this.barcodeData = barcodeData;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public List<BusinessCard> getBusinessCards() {
    // Returns the stored list, not a copy. Mutating it changes this User's JSON.
    return businessCards;
  }

  /**
   * @param businessCards businessCards or {@code null} for none
   */
  public User setBusinessCards(List<BusinessCard> businessCards) {
    this.businessCards = businessCards;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getCity() {
    return city;
  }

  /**
   * @param city city or {@code null} for none
   */
  public User setCity(String city) {
    this.city = city;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getCompany() {
    return company;
  }

  /**
   * @param company company or {@code null} for none
   */
  public User setCompany(String company) {
    this.company = company;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getCompanyName() {
    return companyName;
  }

  /**
   * @param companyName companyName or {@code null} for none
   */
  public User setCompanyName(String companyName) {
    this.companyName = companyName;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getCompanyTitle() {
    return companyTitle;
  }

  /**
   * @param companyTitle companyTitle or {@code null} for none
   */
  public User setCompanyTitle(String companyTitle) {
    this.companyTitle = companyTitle;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Integer getConnectionNumber() {
    // connectionNumber has no @JsonString, so it travels as a bare JSON number: 3 stays 3. userId,
    // by contrast, travels quoted.
    return connectionNumber;
  }

  /**
   * @param connectionNumber connectionNumber or {@code null} for none
   */
  public User setConnectionNumber(Integer connectionNumber) {
    this.connectionNumber = connectionNumber;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getCountry() {
    return country;
  }

  /**
   * @param country country or {@code null} for none
   */
  public User setCountry(String country) {
    this.country = country;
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
  public User setCreatedDate(DateTime createdDate) {
    this.createdDate = createdDate;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getEmail() {
    return email;
  }

  /**
   * @param email email or {@code null} for none
   */
  public User setEmail(String email) {
    this.email = email;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public List<FavoriteFair> getFavoriteFairs() {
    // Returns the stored list reference. Edits to it change this User.
    return favoriteFairs;
  }

  /**
   * @param favoriteFairs favoriteFairs or {@code null} for none
   */
  public User setFavoriteFairs(List<FavoriteFair> favoriteFairs) {
    this.favoriteFairs = favoriteFairs;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getFirstName() {
    return firstName;
  }

  /**
   * @param firstName firstName or {@code null} for none
   */
  public User setFirstName(String firstName) {
    this.firstName = firstName;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getHallName() {
    return hallName;
  }

  /**
   * @param hallName hallName or {@code null} for none
   */
  public User setHallName(String hallName) {
    this.hallName = hallName;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getIndustry() {
    return industry;
  }

  /**
   * @param industry industry or {@code null} for none
   */
  public User setIndustry(String industry) {
    this.industry = industry;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public DateTime getLastActiveDate() {
    // DateTime is written in the JSON as an RFC 3339 string, not as a number.
    return lastActiveDate;
  }

  /**
   * @param lastActiveDate lastActiveDate or {@code null} for none
   */
  public User setLastActiveDate(DateTime lastActiveDate) {
    this.lastActiveDate = lastActiveDate;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getLastName() {
    return lastName;
  }

  /**
   * @param lastName lastName or {@code null} for none
   */
  public User setLastName(String lastName) {
    this.lastName = lastName;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getLinkedinUserId() {
    return linkedinUserId;
  }

  /**
   * @param linkedinUserId linkedinUserId or {@code null} for none
   */
  public User setLinkedinUserId(String linkedinUserId) {
    this.linkedinUserId = linkedinUserId;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getPhoneNumber() {
    return phoneNumber;
  }

  /**
   * @param phoneNumber phoneNumber or {@code null} for none
   */
  public User setPhoneNumber(String phoneNumber) {
    this.phoneNumber = phoneNumber;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getPositions() {
    // positions is a single String, not a list. Any structure inside it is up to the caller.
    return positions;
  }

  /**
   * @param positions positions or {@code null} for none
   */
  public User setPositions(String positions) {
    this.positions = positions;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getProfession() {
    return profession;
  }

  /**
   * @param profession profession or {@code null} for none
   */
  public User setProfession(String profession) {
    this.profession = profession;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getProfilePicUrl() {
    return profilePicUrl;
  }

  /**
   * @param profilePicUrl profilePicUrl or {@code null} for none
   */
  public User setProfilePicUrl(String profilePicUrl) {
    this.profilePicUrl = profilePicUrl;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getSpecialities() {
    // specialities is likewise one String, kept as given.
    return specialities;
  }

  /**
   * @param specialities specialities or {@code null} for none
   */
  public User setSpecialities(String specialities) {
    this.specialities = specialities;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getSummary() {
    return summary;
  }

  /**
   * @param summary summary or {@code null} for none
   */
  public User setSummary(String summary) {
    this.summary = summary;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getTuyapUserId() {
    return tuyapUserId;
  }

  /**
   * @param tuyapUserId tuyapUserId or {@code null} for none
   */
  public User setTuyapUserId(String tuyapUserId) {
    this.tuyapUserId = tuyapUserId;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public List<UserFair> getUserFairs() {
    // Each UserFair has its own user field, so a User and its UserFair entries can point at each
    // other.
    return userFairs;
  }

  /**
   * @param userFairs userFairs or {@code null} for none
   */
  public User setUserFairs(List<UserFair> userFairs) {
    // Keeps the caller's list reference. Changes to that list show up here.
    this.userFairs = userFairs;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Long getUserId() {
    // userId is a @JsonString Long: 1001 is written as "1001" and parsed back from that form.
    return userId;
  }

  /**
   * @param userId userId or {@code null} for none
   */
  public User setUserId(Long userId) {
    this.userId = userId;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getUserType() {
    return userType;
  }

  /**
   * @param userType userType or {@code null} for none
   */
  public User setUserType(String userType) {
    this.userType = userType;
    return this;
  }

  @Override
  public User set(String fieldName, Object value) {
    // A name that matches a @Key field, such as "email", sets that field. Other names become
    // unknown keys. The cast keeps chaining typed as User.
    return (User) super.set(fieldName, value);
  }

  @Override
  public User clone() {
    // The cast holds because the superclass clone creates this runtime class.
    return (User) super.clone();
  }

}
