/*
 * Holds app-wide drawing sizes and ARGB colors as public static fields, which are read without
 * creating an instance because the class is abstract and has no other members. None of the fields
 * are final, so any code can change a value and every later reader sees the change.
 */
package com.calnevik.mapview.maputil;

import android.graphics.Color;

public abstract class MapStyle {
    public static float markerSize = 45;
    public static float labelTextSize = 35;
    public static float outlineWidth = 3;
    public static float gridLineWidth = 3;
    public static float iconPadding = 2;
    public static float zoomStep = 3.4f;
    public static float pathWidth = 3;
    public static float routeWidth = 3;

    public static int colorWhite = Color.argb(255, 255, 255, 255);
    public static int colorGreyMid = Color.argb(255, 97, 97, 97);
    public static int colorCream = Color.argb(255, 255, 248, 237);
    public static int colorOrange = Color.argb(255, 231, 128, 50);

    /**
     * Each Alt color is set to the same ARGB value as its matching base color.
     */
    public static int colorNearBlack = Color.argb(255, 12, 12, 12);
    public static int colorNearBlackAlt = Color.argb(255, 12, 12, 12);
    public static int colorDarkGrey = Color.argb(255, 45, 45, 45);
    public static int colorDarkGreyAlt = Color.argb(255, 45, 45, 45);
    public static int colorWhiteAlt = Color.argb(255, 255, 255, 255);
    public static int colorGrey = Color.argb(255, 78, 78, 78);
    public static int colorGreyAlt = Color.argb(255, 78, 78, 78);
}
