/*
 * Wraps runtime permission checks and requests around ActivityCompat for a single Activity. The
 * instance methods use the Activity given to the constructor. The deprecated overloads take the
 * Activity on each call and otherwise behave the same way. Check methods compare each permission
 * against PERMISSION_GRANTED. Request methods ask only for permissions not yet granted and make no
 * system call when nothing is missing, so the caller's result callback for that request code comes
 * only when a request was actually sent.
 */
package tr.com.pelrino.mha;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;

import java.util.ArrayList;
import java.util.List;

public class AppPermissions {

    /**
     * Left null by the no-argument constructor; the overloads that take an Activity argument never
     * read it.
     */
    private Activity mActivity;

    @Deprecated
    public AppPermissions() {
    }

    public AppPermissions(Activity activity) {
        this.mActivity = activity;
    }

    public boolean hasPermission(String permission) {
        return ActivityCompat.checkSelfPermission(this.mActivity, permission)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Returns true only if every permission is granted, stopping at the first one that is not; an
     * empty array yields true.
     */
    public boolean hasPermission(String[] permissions) {
        for (String permission : permissions)
            if (ActivityCompat.checkSelfPermission(this.mActivity, permission)
                    != PackageManager.PERMISSION_GRANTED)
                return false;
        return true;
    }

    /**
     * The request code id is passed through unchanged so the Activity's onRequestPermissionsResult
     * can tell which request answered; nothing is requested if the permission is already granted.
     */
    public void requestPermission(String permission, int id) {
        if (ActivityCompat.checkSelfPermission(this.mActivity, permission)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(
                    this.mActivity,
                    new String[]{permission},
                    id);
        }
    }

    /**
     * Collects the ungranted permissions in input order; e.g. of {A, B, C} with B already granted,
     * only {A, C} are requested under id, and if all are granted no request is made.
     */
    public void requestPermission(String[] permissions, int id) {
        List<String> permissionsRequest = new ArrayList<>();
        for (String permission : permissions)
            if (ActivityCompat.checkSelfPermission(mActivity, permission)
                    != PackageManager.PERMISSION_GRANTED)
                permissionsRequest.add(permission);

        if (permissionsRequest.size() > 0) {
            ActivityCompat.requestPermissions(
                    this.mActivity,
                    permissionsRequest.toArray(new String[permissionsRequest.size()]),
                    id);
        }
    }

    /**
     * Same check as hasPermission(String), but against the given activity instead of the stored
     * one.
     */
    @Deprecated
    public boolean hasPermission(Activity activity, String permission) {
        return ActivityCompat.checkSelfPermission(activity, permission)
                == PackageManager.PERMISSION_GRANTED;
    }

    @Deprecated
    public boolean hasPermission(Activity activity, String[] permissions) {
        for (String permission : permissions)
            if (ActivityCompat.checkSelfPermission(activity, permission)
                    != PackageManager.PERMISSION_GRANTED)
                return false;
        return true;
    }

    @Deprecated
    public void requestPermission(Activity activity, String permission, int id) {
        if (ActivityCompat.checkSelfPermission(activity, permission)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(
                    activity,
                    new String[]{permission},
                    id);
        }
    }

    /**
     * Same filtering as requestPermission(String[], int), but against the given activity.
     */
    @Deprecated
    public void requestPermission(Activity activity, String[] permissions, int id) {
        List<String> permissionsRequest = new ArrayList<>();
        for (String permission : permissions)
            if (ActivityCompat.checkSelfPermission(activity, permission)
                    != PackageManager.PERMISSION_GRANTED)
                permissionsRequest.add(permission);

        if (permissionsRequest.size() > 0) {
            ActivityCompat.requestPermissions(
                    activity,
                    permissionsRequest.toArray(new String[permissionsRequest.size()]),
                    id);
        }
    }
}
