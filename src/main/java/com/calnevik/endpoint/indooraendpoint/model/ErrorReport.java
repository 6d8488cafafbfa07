package com.calnevik.endpoint.indooraendpoint.model;

/**
 * Model definition for ErrorReport.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the endpoint API.
 * </p>
 */
public final class ErrorReport extends com.google.api.client.json.GenericJson {

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.lang.String cause;

  /**
   * Read and written as an RFC 3339 string. With no setter here, a report built in code leaves it
   * out unless set("createdDate", ...) is used.
   */
  @com.google.api.client.util.Key
  private com.google.api.client.util.DateTime createdDate;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.lang.String errorCode;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.json.JsonString
  @com.google.api.client.util.Key
  private java.lang.Long exceptionLogId;

  @com.google.api.client.util.Key
  private java.lang.String exceptionType;

  @com.google.api.client.util.Key
  private java.lang.String message;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.json.JsonString
  @com.google.api.client.util.Key
  private java.lang.Long mobileDeviceId;

  @com.google.api.client.util.Key
  private java.lang.String module;

  @com.google.api.client.util.Key
  private java.lang.String stackTrace;

  @Override
  public ErrorReport clone() {
    // Narrows the return type so callers get an ErrorReport without a cast.
    return (ErrorReport) super.clone();
  }

  /**
   * Setters return this so a report can be filled in one chained expression.
   */
  public ErrorReport setCause(String cause) {
    this.cause = cause;
    return this;
  }

  /**
   * @param fieldName field name
   * @param value value or {@code null} for none
   */
  @Override
  public ErrorReport set(String fieldName, Object value) {
    // exceptionLogId and mobileDeviceId have no typed setters. Through set they take a Long, which
    // is then written as a JSON string.
    return (ErrorReport) super.set(fieldName, value);
  }

  public ErrorReport setErrorCode(String errorCode) {
    this.errorCode = errorCode;
    return this;
  }

  public ErrorReport setExceptionType(String exceptionType) {
    this.exceptionType = exceptionType;
    return this;
  }

  public ErrorReport setMessage(String message) {
    this.message = message;
    return this;
  }

  public ErrorReport setModule(String module) {
    this.module = module;
    return this;
  }

  public ErrorReport setStackTrace(String stackTrace) {
    // Stored as given. Nothing here bounds the length of the trace.
    this.stackTrace = stackTrace;
    return this;
  }

}
