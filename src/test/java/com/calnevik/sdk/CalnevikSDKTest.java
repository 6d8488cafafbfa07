package com.calnevik.sdk;

import android.os.Looper;

import com.calnevik.sdk.pojo.Notification;
import com.calnevik.sdk.pojo.Position;
import com.calnevik.sdk.pojo.User;
import com.calnevik.sdk.pojo.Venue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;

import tr.com.pelrino.mha.Start;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The SDK's registration with the backend (the stand-in's apps), its tasks run inline. */
@RunWith(RobolectricTestRunner.class)
public class CalnevikSDKTest {
    private final List<String> heard = new ArrayList<>();
    private final CalnevikListener listener = new CalnevikActivity() {
        @Override
        public void onCalnevikInitialized() {
            heard.add("initialized");
        }

        @Override
        public void onCalnevikError(String errorKey, String errorMessage) {
            heard.add(errorKey + ": " + errorMessage);
        }
    };

    @Before
    public void startStandIn() throws Exception {
        Start.standIn();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    private void initialize(String apiKey, String secretKey) {
        CalnevikSDK.initialize(RuntimeEnvironment.getApplication(), listener, apiKey, secretKey);
    }

    @Test
    public void refusedRegistrationsAreToldByName() {
        initialize("kiosk-api", "kiosk-secret");
        initialize("mha-bilkent-api", "wrong");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(java.util.Arrays.asList(
                "ActivationRequired: " + CalnevikConstants.ErrorMessages.activationRequired,
                "AppAuthenticationError: " + CalnevikConstants.ErrorMessages.invalidCredentials), heard);
    }

    @Test
    public void aRefusedUserRegistrationRegistersTheDeviceAgain() {
        initialize("mha-bilkent-api", "mha-bilkent-secret");
        // Before the first answer there is no session key yet: the backend refuses the user.
        CalnevikSDK.getInstance().registerUser(new User("u-1"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(java.util.Arrays.asList("initialized", "initialized"), heard);
    }
}
