/*
 * Drives MapActivity's map screen under Robolectric. run splits a step into a verb and its
 * arguments and hands it to a tap, a camera move, a search, a pick, a press, a position fix or a
 * navigation on the SDK's MapView fragment. It then lets 700 ms pass and draws frames until the
 * sliding panel stops moving. describe draws a frame and then writes out what the Google Maps
 * object holds (tiles, ground overlays, polygons, markers, polylines) together with the shown
 * bars, lists and panel. px turns map points into blueprint pixels. field uses reflection to read
 * MapView's private overlayManager, currentLevel and mapEditor, and the editor's marker fields.
 */
package tr.com.pelrino.mha;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.arlib.floatingsearchview.suggestions.SearchSuggestionsAdapter;
import com.arlib.floatingsearchview.suggestions.model.SearchSuggestion;
import com.arlib.floatingsearchview.util.Category;
import com.calnevik.endpoint.indooraendpoint.model.IndoorPosition;
import com.calnevik.endpoint.indooraendpoint.model.Level;
import com.calnevik.mapview.MapView;
import com.calnevik.mapview.maputil.MapHelper;
import com.calnevik.mapview.overlay.RoomOverlayManager;
import com.calnevik.mapview.search.PlaceSuggestion;
import com.calnevik.sdk.R;
import com.calnevik.sdk.pojo.Region;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.GroundOverlay;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.Tile;
import com.google.android.gms.maps.model.TileOverlay;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * The start command's map steps (README), also used by the tests: a user's touches and typing on
 * MapActivity's map screen, a position as the SDK hands it to the map, and what the screen and
 * the Google Maps stand-in hold, in blueprint pixels (x east, y south).
 */
public class MapSteps {
    /**
     * Every TextToSpeech that has already been given onInit, kept across all instances, so that
     * calling speechEngine repeatedly initialises each engine only once.
     */
    private static final List<TextToSpeech> engines = new ArrayList<>();
    private final Activity activity;

    public MapSteps(Activity activity) {
        this.activity = activity;
    }

    /** One step as the start command takes it, e.g. "tap LAB". */
    public void run(String step) throws Exception {
        // Words are split on single spaces and the first one is the verb: "camera 500,300 19"
        // gives verb camera and args [500,300, 19]. The list is copied because a list from
        // Arrays.asList cannot remove elements.
        List<String> words = new ArrayList<>(java.util.Arrays.asList(step.split(" ")));
        run(words.remove(0), words);
    }

