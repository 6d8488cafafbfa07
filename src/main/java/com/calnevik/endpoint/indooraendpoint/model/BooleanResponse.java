package com.calnevik.endpoint.indooraendpoint.model;

/**
 * Model definition for BooleanResponse.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted to and from the endpoint.</p>
 */
public final class BooleanResponse extends com.google.api.client.json.GenericJson {

    /**
     * The value may be {@code null}.
     */
    @com.google.api.client.util.Key
    private java.lang.String message;

    /**
     * The value may be {@code null}.
     */
    @com.google.api.client.util.Key
    private java.lang.Boolean result;

    /**
     * @return value or {@code null} for none
     */
    public java.lang.String getMessage() {
        return message;
    }

    /**
     * @param message message or {@code null} for none
     */
    public BooleanResponse setMessage(java.lang.String message) {
        this.message = message;
        return this;
    }

    /**
     * @return value or {@code null} for none
     */
    public java.lang.Boolean getResult() {
        // result is a Boolean wrapper, so it has three states: true, false, or null when the JSON
        // carried no result. Unboxing a null result into a boolean throws NullPointerException.
        return result;
    }

    /**
     * @param result result or {@code null} for none
     */
    public BooleanResponse setResult(java.lang.Boolean result) {
        this.result = result;
        return this;
    }

    @Override
    public BooleanResponse set(String fieldName, Object value) {
        // The cast holds because super.set returns this same object. A name that matches no field
        // is kept as an extra JSON key instead of being rejected.
        return (BooleanResponse) super.set(fieldName, value);
    }

    @Override
    public BooleanResponse clone() {
        return (BooleanResponse) super.clone();
    }

}
