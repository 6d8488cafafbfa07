package tr.com.pelrino.mha;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.calnevik.mapview.MapView;
import com.calnevik.sdk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MapActivityTest {

    @Test
    public void theSdkRegistersWithTheManifestKeysAndTheMapViewOpens() throws Exception {
        Start.standIn();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MapActivity.class).putExtra("REGION", "12");
        MapActivity activity = Robolectric.buildActivity(MapActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // onCalnevikInitialized started the map: the map view's fragment and its layout.
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.mapViewFragment) instanceof MapView);
        assertNotNull(activity.findViewById(R.id.floating_search_view));
        assertNotNull(activity.findViewById(R.id.mapView));
        // The venue loads behind a progress dialog; its map data isn't served yet, and the map stays open.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        Start.pass(3000);
        assertFalse(activity.isFinishing());
    }
}
