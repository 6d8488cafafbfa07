/*
 * Wraps a GoogleMap that draws a venue from local tiles and image overlays, and puts markers,
 * polygons, routes, a heatmap and an animated position dot on it. The constructor only finds the
 * map view. initialize restores the view state and asks for the map asynchronously. onMapReady
 * stores the map, routes taps, marker, polygon and long-press events to the MapEventListener,
 * installs the info window adapter, then runs work queued through doAfterMapReady. Most public
 * methods call the map directly, so they need onMapReady to have run first. Layers use these
 * zIndex values: floor images 1, tiles 2, route 5, accuracy circle 6, heatmap 7, plain and snippet
 * markers 8, position dot 9.
 */
package com.calnevik.mapview.map;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.Projection;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.GroundOverlay;
import com.google.android.gms.maps.model.GroundOverlayOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.maps.model.TileOverlay;
import com.google.android.gms.maps.model.TileOverlayOptions;
import com.calnevik.NavigationPreferences;
import com.calnevik.endpoint.indooraendpoint.model.Blueprint;
import com.calnevik.endpoint.indooraendpoint.model.IndoorPosition;
import com.calnevik.endpoint.indooraendpoint.model.Level;
import com.calnevik.endpoint.indooraendpoint.model.NavigationVertex;
import com.calnevik.endpoint.indooraendpoint.model.Prediction;
import com.calnevik.endpoint.indooraendpoint.model.RegionPoint;
import com.calnevik.endpoint.indooraendpoint.model.Room;
import com.calnevik.endpoint.indooraendpoint.model.ScreenPoint;
import com.calnevik.endpoint.indooraendpoint.model.Venue2;
import com.calnevik.endpoint.indooraendpoint.model.Zone;
import com.calnevik.mapview.listener.MapEventListener;
import com.calnevik.mapview.listener.MapViewController;
import com.calnevik.mapview.job.LoadScope;
import com.calnevik.mapview.job.FloorDataJob.LoadListener;
import com.calnevik.mapview.overlay.MarkerType;
import com.calnevik.mapview.maputil.MapHelper;
import com.calnevik.mapview.maputil.MapStyle;
import com.calnevik.sdk.R;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Controller class of google maps.
 * The aim of this class is abstracting raw maps'methods.
 * Creating markers, polygons and animating map will be invoked by map controller.
 */
public class MapController implements OnMapReadyCallback, LoadListener {

    /**
     * google map's instance
     */
    private GoogleMap map;
    private final Activity activity;
    private final MapViewController mapEventListener;
    private final List<Polyline> routePolylines;
    /**
     * Current heatmap ground overlay; showHeatmap replaces it, removeHeatmap drops it, and it is
     * null when none is shown.
     */
    private GroundOverlay heatmapOverlay;
    /**
     * Circle drawn under the dot and sized from the reported accuracy; updateBluedot creates it
     * together with bluedotMarker, so code that checks bluedotMarker for null uses this one
     * without its own check.
     */
    private GroundOverlay accuracyOverlay;
    /**
     * Set by showInfoMarker and read by the info window adapter to choose the up or down arrow
     * icon.
     */
    private boolean snippetExpanded;

    /**
     * Becomes true at the end of onMapReady; until then doAfterMapReady queues its tasks in
     * readyCallbacks.
     */
    private boolean mapReady = false;
    /**
     * True from pauseBluedot until resumeBluedot; while set, animation frames are not applied and
     * the accuracy circle is kept hidden.
     */
    private boolean paused = false;
    /**
     * Last accuracy given to updateBluedot, in the units pixelsToMeters takes; -1 until the first
     * update.
     */
    private int accuracy = -1;
    private boolean pendingFlag = false;
    /**
     * Tile path parts that the tile provider reads each time it builds a path, so setTiles can
     * change them without a new provider.
     */
    private String tilePrefix;
    private String tileSuffix;
    /**
     * Created by the first setTiles call with a non-null suffix; later calls only clear its cache.
     */
    private TileOverlay tileOverlay;
    /**
     * Size of the bluedot marker in dp.
     */
    private static final int bluedotSize = 40;

    /**
     * bluedotMarker is created on the first updateBluedot; flagMarker and infoMarker are reset to
     * null by clearRouteAndFlag and made again on demand.
     */
    private Marker bluedotMarker;
    private Marker flagMarker;
    private Marker infoMarker;

    /**
     * Index in bluedotFrames of the next frame to draw; it wraps at 26, the number of frames
     * startBluedotAnimation builds.
     */
    private int bluedotFrameIndex;
    private Handler bluedotHandler;
    private List<NamedIndex> bluedotFrames;
    private List<Marker> dotMarkers; // shows prediction results on map
    /**
     * Markers reused by index across showGreenDots calls.
     */
    private final List<Marker> greenDotMarkers;
    private MapEventListener tapListener;
    /**
     * Tasks queued by doAfterMapReady before the map exists; onMapReady posts each of them.
     */
    private final List<Runnable> readyCallbacks;
    private final RestrictedMapView mapView;
    /**
     * One hidden ground overlay per level id; showFloorOverlay makes at most one of them visible.
     */
    private final Map<Long, GroundOverlay> floorOverlays;

    /**
     * Camera state that rotateCameraTo and animateCameraTo build on instead of the live camera;
     * first set in onMapReady and null before that.
     */
    private CameraPosition cameraPosition;

    /**
     * Controller class which implemented
     * @see com.google.android.gms.maps.OnMapReadyCallback
     */
    public MapController(Activity activity,
                         View rootView,
                         MapViewController mapEventListener) {
        // Only stores references and empty collections; the map itself arrives later in
        // onMapReady.
        this.activity = activity;
        this.mapEventListener = mapEventListener;
        this.routePolylines = new ArrayList<>();
        this.dotMarkers = new ArrayList<>();
        this.readyCallbacks = new ArrayList<>();
        this.floorOverlays = new HashMap<>();
        this.greenDotMarkers = new ArrayList<>();
        // The view with id mapView must be a RestrictedMapView, or this cast throws
        // ClassCastException.
        this.mapView = (RestrictedMapView) rootView.findViewById(R.id.mapView);
    }

    /**
     * Downloads a marker icon off the UI thread and sets it on the marker afterwards; the task
     * uses raw AsyncTask types, so doInBackground casts its parameters to String[] and
     * onPostExecute casts the result to Bitmap.
     */
    private class IconLoadTask extends AsyncTask {
        private Marker marker;

        public IconLoadTask(Marker marker) {
            this.marker = marker;
        }

