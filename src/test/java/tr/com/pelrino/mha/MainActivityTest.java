/*
 * Robolectric tests of how MainActivity starts: the WebView it keeps under view id 100 and the URL
 * it loads, its permission request with code 0 for Constants.ALL_PERMISSIONS, and what
 * onRequestPermissionsResult does next. Each test sets the state it needs before building the
 * activity with setup(), which takes it through create, start and resume. Examples are location
 * providers turned off or a pageLink extra on the launch intent. The test then calls
 * onRequestPermissionsResult directly with granted or denied codes.
 */
package tr.com.pelrino.mha;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Looper;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import tr.com.pelrino.mha.common.Constants;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static String loadedUrl(MainActivity activity) {
        // Reads the WebView's last loaded URL from its shadow, so the page need not render.
        return shadowOf((WebView) activity.findViewById(100)).getLastLoadedUrl();
    }

    @Test
    public void launchLoadsConfigPageAsksPermissionsAndWarnsWhenLocationIsOff() {
        Application app = RuntimeEnvironment.getApplication();
        LocationManager lm = (LocationManager) app.getSystemService(LocationManager.class);
        // Both providers off, so that once the permissions are granted the activity finds location
        // disabled and shows its dialog.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertEquals("file:///android_asset/www/index.html", loadedUrl(activity));
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(0, request.requestCode);
        assertArrayEquals(Constants.ALL_PERMISSIONS, request.requestedPermissions);
        // Before any permission result arrives, no dialog is up yet.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // Granting on the application shadow makes later permission checks pass. The five zeros
        // are PERMISSION_GRANTED, one for each permission requested.
        shadowOf(app).grantPermissions(Constants.ALL_PERMISSIONS);
        activity.onRequestPermissionsResult(0, Constants.ALL_PERMISSIONS, new int[]{0, 0, 0, 0, 0});

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Enable Location", shadowOf(dialog).getTitle().toString());
        shadowOf(activity).getNextStartedActivity(); // the permission request
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs whatever the click posted before the started activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void notificationTapLoadsItsPageLink() {
        // A JSON link whose Url field names the page to load instead of the start page.
        Intent tap = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("pageLink", "{\"Id\":\"0\",\"Url\":\"file:///android_asset/www/randevuList.html\"}");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, tap).setup().get();
        assertEquals("file:///android_asset/www/randevuList.html", loadedUrl(activity));

        // A link that is not JSON leaves the start page.
        tap.putExtra("pageLink", "file:///android_asset/www/randevuList.html");
        activity = Robolectric.buildActivity(MainActivity.class, tap).setup().get();
        assertEquals("file:///android_asset/www/index.html", loadedUrl(activity));
    }

    @Test
    public void deniedPermissionsAreNotAskedAgain() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowActivity.PermissionsRequest first = shadowOf(activity).getLastRequestedPermission();
        // The third result is PERMISSION_DENIED and the rest are granted. The assertSame check
        // shows no second request replaced the first, and no location dialog follows.
        activity.onRequestPermissionsResult(0, Constants.ALL_PERMISSIONS, new int[]{0, 0, PackageManager.PERMISSION_DENIED, 0, 0});
        assertSame(first, shadowOf(activity).getLastRequestedPermission());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
