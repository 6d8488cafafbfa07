package com.calnevik.endpoint.indooraendpoint.model;

/**
 * Model definition for Prediction.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the endpoint API.
 * </p>
 */
public final class Prediction extends com.google.api.client.json.GenericJson {

    /**
     * The value may be {@code null}.
     */
    @com.google.api.client.util.Key
    private Float prob;

    /**
     * The value may be {@code null}.
     */
    @com.google.api.client.util.Key
    private String label;

    /**
     * The value may be {@code null}.
     */
    @com.google.api.client.util.Key
    private Float x;

    /**
     * The value may be {@code null}.
     */
    @com.google.api.client.util.Key
    private Float y;


    /**
     * Setters return this so calls can be chained, e.g. new Prediction().setLabel(l).setProb(p).
     */
    public Prediction setProb(Float prob) {
        // Stored as given. Nothing here limits it to a range.
        this.prob = prob;
        return this;
    }

    public Prediction setLabel(String label) {
        this.label = label;
        return this;
    }

    @Override
    public Prediction set(String fieldName, Object value) {
        // Names are the JSON keys, which here equal the field names.
        return (Prediction)super.set(fieldName, value);
    }

    public String getLabel() {
        return label;
    }

    /**
     * x and y are boxed Floats. A null leaves the key out of the output.
     */
    public Prediction setX(Float x) {
        this.x = x;
        return this;
    }

    public Float getProb() {
        return prob;
    }

    public Prediction setY(Float y) {
        this.y = y;
        return this;
    }

    public Float getX() {
        return x;
    }

    public Float getY() {
        return y;
    }

    @Override
    public Prediction clone() {
        // Narrows the return type so callers get a Prediction without a cast.
        return (Prediction)super.clone();
    }
}