        /**
         * Reads the first URL and decodes it; any failure is printed and yields null, and an
         * opened stream is closed on both paths.
         */
        protected Bitmap loadBitmap(String... params) {
            String url = params[0];
            Bitmap bitmap = null;
            InputStream stream = null;
            try {
                stream = new URL(url).openStream();
                bitmap = BitmapFactory.decodeStream(stream);
            }
            catch (Exception e) {
                e.printStackTrace();
            }
            finally {
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            return bitmap;
        }

        /**
         * Runs on the UI thread through onPostExecute. A null bitmap returns early, so the marker
         * stays hidden as addLoadedIconMarker left it; otherwise the image is scaled to a 25 dp
         * square, the download is recycled and the marker is shown.
         */
        protected void applyIcon(Bitmap bitmap) {
            if (bitmap == null) return;

            if (marker == null) return;

            int size = (int) MapHelper.dpToPx(25f, activity);
            Bitmap smallMarker = Bitmap.createScaledBitmap(bitmap, size, size, false);
            bitmap.recycle();
            marker.setIcon(BitmapDescriptorFactory.fromBitmap(smallMarker));
            marker.setVisible(true);
        }

        @Override
        protected Object doInBackground(Object[] params) {
            return loadBitmap((String[]) params);
        }

        @Override
        protected void onPostExecute(Object obj) {
            applyIcon((Bitmap) obj);
        }
    }

    /**
     * add circle overlay.
     * @param position target position of overlay.
     * @param radius of overlay object.
     * @return added overlay instance.
     */
    private GroundOverlay addCircleOverlay(LatLng position, float radius){
        // Draws the circle drawable into a fixed 300 by 300 bitmap; the overlay's size on the map
        // comes from the width and height in meters below, not from the bitmap size.
        Bitmap circle = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        Canvas circleCanvas = new Canvas(circle);
        Drawable shape = activity.getResources().getDrawable(R.drawable.circle);
        assert shape != null;
        shape.setBounds(0, 0, circle.getWidth(), circle.getHeight());
        shape.draw(circleCanvas);

        // radius is passed as both width and height in meters and centred on position by the 0.5
        // anchor; updateBluedot passes twice the accuracy, so the value given is the circle's
        // diameter.
        GroundOverlay circleOverlay = map.addGroundOverlay(new GroundOverlayOptions().position(
                position, radius, radius).anchor(.5f,.5f).transparency(.75f).zIndex(6) // below dot markers.
                .image(BitmapDescriptorFactory.fromBitmap(circle)));
        circle.recycle();
        return circleOverlay;
    }

    /**
     * Adds a bitmap marker to the map
     * @param bitmap object from which marker will be created
     * @param coordinate coordinate of marker in pixels (x, y)
     * @param anchorX anchor point of marker. Describes the point on the image which
     *                will be aligned to the map location.
     * @param anchorY anchor point of marker. Describes the point on the image which
     *                will be aligned to the map location.
     * @return created marker instant
     */
    private Marker addBitmapMarker(Bitmap bitmap, ScreenPoint coordinate, float anchorX, float anchorY){
        // The pixel point is converted to LatLng and the marker is titled with MarkerType.ICON.
        MarkerOptions markerOptions = new MarkerOptions()
                .position(MapHelper.toLatLng(coordinate))
                .anchor(anchorX, anchorY)
                .title(MarkerType.ICON.toString())
                .icon(BitmapDescriptorFactory.fromBitmap(bitmap));
        // The caller's bitmap is recycled here, so callers hand it over and must not draw with it
        // again.
        bitmap.recycle();
        return map.addMarker(markerOptions);
    }

    /**
     * zIndex 8 puts it with the snippet markers, under the position dot at 9.
     */
    private Marker addPlainMarker(LatLng pos) {
        MarkerOptions marker = new MarkerOptions().position(pos).zIndex(8f);
        return map.addMarker(marker);
    }

    private Marker addLabelMarker(LatLng pos, int color, String label) {
        // The label text is rendered to a bitmap at text size 25 in the given color; no zIndex is
        // set, so it keeps the default.
        Bitmap text = MapHelper.renderLabel(label, color, 25f);
        Marker marker = map.addMarker(new MarkerOptions().position(pos)
                .icon(BitmapDescriptorFactory.fromBitmap(text)));
        text.recycle();
        return marker;
    }

    /**
     * show info marker with given content
     * @param coordinate marker coordinates
     * @param showSnippet whether to show additional text
     * @param title text
     * @param snippet additional text
     * @return info marker
     */
    private Marker showInfoMarker(ScreenPoint coordinate,
                                  String title,
                                  boolean showSnippet,
                                  @Nullable String snippet){
        // Stored before the window is built, because the info window adapter reads it to choose
        // the arrow icon.
        snippetExpanded = showSnippet;

        ScreenPoint copy = coordinate.clone();

        // Alpha 0 hides the marker image so only its info window shows.
        MarkerOptions markerOptions = new MarkerOptions()
                .title(title).alpha(0)
                .position(MapHelper.toLatLng(copy));

        // Empty snippets are left unset, which makes the adapter hide the snippet view.
        if (snippet != null && !snippet.equals(""))
            markerOptions.snippet(snippet);

        Marker marker = map.addMarker(markerOptions);

        marker.setInfoWindowAnchor(.5f, .8f);
        marker.showInfoWindow();
        // Only the newest info marker is remembered; clearRouteAndFlag removes it and the map tap
        // handler reopens its window.
        infoMarker = marker;

        return marker;
    }

    /**
     * Add text as a company marker.
     * @param text content.
     * @param coordinate  marker coordinates
     * @param anchorX anchor point of marker
     * @param anchorY anchor point of marker
     * @param maxWidth maximum width of marker image
     * @param textSize size of text
     * @return created marker
     */
    private  Marker addCompanyMarker(String text,
                                     ScreenPoint coordinate,
                                     float anchorX, float anchorY,
                                     int maxWidth, float textSize) {
        // The text is wrapped into a bitmap no wider than maxWidth and titled COMPANY_TEXT; the
        // bitmap is recycled after its descriptor is made.
        Bitmap bm = MapHelper.renderWrappedText(text, textSize, maxWidth);
        MarkerOptions label = new MarkerOptions()
                .icon(BitmapDescriptorFactory.fromBitmap(bm))
                .position(MapHelper.toLatLng(coordinate))
                .title(MarkerType.COMPANY_TEXT.toString())
                .anchor(anchorX, anchorY);
        bm.recycle();
        return map.addMarker(label);
    }

