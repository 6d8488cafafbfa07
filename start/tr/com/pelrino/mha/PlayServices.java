package tr.com.pelrino.mha;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The device's Google Play services, which Robolectric's device lacks (it reports them invalid):
 * present and current, as on the phones that Google Maps (the Maps stand-in) runs on. Used by
 * the start command and the map screen's tests through @Config.
 */
@Implements(GoogleApiAvailability.class)
public class PlayServices {
    @Implementation
    public int isGooglePlayServicesAvailable(Context context) {
        return ConnectionResult.SUCCESS;
    }
}
