package com.calnevik.endpoint.indooraendpoint.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.json.JsonString;
import com.google.api.client.util.Data;
import com.google.api.client.util.DateTime;
import com.google.api.client.util.Key;

import java.util.List;

/**
 * Model definition for UserFair.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the UserFair entity API. </p>
 */
@SuppressWarnings("javadoc")
public final class UserFair extends GenericJson {

  /**
   * The value may be {@code null}.
   */
  @Key
  private DateTime createdDate;

  /**
   * The value may be {@code null}.
   */
  @JsonString
  @Key
  private Long fairId;

  /**
   * The value may be {@code null}.
   */
  @Key
  private List<FavoriteEvent> favoriteEvents;

  static {
    // keeps the list element class referenced
    Data.nullOf(FavoriteEvent.class);
  }

  /**
   * The value may be {@code null}.
   */
  @Key
  private List<FavoriteExhibitor> favoriteExhibitors;

  static {
    // keeps the list element class referenced
    Data.nullOf(FavoriteExhibitor.class);
  }

  /**
   * The value may be {@code null}.
   */
  @Key
  private List<FavoriteProductCategory> favoriteProductCategories;

  static {
    // keeps the list element class referenced
    Data.nullOf(FavoriteProductCategory.class);
  }

  /**
   * The value may be {@code null}.
   */
  @Key
  private List<FavoriteProduct> favoriteProducts;

  static {
    // keeps the list element class referenced
    Data.nullOf(FavoriteProduct.class);
  }

  /**
   * The value may be {@code null}.
   */
  @Key
  private DateTime lastActiveDate;

  /**
   * The value may be {@code null}.
   */
  @Key
  private User user;

  /**
   * The value may be {@code null}.
   */
  @JsonString
  @Key
  private Long userFairId;

  /**
   * @return value or {@code null} for none
   */
  public DateTime getCreatedDate() {
    return createdDate;
  }

  /**
   * @param createdDate createdDate or {@code null} for none
   */
  public UserFair setCreatedDate(DateTime createdDate) {
    this.createdDate = createdDate;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Long getFairId() {
    // fairId is a @JsonString Long, so 9 travels as "9".
    return fairId;
  }

  /**
   * @param fairId fairId or {@code null} for none
   */
  public UserFair setFairId(Long fairId) {
    this.fairId = fairId;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public List<FavoriteEvent> getFavoriteEvents() {
    // Returns the stored list, not a copy. Mutating it changes this UserFair's JSON.
    return favoriteEvents;
  }

  /**
   * @param favoriteEvents favoriteEvents or {@code null} for none
   */
  public UserFair setFavoriteEvents(List<FavoriteEvent> favoriteEvents) {
    // Keeps the caller's list reference, and each of the four favourite lists is handled the same
    // way.
    this.favoriteEvents = favoriteEvents;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public List<FavoriteExhibitor> getFavoriteExhibitors() {
    return favoriteExhibitors;
  }

  /**
   * @param favoriteExhibitors favoriteExhibitors or {@code null} for none
   */
  public UserFair setFavoriteExhibitors(List<FavoriteExhibitor> favoriteExhibitors) {
    this.favoriteExhibitors = favoriteExhibitors;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public List<FavoriteProductCategory> getFavoriteProductCategories() {
    return favoriteProductCategories;
  }

  /**
   * @param favoriteProductCategories favoriteProductCategories or {@code null} for none
   */
  public UserFair setFavoriteProductCategories(List<FavoriteProductCategory> favoriteProductCategories) {
    this.favoriteProductCategories = favoriteProductCategories;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public List<FavoriteProduct> getFavoriteProducts() {
    return favoriteProducts;
  }

  /**
   * @param favoriteProducts favoriteProducts or {@code null} for none
   */
  public UserFair setFavoriteProducts(List<FavoriteProduct> favoriteProducts) {
    this.favoriteProducts = favoriteProducts;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public DateTime getLastActiveDate() {
    return lastActiveDate;
  }

  /**
   * @param lastActiveDate lastActiveDate or {@code null} for none
   */
  public UserFair setLastActiveDate(DateTime lastActiveDate) {
    this.lastActiveDate = lastActiveDate;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public User getUser() {
    // Returns the User this entry holds. That User's userFairs list may contain this same object.
    return user;
  }

  /**
   * @param user user or {@code null} for none
   */
  public UserFair setUser(User user) {
    this.user = user;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Long getUserFairId() {
    // userFairId is a @JsonString Long: 21 is written as "21".
    return userFairId;
  }

  /**
   * @param userFairId userFairId or {@code null} for none
   */
  public UserFair setUserFairId(Long userFairId) {
    this.userFairId = userFairId;
    return this;
  }

  @Override
  public UserFair set(String fieldName, Object value) {
    // Sets a @Key field when the name matches, and otherwise keeps an unknown key. The cast keeps
    // the UserFair type.
    return (UserFair) super.set(fieldName, value);
  }

  @Override
  public UserFair clone() {
    // The cast holds because the superclass clone creates this runtime class.
    return (UserFair) super.clone();
  }

}
