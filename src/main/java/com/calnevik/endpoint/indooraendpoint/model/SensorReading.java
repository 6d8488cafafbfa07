package com.calnevik.endpoint.indooraendpoint.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.json.JsonString;
import com.google.api.client.util.Key;

/**
 * Model definition for SensorReading.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the SensorReading entity API. </p>
 *
 * <p> Field names are the JSON keys. </p>
 */
@SuppressWarnings("javadoc")
public final class SensorReading extends GenericJson {

    /**
     * The value may be {@code null}.
     */
    @Key
    private Integer ar;

    /**
     * The value may be {@code null}.
     */
    @Key
    private Integer bhv;

    /**
     * The value may be {@code null}.
     */
    @JsonString
    @Key
    private Long lpi;

    /**
     * The value may be {@code null}.
     */
    @Key
    private String m;

    /**
     * The value may be {@code null}.
     */
    @Key
    private Boolean made;

    /**
     * The value may be {@code null}.
     */
    @JsonString
    @Key
    private Long mdi;

    /**
     * The value may be {@code null}.
     */
    @Key
    private String mo;

    /**
     * The value may be {@code null}.
     */
    @Key
    private String o;

    /**
     * The value may be {@code null}.
     */
    @Key
    private String om;

    /**
     * The value may be {@code null}.
     */
    @Key
    private Boolean ope;

    /**
     * The value may be {@code null}.
     */
    @Key
    private String pdcn;

    /**
     * The value may be {@code null}.
     */
    @Key
    private String pdm;

    /**
     * The value may be {@code null}.
     */
    @Key
    private String pdt;

    /**
     * The value may be {@code null}.
     */
    @Key
    private Float psta;

    /**
     * The value may be {@code null}.
     */
    @Key
    private Integer rl;

    /**
     * The value may be {@code null}.
     */
    @Key
    private Integer rlfabsa;

    /**
     * The value may be {@code null}.
     */
    @Key
    private Integer rlfabsi;

    /**
     * The value may be {@code null}.
     */
    @Key
    private String ss;

    /**
     * The value may be {@code null}.
     */
    @Key
    private Integer tdpc;

    /**
     * The value may be {@code null}.
     */
    @Key
    private Float tf;

    /**
     * The value may be {@code null}.
     */
    @Key
    private Boolean ucfhc;

    /**
     * The value may be {@code null}.
     */
    @Key
    private Boolean ucfhi;

    /**
     * The value may be {@code null}.
     */
    @Key
    private String v;

    /**
     * The value may be {@code null}.
     */
    @JsonString
    @Key
    private Long vi;

    @Override
    public SensorReading set(String fieldName, Object value) {
        // Only the short JSON keys fill the typed fields: set("rl", 5) sets rl, while
        // set("rssiLevel", 5) adds an unknown key that getRssiLevel() never returns. This class
        // has no typed setters, so values come in only through parsing or this method.
        return (SensorReading) super.set(fieldName, value);
    }

    public Integer getAvgRating() {
        // Each getter returns the boxed field as stored. It is null when the key was missing from
        // the parsed JSON.
        return ar;
    }

    public Integer getBeaconHitValue() {
        return bhv;
    }

    public String getOperatingMode() {
        return om;
    }

    public Boolean getOperational() {
        return ope;
    }

    public String getProductDeviceCode() {
        return pdcn;
    }

    public String getProductDeviceType() {
        return pdt;
    }

    /**
     * Float may be null. Unboxing an absent value into a float throws NullPointerException.
     */
    public Float getPositionStability() {
        return psta;
    }

    /**
     * Reads the "rl" key. It is a plain JSON number, not a quoted string.
     */
    public Integer getRssiLevel() {
        return rl;
    }

    /**
     * Reads only the "rlfabsa" key.
     */
    public Integer getRssiFilteredAbsA() {
        return rlfabsa;
    }

    public String getSignalStrength() {
        return ss;
    }

    public Integer getTriggerDataPointCount() {
        return tdpc;
    }

    public Float getTimeFactor() {
        return tf;
    }

    public Boolean getUserCanFollowHc() {
        return ucfhc;
    }

    public Boolean getUserCanFollowHi() {
        return ucfhi;
    }

    @Override
    public SensorReading clone() {
        // The cast holds because the superclass clone creates this runtime class.
        return (SensorReading) super.clone();
    }

}