    /**
     * Fit map camera to given tiles.
     * @param blueprint tiles
     */
    private void fitCameraToTiles(@NonNull Blueprint blueprint){
        // Finds the power-of-two tile square that holds the image. Example: a 3000 by 2000 image
        // has a maximum of 3000, and ceil(log2 3000) is 12. Taking 9 for the 512-pixel tile and 1
        // more gives zoom 2, so the box is 4 × 512 = 2048.
        int imageHeight = blueprint.getHeight();
        int imageWidth = blueprint.getWidth();
        int maxDimension = Math.max(imageWidth, imageHeight);
        double zoom = (int)Math.ceil(Math.log(maxDimension) / Math.log(2));
        zoom = zoom - (int)(Math.log(512 /*tile height*/) / Math.log(2)) - 1;
        double boxSize = (int) (Math.pow(2, zoom) * 512);

        // The box grows to whole multiples covering each side and the larger result wins:
        // ceil(3000/2048) × 2048 = 4096 against 2048, so 4096.
        boxSize = Math.max((int) (Math.ceil((double)imageWidth/boxSize) * boxSize), (int) (boxSize * Math.ceil((double)imageHeight/boxSize)));

        // Share of the box the image fills, 3000/4096 ≈ 0.73 and 2000/4096 ≈ 0.49 in the example;
        // these scale boundsExtent into a LatLng box centred on 0,0.
        final double horizontalRatio = (double)imageWidth/boxSize;
        final double verticalRatio = (double)imageHeight/boxSize;

        final LatLng north = new LatLng( MapHelper.boundsExtent * verticalRatio,  MapHelper.boundsExtent * horizontalRatio);
        final LatLng south = new LatLng(-MapHelper.boundsExtent * verticalRatio, -MapHelper.boundsExtent * horizontalRatio);

        final LatLngBounds bounds = new LatLngBounds(south, north);

        DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
        // Fits those bounds into a screen-sized viewport with 1 pixel of padding; the zoom this
        // move produces is read back below and passed to setBounds.
        map.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds,
                displayMetrics.widthPixels,
                displayMetrics.heightPixels,
                1));

        // The same corners as south and north above, passed to the map view as separate values.
        double lat1 = -MapHelper.boundsExtent * verticalRatio;
        double lat2 =  MapHelper.boundsExtent * verticalRatio;
        double lng1 = -MapHelper.boundsExtent * horizontalRatio;
        double lng2 =  MapHelper.boundsExtent * horizontalRatio;

        final CameraPosition position = map.getCameraPosition();

