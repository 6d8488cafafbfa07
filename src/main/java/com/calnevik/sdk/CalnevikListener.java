package com.calnevik.sdk;

import com.calnevik.sdk.pojo.Notification;
import com.calnevik.sdk.pojo.Position;
import com.calnevik.sdk.pojo.Venue;

import java.util.List;

/**
 * Passed to CalnevikSDK.initialize or registerListener. CalnevikActivity implements every method as
 * an empty default.
 */
public interface CalnevikListener {

    void onCalnevikInitialized();

    void onCalnevikError(String errorKey, String errorMessage);

    void onPositioningStarted();

    void onPositioningStopped();

    void onMapStarted();

    void onPositionUpdate(Position position);

    void onNotificationReceived(Notification notification);

    void onListVenue(List<Venue> venues );

}
