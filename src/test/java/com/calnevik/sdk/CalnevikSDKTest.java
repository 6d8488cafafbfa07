/*
 * Drives CalnevikSDK.initialize and its calls with a listener that writes each callback to a list.
 * Tests compare the whole list, which checks both which callbacks came and in what order. Before
 * each test Start.standIn() runs and AsyncTask background work runs on the calling thread. Results
 * posted to the main looper arrive only when a test idles it, which tells immediate replies apart
 * from server answers.
 */
package com.calnevik.sdk;

import android.os.Looper;

import com.calnevik.endpoint.indooraendpoint.model.Notification2;
import com.calnevik.localizer.LocalizerCallback;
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
import tr.com.pelrino.mha.util.Util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The SDK's registration with the backend (the stand-in's apps), its tasks run inline. */
@RunWith(RobolectricTestRunner.class)
public class CalnevikSDKTest {
    /**
     * Every recorded callback lands here as text, in the order received.
     */
    private final List<String> heard = new ArrayList<>();
    /**
     * Only these four callbacks are recorded; the rest of CalnevikActivity is left as it is.
     */
    private final CalnevikListener listener = new CalnevikActivity() {
        @Override
        public void onCalnevikInitialized() {
            heard.add("initialized");
        }

        @Override
        public void onCalnevikError(String errorKey, String errorMessage) {
            heard.add(errorKey + ": " + errorMessage);
        }

        @Override
        public void onNotificationReceived(Notification notification) {
            heard.add(notification.getSubject() + ": " + notification.getBody());
        }

        @Override
        public void onListVenue(List<Venue> venues) {
            // Each venue becomes its own entry of id and name.
            for (Venue venue : venues) {
                heard.add("venue " + venue.getId() + " " + venue.getName());
            }
        }
    };

    @Before
    public void startStandIn() throws Exception {
        Start.standIn();
        // The executor override makes AsyncTask background work run at once on the calling thread.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    private void initialize(String apiKey, String secretKey) {
        CalnevikSDK.initialize(RuntimeEnvironment.getApplication(), listener, apiKey, secretKey);
    }

    @Test
    public void initializedWithTheManifestKeysItListsTheVenuesAndRegistersUsersWithAnId() {
        // The keys are the ones Util reads for the application.
        initialize(Util.getApiKey(RuntimeEnvironment.getApplication()), Util.getSecretKey(RuntimeEnvironment.getApplication()));
        // Idling delivers the first answer, and with it the session key, before the later calls
        // are made.
        shadowOf(Looper.getMainLooper()).idle();
        CalnevikSDK.getInstance().listVenue();
        // nanoTime makes the user id differ from run to run.
        User user = new User("u-" + System.nanoTime());
        user.setFirstName("Deniz");
        CalnevikSDK.getInstance().registerUser(user);
        // A null id is refused at once. Its InvalidUserId is heard before the venue list, although
        // listVenue was called first.
        CalnevikSDK.getInstance().registerUser(new User(null));
        shadowOf(Looper.getMainLooper()).idle();
        // The user's registration carried the session key: it was taken, and the device wasn't registered again.
        assertEquals(java.util.Arrays.asList("initialized",
                "InvalidUserId: " + CalnevikConstants.ErrorMessages.invalidUserId,
                "venue 17932 Ankara Bilkent Entegre Sağlık Kampüsü", "venue 17940 Bilkent Kongre ve Fuar Merkezi"), heard);
    }

    @Test
    public void emptyOrPlaceholderKeysAreRefusedWithoutACall() {
        // An empty API key is refused even when a secret is given.
        initialize("", "mha-bilkent-secret");
        // The placeholder texts are refused just like empty keys.
        initialize("Write_Your_Api_Key_Here", "Write_Your_Secret_Key_Here");
        // Heard at once: a server's answer would come through the main looper.
        String refused = "AppAuthenticationError: " + CalnevikConstants.ErrorMessages.invalidCredentials;
        // No idle call is made here, so both refusals must already be in the list.
        assertEquals(java.util.Arrays.asList(refused, refused), heard);
    }

    @Test
    public void refusedRegistrationsAreToldByName() {
        // Errors come in the order of the calls: the first key pair needs activation, and the
        // second has a wrong secret.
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
        // The refused user registration gives the listener no error; the device registers again
        // and reports initialized a second time.
        assertEquals(java.util.Arrays.asList("initialized", "initialized"), heard);
    }

    @Test
    public void aLocalizerNotificationReachesTheListenerWithItsSubjectAndBody() {
        initialize("mha-bilkent-api", "mha-bilkent-secret");
        ((LocalizerCallback) CalnevikSDK.getInstance()).onPoseResult(
                new Notification2().set("subjectEn", "Kardiyoloji").setBodyEn("Your doctor is on the first floor, to the left of the lifts."));
        // No idle call is made, so the notification reaches the listener at once, with the English
        // subject and body.
        assertEquals(java.util.Arrays.asList("Kardiyoloji: Your doctor is on the first floor, to the left of the lifts."), heard);
    }
}
