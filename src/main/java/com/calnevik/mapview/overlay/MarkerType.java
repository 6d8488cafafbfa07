/*
 * Marker kinds; showFloor parses each room marker's title as one of these names.
 */
package com.calnevik.mapview.overlay;

public enum MarkerType
{
    COMPANY_LOGO,
    COMPANY_TEXT,
    ICON,
    PERSON
}
