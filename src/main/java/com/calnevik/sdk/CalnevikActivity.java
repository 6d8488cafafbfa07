/*
 * Provides a base activity that loads the calnevik_activity layout and checks for Google Play
 * services each time it resumes, showing the platform's resolution dialog when the user can fix
 * the problem.
 */
package com.calnevik.sdk;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.calnevik.sdk.pojo.Notification;
import com.calnevik.sdk.pojo.Position;
import com.calnevik.sdk.pojo.Venue;

import java.util.List;

/**
 * Abstract base with empty CalnevikListener methods, so subclasses override only the events they
 * handle.
 */
public abstract class CalnevikActivity extends FragmentActivity implements CalnevikListener
{
    /**
     * Check the device to make sure Google Play Services are available. If
     * not, and the error is resolvable by the user, an error dialog is shown.
     */
    private boolean checkPlayServices()
    {
        GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
        int resultCode = apiAvailability.isGooglePlayServicesAvailable(this);

        if(resultCode != ConnectionResult.SUCCESS)
        {
            // A dialog appears only when the user can resolve the error; any other failure just
            // returns false with nothing shown.
            if(apiAvailability.isUserResolvableError(resultCode))
            {
                apiAvailability.getErrorDialog(this, resultCode, 9001).show();
            }
            return false;
        }
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.calnevik_activity);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checking on every resume rather than only on create re-tests a user who returns after
        // installing or updating Play services; the boolean result is not used here.
        checkPlayServices();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Left empty so a subclass overrides only the callbacks it needs; events it does not override,
     * errors included, are ignored.
     */
    @Override
    public void onCalnevikInitialized() {

    }

    @Override
    public void onCalnevikError(String errorKey, String errorMessage) {

    }

    @Override
    public void onPositioningStarted() {

    }

    @Override
    public void onPositioningStopped() {

    }

    @Override
    public void onMapStarted() {

    }

    @Override
    public void onPositionUpdate(Position position) {

    }

    @Override
    public void onNotificationReceived(Notification notification) {

    }

    @Override
    public void onListVenue(List<Venue> venues) {

    }
}