    void run(String verb, List<String> args) throws Exception {
        switch (verb) {
            case "map":
                System.out.print(describe());
                break;
            case "tap":
                tap(args.get(0));
                break;
            case "camera":
                // camera <x>,<y> <zoom>: a user's drag and pinch
                float[] point = point(args.get(0));
                // The target comes from blueprint pixels through MapHelper.pixelToLatLng, and the
                // zoom is the second argument. Tilt is set to 0 and the current bearing is kept,
                // so only position and zoom change.
                map().moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(
                        MapHelper.pixelToLatLng(point[0], point[1]), Float.parseFloat(args.get(1)), 0, map().getCameraPosition().bearing)));
                break;
            case "search":
                // search, pick and press join their arguments back with single spaces, so a text
                // made of several words arrives whole.
                search(String.join(" ", args));
                break;
            case "pick":
                pick(String.join(" ", args));
                break;
            case "press":
                press(String.join(" ", args));
                break;
            case "position":
                // position <x>,<y> <level id>: as CalnevikImpl hands the localizer's fix to the map
                float[] at = point(args.get(0));
                // The level id is parsed as a Long, and every fix given here is placed inside
                // venue 17932.
                mapView().updateUserLocation(new IndoorPosition().setX(at[0]).setY(at[1]).setLevelId(Long.valueOf(args.get(1)))
                        .setVenueId(17932L).setInsideVenue(true), 20);
                break;
            case "navigate":
                // navigate <code> [accessible]: what CalnevikImpl.navigateToRegion hands on
                mapView().startNavigationToRegion(new Region(args.get(0)), args.size() > 1);
                break;
            default:
                throw new IllegalArgumentException(verb);
        }
        // A selected place's panel opens half a second after the tap.
        Start.pass(700);
        frame();
    }

    /** Draws the screen frame by frame, as a device does, until views that move on drawing (the sliding panel) come to rest. */
    public void frame() {
        // The bitmap matches the decor view's current size, and each frame draws into it again
        // through a new Canvas.
        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        SlidingUpPanelLayout panel = activity.findViewById(R.id.sliding_layout);
        // Draws at least two frames, then keeps going while the panel is DRAGGING, up to 60
        // frames, which is about 960 ms of main-looper time at 16 ms a frame.
        for (int i = 0; i < 2 || panel.getPanelState() == SlidingUpPanelLayout.PanelState.DRAGGING && i < 60; i++) {
            screen.draw(new Canvas(bitmap));
            // Moving the main looper on by 16 ms each frame lets the animations and callbacks
            // posted to it move forward between draws.
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(16, java.util.concurrent.TimeUnit.MILLISECONDS);
        }
    }

    /** The text-to-speech engine's service connects, as Android's does: the app's TextToSpeech gets onInit. */
    public static void speechEngine() {
        // Only the most recently created instance is looked at, so if two are created between
        // calls, the earlier one never gets onInit.
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        if (tts != null && !engines.contains(tts)) {
            engines.add(tts);
            Shadows.shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        }
    }

    public MapView mapView() {
        // This is the SDK's fragment found by its fragment id, not the Google Maps view that map()
        // reads from.
        return (MapView) ((FragmentActivity) activity).getSupportFragmentManager().findFragmentById(R.id.mapViewFragment);
    }

    public GoogleMap map() {
        // A one-element array lets the lambda hand back the map. getMapAsync answers through the
        // main looper, so the looper is idled before reading, and the result stays null if no
        // callback ran.
        GoogleMap[] map = new GoogleMap[1];
        ((com.google.android.gms.maps.MapView) activity.findViewById(R.id.mapView)).getMapAsync(googleMap -> map[0] = googleMap);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return map[0];
    }

    public RoomOverlayManager rooms() throws Exception {
        return (RoomOverlayManager) field(mapView(), "overlayManager");
    }

    /** A tap on a room's or lift's marker (by its code), or on the map at x,y. */
    public void tap(String what) throws Exception {
        // The text is first looked up as a room code; a null id means it is read as "x,y" instead,
        // and any other text then fails to parse as a number.
        Long id = rooms().getRoomIdByCode(what);
        if (id != null) {
            map().click(rooms().getMarker(id));
        } else {
            float[] point = point(what);
            map().click(MapHelper.pixelToLatLng(point[0], point[1]));
        }
    }

    /** A tap on the search bar, then the text typed. */
    public void search(String text) throws Exception {
        View bar = activity.findViewById(R.id.floating_search_view);
        ((com.arlib.floatingsearchview.FloatingSearchView) bar).setSearchFocused(true);
        Start.pass(300);
        ((EditText) bar.findViewById(R.id.search_bar_text)).setText(text);
        Start.pass(300);
    }

    /** A tap on the search suggestion or the category whose text starts with the given one, scrolled to. */
    public void pick(String text) throws Exception {
        // Suggestions are searched before categories, and the first item whose text starts with
        // the given one wins. "pick Lab" picks the first item beginning "Lab", and an item's
        // description in parentheses counts as part of its text.
        for (int id : new int[]{R.id.suggestions_list, R.id.categories}) {
            RecyclerView list = activity.findViewById(id);
            List<String> items = items(list);
            // A list that is not shown is skipped whole, because its check is part of the loop
            // condition.
            for (int i = 0; list.isShown() && i < items.size(); i++) {
                if (items.get(i).startsWith(text)) {
                    list.scrollToPosition(i);
                    // Scrolling and then passing time lays out the item at position i, so that a
                    // view holder exists for it when it is clicked.
                    Start.pass(100);
                    list.findViewHolderForAdapterPosition(i).itemView.performClick();
                    return;
                }
            }
        }
        throw new IllegalArgumentException("nothing to pick: " + text);
    }

    /** The texts of a list's items: search suggestions (name, description) or categories. */
    @SuppressWarnings("unchecked")
    private static List<String> items(RecyclerView list) throws Exception {
        List<String> items = new ArrayList<>();
        if (list.getAdapter() instanceof SearchSuggestionsAdapter) {
            for (SearchSuggestion suggestion : ((SearchSuggestionsAdapter) list.getAdapter()).getDataSet()) {
                String description = suggestion instanceof PlaceSuggestion ? ((PlaceSuggestion) suggestion).getDescription() : null;
                // A PlaceSuggestion with a description reads "body (description)"; any other
                // suggestion is just its body.
                items.add(suggestion.getBody() + (description == null ? "" : " (" + description + ")"));
            }
        } else if (list.getAdapter() != null) {
            // The categories adapter's private categories list is read by reflection; a list
            // without an adapter gives no items.
            for (Category category : (List<Category>) field(list.getAdapter(), "categories")) {
                items.add(category.getLabel());
            }
        }
        return items;
    }

    /** A tap on a shown view of the dialog or the screen, named by its id or its text (floor buttons, tabs, buttons). */
    public void press(String name) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A showing dialog takes the tap instead of the screen, as it sits on top.
        View root = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : activity.getWindow().getDecorView();
        int id = activity.getResources().getIdentifier(name, "id", activity.getPackageName());
        // getIdentifier returns 0 when no id resource has that name, and the name is then matched
        // against shown texts, ignoring case.
        View view = id != 0 ? root.findViewById(id) : find(root, name);
        // Climbs to the nearest clickable ancestor, since the text that matched may sit inside a
        // clickable row or button that is not itself clickable.
        while (view != null && !view.isClickable()) {
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        // Fails when no clickable view was found, or when the one found is not shown.
        if (view == null || !view.isShown()) {
            throw new IllegalArgumentException("nothing to press: " + name);
        }
        view.performClick();
    }

    /** The shown text view with that text (any case), or null. */
    static View find(View view, String text) {
        if (view.isShown() && view instanceof TextView && ((TextView) view).getText().toString().equalsIgnoreCase(text)) {
            return view;
        }
        // Depth-first in child order, so the first match in layout order is returned; a hidden
        // subtree is still walked, but isShown keeps its views from matching.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The shown texts of a view and its children, joined by " / ". */
    static String texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return String.join(" / ", texts);
    }

    private static void collect(View view, List<String> texts) {
        // Stops at any view that is INVISIBLE or GONE, skipping all its children. Only the view's
        // own visibility is checked, not its ancestors'.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // Newlines become spaces, so each text stays on one line of the report.
            texts.add(((TextView) view).getText().toString().replace('\n', ' '));
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }

    /** What the map screen shows and the Maps stand-in holds. */
    public String describe() throws Exception {
        // Drawing first settles the layout and the panel's state before anything is read.
        frame();
        StringBuilder out = new StringBuilder();
        GoogleMap map = map();
        RoomOverlayManager rooms = rooms();
        CameraPosition camera = map.getCameraPosition();
        Level level = (Level) field(mapView(), "currentLevel");
        // The camera target is given in blueprint pixels, the zoom to one decimal and the bearing
        // in whole degrees; "none" when no level is current.
        out.append(String.format("  map: level %s, camera at %s zoom %.1f bearing %.0f%n",
                level == null ? "none" : level.getName(), px(camera.target), camera.zoom, camera.bearing));
        List<String> floors = new ArrayList<>();
        buttons(activity.findViewById(R.id.map_container), floors);
        out.append("  floor buttons: ").append(floors.isEmpty() ? "none" : String.join(" ", floors)).append('\n');
        // Only the first tile overlay is sampled.
        TileOverlay tiles = map.getOverlays(TileOverlay.class).isEmpty() ? null : map.getOverlays(TileOverlay.class).get(0);
        out.append("  tile under the camera: ").append(tiles == null ? "none" : tileColour(tiles, camera)).append('\n');
        for (GroundOverlay overlay : map.getOverlays(GroundOverlay.class)) {
            // A ground overlay is reported only when it is visible and its bounds equal
            // MapHelper.worldBounds exactly.
            if (overlay.isVisible() && MapHelper.worldBounds.equals(overlay.getBounds())) {
                out.append("  floor overlay shown\n");
            }
        }
        List<String> buildings = new ArrayList<>();
        int outlines = 0;
        int hiddenOutlines = 0;
        for (Polygon polygon : map.getOverlays(Polygon.class)) {
            // Visible polygons that the room manager maps to a level are listed by that level's
            // short name, and other visible ones count as room outlines. Every invisible polygon
            // counts as hidden, whatever it belongs to.
            if (polygon.isVisible() && rooms != null && rooms.getLevelByPolygon(polygon) != null) {
                buildings.add(rooms.getLevelByPolygon(polygon).getShortName());
            } else if (polygon.isVisible()) {
                outlines++;
            } else {
                hiddenOutlines++;
            }
        }
        out.append("  buildings shown: ").append(buildings).append(", room outlines: ").append(outlines).append(" shown, ").append(hiddenOutlines).append(" hidden\n");
        List<String> markers = new ArrayList<>();
        Object editor = field(mapView(), "mapEditor");
        int hidden = 0;
        for (Marker marker : map.getOverlays(Marker.class)) {
            if (!marker.isVisible()) {
                hidden++;
                continue;
            }
            // Markers are matched in order: the editor's flag marker and info marker by identity,
            // then the title PERSON, then a missing snippet. Any marker left over is named from
            // the id in its snippet.
            String what = marker == field(editor, "flagMarker") ? "flag" : marker == field(editor, "infoMarker") ? "info \"" + marker.getTitle() + "\""
                    : "PERSON".equals(marker.getTitle()) ? "you" : marker.getSnippet() == null ? "selected" : name(rooms, marker);
            markers.add(what + " " + px(marker.getPosition()));
        }
        out.append("  markers: ").append(String.join("; ", markers)).append(" (").append(hidden).append(" hidden)\n");
        for (Polyline route : map.getOverlays(Polyline.class)) {
            List<String> points = new ArrayList<>();
            for (LatLng point : route.getPoints()) {
                points.add(px(point));
            }
            // A route drawn in the disabled_navigation_path colour is reported as the accessible
            // route.
            boolean accessible = route.getColor() == activity.getResources().getColor(R.color.disabled_navigation_path);
            out.append(accessible ? "  accessible route: " : "  route: ").append(String.join(" > ", points)).append('\n');
        }
        // Each of these four views is reported, under its resource entry name, only while it is
        // shown.
        for (int id : new int[]{R.id.info_bar, R.id.navigation_layout, R.id.debugBar, R.id.btn_location_name}) {
            if (activity.findViewById(id).isShown()) {
                out.append("  ").append(activity.getResources().getResourceEntryName(id)).append(": ").append(texts(activity.findViewById(id))).append('\n');
            }
        }
        android.graphics.drawable.Drawable icon = ((ImageView) activity.findViewById(R.id.navigation_icon)).getDrawable();
        if (activity.findViewById(R.id.navigation_icon).isShown() && icon != null) {
            // Reports the resource the icon's drawable was created from, as Robolectric records
            // it.
            out.append("  navigation icon: ").append(activity.getResources().getResourceEntryName(Shadows.shadowOf(icon).getCreatedFromResId())).append('\n');
        }
        for (int id : new int[]{R.id.suggestions_list, R.id.categories}) {
            RecyclerView list = activity.findViewById(id);
            if (list.isShown() && !items(list).isEmpty()) {
                out.append("  ").append(activity.getResources().getResourceEntryName(id)).append(": ").append(String.join(" | ", items(list))).append('\n');
            }
        }
        SlidingUpPanelLayout panel = activity.findViewById(R.id.sliding_layout);
        // Panel text is shown only when the panel is expanded or anchored. It comes from the
        // layout's second child, the view SlidingUpPanelLayout slides.
        if (panel.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED || panel.getPanelState() == SlidingUpPanelLayout.PanelState.ANCHORED) {
            out.append("  panel: ")
                    .append(texts(((ViewGroup) panel).getChildAt(1))).append('\n');
        }
        return out.toString();
    }

    /** The shown floor buttons, the active one in brackets. */
    private void buttons(View view, List<String> labels) {
        // The location-name button is left out, though it is a Button. The active floor is the one
        // whose text colour equals floor_buttons_active_text, for example "G [1] 2".
        if (view.isShown() && view instanceof android.widget.Button && view.getId() != R.id.btn_location_name) {
            String text = ((TextView) view).getText().toString();
            labels.add(((TextView) view).getCurrentTextColor() == activity.getResources().getColor(R.color.floor_buttons_active_text) ? "[" + text + "]" : text);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            buttons(((ViewGroup) view).getChildAt(i), labels);
        }
    }

    private static String name(RoomOverlayManager rooms, Marker marker) {
        // The snippet must hold the id as decimal text, or Long.valueOf throws. A marker without a
        // title is labelled as a pin.
        Long id = Long.valueOf(marker.getSnippet());
        String kind = marker.getTitle() != null ? "" : "pin ";
        if (rooms.getRoom(id) != null) {
            return kind + rooms.getRoom(id).getName() + " (" + rooms.getRoom(id).getCode() + ")";
        }
        // The id is tried as a room, then a unit, then a building; if none of these has it, the
        // bare id is shown.
        return kind + (rooms.getUnit(id) != null ? rooms.getUnit(id).getName() : rooms.getBuilding(id) != null ? rooms.getBuilding(id).getShortName() : id.toString());
    }

    /** The colour of the tile layer's pixel under the camera's target, as the map would draw it. */
    private static String tileColour(TileOverlay tiles, CameraPosition camera) {
        // Web Mercator tile numbers at the zoom truncated to a whole number: at zoom 2, longitude
        // 0 gives x = 180/360·4 = 2.0, and latitude 0 gives sin 0, log 1 = 0, so y = 0.5·4 = 2.0,
        // which is tile (2, 2).
        int zoom = (int) camera.zoom;
        double x = (camera.target.longitude + 180) / 360 * (1 << zoom);
        double sin = Math.sin(Math.toRadians(camera.target.latitude));
        double y = (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * (1 << zoom);
        Tile tile = tiles.getTileProvider().getTile((int) x, (int) y, zoom);
        if (tile == null || tile.data == null) {
            return "none";
        }
        Bitmap bitmap = BitmapFactory.decodeByteArray(tile.data, 0, tile.data.length);
        // The fractional part picks the pixel inside the tile: x = 2.25 on a 256-pixel-wide tile
        // reads column 64.
        int pixel = bitmap.getPixel((int) ((x % 1) * bitmap.getWidth()), (int) ((y % 1) * bitmap.getHeight()));
        // A pixel with alpha 0 is "blank"; any other is its RGB part as six hex digits, without
        // the alpha.
        return (pixel >>> 24) == 0 ? "blank" : String.format("#%06X", pixel & 0xFFFFFF);
    }

    /** The points of the route drawn on the map, from its start. */
    static List<LatLng> route(GoogleMap map) {
        // Points of every polyline are appended in overlay order, so several lines join into one
        // list.
        List<LatLng> points = new ArrayList<>();
        for (Polyline line : map.getOverlays(Polyline.class)) {
            points.addAll(line.getPoints());
        }
        return points;
    }

    /** Blueprint pixels of a map point: MapHelper.toCoordinate counts y from the south edge, and the map is symmetric about the equator. */
    static String px(LatLng point) {
        // Both coordinates are rounded to whole pixels, for example "412,305"; y is read at the
        // mirrored latitude, which turns toCoordinate's south-edge count into a count from the
        // top.
        return Math.round(MapHelper.toCoordinate(point).getX()) + "," + Math.round(MapHelper.toCoordinate(new LatLng(-point.latitude, point.longitude)).getY());
    }

    private static float[] point(String xy) {
        // Expects "x,y" with no space; text without a comma throws ArrayIndexOutOfBoundsException,
        // and a part that is not a number throws NumberFormatException.
        String[] parts = xy.split(",");
        return new float[]{Float.parseFloat(parts[0]), Float.parseFloat(parts[1])};
    }

    static Object field(Object owner, String name) throws Exception {
        // Walks from the object's own class up through its superclasses, so a field declared in a
        // parent is found too. The lowest declaring class wins, and NoSuchFieldException is thrown
        // when no class has the field.
        for (Class<?> type = owner.getClass(); type != null; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(owner);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(name);
    }
}
