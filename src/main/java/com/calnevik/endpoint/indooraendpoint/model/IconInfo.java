package com.calnevik.endpoint.indooraendpoint.model;

/**
 * Model definition for IconInfo.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the endpoint API.
 * </p>
 */
public final class IconInfo extends com.google.api.client.json.GenericJson {

    /**
     * The value may be {@code null}.
     */
    @com.google.api.client.util.Key
    private java.lang.String backgroundColor;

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
    private java.lang.String name;

    /**
     * The value may be {@code null}.
     */
    @com.google.api.client.util.Key
    private java.lang.String url;

    @Override
    public IconInfo clone() {
        // Narrows the return type so callers get an IconInfo without a cast.
        return (IconInfo) super.clone();
    }

    /**
     * @param fieldName field name
     * @param value value or {@code null} for none
     */
    @Override
    public IconInfo set(String fieldName, Object value) {
        // iconId is a Long written as a JSON string, so set expects the Long, not its string form.
        // A plain null leaves the key out of the output.
        return (IconInfo) super.set(fieldName, value);
    }

}
