/*
 * Mutable holder for a venue's id, name, city and county, each set through setters that perform no
 * checks.
 */
package com.calnevik.sdk.pojo;

public class Venue {
    private long id;
    private String name;
    private String city;
    private String county;

    public String getCity() {
        return this.city;
    }

    public String getCounty() {
        return this.county;
    }

    public long getId() {
        return this.id;
    }

    public String getName() {
        return this.name;
    }

    public void setCity(final String city) {
        this.city = city;
    }

    public void setCounty(final String county) {
        this.county = county;
    }

    public void setId(final long id) {
        this.id = id;
    }

    public void setName(final String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        // Returns the name alone, so it returns null when no name has been set.
        return this.name;
    }
}
