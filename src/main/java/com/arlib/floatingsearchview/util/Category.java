/*
 * Holds an icon, a label and a description, set once in the constructor and only read through
 * getters; CategoryAdapter displays the icon and label.
 */
package com.arlib.floatingsearchview.util;

import android.graphics.drawable.Drawable;

public class Category {
    private Drawable icon;
    private String label;
    private String description;


    public Category(Drawable icon, String label, String description) {
        this.icon = icon;
        this.label = label;
        this.description = description;
    }


    public Drawable getIcon() {
        return icon;
    }

    public String getLabel() {
        return label;
    }

    public String getDescription() {
        return description;
    }
}
