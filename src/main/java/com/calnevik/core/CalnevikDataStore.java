package com.calnevik.core;

import android.content.Context;
import android.content.SharedPreferences;

import com.calnevik.endpoint.indooraendpoint.model.AppVenueList;
import com.calnevik.endpoint.indooraendpoint.model.FairConfig;
import com.calnevik.endpoint.indooraendpoint.model.MapViewData;
import com.calnevik.endpoint.indooraendpoint.model.Venue2;
import com.calnevik.endpoint.indooraendpoint.model.VenueSession;

/**
 * Store for core application data. The getters currently return null and the savers do nothing.
 */
public class CalnevikDataStore {

    private static String registrationResponseKeyName = "registrationResponseKey";
    private static String localizerInitResponseKeyName = "localizerInitResponseKey";
    private static String mapViewInitResponseKeyName = "mapViewInitResponseKey";
    private static String appVenueListKeyName = "appVenueListKey";
    private static String venueKeyName = "venueKey";

    private static SharedPreferences preferences;

    private static boolean enabled = true;

    private static Context context;

    /**
     * @param levelId   - of the wanted level
     * @param timeStart - start of the time frame
     * @param timeStop  - end of the time frame
     * @return Venue2
     */
    public static Venue2 getLocation(final int levelId, final long timeStart, final long timeStop) {
        // Returns null for every level and time frame, so callers must handle a null result.
        return null;
    }

    /**
     * @param venue     - location to save
     * @param levelID   - of wanted floor if exists
     * @param timeStart - start of the time frame
     * @param timeStop  - end of the time frame
     */
    public static void saveLocation(final Venue2 venue, final int levelID, final long timeStart, final long timeStop) {
    }

    /**
     * @return VenueSession
     */
    public static VenueSession getRegistrationResponse() {
        return null;
    }

    /**
     * @param registrationResponse registration response
     */
    public static void saveRegistrationResponse(final VenueSession registrationResponse) {
    }

    /**
     * Stores nothing, so a later getVenueResponse with the same timeStart still returns null.
     */
    public static void saveVenueResponse(final FairConfig venueResponse, final long timeStart) {
    }

    /**
     * @return FairConfig
     */
    public static FairConfig getVenueResponse(final long timeStart) {
        return null;
    }

    /**
     * The level id is a long here and in getMapData, but an int in the location methods.
     */
    public static void saveMapData(final MapViewData mapViewData, final long levelId) {
    }

    /**
     * @param levelId
     * @return MapViewData
     */
    public static MapViewData getMapData(final long levelId) {
        return null;
    }


    /**
     * @param venuesSet
     */
    public static void saveMapViewInit(final AppVenueList venuesSet) {
    }

    /**
     * Keeps the context and opens the "CalnevikData" shared preferences.
     */
    public static void initialize(final Context context) {
        // Each call replaces both the context and the preferences held from any earlier call.
        CalnevikDataStore.context = context;
        // This file is separate from the one NavigationPreferences opens, so keys here cannot
        // clash with its "navigationtype" key.
        CalnevikDataStore.preferences = CalnevikDataStore.context.getSharedPreferences("CalnevikData", Context.MODE_PRIVATE);
    }

    /**
     * @return AppVenueList
     */
    public static AppVenueList getMapViewInit() {
        return null;
    }
}
