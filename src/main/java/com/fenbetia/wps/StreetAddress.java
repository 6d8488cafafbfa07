package com.fenbetia.wps;

/**
 * The street address of a location, as the server gives it.
 */
public class StreetAddress
{
    public String houseNumber;
    public String streetName;
    public String streetTypeCode;
    public String streetType;
    public String directionCode;
    public String direction;
    public String unit;
    public String[] lines;
    public String postalCode;
}
