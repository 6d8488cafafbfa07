package com.calnevik.sdk;

import com.calnevik.sdk.pojo.Region;
import com.calnevik.sdk.pojo.User;

/**
 * Obtained from CalnevikSDK.getInstance(). Every call returns void, so results come back through
 * CalnevikListener callbacks.
 */
public interface Calnevik {

    void listVenue();

    void startMap(CalnevikActivity activity, long venueId);

    void startPositioning(long venueId);

    void stopPositioning();

    void centerOnRegion(Region node);

    void navigateToRegion(Region node, boolean showOptions);

    void registerUser(User iuser);

    void registerListener(CalnevikListener listener);

    void unregisterListener(CalnevikListener listener);

}
