/*
 * Drives the CalnevikFair API as a caller would once CalnevikSDK is initialised. Each call gets
 * results::add as its listener, so a result's index in the list is the call's position in the
 * test. Because AsyncTasks run inline, background work finishes inside each call. result(i) idles
 * the main looper before reading, so any callbacks still posted reach the list first. The tests
 * check fair lookups, users and their business cards, favourites, and the null result when no
 * session key is set.
 */
package com.calnevik.fairsdk;

import android.content.Context;
import android.os.Looper;

import com.calnevik.core.CloudEndpointUtils;
import com.calnevik.endpoint.indooraendpoint.model.BooleanResponse;
import com.calnevik.endpoint.indooraendpoint.model.BusinessCard;
import com.calnevik.endpoint.indooraendpoint.model.Fair;
import com.calnevik.endpoint.indooraendpoint.model.FairAppInitResponse;
import com.calnevik.endpoint.indooraendpoint.model.NotificationMesse;
import com.calnevik.endpoint.indooraendpoint.model.User;
import com.calnevik.endpoint.indooraendpoint.model.UserFair;
import com.calnevik.sdk.CalnevikSDK;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import tr.com.pelrino.mha.Start;
import tr.com.pelrino.mha.util.Util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The fair API as a caller uses it once the SDK is initialised, against the stand-in's fairs. */
@RunWith(RobolectricTestRunner.class)
public class CalnevikFairTest {
    /**
     * A new test instance per test, so each test starts with an empty results list.
     */
    private final CalnevikFair fair = CalnevikFairFactory.getCalnevikFair();
    /** What the listeners got, in the order of the calls. */
    private final List<Object> results = new ArrayList<>();

    @Before
    public void initialize() throws Exception {
        // This runs before the SDK is initialised in every test.
        Start.standIn();
        // Runs each AsyncTask's work at once on the calling thread, so only the posts to the main
        // looper remain pending.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Context app = RuntimeEnvironment.getApplication();
        CalnevikSDK.initialize(app, null, Util.getApiKey(app), Util.getSecretKey(app));
        // Delivers whatever initialize posted to the main looper before a test makes its first
        // call.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Object result(int index) {
        // Idling first makes sure every listener call made so far has added its result. Otherwise
        // get could read past the end.
        shadowOf(Looper.getMainLooper()).idle();
        return results.get(index);
    }

    /** A new fair user, the first call of a test. */
    private Long newUser(String firstName) {
        // Must be the first call of the test so the new User sits at index 0.
        fair.insertUser(results::add, new User().setFirstName(firstName));
        return ((User) result(0)).getUserId();
    }

    @Test
    public void fairsTheirLightFormsAndNotifications() {
        // The five results come back in call order, at indexes 0 to 4.
        fair.getFair(results::add, 301);
        fair.getFairLight(results::add, 301);
        fair.listFair(results::add);
        fair.getFairAppInitResponse(results::add);
        fair.listNotification(results::add, 301L);

        assertEquals(Long.valueOf(22), ((Fair) result(0)).getExhibitors().get(1).getExhibitorId());
        assertEquals("Ankara Health Fair 2025", ((Fair) result(1)).getNameEn());
        // The light form of fair 301 carries its English name but no exhibitors.
        assertNull(((Fair) result(1)).getExhibitors());
        assertEquals(2, ((List<?>) result(2)).size());
        assertEquals(Long.valueOf(302), ((FairAppInitResponse) result(3)).getFairs().get(1).getFairId());
        List<?> notifications = (List<?>) result(4);
        assertEquals(2, notifications.size());
        assertEquals("The fair is open", ((NotificationMesse) notifications.get(0)).getSubjectEn());
    }

    @Test
    public void aUserTheirFairAndTheirBusinessCards() {
        // Indexes: 0 insertUser, 1 getUser, 2 getUserFair, 3 insertBusinessCard, 4
        // updateBusinessCard, 5 listBusinessCard.
        Long userId = newUser("Deniz");
        fair.getUser(results::add, userId);
        fair.getUserFair(results::add, userId, 301L);
        fair.insertBusinessCard(results::add, 301L, userId, 82L);
        assertEquals("Deniz", ((User) result(1)).getFirstName());
        assertEquals(Long.valueOf(301), ((UserFair) result(2)).getFairId());
        BusinessCard card = (BusinessCard) result(3);
        assertEquals("Öz", card.getBusinessCardUser().getLastName());

        // setNote returns the same card, so the edited card is what gets sent. The list at index 5
        // then shows the new note.
        fair.updateBusinessCard(results::add, card.setNote("Kan analiz cihazı için aranacak"));
        fair.listBusinessCard(results::add, 301L, userId);
        List<?> cards = (List<?>) result(5);
        assertEquals(1, cards.size());
        assertEquals("Kan analiz cihazı için aranacak", ((BusinessCard) cards.get(0)).getNote());
    }

    @Test
    public void favouritesAreAddedAndRemovedByTypeAndAnUnknownOneIsRefused() {
        Long userId = newUser("Can");
        // Indexes 1 and 2 are the two inserts: the Event favourite is accepted and the Stand
        // favourite gets false.
        fair.insertFavorite(results::add, 301L, 61L, "Event", userId);
        fair.insertFavorite(results::add, 301L, 61L, "Stand", userId);
        fair.getUserFair(results::add, userId, 301L);
        // Removing the same Event twice: the first gives true, and the second gives false because
        // it is already gone.
        fair.removeFavorite(results::add, 301L, 61L, "Event", userId);
        fair.removeFavorite(results::add, 301L, 61L, "Event", userId);

        assertEquals(Arrays.asList(true, false), Arrays.asList(((BooleanResponse) result(1)).getResult(), ((BooleanResponse) result(2)).getResult()));
        // The user's fair lists event 61 among its favourites before any removal.
        assertEquals(Long.valueOf(61), ((UserFair) result(3)).getFavoriteEvents().get(0).getEventId());
        assertEquals(Arrays.asList(true, false), Arrays.asList(((BooleanResponse) result(4)).getResult(), ((BooleanResponse) result(5)).getResult()));
    }

    @Test
    public void withoutASessionKeyTheListenerGetsNull() {
        // As before any registration: no session key to send.
        CloudEndpointUtils.setSessionKey(null);
        // With no key the call still reaches the listener, which gets null instead of a Fair.
        fair.getFair(results::add, 301);
        assertNull(result(0));
    }
}