        // A zoomStep of -1 selects 16; otherwise zoomOffset plus zoomStep.
        float snapshotZ = MapStyle.zoomStep == -1 ? 16f : MapHelper.zoomOffset + MapStyle.zoomStep;
        mapView.setBounds(position.zoom, snapshotZ, lat1, lng1, lat2, lng2);
    }

    /**
     * Draws the first animation frame scaled to bluedotSize dp. flat(true) keeps the image on the
     * map plane for rotateBluedot, and the PERSON title makes the info window adapter give it an
     * empty window.
     */
    private Marker createBluedotMarker(ScreenPoint position){
        String firstResource = "bluedot_01.png"; // first bluedot frame, animation starts there
        Bitmap markerImage = MapHelper.loadAssetBitmap(activity, firstResource);

        int actualPixelSize = (int) MapHelper.dpToPx(bluedotSize, activity);
        Bitmap smallMarker = Bitmap.createScaledBitmap(markerImage, actualPixelSize,
                actualPixelSize, false);
        markerImage.recycle();

        MarkerOptions marker = new MarkerOptions()
                .position(MapHelper.toLatLng(position))
                .anchor(.5f, .5f).flat(true)
                .title(MarkerType.PERSON.toString()).zIndex(9)
                .icon(BitmapDescriptorFactory.fromBitmap(smallMarker));
        smallMarker.recycle();

        return map.addMarker(marker);
    }

    private void initTileOverlay() {
        // getTilePath reads tilePrefix and tileSuffix when each tile is requested, so it uses the
        // values in force at that moment.
        AssetTileProvider tileProvider = new AssetTileProvider(activity.getAssets()) {
            @Override
            public String getTilePath(int x, int y, int zoom) {
                // zoomOffset is taken off the zoom and the result rounded, and x and y are shifted
                // by tileOffset for that zoom before filling tilePathPattern.
                int offset = MapHelper.tileOffset(zoom);
                return String.format(MapHelper.tilePathPattern, tilePrefix, Math.round(zoom - MapHelper.zoomOffset), tileSuffix, x - offset, y - offset);
            }
        };

        tileProvider.loadFallbackTile(activity.getString(R.string.tiles_empty_filename));

        // fadeIn is off, and zIndex 2 places the tiles over the floor images at 1.
        TileOverlayOptions tilesOverlayOptions = new TileOverlayOptions().tileProvider(tileProvider)
                .fadeIn(false).zIndex(2);
        tileOverlay = map.addTileOverlay(tilesOverlayOptions);
    }

    private void startBluedotAnimation() {
        // new Handler() binds to the calling thread's Looper and throws if that thread has none.
        final Handler handler = new Handler();
        // Removes any earlier loop so only one animation reposts itself.
        if (bluedotHandler != null) {
            bluedotHandler.removeCallbacksAndMessages(null);
        }
        bluedotHandler = handler;
        // Frame list: bluedot_01 held for 1300 ms, then i from 1 to 25 gives 02 to 13 (i + 1 while
        // i < 13) and 13 back to 01 (26 - i), each for 10 ms. One cycle lasts 1300 + 25 × 10 =
        // 1550 ms.
        bluedotFrames = new ArrayList<>();
        bluedotFrames.add(new NamedIndex("bluedot_01.png", 1300));
        for (int i = 1; i < 26; i++) {
            String name = String.format(Locale.getDefault(), "bluedot_%02d.png", i < 13? i + 1: 26 - i);
            bluedotFrames.add(new NamedIndex(name, 10));
        }
        bluedotFrameIndex = 0;
        // Reposts itself after each frame's delay until a restart or destroy removes it. While paused, frames are
        // still loaded but not applied, so the paused icon stays.
        handler.post(new Runnable() {
            @Override
            public void run() {
                NamedIndex res = bluedotFrames.get(bluedotFrameIndex);
                // Modulo 26 matches the 26 frames built above.
                bluedotFrameIndex = (bluedotFrameIndex + 1) % 26;
                int pixelSize = (int) MapHelper.dpToPx(bluedotSize, activity);
                Bitmap markerImage = MapHelper.loadAssetBitmap(activity, res.getName());
                // Each frame is decoded and scaled again on every tick, and the scaled copy is
                // recycled after setIcon.
                Bitmap smallMarker = Bitmap.createScaledBitmap(markerImage, pixelSize, pixelSize, false);
                markerImage.recycle();

                if (bluedotMarker != null) {
                    if (!paused) {
                        bluedotMarker.setIcon(BitmapDescriptorFactory.fromBitmap(smallMarker));
                    }
                }
                smallMarker.recycle();
                handler.postDelayed(this, res.getIndex());
            }
        });
    }

    private void addSamplePolygon() {
        List<LatLng> points = new ArrayList<>();
        points.add(new LatLng(-5,-5));
        points.add(new LatLng(5,-5));
        points.add(new LatLng(5,5));
        points.add(new LatLng(-5,5));
        PolygonOptions polygonOptions = new PolygonOptions();
        polygonOptions.addAll(points);
        polygonOptions.strokeColor(Color.argb(0xFF, 0x63, 0x63, 0x63));
        polygonOptions.fillColor(MapStyle.colorWhiteAlt);
        polygonOptions.strokeWidth(4f);
        polygonOptions.zIndex(0);
    }

    /**
     * Does nothing when no heatmap is shown; otherwise removes it and nulls the field.
     */
    private void removeHeatmap(){
        if (heatmapOverlay != null){
            heatmapOverlay.remove();
            heatmapOverlay = null;
        }
    }

    /**
     * Removes each value marker from the map and sets the list to null; showValueMarkers makes a
     * new list.
     */
    private void clearDotMarkers() {
        if (dotMarkers != null){
            for (Marker mrk: dotMarkers) {
                mrk.remove();
            }
            dotMarkers.clear();
            dotMarkers = null;
        }
    }

    /**
     * Adds a custom drawable as a marker
     * @param drawable object from which marker will be created
     * @param coordinate coordinate of marker in pixels (x, y)
     * @param uri icon url; if given, the icon is loaded from it instead of the drawable
     * @return created marker
     */
    public Marker addDrawableMarker(Drawable drawable, ScreenPoint coordinate, @Nullable String uri){
        // A non-null uri skips the drawable entirely and loads the icon from that address.
        if(uri != null){
            return addLoadedIconMarker(uri, coordinate);
        }

        // The drawable is drawn into a 25 dp square bitmap; addBitmapMarker centres it and
        // recycles the bitmap.
        float dp = 25f;
        int actualPixelSize = (int) MapHelper.dpToPx(dp, activity);
        Bitmap bm = Bitmap.createBitmap(actualPixelSize, actualPixelSize, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bm);
        drawable.setBounds(0, 0, actualPixelSize, actualPixelSize);
        drawable.draw(c);
        return addBitmapMarker(bm, coordinate, 0.5f, 0.5f);
    }

    /**
     * Uses the ios_pin resource at zIndex 8.
     */
    public Marker addSnippetMarker(LatLng position, String snippet){
        MarkerOptions marker = new MarkerOptions()
                .position(position)
                .snippet(snippet).zIndex(8)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ios_pin));
        return map.addMarker(marker);
    }

    /**
     * Add a marker which represents a room object
     * @param room room to show
     * @return created marker
     */
    public Marker addRoomMarker(Room room){
        // Placed at the room's logo position in pixels; a room with a logo URL gets the downloaded
        // icon instead of the drawable.
        Drawable image = MapHelper.markerDrawable(activity, room);
        ScreenPoint coordinate = new ScreenPoint();
        coordinate.setX(room.getLogoPositionX());
        coordinate.setY(room.getLogoPositionY());
        return addDrawableMarker(image, coordinate, room.getLogoUrl());
    }

    /**
     * Add an information marker
     * @param coordinate point to put marker on map (in pixels)
     * @param showSnippet if true, will show a marker with a snippet hint
     * @param title big text
     * @return created marker
     */
    public Marker addInfoMarker(ScreenPoint coordinate, boolean showSnippet, String title) {
        // No snippet is passed, so the window shows only the title.
        return showInfoMarker(coordinate, title, showSnippet, null);
    }

    /**
     * Add a marker which represents a location, such as a supermarket
     * @param location location object
     * @return created marker instance
     */
    public Marker addLocationMarker(Zone location) {
        // Placed at the zone's logo position in pixels; a logo URL replaces the drawable with the
        // downloaded icon.
        Drawable image = MapHelper.markerDrawable(activity, location);
        ScreenPoint coordinate = new ScreenPoint();
        coordinate.setX(location.getLogoPositionX());
        coordinate.setY(location.getLogoPositionY());
        return addDrawableMarker(image, coordinate, location.getLogoUrl());
    }

    /**
     * Add marker from a url after load image from url.
     * Marker will be added with place_holder image
     * @param iconUrl url image which will be marker
     * @param coordinate point to put the marker on (in pixels)
     * @return the new marker added
     */
    public Marker addLoadedIconMarker(String iconUrl, ScreenPoint coordinate) {
        // add marker with place holder firstly
        int size = (int) MapHelper.dpToPx(25f, activity);
        // The placeholder is decoded and scaled to 25 dp; addBitmapMarker recycles the scaled
        // copy.
        Bitmap placeholder = BitmapFactory.decodeResource(activity.getResources(), R.drawable.place_holder);
        Bitmap smallMarker = Bitmap.createScaledBitmap(placeholder, size, size, false);
        placeholder.recycle();
        Marker marker = addBitmapMarker(smallMarker, coordinate, 0.5f, 0.5f);
        // Hidden until IconLoadTask shows it with the downloaded icon; a failed download leaves it
        // hidden.
        marker.setVisible(false);

        // load & replace the image after
        new IconLoadTask(marker).execute(new String[]{iconUrl});

        return marker;
    }

    /**
     * Add text as a company marker.
     * @param text content
     * @param coordinate point to put the marker on (in pixels)
     * @param maxWidth maximum width of text
     * @param textSize size of text
     * @return created marker
     */
    public Marker addCompanyMarkerAt(String text, ScreenPoint coordinate, int maxWidth, float textSize) {
        // Centred on the point with anchor 0.5, 0.5.
        return addCompanyMarker(text, coordinate, 0.5f, 0.5f, maxWidth, textSize);
    }

    /**
     * add a polygon to map
     * @param points bounded points of polygon.
     * @param strokeColor stroke color of polygon.
     * @param fillColor fill color of polygon.
     * @param strokeWidth stroke width of polygon.
     * @param zIndex z index of polygon.
     * @return added polygon's instant.
     */
    public Polygon addPolygon(List<RegionPoint> points,
                              int strokeColor,
                              int fillColor,
                              int strokeWidth, int zIndex) {
        // A null list or fewer than three points throws IllegalArgumentException before anything
        // is drawn.
        if (points == null || points.size() < 3)
            throw new IllegalArgumentException("there should be more then 2 points to draw a polygon");
        PolygonOptions polygon = new PolygonOptions();
        for (RegionPoint point : points) {
            polygon.add(MapHelper.toLatLng(point));
        }
        polygon.strokeColor(strokeColor);
        polygon.fillColor(fillColor);
        polygon.strokeWidth(strokeWidth);
        // Clickable, so the polygon click listener set in onMapReady forwards taps to the tap
        // listener.
        polygon.clickable(true);
        polygon.zIndex(zIndex);
        return map.addPolygon(polygon);
    }

    /**
     * Saves current camera position, can be retrieved at resume.
     */
    public void saveCameraPosition() {
        // Overwrites the stored position that rotateCameraTo and animateCameraTo build on.
        cameraPosition = map.getCameraPosition();
    }

    /**
     * rotate camera to given degree with default duration.
     * @param degree map degree.
     */
    public void rotateCameraTo(float degree) {
        rotateCameraTo(degree, 800);
    }

    /**
     * rotate camera to with given degree and duration.
     * @param degree map degree
     * @param duration animation duration.
     */
    public void rotateCameraTo(float degree, int duration){
        // Stops any running camera animation before starting the new one.
        map.stopAnimation();

        // Target, zoom and tilt come from the stored cameraPosition, not the live camera, so the
        // camera returns to the stored target and zoom while it turns.
        cameraPosition = new CameraPosition(
                cameraPosition.target, cameraPosition.zoom, cameraPosition.tilt, degree);
        map.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition), duration, null);
    }

    public void saveState(Bundle outState) {
        // The map view's state is nested under "mapViewSaveState", the same key initialize reads
        // back.
        Bundle temp = new Bundle(outState);
        mapView.onSaveInstanceState(temp);
        outState.putBundle("mapViewSaveState", temp);
    }

    public void initialize(Bundle savedInstanceState, MapEventListener listener) {
        // A missing state and a missing key both hand null to onCreate.
        Bundle mapState = savedInstanceState != null ? savedInstanceState.getBundle("mapViewSaveState") : null;
        // onCreate runs before getMapAsync, and tapListener is stored before the map can report
        // ready, because the handlers set in onMapReady call it.
        mapView.onCreate(mapState);
        tapListener = listener;
        mapView.getMapAsync(this);
    }

    /**
     * Keeps the stored tilt and bearing and replaces target and zoom; the stored position is
     * updated first, so a following rotateCameraTo starts from the new target. speed is the
     * animation duration in milliseconds.
     */
    public void animateCameraTo(LatLng pos, float zoom, int speed) {
        cameraPosition = new CameraPosition(pos, zoom, cameraPosition.tilt, cameraPosition.bearing);
        map.stopAnimation();
        map.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition), speed, null);
    }

    /**
     * Uses the map's default animation duration; padding is in pixels on each side.
     */
    public void animateToBounds(LatLngBounds bounds, int padding) {
        map.animateCamera(
                CameraUpdateFactory.newLatLngBounds(bounds, padding)
        );
    }

    public void moveFlagMarker(ScreenPoint target) {
        LatLng pos = MapHelper.toLatLng(target);
        // An existing flag is only moved; otherwise it is created once here.
        if (flagMarker != null) {
            flagMarker.setPosition(pos);
        } else {
            Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.ic_red_flag);
            // The size is cast before doubling: 6 dp at density 1.5 gives 9, so the flag is 18 px.
            int size = (int) MapHelper.dpToPx(6f, activity) * 2;
            Bitmap img_mk = Bitmap.createScaledBitmap(bitmap, size, size, false);
            bitmap.recycle();
            flagMarker = map.addMarker(new MarkerOptions().position(pos).anchor(0.5f, 0.5f)
                    .icon(BitmapDescriptorFactory.fromBitmap(img_mk)));
            img_mk.recycle();
        }
    }

    public void updateBluedot(ScreenPoint position, int accuracy){
        LatLng latLng = MapHelper.toLatLng(position);
        this.accuracy = accuracy;

        // The first call creates the dot and the circle together and applies no threshold, so the
        // circle starts visible until the next update decides.
        if (bluedotMarker == null) {
            bluedotMarker = createBluedotMarker(position);
            accuracyOverlay = addCircleOverlay(latLng, MapHelper.pixelsToMeters(accuracy) * 2);
        } else {
            // Later calls animate both to the new point with linear interpolation.
            MapAnimator.animateMarkerPosition(bluedotMarker, latLng, new LatLngInterpolator.LinearInterpolator());
            MapAnimator.animateOverlayPosition(accuracyOverlay, latLng, new LatLngInterpolator.LinearInterpolator());
            // The circle hides while paused or when accuracy is under half the dot's pixel size:
            // at density 2 the dot is 80 px, so an accuracy below 40 hides it. Otherwise it
            // follows the dot's visibility and animates to the new size.
            if (accuracy < MapHelper.dpToPx(bluedotSize, activity) / 2 || paused) {
                accuracyOverlay.setVisible(false);
            } else {
                accuracyOverlay.setVisible(bluedotMarker.isVisible());
                MapAnimator.animateOverlaySize(accuracyOverlay, MapHelper.pixelsToMeters(accuracy) * 2);
            }
        }
    }

    /**
     * Initializes the map view
     * @param building model containing detailed information to draw map
     */
    public void applyMapMode(Venue2 building, LoadScope scope) {
        // Only ONLY_BUILDINGS does anything; other scopes leave the map unchanged.
        switch (scope) {
            case ONLY_BUILDINGS:
                // MapHelper.init runs ahead of the later steps, which use MapHelper; setListeners
                // passes the tapListener stored by initialize.
                MapHelper.init(building, activity);
                mapView.setListeners(mapEventListener, tapListener);

                fitCameraToTiles(building.getBlueprint());
                addSamplePolygon();
                // Starts the frame loop even before the dot exists; frames are skipped until
                // updateBluedot creates the marker.
                startBluedotAnimation();
                break;
        }
    }

    /**
     * Shows only the floor overlay of the given level.
     * @param level level to show
     */
    public void showFloorOverlay(Level level) {
        // Every overlay is hidden first, so an unknown level id leaves all floors hidden.
        for (Map.Entry<Long, GroundOverlay> entry : floorOverlays.entrySet()) {
            entry.getValue().setVisible(false);
        }
        if (!floorOverlays.containsKey(level.getId())) {
            return;
        }
        floorOverlays.get(level.getId()).setVisible(true);
    }

    /**
     * Adds a hidden floor overlay from an image file, once per level.
     * @param levelId id of the level
     * @param imagePath path of the floor image
     */
    public void addFloorOverlay(Long levelId, String imagePath) {
        try {
            // A missing file returns without adding anything.
            if (!new File(imagePath).exists()) {
                return;
            }
            BitmapDescriptor image = BitmapDescriptorFactory.fromPath(imagePath);
            // Stretched over MapHelper.worldBounds at zIndex 1, and hidden until showFloorOverlay
            // picks its level.
            GroundOverlayOptions options = new GroundOverlayOptions().image(image).zIndex(1)
                    .visible(false).positionFromBounds(MapHelper.worldBounds);
            // Only the first overlay for a level id is kept; repeats are ignored.
            if (!floorOverlays.containsKey(levelId)) {
                floorOverlays.put(levelId, map.addGroundOverlay(options));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs the given task on the UI thread once the map is ready.
     * @param runnable task to run
     */
    public void doAfterMapReady(Runnable runnable) {
        // Once ready, the task is posted through runOnUiThread, which runs it at once when already
        // on the UI thread.
        if (mapReady) {
            Log.d("Mapview_Editor", "doAfterMapReady: map is ready, launched the runnable");
            activity.runOnUiThread(runnable);
            return;
        }
        Log.d("Mapview_Editor", "doAfterMapReady: map not ready, added to list");
        // Queued tasks run from onMapReady.
        readyCallbacks.add(runnable);
    }

    /**
     * Sets the tile path parts and refreshes the tiles.
     * @param tilesPrefix first part of tile path
     * @param tilesSuffix second part of tile path, "empty" if null
     */
    public void setTiles(String tilesPrefix, @Nullable String tilesSuffix) {
        this.tilePrefix = tilesPrefix;
        // A null suffix stores "empty" and returns without creating or refreshing the tile
        // overlay.
        if (tilesSuffix == null) {
            this.tileSuffix = "empty";
            return;
        }
        this.tileSuffix = tilesSuffix;
        // The first non-null suffix creates the overlay; later ones clear its cache so that tiles
        // are requested again with the new path parts.
        if (tileOverlay == null) {
            initTileOverlay();
            return;
        }
        tileOverlay.clearTileCache();
    }

    /**
     * Draws predictions as a heatmap overlay, colored by their value.
     * @param predictions predictions to draw
     */
    public void showHeatmap(@Nullable List<Prediction> predictions) {
        // Null returns at once; the list must hold at least one prediction, because its first and
        // last entries are read.
        if (predictions == null)
            return;
        // Sorts the caller's list in place, highest probability first, so index 0 holds the
        // maximum and the last index the minimum used for coloring.
        Collections.sort(predictions, Collections.reverseOrder(new ValueComparator()));
        double maxValue = predictions.get(0).getProb().floatValue();
        double minValue = predictions.get(predictions.size() - 1).getProb().floatValue();
        // Bounding box of all prediction pixels, which sets both the bitmap size and the overlay
        // bounds.
        float minY = Float.MAX_VALUE;
        float minX = Float.MAX_VALUE;
        float maxX = Float.MIN_VALUE;
        float maxY = Float.MIN_VALUE;
        for (Prediction prediction : predictions) {
            if (prediction.getX() < minX) {
                minX = prediction.getX();
            }
            if (prediction.getX() > maxX) {
                maxX = prediction.getX();
            }
            if (prediction.getY() < minY) {
                minY = prediction.getY();
            }
            if (prediction.getY() > maxY) {
                maxY = prediction.getY();
            }
        }
        // Each prediction is a 1 dp dot, and padding adds one radius on each side. At density 2,
        // points spanning 0 to 100 give a bitmap 100 + 4 = 104 px wide, with dots shifted 2 px in.
        float radius = MapHelper.dpToPx(1f, activity);
        float padding = 2f * radius;
        Bitmap heatmap = Bitmap.createBitmap((int) Math.ceil(maxX - minX + padding),
                (int) Math.ceil(maxY - minY + padding), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(heatmap);
        Paint paint = new Paint();
        for (Prediction prediction : predictions) {
            paint.setColor(MapHelper.heatColor(prediction.getProb().floatValue(), minValue, maxValue));
            canvas.drawCircle((int) (prediction.getX() - minX + radius),
                    (int) (prediction.getY() - minY + radius), radius, paint);
        }
        // maxY is used for the southwest corner and minY for the northeast corner.
        LatLngBounds bounds = new LatLngBounds(MapHelper.pixelToLatLng(minX, maxY), MapHelper.pixelToLatLng(maxX, minY));
        // The old heatmap is removed only after the new bitmap is drawn, and the new one is added
        // at zIndex 7.
        if (heatmapOverlay != null) {
            heatmapOverlay.remove();
        }
        heatmapOverlay = map.addGroundOverlay(new GroundOverlayOptions().positionFromBounds(bounds).zIndex(7)
                .image(BitmapDescriptorFactory.fromBitmap(heatmap)));
        heatmap.recycle();
    }

    /**
     * Draws a route through the given vertices.
     * @param vertices route points, at least two are needed
     * @param fitToRoute if true, camera is moved to show the whole route
     */
    public void drawRoute(List<NavigationVertex> vertices, boolean fitToRoute) {
        PolylineOptions polylineOptions = new PolylineOptions();
        // Fewer than two vertices draws nothing and leaves the camera unchanged.
        if (vertices.size() < 2) {
            return;
        }
        List<LatLng> points = new ArrayList<>();
        for (int i = 0; i < vertices.size(); i++) {
            NavigationVertex vertex = vertices.get(i);
            ScreenPoint coordinate = new ScreenPoint();
            coordinate.setX(vertex.getX());
            coordinate.setY(vertex.getY());
            points.add(MapHelper.toLatLng(coordinate));
        }
        // Padding is 10% of the screen height on each side, 192 px on a 1920 px screen.
        if (fitToRoute) {
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            for (LatLng point : points) {
                builder.include(point);
            }
            animateToBounds(builder.build(),
                    (int) (activity.getResources().getDisplayMetrics().heightPixels * 10f / 100f));
        }
        polylineOptions.addAll(points);
        polylineOptions.zIndex(5);
        int pathColor;
        // The navigation type preference picks the color: "navigation_man", in any letter case,
        // gives the regular path color, and any other value gives the disabled one.
        if (NavigationPreferences.getNavigationType(activity).equalsIgnoreCase("navigation_man")) {
            pathColor = R.color.navigation_path;
        } else {
            pathColor = R.color.disabled_navigation_path;
        }
        polylineOptions.color(activity.getResources().getColor(pathColor));
        polylineOptions.width(MapHelper.dpToPx(6f, activity));
        // Each call adds another polyline; clearRouteAndFlag removes them all.
        routePolylines.add(map.addPolyline(polylineOptions));
    }

    /**
     * Hides bluedot icon from the map
     * @param visible true to show the indicator, false to hide
     */
    public void setBluedotVisibility(boolean visible) {
        Log.w("BLUEDOT", visible + " setBluedotVisibility ");
        // Each object is changed only if it exists; unlike setMarkersVisible, the circle here
        // ignores paused and accuracy.
        if (bluedotMarker != null) {
            bluedotMarker.setVisible(visible);
        }
        if (accuracyOverlay != null) {
            accuracyOverlay.setVisible(visible);
        }
    }

    /**
     * Sets custom markers visibilities
     * @param positionMarkerMayVisible visibility of the bluedot
     * @param actionMarkerMayVisible visibility of the flag marker
     */
    public void setMarkersVisible(boolean positionMarkerMayVisible, boolean actionMarkerMayVisible){
        // accuracyOverlay exists whenever bluedotMarker does, since updateBluedot creates them
        // together.
        if(bluedotMarker != null){
            bluedotMarker.setVisible(positionMarkerMayVisible);

            // hide info markers for this overlay
            bluedotMarker.showInfoWindow();
            bluedotMarker.hideInfoWindow();
            // show accuracy circle if not so small
            float minThreshold = MapHelper.dpToPx(bluedotSize, activity) / 2;
            // The circle also stays hidden while paused.
            accuracyOverlay.setVisible(positionMarkerMayVisible && !paused && accuracy >= minThreshold);
        }
        // The XOR means the flag is touched only when its visibility differs from the requested
        // one.
        if(flagMarker != null && flagMarker.isVisible() ^ actionMarkerMayVisible){
            flagMarker.setVisible(actionMarkerMayVisible);
        }
    }

    public Marker addPlainMarkerAt(ScreenPoint point) {
        return addPlainMarker(MapHelper.toLatLng(point));
    }

    public void pause() {
        mapView.onPause();
    }

    public void rotateBluedot(float degree) {
        if(bluedotMarker != null){
            // Normalises into 0 up to but not including 360: -450 becomes 270 after two additions,
            // and 725 becomes 5 by the modulo.
            while(degree < 0){
                degree += 360f;
            }
            if (degree >= 360f) {
                degree %= 360f;
            }
            bluedotMarker.setRotation(degree);
        }
    }

    public void showValueMarkers(@Nullable List<Prediction> predictions) {
        // Old markers go first, so null leaves none on the map.
        clearDotMarkers();
        if (predictions == null)
            return;
        dotMarkers = new ArrayList<>();
        // Sorted in place, highest first: the top three get red, blue and green labels, and the
        // rest black.
        Collections.sort(predictions, Collections.reverseOrder(new ValueComparator()));
        for (int i = 0; i < predictions.size(); i++) {
            Prediction prediction = predictions.get(i);
            LatLng pos = MapHelper.pixelToLatLng(prediction.getX(), prediction.getY());
            // Two decimals in the default locale; 0.8734 becomes 0.87 where the decimal mark is a
            // point.
            String diff = String.format(Locale.getDefault(), "%.2f", prediction.getProb());
            int color = 0;
            if (i == 0) {
                color = Color.RED;
            } else if (i == 1) {
                color = Color.BLUE;
            } else if (i == 2) {
                color = Color.GREEN;
            } else {
                color = Color.BLACK;
            }
            Marker mrk = addLabelMarker(pos, color, diff);
            dotMarkers.add(mrk);
        }
    }

    /**
     * Compares predictions by their value.
     */
    private class ValueComparator implements Comparator
    {
        /**
         * Ascending by getProb; callers wrap it in reverseOrder to get highest first.
         */
        public int compareByValue(Prediction o1, Prediction o2) {
            return o1.getProb().compareTo(o2.getProb());
        }

        @Override
        public int compare(Object o1, Object o2) {
            Prediction p1 = (Prediction)o1;
            Prediction p2 = (Prediction)o2;

            return compareByValue(p1, p2);
        }
    }

    public void resume() {
        mapView.onResume();
    }

    /**
     * Keeps one marker per position by index: existing markers are moved, missing ones added and
     * extras removed.
     */
    public void showGreenDots(@Nullable List<IndoorPosition> dots) {
        Bitmap greenDot = BitmapFactory.decodeResource(activity.getResources(), R.drawable.ic_greendot);
        float dp = 32;
        int size = (int) MapHelper.dpToPx(dp, activity);
        Bitmap smallDot = Bitmap.createScaledBitmap(greenDot, size, size, false);
        greenDot.recycle();

        Marker mrk;
        // null removes every dot; an empty list reaches the trimming loop below, which removes
        // them all as well.
        if (dots == null){ // remove all dots on map.
            for (Marker greenDotMarker : greenDotMarkers) {
                greenDotMarker.remove();
            }
            greenDotMarkers.clear();
            return;
        }

        // With 5 markers and 3 dots, the first 3 are moved, and indices 4 then 3 are removed
        // below.
        for (int i = 0; i < dots.size(); i++) {
            IndoorPosition pos = dots.get(i);
            LatLng latLng = MapHelper.toLatLng(pos);
            // New markers use the 32 dp green dot, centred and not flat.
            if (i >= greenDotMarkers.size()) {
                MarkerOptions options = new MarkerOptions().position(latLng).flat(false)
                        .anchor(0.5f, 0.5f).icon(BitmapDescriptorFactory.fromBitmap(smallDot));
                mrk = map.addMarker(options);
                greenDotMarkers.add(mrk);
            } else {
                greenDotMarkers.get(i).setPosition(latLng);
            }
        }
        smallDot.recycle();

        // remove from the end so that no marker is skipped
        for (int i = greenDotMarkers.size() - 1; i >= dots.size(); i--) {
            greenDotMarkers.get(i).remove();
            greenDotMarkers.remove(i);
        }

    }

    /**
     * Stops the frame loop, sets the paused state, then clears everything from the map and forgets
     * the floor overlays; map.clear is skipped when onMapReady never ran.
     */
    public void destroy() {
        mapView.onDestroy();
        if (bluedotHandler != null) {
            bluedotHandler.removeCallbacksAndMessages(null);
        }
        pauseBluedot();
        if (map != null) {
            map.clear();
        }
        floorOverlays.clear();
    }

    public void onLowMemory() {
        mapView.onLowMemory();
    }

    public void clearRouteAndFlag() {
        // Removes the info marker, every route polyline and the flag, and nulls the markers so
        // showInfoMarker and moveFlagMarker create fresh ones.
        if (infoMarker != null) {
            infoMarker.remove();
            infoMarker = null;
        }
        for (Polyline polyline : routePolylines) {
            polyline.remove();
        }
        routePolylines.clear();
        if (flagMarker != null) {
            flagMarker.remove();
            flagMarker = null;
        }
    }

    public void pauseBluedot() {
        // paused is set even without a dot, so animation frames do not overwrite the paused icon
        // and updateBluedot keeps the circle hidden.
        paused = true;
        if (bluedotMarker != null) {
            Bitmap smallMarker = null;
            Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.ic_my_location_paused);
            int size = (int) MapHelper.dpToPx(40f, activity);
            smallMarker = Bitmap.createScaledBitmap(bitmap, size, size, false);
            bitmap.recycle();
            bluedotMarker.setIcon(BitmapDescriptorFactory.fromBitmap(smallMarker));
            smallMarker.recycle();
            accuracyOverlay.setVisible(false);
        }
    }

    public void resumeBluedot() {
        // Does nothing unless paused. The live icon is set at once, animation frames take over on
        // the next tick, and the circle returns only through a later updateBluedot or
        // setMarkersVisible.
        if (!paused)
            return;
        paused = false;
        if (bluedotMarker != null){
            Bitmap resizedBitmap = null;
            Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.ic_my_location);
            int size = (int) MapHelper.dpToPx(40f, activity);
            resizedBitmap = Bitmap.createScaledBitmap(bitmap, size, size, false);
            bitmap.recycle();
            bluedotMarker.setIcon(BitmapDescriptorFactory.fromBitmap(resizedBitmap));
            resizedBitmap.recycle();
        }
    }

    /**
     * Removes only the heatmap and the value labels; routes, flag and green dots stay.
     */
    public void clearOverlays() {
        removeHeatmap();
        clearDotMarkers();
    }

    public Projection getProjection(){
        return map.getProjection();
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;
        mapView.setMap(googleMap);
        // MAP_TYPE_NONE hides the base map, so only the custom tiles and overlays show.
        map.setMapType(GoogleMap.MAP_TYPE_NONE);

        map.getUiSettings().setCompassEnabled(false);
        map.getUiSettings().setTiltGesturesEnabled(false);
        map.getUiSettings().setIndoorLevelPickerEnabled(false);
        map.getUiSettings().setMyLocationButtonEnabled(false);
        map.getUiSettings().setMapToolbarEnabled(false);
        // Padding comes from dimension resources, cast to whole pixels.
        map.setPadding(
                (int)activity.getResources().getDimension(R.dimen.gmap_padding_left),
                (int)activity.getResources().getDimension(R.dimen.gmap_padding_top),
                (int)activity.getResources().getDimension(R.dimen.gmap_padding_right),
                (int)activity.getResources().getDimension(R.dimen.gmap_padding_bottom)
        );

        map.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                // In blueprint y, as the replayed touches: toCoordinate counts y from the south
                // edge, and mapBounds is symmetric about the equator, so the mirrored latitude
                // gives y from the north edge.
                ScreenPoint coordinate = MapHelper.toCoordinate(new LatLng(-latLng.latitude, latLng.longitude));
                tapListener.onMapClick(
                        Math.round(coordinate.getX()), Math.round(coordinate.getY()), true
                );
                // Reopens the info window, which the map otherwise closes on a tap.
                if (infoMarker != null) {
                    infoMarker.showInfoWindow();
                }
            }
        });

        map.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // A true result from the listener consumes the tap and suppresses the map's
                // default centring and info window.
                return tapListener.onMarkerClick(marker);
            }
        });
        mapView.setClickable(true);

        map.setOnPolygonClickListener(new GoogleMap.OnPolygonClickListener() {
            @Override
            public void onPolygonClick(Polygon polygon) {
                tapListener.onPolygonClick(polygon);
            }
        });

        map.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {
            @Nullable
            @Override
            public View getInfoContents(Marker marker) {
                // getInfoWindow returns a view for every marker, so the map does not fall back to
                // these contents.
                return null;
            }

            @Override
            public View getInfoWindow(final Marker marker) {
                // Markers titled PERSON, as the dot is, get an empty layout.
                if (marker.getTitle().equals("PERSON")) {
                    return activity.getLayoutInflater().inflate(R.layout.empty_layout, null);
                }
                View v = activity.getLayoutInflater().inflate(R.layout.info_window, null);
                TextView title = (TextView) v.findViewById(R.id.info_title);
                TextView snippet = (TextView) v.findViewById(R.id.info_snippet);
                ImageView icon = (ImageView) v.findViewById(R.id.info_icon);
                title.setText(marker.getTitle());
                String message = marker.getSnippet();
                if (message != null && !message.equals("")) {
                    snippet.setText(message);
                    snippet.setVisibility(View.VISIBLE);
                } else {
                    snippet.setVisibility(View.GONE);
                }
                // The arrow reflects snippetExpanded from the latest showInfoMarker, shared by all
                // windows.
                icon.setImageResource((snippetExpanded) ? R.drawable.ic_up : R.drawable.ic_down);
                return v;
            }
        });

        map.setOnMapLongClickListener(new GoogleMap.OnMapLongClickListener() {
            @Override
            public void onMapLongClick(LatLng latLng) {
                // Unlike the tap handler, this one does not mirror the latitude; the long press is
                // reported as onMapPanned, with coordinates truncated rather than rounded.
                ScreenPoint coordinate = MapHelper.toCoordinate(latLng);
                if (tapListener != null) {
                    tapListener.onMapPanned(coordinate.getX().intValue(), coordinate.getY().intValue());
                }
            }
        });

        // Seeds the stored position that rotateCameraTo and animateCameraTo build on.
        cameraPosition = map.getCameraPosition();

        MapsInitializer.initialize(activity);

        // Queued tasks are posted before mapReady flips to true; on the UI thread, runOnUiThread
        // runs each one at once.
        for (Runnable callback : readyCallbacks) {
            activity.runOnUiThread(callback);
        }

        mapReady = true;
    }
}
