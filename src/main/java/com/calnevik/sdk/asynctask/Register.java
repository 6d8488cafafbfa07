/*
 * Registers the device with the endpoint and returns a VenueSession to a RegisterListener. The
 * constructor initializes CalnevikDataStore, which fetchRegistration relies on for its offline
 * fallback. On the worker thread, fetchRegistration collects device details, URL-encodes most of
 * them and calls register. A connectivity failure falls back to the last saved session, and any
 * other failure goes to onError. onRegistered then sends a session whose return code is not
 * Success to onFailure, and saves a Success session and passes it to onSuccess.
 */
package com.calnevik.sdk.asynctask;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.provider.Settings;

import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.http.HttpRequest;
import com.google.api.client.http.HttpRequestInitializer;
import com.google.api.client.json.jackson2.JacksonFactory;
import com.calnevik.core.CloudEndpointUtils;
import com.calnevik.core.CalnevikDataStore;
import com.calnevik.core.exception.CalnevikCoreException;
import com.calnevik.endpoint.indooraendpoint.Indooraendpoint;
import com.calnevik.endpoint.indooraendpoint.model.VenueSession;
import com.calnevik.sdk.CalnevikConstants;
import com.calnevik.sdk.exception.SdkException;

import java.net.URLEncoder;
import java.util.Locale;

public class Register extends AsyncTask {

    public interface RegisterListener {
        void onSuccess(final VenueSession result);

        void onError(final SdkException ex);

        void onFailure(final String code, final String description);

    }

    public class RegisterTimeoutInitializer implements HttpRequestInitializer {
        @Override
        public void initialize(final HttpRequest httpRequest) {
            // 4000 * 5 = 20000 ms read timeout.
            httpRequest.setReadTimeout(4000 * 5);
        }
    }

    private RegisterListener listener;

    private Context context = null;
    public Register(final RegisterListener listener, final Context context) {
        this.context = context;
        this.listener = listener;
        CalnevikDataStore.initialize(context);
    }

    /**
     * params are the API key, the venue config version and the last synced time, in that order;
     * fewer than three ends in the catch. The method sets succeeded, which onRegistered checks
     * before touching the result.
     */
    protected VenueSession fetchRegistration(final String... params) {
        VenueSession result = null;
        try {

            // Raises the priority of the worker thread running this task for the rest of its run.
            Thread.currentThread().setPriority(Thread.MAX_PRIORITY);

            // A null key or version becomes the text "null", while a null synced time is passed on
            // as null.
            final String apiKey = String.valueOf(params[0]);
            final String venueConfigVer = String.valueOf(params[1]);
            final String lastSyncedTime = params[2] != null ? params[2] : null;
            final Indooraendpoint service = CloudEndpointUtils.updateBuilder(new Indooraendpoint.Builder(AndroidHttp.newCompatibleTransport(), new JacksonFactory(), new RegisterTimeoutInitializer())).build();

            // Try to retrieve Android Device ID
            final String imei = Settings.Secure.getString(this.context.getContentResolver(), Settings.Secure.ANDROID_ID);

            final String serialNumber =  Build.SERIAL;
            // Each value is URL-encoded as UTF-8, so a value like "Foo Bar" is sent as "Foo+Bar".
            // The serial number and OS name are sent unencoded.
            final String property1 = URLEncoder.encode(Build.MANUFACTURER,"UTF-8");
            final String property2 = URLEncoder.encode(Build.MODEL,"UTF-8");
            final String property3 = URLEncoder.encode(Build.VERSION.RELEASE, "UTF-8");
            final String property4 = URLEncoder.encode(Build.DEVICE, "UTF-8");
            final String property5 = URLEncoder.encode(Build.PRODUCT, "UTF-8");
            final String property6 = URLEncoder.encode(Build.BOARD, "UTF-8");
            final String property7 = URLEncoder.encode(Build.HARDWARE, "UTF-8");
            final String property8 = URLEncoder.encode(String.valueOf(Build.VERSION.SDK_INT), "UTF-8");
            final String operatingSystem = "Android";

            final Locale defaultLocale = Locale.getDefault();
            final String selectedLanguage = defaultLocale.getLanguage();
            // The arguments are positional and must match the generated register method. The
            // numbered properties appear out of numeric order, so reorder them only against that
            // signature.
            final Indooraendpoint.Api.Register registerCommand = service.register(imei, apiKey, property8, property6, property4, property7, "", property1, property2, operatingSystem, property5, venueConfigVer, serialNumber, property3, "");
            registerCommand.setLastSyncedTime(lastSyncedTime);
            registerCommand.setLanguage(selectedLanguage);
            result = registerCommand.execute();
            succeeded = true;
        } catch (final Exception e) {
            // without connectivity fall back to the cached registration
            if (CalnevikCoreException.isConnectivityException(e)) {
                // If no session was saved, succeeded stays false and result is null, so no
                // listener call follows.
                result = CalnevikDataStore.getRegistrationResponse();
                if (result != null) {
                    succeeded = true;
                }
            } else {
                succeeded = false;
                listener.onError(new SdkException(e));
            }
        }
        return result;
    }

    private boolean ready = false;
    private boolean succeeded;

    protected void onRegistered(final VenueSession result) {

        if (succeeded) {
            // Cached sessions go through this same check and are saved again when they are
            // Success. The return code fills both onFailure arguments.
            if (!result.getReturnCode().equals(CalnevikConstants.ResultCode.Success.name())) {
                this.listener.onFailure(result.getReturnCode(), result.getReturnCode());
            } else {
                CalnevikDataStore.saveRegistrationResponse(result);
                this.listener.onSuccess(result);
            }
        }

    }

    @Override
    protected Object doInBackground(final Object[] params) {
        return fetchRegistration(java.util.Arrays.copyOf(params, params.length, String[].class));
    }

    @Override
    protected void onPostExecute(final Object result) {
        onRegistered((VenueSession) result);
    }
}
