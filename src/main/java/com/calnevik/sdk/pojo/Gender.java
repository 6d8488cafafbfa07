package com.calnevik.sdk.pojo;

/**
 * This enum defines gender type associated with the logged in user of the venue
 */
public enum Gender {
    /**
     * Gender not defined
     */
    None,
    /**
     * Gender of the User was not disclosed
     */
    Undisclosed,
    /**
     * Gender of the User is Female
     */
    Female,
    /**
     * Gender of the User is Male
     */
    Male
}
