/*
 * Mutable profile of a user, keyed by the id passed to the constructor, though setId can still
 * replace it. Every other field is null until its setter runs, and no setter validates or copies
 * its argument.
 */
package com.calnevik.sdk.pojo;

import java.util.Date;

public class User {
    private String id;
    private String firstName;
    private String lastName;
    private String city;
    private String country;
    /**
     * Stored by reference: getBirthDate returns this same Date, so changing it changes the user's
     * birth date. Changing the Date passed to setBirthDate afterwards has the same effect.
     */
    private Date birthDate;
    /**
     * Null until set, which is distinct from Gender.None.
     */
    private Gender gender;
    private String profession;

    private String description;
    private String company;
    private String phoneNumber;
    /**
     * Email and phone number are kept exactly as given, and no format is enforced.
     */
    private String email;

    /**
     * The id may be null; nothing checks it.
     */
    public User(final String id) {
        this.id = id;
    }

    public Date getBirthDate() {
        return this.birthDate;
    }

    public String getCity() {
        return this.city;
    }

    public String getCompany() {
        return this.company;
    }

    public String getCountry() {
        return this.country;
    }

    public String getDescription() {
        return this.description;
    }

    public String getEmail() {
        return this.email;
    }

    public String getFirstName() {
        return this.firstName;
    }

    public Gender getGender() {
        return this.gender;
    }

    public String getId() {
        return this.id;
    }

    public String getLastName() {
        return this.lastName;
    }

    public String getPhoneNumber() {
        return this.phoneNumber;
    }

    public String getProfession() {
        return this.profession;
    }

    public void setBirthDate(final Date birthDate) {
        this.birthDate = birthDate;
    }

    public void setCity(final String city) {
        this.city = city;
    }

    public void setCompany(final String company) {
        this.company = company;
    }

    public void setCountry(final String country) {
        this.country = country;
    }

    public void setDescription(final String description) {
        this.description = description;
    }

    public void setEmail(final String email) {
        this.email = email;
    }

    public void setFirstName(final String firstName) {
        this.firstName = firstName;
    }

    public void setGender(final Gender gender) {
        this.gender = gender;
    }

    /**
     * Replaces the constructor's id without any checks.
     */
    public void setId(final String id) {
        this.id = id;
    }

    public void setLastName(final String lastName) {
        this.lastName = lastName;
    }

    public void setPhoneNumber(final String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setProfession(final String profession) {
        this.profession = profession;
    }

}
