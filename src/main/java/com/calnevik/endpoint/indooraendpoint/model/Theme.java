package com.calnevik.endpoint.indooraendpoint.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.json.JsonString;
import com.google.api.client.util.DateTime;
import com.google.api.client.util.Key;

/**
 * Model definition for Theme.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the Theme entity API. </p>
 */
@SuppressWarnings("javadoc")
public final class Theme extends GenericJson {

  /**
   * The value may be {@code null}.
   */
  @Key
  private String colorCode;

  /**
   * The value may be {@code null}.
   */
  @Key
  private DateTime createdDate;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String name;

  /**
   * The value may be {@code null}.
   */
  @JsonString
  @Key
  private Long themeId;

  /**
   * @return value or {@code null} for none
   */
  public String getColorCode() {
    // Returns the string as stored. No format is checked or normalised here.
    return colorCode;
  }

  /**
   * @param colorCode colorCode or {@code null} for none
   */
  public Theme setColorCode(String colorCode) {
    this.colorCode = colorCode;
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
  public Theme setCreatedDate(DateTime createdDate) {
    this.createdDate = createdDate;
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
  public Theme setName(String name) {
    this.name = name;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Long getThemeId() {
    // themeId is a @JsonString Long, so 5 travels as "5" in the JSON.
    return themeId;
  }

  /**
   * @param themeId themeId or {@code null} for none
   */
  public Theme setThemeId(Long themeId) {
    this.themeId = themeId;
    return this;
  }

  @Override
  public Theme set(String fieldName, Object value) {
    // Sets a @Key field when the name matches, and otherwise keeps an unknown key. The cast keeps
    // the Theme type for chaining.
    return (Theme) super.set(fieldName, value);
  }

  @Override
  public Theme clone() {
    // The cast holds because the superclass clone creates this runtime class.
    return (Theme) super.clone();
  }

}
