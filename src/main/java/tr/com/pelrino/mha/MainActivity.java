/*
 * Starts the Cordova web app, optionally at a page chosen by a push notification, and then makes
 * sure permissions and device location are available. onCreate reads the launch extras and may
 * replace launchUrl with the Url parsed from the JSON in "pageLink". It then loads the URL and
 * calls checkPermisions. Location is checked at once when the permissions are already held or the
 * platform predates runtime permissions. Otherwise it is checked after the request with code 0
 * comes back with no denial. If neither GPS nor network location is on, a dialog offers to open
 * the system location settings.
 */
package tr.com.pelrino.mha;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import org.apache.cordova.CordovaActivity;

import java.util.Set;

import tr.com.pelrino.mha.common.Constants;
import tr.com.pelrino.mha.common.NotificationUrl;

public class MainActivity extends CordovaActivity {

    LocationManager locationManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Let's get data from push extras
        Bundle extras = getIntent().getExtras();
        // enable Cordova apps to be started in the background
        if (extras != null && extras.getBoolean("cdvStartInBackground", false)) {
            moveTaskToBack(true);
        }

        if (extras != null) {
            Set<String> ks = extras.keySet();
            for (String key : ks) {
            }
        }

        if (extras != null) {
            // A missing key gives an empty string, so the JSON parse below runs only when a
            // pageLink value is present.
            String bundle = extras.getString("pageLink", "");
            if (TextUtils.isEmpty(bundle) == false) {
                NotificationUrl data = null;
                try {
                    // Malformed JSON is caught and printed, leaving data null so the launch URL is
                    // not changed.
                    data = new GsonBuilder().create().fromJson(bundle, NotificationUrl.class);
                } catch (JsonParseException e) {
                    e.printStackTrace();
                }
                if (data != null)
                    launchUrl = data.Url;
            }
        }

        // Set by <content src="index.html" /> in config.xml
        loadUrl(launchUrl);

        checkPermisions();

    }

    protected void checkPermisions() {
        // Any exception during the check or request is printed and swallowed, so onCreate still
        // completes.
        try {
            // Before Android 6.0 permissions are granted at install time, so only the location
            // setting is checked.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                AppPermissions appPermissions = new AppPermissions(this);
                if (appPermissions.hasPermission(Constants.ALL_PERMISSIONS)) {
                    checkLocation();
                } else {
                    // Request code 0 matches the case handled in onRequestPermissionsResult; the
                    // helper requests only the permissions still missing.
                    appPermissions.requestPermission(this, Constants.ALL_PERMISSIONS, 0);
                }
            } else {
                checkLocation();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 0:
                // Any single PERMISSION_DENIED makes granted false, while an empty grantResults
                // array leaves it true.
                boolean granted = true;
                for (int result : grantResults)
                    if (result == PackageManager.PERMISSION_DENIED)
                        granted = false;

                if (granted)
                    checkLocation();
                return;
        }
    }

    /**
     * Fetches the LocationManager first because isLocationEnabled reads this field. Shows the
     * alert when location is off and returns the current state, which the callers here ignore.
     */
    private boolean checkLocation() {
        locationManager =
                (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        if (!isLocationEnabled()) {
            showAlert();
        }
        return isLocationEnabled();
    }

    private void showAlert() {
        final AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle("Enable Location")
                .setMessage("Your Locations Settings is set to 'Off'.\nPlease Enable Location to " +
                        "use this app")
                .setPositiveButton("Location Settings", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
                        // Opens the system screen where the user can switch location providers on.
                        Intent myIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivity(myIntent);
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface paramDialogInterface, int paramInt) {

                    }
                });
        dialog.show();
    }

    /**
     * True if either the GPS or the network provider is enabled; needs locationManager to have
     * been set by checkLocation.
     */
    private boolean isLocationEnabled() {
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) ||
                locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }
}
