/*
 * Keeps the chosen navigation type as a string under one key in the private "sharedPreferences"
 * store. The preferences object and its editor are cached in static fields and created lazily on
 * the first read or write.
 */
package com.calnevik;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stores the navigation type in the application's shared preferences.
 */
public class NavigationPreferences {

    private static SharedPreferences preferences;
    private static SharedPreferences.Editor editor;

    /**
     * @return navigation type
     */
    public static String getNavigationType(Context context) {
        if (preferences == null) initPreferences(context);
        // Returns "navigation_man" when no type has been saved yet.
        return preferences.getString("navigationtype", "navigation_man");
    }

    /**
     * @param navigationType
     *            navigation type
     */
    public static void setNavigationType(Context context, String navigationType) {
        if (editor == null) initEditor(context);
        editor.putString("navigationtype", navigationType);
        // apply() writes to disk asynchronously, but later reads through the same preferences
        // object see the new value at once.
        editor.apply();
    }

    private static void initPreferences(Context context) {
        preferences = context.getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE);
    }

    private static void initEditor(Context context) {
        // The editor comes from the cached preferences, so they are opened first when a write
        // happens before any read.
        if (preferences == null) initPreferences(context);
        editor = preferences.edit();
    }

}
