package tr.com.pelrino.mha;

import android.app.Dialog;
import android.content.Intent;

import com.calnevik.localizer.Localizer;
import com.calnevik.localizer.LocalizerCallback;
import com.calnevik.sdk.CalnevikSDK;
import com.google.android.gms.maps.model.Marker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The map screen's jobs as the app opens it (OpenNative's intent to MapActivity with a region),
 * against the stand-in backend; the user's taps and typing and what the screen shows go through
 * the start command's MapSteps. Places in blueprint pixels.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlayServices.class, instrumentedPackages = "com.google.android.gms.common")
public class MapActivityTest {
    private ActivityController<MapActivity> controller;
    private MapSteps user;

    /** MapActivity opened with the region, until the venue has loaded (onMapStarted). */
    private MapSteps open(String region, boolean voice) throws Exception {
        Start.standIn();
        if (voice) {
            ShadowTextToSpeech.addLanguageAvailability(Locale.US);
        }
        controller = Robolectric.buildActivity(MapActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MapActivity.class).putExtra("REGION", region)).setup();
        user = new MapSteps(controller.get());
        waitFor(() -> logged("Map started."));
        MapSteps.speechEngine();
        Start.pass(1000);
        user.frame();
        return user;
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 150 && !condition.call(); i++) {
            Start.pass(100);
        }
        assertTrue(condition.call());
    }

    private static boolean logged(String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Calnevik-MapAct")) {
            if (item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }

    private static List<String> spoken() {
        return shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getSpokenTextList();
    }

    private void assertShows(String... lines) throws Exception {
        String screen = user.describe();
        for (String line : lines) {
            assertTrue(line + " in\n" + screen, screen.contains(line));
        }
    }

    private void assertNotShown(String text) throws Exception {
        String screen = user.describe();
        assertFalse(text + " in\n" + screen, screen.contains(text));
    }

    @Test
    public void theMapOpensWithTheVenueAndItsActiveLevel() throws Exception {
        open("0", true);
        // The venue loaded behind a progress dialog, which the active level's stage closed.
        Dialog progress = ShadowDialog.getShownDialogs().get(0);
        assertEquals("Loading the map…", MapSteps.texts(progress.getWindow().getDecorView()));
        assertFalse(progress.isShowing());

        // "0": the whole venue, its buildings outlined, the ground floor's tiles and floor image;
        // its rooms are on the map for a closer look.
        assertShows("map: level Zemin Kat, camera at 1200,800 zoom 13.1", "tile under the camera: #F3EBDD", "floor overlay shown",
                "buildings shown: [A Blok, B Blok], room outlines: 0 shown", "markers: A Blok 700,800; B Blok 1700,800 (");
        assertNotShown("panel");
        Marker lab = user.map().getOverlays(Marker.class).stream().filter(m -> "4001".equals(m.getSnippet())).findFirst().get();
        assertEquals("400,520", MapSteps.px(lab.getPosition()));

        // Closer, the rooms with their labels and the floor buttons, the ground floor active.
        user.run("camera 700,800 14.5");
        assertShows("floor buttons: 1 [Z]", "buildings shown: [], room outlines: 10 shown", "Merkez Laboratuvarı (LAB) 400,520;",
                "Asansör A 1020,520;", "btn_location_name: Block A – Main Building");
    }

    @Test
    public void aRestartWhileLoadingAppliesEachStageOnce() throws Exception {
        Start.standIn();
        // The SDK registers at once, so that the map view is there when the user leaves and comes back.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        controller = Robolectric.buildActivity(MapActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MapActivity.class).putExtra("REGION", "0")).setup();
        controller.pause().stop().restart().start().resume();
        user = new MapSteps(controller.get());
        waitFor(() -> logged("Map started."));
        Start.pass(1000);
        // The laboratory's label, drawn by the active level's stage.
        assertEquals(1, user.map().getOverlays(Marker.class).stream().filter(m -> "4001".equals(m.getSnippet())).count());
    }

    @Test
    public void aRegionIsCentredAndShown() throws Exception {
        open("ORTOPEDI", true);
        assertShows("map: level 1. Kat, camera at 400,520 zoom 15.5", "floor buttons: [1] Z", "tile under the camera: #DDEAF5",
                "selected 400,520", "panel: Ortopedi Polikliniği");
    }

    @Test
    public void floorButtonsSwitchTheLevelAndTheCameraKeepsToTheVenue() throws Exception {
        open("0", true);
        user.run("camera 700,800 14.5");
        user.run("press 1");
        assertShows("map: level 1. Kat", "floor buttons: [1] Z", "tile under the camera: #DDEAF5", "Ortopedi Polikliniği (ORTOPEDI) 400,520;");
        assertNotShown("LAB");
        user.run("press Z");
        assertShows("map: level Zemin Kat", "floor buttons: 1 [Z]", "Merkez Laboratuvarı (LAB) 400,520;");

        // A drag past the blueprint's edge comes back to it; a zoom past the venue's range back into it.
        user.run("camera 5000,-300 15");
        assertShows("camera at 2400,0 zoom 15.0");
        user.run("camera 1200,800 19");
        assertShows("camera at 1200,800 zoom 16.0");
        user.run("camera 1200,800 10");
        assertShows("camera at 1200,800 zoom 13.1");
    }

    @Test
    public void searchFindsPlacesAndCategoriesShowTheirFacilities() throws Exception {
        open("0", true);
        user.run("search");
        assertShows("categories: Cafeteria | Blood Sampling | Registration | Stairs | Elevators | Toilets\n");
        user.run("search goz");
        assertShows("suggestions_list: Göz Hastalıkları Polikliniği (B Blok, Zemin Kat)\n");
        user.run("search xyz");
        assertShows("suggestions_list: No results\n");
        user.run("search hemsire");
        user.run("pick Hemşire");
        assertShows("map: level 1. Kat, camera at 720,520", "selected 720,520", "panel: Hemşire İstasyonu");

        // Blood sampling is upstairs only; toilets are on both floors, two of them upstairs.
        user.run("press Z");
        user.run("search");
        user.run("pick Blood Sampling");
        assertShows("map: level 1. Kat", "pin Kan Alma Birimi (KAN-ALMA) 1450,1080");
        user.run("search");
        user.run("pick Toilets");
        assertShows("pin Erkek WC (A1-WC-E) 900,520; pin Kadın WC (B1-WC-K) 1820,970", "info_bar: Several places match");
    }

    @Test
    public void tappingAPlaceSelectsItAndTheMapClearsIt() throws Exception {
        open("0", true);
        user.run("tap 1700,800");
        assertShows("selected 1700,800", "panel: B Blok – Poliklinikler");
        user.run("camera 1200,800 15");
        user.run("tap KARDIYOLOJI");
        assertShows("selected 1450,520", "panel: Kardiyoloji Polikliniği");
        user.run("tap A0-ASANSOR");
        assertShows("selected 1020,520", "panel: Asansör A");
        user.run("tap 1300,900");
        assertNotShown("selected");
        assertNotShown("panel");
    }

    @Test
    public void navigationDrawsTheRouteFloorByFloorSpeaksAndArrives() throws Exception {
        open("ORTOPEDI", true);
        // The SDK hands the map the user's position, at the entrance on the ground floor.
        user.run("position 450,1080 2001");
        user.run("press Directions");
        waitFor(() -> !spoken().isEmpty());
        assertEquals("Route computed. Go straight for 3 meters and turn right.", spoken().get(0));
        assertShows("map: level Zemin Kat", "route: 450,870 > 450,800 > 720,800 > 900,800 > 950,800 > 1020,800 > 1140,800 > 1140,730\n",
                "info \"Go up to floor 1\" 1140,730", "navigation_layout: Ortopedi Polikliniği", "navigation icon: ic_navigation_straight");

        user.run("position 1140,730 2002");
        assertShows("map: level 1. Kat", "route: 1140,730 > 1140,800 > 1020,800 > 900,800 > 720,800 > 700,800 > 400,800 > 400,730\n", "flag 400,730");

        user.run("position 400,740 2002");
        assertEquals("Ortopedi Polikliniği / You have reached your destination. / OK", MapSteps.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
        assertEquals("You have reached your destination.", spoken().get(spoken().size() - 1));
        assertNotShown("route");
        assertNotShown("navigation_layout");
    }

    @Test
    public void routesTakeTheLiftWhenAccessibleArriveWithin4MetresOnTheLevelAndMayFail() throws Exception {
        open("ORTOPEDI", true);
        user.run("position 450,1080 2001");
        user.run("press Accessible");
        waitFor(() -> user.describe().contains("route"));
        assertShows("accessible route: 450,870 > 450,800 > 720,800 > 900,800 > 950,800 > 1020,800 > 1020,730\n", "info \"Go up to floor 1\" 1020,730");

        // Right under the room, then 4.5 m from its door: no arrival; 3.5 m: arrived.
        user.run("position 400,730 2001");
        user.run("position 400,820 2002");
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
        user.run("position 400,800 2002");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // A building has no door on the walking graph: the server finds no route.
        user.run("press OK");
        user.run("search B Blok");
        user.run("pick B Blok – Poliklinikler");
        user.run("press Directions");
        waitFor(() -> logged("No route to region 1002"));
        assertShows("info_bar: No route could be found");
    }

    @Test
    public void theCompassTurnsTheMapToTheHeadingAndBack() throws Exception {
        open("0", true);
        user.run("position 450,1080 2001");
        // The localizer's heading, 300° (the map turns a quarter more), as CalnevikImpl hands it on.
        user.mapView().setRotationDegrees(300);
        Start.pass(1000);
        assertEquals(30, user.map().getCameraPosition().bearing, 0.01);
        user.run("press compass_button");
        Start.pass(1000);
        assertEquals(0, user.map().getCameraPosition().bearing, 0.01);
        user.run("press compass_button");
        Start.pass(1000);
        assertEquals(30, user.map().getCameraPosition().bearing, 0.01);
    }

    @Test
    public void dialogsMessagesAndLeavingTheMap() throws Exception {
        // Positioning runs: the SDK's localizer service binds.
        Intent localizer = new Intent(RuntimeEnvironment.getApplication(), Localizer.class);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(localizer, localizer.getComponent(),
                Robolectric.buildService(Localizer.class, localizer).create().get().onBind(localizer));
        // No voice for the language: the map offers to install one.
        open("0", false);
        assertEquals("Spoken directions need a text-to-speech voice. Install one now? / No / Yes", MapSteps.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
        assertShows("info_bar: Finding your location…");

        // The debug code shows the localizer's messages.
        user.run("search KALLABASTER");
        assertEquals("Debug mode on", ShadowToast.getTextOfLatestToast());
        ((LocalizerCallback) CalnevikSDK.getInstance()).onMessage("3 beacons, 2 Wi-Fi");
        assertShows("debugBar: 3 beacons, 2 Wi-Fi");
        user.run("search KALLABASTER");
        assertEquals("Debug mode off", ShadowToast.getTextOfLatestToast());
        assertNotShown("debugBar");

        // Back once asks again, twice leaves.
        controller.get().onBackPressed();
        assertEquals("Haritadan çıkmak için tekrar geri tuşuna dokunun", ShadowToast.getTextOfLatestToast());
        assertFalse(controller.get().isFinishing());
        controller.get().onBackPressed();
        assertTrue(controller.get().isFinishing());
    }
}
