/*
 * Submits a UserProfile to the endpoint's registerUser call on an AsyncTask worker and passes the
 * profile the server returns to a RegisterUserListener. registerUser reads the profile from
 * params[0], attaches the constructor's API key as the "sk" parameter and executes the call. It
 * records success in a flag that deliverResult checks on the main thread. Any failure, including
 * empty or wrongly typed params, goes to onException, and no onUserRegistered call follows.
 */
package com.calnevik.sdk.asynctask;

import android.content.Context;
import android.os.AsyncTask;

import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.http.HttpRequest;
import com.google.api.client.http.HttpRequestInitializer;
import com.google.api.client.json.jackson2.JacksonFactory;
import com.calnevik.core.CloudEndpointUtils;
import com.calnevik.endpoint.indooraendpoint.Indooraendpoint;
import com.calnevik.endpoint.indooraendpoint.model.UserProfile;
import com.calnevik.sdk.exception.SdkException;

public class RegisterUser extends AsyncTask {

    private String apiKey;

    public interface RegisterUserListener {
        void onUserRegistered(final UserProfile result);

        void onException(final SdkException ex);

    }

    public class UserTimeoutInitializer implements HttpRequestInitializer {
        @Override
        public void initialize(final HttpRequest httpRequest) {
            // 4000 * 5 = 20000 ms read timeout.
            httpRequest.setReadTimeout(4000 * 5);
        }
    }

    private RegisterUserListener listener;

    private Context context = null;

    public RegisterUser(final RegisterUserListener listener, final Context context, final String apiKey) {

        this.context = context;
        this.listener = listener;
        this.apiKey = apiKey;
    }

    protected UserProfile registerUser(final Object... params) {
        UserProfile result = null;

        try {

            Thread.currentThread().setPriority(Thread.MAX_PRIORITY);

            if (params.length == 0) throw new IllegalArgumentException("params.length == 0");
            int counter = 0;

            // Holds the outgoing profile until execute replaces it with the server's reply. On
            // failure the input profile is returned, but succeeded is false. A value that is not a
            // UserProfile throws ClassCastException, which is caught below.
            result = (UserProfile)params[counter];

            final Indooraendpoint service = CloudEndpointUtils.updateBuilder(new Indooraendpoint.Builder(AndroidHttp.newCompatibleTransport(), new JacksonFactory(), new UserTimeoutInitializer())).build();

            final Indooraendpoint.Api.RegisterUser registerUserCommand = service.registerUser(result).set("sk", apiKey);
            result = registerUserCommand.execute();
            succeeded = true;

        } catch (final Exception e) {

            succeeded = false;
            this.listener.onException(new SdkException(e));
        }
        return result;
    }

    private boolean succeeded;

    protected void deliverResult(final UserProfile result) {

        // A null reply from a successful call is dropped without any callback.
        if (succeeded && result != null) {
            this.listener.onUserRegistered(result);
        }

    }

    @Override
    protected Object doInBackground(final Object[] params) {
        return registerUser(params);
    }

    @Override
    protected void onPostExecute(final Object result) {
        deliverResult((UserProfile) result);
    }

}
