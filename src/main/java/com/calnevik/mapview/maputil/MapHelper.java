/*
 * Converts between blueprint pixel coordinates and the small LatLng rectangle that an indoor floor
 * plan occupies on a Google map. It also supplies marker icons, text bitmaps, geometry helpers and
 * cache-timestamp helpers for that map. init must run first: it stores the venue, loads the
 * typeface, and derives the tile zoom offset, the tile path pattern, and the world and map bounds
 * that the conversion methods read from static fields. pixelToLatLng, toScreenPoint and
 * pixelsToMeters scale linearly between the blueprint's pixel size and mapBounds. iconStyleFor
 * maps room facility types and zone transition types to an icon and a colour, which markerDrawable
 * layers over a tinted disk. writeTimestamp and isCacheStale share a text file holding one decimal
 * timestamp.
 */
package com.calnevik.mapview.maputil;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.support.annotation.Nullable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.DisplayMetrics;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.calnevik.endpoint.indooraendpoint.model.Blueprint;
import com.calnevik.endpoint.indooraendpoint.model.IndoorPosition;
import com.calnevik.endpoint.indooraendpoint.model.RegionPoint;
import com.calnevik.endpoint.indooraendpoint.model.Room;
import com.calnevik.endpoint.indooraendpoint.model.ScreenPoint;
import com.calnevik.endpoint.indooraendpoint.model.Venue2;
import com.calnevik.endpoint.indooraendpoint.model.Zone;
import com.calnevik.sdk.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

import static java.lang.Math.PI;
import static java.lang.Math.abs;
import static java.lang.Math.atan2;
import static java.lang.Math.ceil;
import static java.lang.Math.cos;
import static java.lang.Math.log;
import static java.lang.Math.max;
import static java.lang.Math.min;
import static java.lang.Math.pow;
import static java.lang.Math.sin;
import static java.lang.Math.sqrt;

/**
 * Helper methods for the indoor map
 */
public abstract class MapHelper {
    /**
     * Set by init to 16 minus the number of doublings from 512 px to the blueprint's longest side;
     * boundsExtent and tileOffset are derived from it.
     */
    public static float zoomOffset;
    /**
     * Half-width in degrees of worldBounds, equal to 360 / 2^zoomOffset.
     */
    public static float boundsExtent;
    /**
     * Square running from −boundsExtent to +boundsExtent in both latitude and longitude, centred
     * on 0,0.
     */
    public static LatLngBounds worldBounds;
    /**
     * String.format pattern for a tile file under tileDirectory.
     */
    public static String tilePathPattern;
    public static String tileDirectory;

    /**
     * Venue whose blueprint width and height scale every pixel conversion; null until init has
     * run.
     */
    private static Venue2 floorData;
    private static Typeface typeface;
    /**
     * Rectangle the blueprint occupies, centred on 0,0 and sized to the blueprint's aspect ratio
     * inside worldBounds.
     */
    private static LatLngBounds mapBounds;

    /**
     * Must run before any coordinate conversion: pixelToLatLng and pixelsToMeters read floorData
     * and mapBounds without a null check. The example numbers below assume a 3000×2000 px
     * blueprint.
     */
    public static void init(Venue2 venueIn, Activity activity) {
        // Stored first so the later steps and the conversion methods read this venue's blueprint;
        // all state here is static, so a second call replaces it for every caller.
        floorData = venueIn;

        // determine tile zoom level
        int maxZoomExp = (int)Math.ceil(Math.log(Math.max(venueIn.getBlueprint().getWidth(), venueIn.getBlueprint().getHeight()))/Math.log(2)); // Math.ceil() to round up to nearest 2^x
        // For the example, maxZoomExp = ceil(log2(3000)) = 12 and minZoomExp = log2(512) = 9, so
        // zoomExpDiff = 3, the number of doublings from a 512 px tile to the power of two covering
        // the longest side.
        int minZoomExp = (int)(Math.log(512)/Math.log(2)); // 2^9=512 which is minimum tileSize
        int zoomExpDiff = maxZoomExp - minZoomExp;

        // Loaded once here and handed out by getTypeface, which both text renderers use; before
        // init the field is null.
        typeface = Typeface.createFromAsset(activity.getAssets(), "roboto_condensed.ttf");
        // Tiles are kept under the app's private files directory.
        tileDirectory = String.format("%s/Calnevik/Tiles", activity.getFilesDir().getAbsolutePath());
        // Five placeholders in order: %s, %d, %s, %d, %d; the backslash is a literal character in
        // the produced path, not a format escape.
        tilePathPattern = tileDirectory + "/%s/%d\\%s_%d_%d.png";
        // Example: 16 − 3 = 13; each doubling of the blueprint's longest side lowers zoomOffset by
        // one.
        zoomOffset = 16f - zoomExpDiff;

        // Simplifies to 360 / 2^zoomOffset degrees, because 180/2^z · (2^(z−1) − 2) − 90 =
        // −360/2^z and abs only removes the sign; for zoomOffset 13 this is 0.0439453125.
        boundsExtent = (float)abs(180f / (float) pow(2, zoomOffset) * (pow(2, zoomOffset - 1) - 2) - 90);

        // mapBounds fits inside this square because both fractions computed below are at most 1.
        worldBounds  = new LatLngBounds(new LatLng(-boundsExtent,-boundsExtent),new LatLng(boundsExtent,boundsExtent));

        Blueprint nearestUnscaledTile = venueIn.getBlueprint();
        int unscaledTileHeight = nearestUnscaledTile.getHeight();
        // The next statement makes tileSize 2^(ceil(log2 longest) − 1), half the power of two
        // covering the longest side: 512 · 2^(12 − 9 − 1) = 2048 for the example.
        int unscaledTileWidth  = nearestUnscaledTile.getWidth();
        // determine tile size (power of 2)
        double tileSize = (int) (512d * pow(2, (int) ceil(log(max(unscaledTileWidth,unscaledTileHeight))/log(2)) - (int)(log(512)/log(2)) - 1));

        // calculate corners of LatLngBounds
        int roundedUnscaledWidth = (int)(tileSize*ceil(unscaledTileWidth/tileSize));
        // Each side is rounded up to whole tiles: width 3000 becomes 2 × 2048 = 4096 and height
        // 2000 becomes 1 × 2048 = 2048.
        int roundedUnscaledHeight = (int)(tileSize*ceil(unscaledTileHeight/tileSize));
        // The longer rounded side (4096) maps to the full ±boundsExtent span, so both axes share
        // one degrees-per-pixel scale and the blueprint keeps its aspect ratio.
        int roundedUnscaledLongestSide = max(roundedUnscaledWidth,roundedUnscaledHeight);

        // Share of that span the real pixels cover: 3000/4096 ≈ 0.7324 horizontally and 2000/4096
        // ≈ 0.4883 vertically.
        double southWestXFraction =  ((double)unscaledTileWidth / roundedUnscaledLongestSide);
        double southWestYFraction =  ((double)unscaledTileHeight / roundedUnscaledLongestSide);

        // The bounds are symmetric around 0,0; in the example the latitudes are ±0.02146 and the
        // longitudes ±0.03219 degrees.
        double southWestLat = -southWestYFraction * boundsExtent;
        double southWestLon = -southWestXFraction * boundsExtent;
        double northEastLat = -southWestLat;
        double northEastLon = -southWestLon;

         // pixelToLatLng, toScreenPoint and pixelsToMeters read this; it stays null until this
         // line runs.
         mapBounds = new LatLngBounds(new LatLng(southWestLat,southWestLon),new LatLng(northEastLat,northEastLon));
    }
    /**
     * Returns the standard web-map tile x index of longitude −boundsExtent at this zoom: (lon +
     * 180) / 360 · 2^zoom with lon = −360/2^zoomOffset gives 2^(zoom−1) − 2^(zoom−zoomOffset).
     * With zoomOffset 13, zoom 13 gives 4096 − 1 = 4095 and zoom 14 gives 8190.
     */
    public static int tileOffset(int zoom) {
        return (int) Math.round(pow(2, zoom - 1) - pow(2, zoom - zoomOffset));
    }
    /**
     * Converts a pixel length measured along the blueprint width into degrees of longitude, then
     * multiplies by 111111, the approximate metres per degree. Example: 0.06437° over 3000 px is
     * about 2.38 m per pixel, so 100 px gives about 238 m. Requires init.
     */
    public static float pixelsToMeters(int pixels) {
        double diff = StrictMath.abs(mapBounds.northeast.longitude - mapBounds.southwest.longitude);
        double totalPixels = (int)floorData.getBlueprint().getWidth();
        return  (float) (pixels * diff / totalPixels * 111111.0);
    }
    /**
     * The three overloads differ only in the point type; each passes its pixel x and y to
     * pixelToLatLng.
     */
    public static LatLng toLatLng(ScreenPoint point) {
        return pixelToLatLng(point.getX(), point.getY());
    }
    public static LatLng toLatLng(IndoorPosition position) {
        return pixelToLatLng(position.getX(), position.getY());
    }
    public static LatLng toLatLng(RegionPoint point) {
        return pixelToLatLng(point.getX(), point.getY());
    }

    /**
     * Maps pixel x linearly from the west edge to the east edge of mapBounds, and pixel y from the
     * south edge to the north edge, then negates the latitude. As a result y = 0 lands on the
     * north edge and y = height on the south edge. Example: (1500, 0) on the 3000×2000 blueprint
     * gives (0.02146, 0).
     */
    public static LatLng pixelToLatLng(float x, float y) {

        double mapHeight = (int)floorData.getBlueprint().getHeight();
        double mapWidth  = (int)floorData.getBlueprint().getWidth();
        double horizontalExtent = StrictMath.abs(mapBounds.northeast.longitude - mapBounds.southwest.longitude);
        double verticalExtent   = StrictMath.abs(mapBounds.northeast.latitude - mapBounds.southwest.latitude);
        double lon = mapBounds.southwest.longitude + ((x/mapWidth) * horizontalExtent);
        double lat = mapBounds.southwest.latitude + ((y/mapHeight) * verticalExtent);
        // The negation mirrors y onto the correct edge only because mapBounds is symmetric about
        // latitude 0.
        lat = -lat;
        return new LatLng(lat, lon);
    }
    /**
     * The argument order swaps here: toScreenPoint takes longitude first.
     */
    public static ScreenPoint toCoordinate(LatLng latlng) {
        return toScreenPoint(latlng.longitude, latlng.latitude);
    }
    /**
     * Scales longitude from the west edge and latitude from the south edge of mapBounds to pixels,
     * with no sign change on latitude, so the south edge gives y = 0 and the north edge gives the
     * blueprint height. Without floorData it returns (0, 0) and never touches mapBounds.
     */
    private static ScreenPoint toScreenPoint(double lon, double lat) {
        float y;
        ScreenPoint point;
        // no floor data
        if (floorData == null) {
            point = new ScreenPoint().setX(0f);
            y = 0;
        } else {
            double mapHeight = (int) floorData.getBlueprint().getHeight();
            double mapWidth = (int) floorData.getBlueprint().getWidth();
            double verticalExtent = StrictMath.abs(mapBounds.northeast.latitude - mapBounds.southwest.latitude);
            double horizontalExtent = StrictMath.abs(mapBounds.northeast.longitude - mapBounds.southwest.longitude);
            float x = (float) (((lon - mapBounds.southwest.longitude) / horizontalExtent) * mapWidth);
            y = (float) (((lat - mapBounds.southwest.latitude) / verticalExtent) * mapHeight);
            point = new ScreenPoint().setX(x);
        }
        return point.setY(y);
    }

    /**
     * Pairs a drawable resource id with an ARGB colour used to tint the marker disk; iconStyleFor
     * builds these.
     */
    public static class IconStyle {
        public int color;
        public int iconRes;

        IconStyle(int iconRes, int color) {
            this.iconRes = iconRes;
            this.color = color;
        }
    }
    public static float radiansToDegrees(float radians) {
        return (float)(radians * 180 / PI);
    }

    /**
     * Starts from grey and the generic icon, which every object other than a Room or Zone keeps.
     * Rooms need region type FACILITY plus a facilityType attribute; zones need a transition
     * region type. Known types pick an icon and either keep the black set before their switch or
     * set their own colour. Unknown types fall back to grey with the generic icon.
     */
    private static IconStyle iconStyleFor(Object o) {
        int color = 0xFFA6ACB3; // unknown type
        int iconRes = R.drawable.ic_generic;
        if (o instanceof  Room) {
            Room room = (Room) o;

            if ("FACILITY".equals(room.getRegionType()) && room.get("facilityType") != null) {
                color = 0xFF000000;
                // toString() accepts non-string attribute values; after trimming, the text must
                // match a case label exactly, so " Atm " matches but "atm" falls to default.
                String type = room.get("facilityType").toString().trim();
                switch (type) {
                    case "Wc":
                        iconRes = R.drawable.ic_wc;   color = 0xFFC40046;
                        // The attribute must hold a Boolean or the cast throws ClassCastException;
                        // a disabled-friendly WC takes precedence over gender.
                        if (room.get("disabledFriendly") != null && (boolean)room.get("disabledFriendly")) {
                            iconRes = R.drawable.ic_wc_disabled;  color = 0xFFC40046;
                        } else {
                            // A missing gender becomes an empty string because switching on a null
                            // String throws; any value other than Female or Male keeps the plain
                            // WC icon.
                            String gender = "";
                            if (room.get("gender") != null) { gender = room.get("gender").toString().trim(); }
                            switch (gender) {
                                case "Female":
                                    iconRes = R.drawable.ic_wc_female;  color = 0xFFC40046;
                                    break;
                                case "Male":
                                    iconRes = R.drawable.ic_wc_male;    color = 0xFFC40046;
                                    break;
                            }
                        }
                        break;
                    case "Atm":             iconRes = R.drawable.ic_atm;            break;
                    case "PrayerRoom":      iconRes = R.drawable.ic_prayerroom2;    break;
                    case "NursingRoom":     iconRes = R.drawable.ic_nursingroom;    break;
                    case "Recycling":       iconRes = R.drawable.ic_recycling;      break;
                    case "MailRoom":        iconRes = R.drawable.ic_mailroom;       break;
                    case "Kitchen":         iconRes = R.drawable.ic_kitchen;        color = 0xFFF28502;   break;
                    case "Dining":          iconRes = R.drawable.ic_dining;         color = 0xFFF28502;   break;
                    case "HealthCenter":    iconRes = R.drawable.ic_healthcenter;   color = 0xFFC40046;   break;
                    case "Auditorium":      iconRes = R.drawable.ic_auditorium;     break;
                    case "Lounge":          iconRes = R.drawable.ic_lounge;         break;
                    case "Info":            color = 0xFF00B8F2;  iconRes = R.drawable.ic_info;           break;
                    case "Cip":             iconRes = R.drawable.ic_cip;            break;
                    case "Vip":             iconRes = R.drawable.ic_vip;            break;
                    case "MeetingRoom":     color = 0xFF00B8F2;  iconRes = R.drawable.ic_meetingroom;    break;
                    case "RetailStore":     iconRes = R.drawable.ic_retailstore;    break;
                    case "CloakRoom":       iconRes = R.drawable.ic_cloakroom;      break;
                    case "Exit":            color = 0xFF74B917;  iconRes = R.drawable.ic_exit;           break;
                    case "LostFound":       iconRes = R.drawable.ic_lostfound;      break;
                    case "Locker":          iconRes = R.drawable.ic_locker;         break;
                    case "TransportService":iconRes = R.drawable.ic_transportservice;   break;
                    case "NewsStand":       iconRes = R.drawable.ic_newsstand;      break;
                    case "PressRoom":       iconRes = R.drawable.ic_pressroom;      break;
                    case "Hotel":           iconRes = R.drawable.ic_hotel;          break;
                    case "MeetingPoint":    color = 0xFF00B8F2;  iconRes = R.drawable.ic_meetingpoint;   break;
                    case "CigaretteRoom":   iconRes = R.drawable.ic_cigaretteroom;  break;
                    case "Security":        iconRes = R.drawable.ic_security;       break;
                    case "NurseStation":    iconRes = R.drawable.ic_healthcenter;   break;
                    case "SampleProcessing":iconRes = R.drawable.ic_sample;         break;
                    case "BloodSample":     iconRes = R.drawable.ic_blood;          break;
                    case "Registration":    iconRes = R.drawable.ic_registration;   break;
                    // Unknown facility types reset the colour to grey and keep the generic icon.
                    default:                color = 0xFFA6ACB3;   break;
                }
            } else {
                color = 0xFFA6ACB3;
            }
        } else if (o instanceof Zone) {
            Zone zone = (Zone) o;
            if (zone.getTransitionRegionType() != null) {
                color = 0xFF000000;
                String type = zone.getTransitionRegionType();
                switch (type) {
                    case "Elevator":
                                    iconRes = R.drawable.ic_elevator;
                        // A missing disabledFriendly counts as false; a present non-Boolean value
                        // makes the cast throw.
                        if (zone.get("disabledFriendly") != null ? (boolean)zone.get("disabledFriendly") : false) {
                                    iconRes = R.drawable.ic_elevator_disabled;
                        }
                                    break;
                    case "Escalator":
                                    iconRes = R.drawable.ic_escalator;   break;
                    case "Exit":
                                    iconRes = R.drawable.ic_exit;        break;
                    case "Stairs":
                                    iconRes = R.drawable.ic_stairs;      break;
                    case "FireEscape":
                                    iconRes = R.drawable.ic_fireescape;  color = 0xFF74B917;  break;
                    // Unknown transition types fall back to grey with the generic icon.
                    default:
                                    color = 0xFFA6ACB3;  break;
                }
            } else {
                color = 0xFFA6ACB3;
            }
        }
        return new IconStyle(iconRes,color);
    }

    /**
     * Layers the icon over the disk shape, with the disk tinted by the style colour in MULTIPLY
     * mode so its own colours are scaled by the tint. mutate() gives this disk its own state, so
     * the colour filter does not spread to other drawables loaded from the same resource.
     */
    public static Drawable markerDrawable(Context context, Object o) {
        IconStyle iconStyle = iconStyleFor(o);
        Drawable icon = context.getDrawable(iconStyle.iconRes);
        Drawable shape =  context.getDrawable(R.drawable.disk).mutate();
        shape.setColorFilter(iconStyle.color, PorterDuff.Mode.MULTIPLY);

        return new LayerDrawable(new Drawable[]{ shape, icon });
    }
    /**
     * Uses the same layering as markerDrawable, but the disk takes the caller's tint and the style
     * colour is ignored; only the icon comes from iconStyleFor.
     */
    public static Drawable tintedMarkerDrawable(Context context, Object o, int tint) {
        int iconRes = iconStyleFor(o).iconRes;
        Drawable icon = context.getDrawable(iconRes);
        Drawable shape =  context.getDrawable(R.drawable.disk).mutate();
       shape.setColorFilter(tint, PorterDuff.Mode.MULTIPLY);
        return new LayerDrawable(new Drawable[]{ shape, icon });
    }
    // smallest difference between two angles in degrees
    public static int angleDifference(int alpha, int beta) {
        // Compares the raw difference with its two 360° wraps and keeps the smallest magnitude:
        // 350 and 10 give |340|, |700| and |−20|, so 20. The result stays within 0–180 when both
        // angles lie in 0–359.
        int difference = alpha - beta;
        return min(abs(difference), min(abs(difference + 360), abs(difference - 360)));
    }

    /**
     * Averages the vertices, which matches the area centroid only for some shapes, such as
     * triangles; an empty list turns both sums into 0/0 and returns NaN coordinates.
     */
    public static RegionPoint centroid(List<RegionPoint> points) {
        float x = 0; float y = 0;
        for (RegionPoint point: points) {
            x += point.getX();
            y += point.getY();
        }
        x = x/points.size();
        y = y/points.size();

        return new RegionPoint().setX(x) .setY(y);
    }

    /**
     * The boxed Float arguments are unboxed, so a null coordinate throws NullPointerException.
     */
    public static double squaredDistance(Float x1, Float y1, Float x2, Float y2) {
        return pow(x2 - x1, 2) + pow(y2 - y1, 2);
    }

    public static double squaredDistance(ScreenPoint v1, ScreenPoint v2) {
        return squaredDistance(v1.getX(), v1.getY(), v2.getX(), v2.getY());
    }
    public static double distance(Float x1, Float y1, Float x2, Float y2) {
        return Math.sqrt(squaredDistance(x1, y1, x2, y2));
    }

    public static double distance(ScreenPoint v1, ScreenPoint v2) {
        return distance(v1.getX(), v1.getY(), v2.getX(), v2.getY());
    }

    // returns the squared distance between p and the segment from v to w
    public static double distanceToSegment(ScreenPoint p, ScreenPoint v, ScreenPoint w) {
        // distance between w and v quadrated
        double l2 = squaredDistance(v,w);
        // A zero-length segment would make the projection below divide by zero, so the method
        // falls back to the point-to-point distance.
        if (l2 == 0d) return squaredDistance(p, v);
        // consider the line extending the segment, parameterized as v + t (w - v)
        // we find projection of point p onto the line
        // it falls where t = [(p-v) . (w-v)] / |w-v|^2
        // we clamp t from [0, 1] to handle points outside the segment
        double t = max(0, min(1, ((p.getX() - v.getX()) * (w.getX() - v.getX()) + (p.getY() - v.getY()) * (w.getY() - v.getY())) / l2));
        // Example: p = (1, 1), v = (0, 0), w = (2, 0) gives l2 = 4, t = 2/4 = 0.5, projection (1,
        // 0) and result 1; p = (3, 1) gives t = 1.5, clamped to 1, projection (2, 0) and result 2.
        double projx = v.getX() + (t * (w.getX() - v.getX()));
        double projy = v.getY() + (t * (w.getY() - v.getY()));
        // The result is squared, so callers testing against a radius compare it with the radius
        // squared.
        return squaredDistance(p.getX(), p.getY(), (float)projx, (float)projy);
    }
    /**
     * Returns the true pixel distance, not the squared one. The assert only runs when Java
     * assertions are enabled; otherwise a null location fails on getX with NullPointerException.
     */
    public static double distanceFromPosition(@Nullable IndoorPosition location, ScreenPoint toScreenPoint) {
        assert location != null;
        return distance(location.getX(), location.getY(),toScreenPoint.getX(), toScreenPoint.getY());
    }
    /**
     * Returns the smallest squared distance from p to any edge, treating the list as a closed
     * ring; a list of fewer than three points returns Double.MAX_VALUE. A point inside the polygon
     * gets its distance to the nearest edge, not zero.
     */
    public static double distanceToPolygon(ScreenPoint p, List<RegionPoint> pathPoints) {

        if (pathPoints.size() < 3) {
            return Double.MAX_VALUE;
        }

        double minimumDistance = Double.MAX_VALUE;
        for (int i = 0; i < pathPoints.size(); i++) {
            // The last vertex wraps to index 0 so that the closing edge is included.
            int t = i + 1;
            if (t >= pathPoints.size()) {
                t = 0;
            }
            double distanceToSegment = distanceToSegment(
                    p,
                    new ScreenPoint().setX(pathPoints.get(i).getX()).setY(pathPoints.get(i).getY()),
                    new ScreenPoint().setX(pathPoints.get(t).getX()).setY(pathPoints.get(t).getY()));
            if (distanceToSegment < minimumDistance) {
                minimumDistance = distanceToSegment;
            }
        }
        return minimumDistance;
    }

    // return color on a scale ranging from green to yellow to red
    public static int heatColor(double value, double min, double max) {
        int greenValue;
        int redValue;
        double percentage = (value - min) / (max - min);
        redValue   = (int) (percentage * 510);

        greenValue = 255;
        // The components only stay within 0–255 when min ≤ value ≤ max and max > min.
        if (redValue >= 256) {
            redValue -= 255;
            greenValue = (255 - redValue);
            redValue = 255;
        }
        // The fixed alpha 0xB1 (177 of 255) keeps every heat colour partly transparent.
        int alpha = 0xb1;
        return Color.argb(alpha, redValue, greenValue,0);
    }

    /**
     * CRLF, CR and LF each count as a break; split drops trailing empty strings, so a trailing
     * newline adds no line and an empty string counts as one line.
     */
    private static int countLines(String str) {
        String[] lines = str.split("\r\n|\r|\n");
        return lines.length;
    }
    /**
     * Returns null until init has run.
     */
    public static Typeface getTypeface() {
        return typeface;
    }

    /**
     * Scales by densityDpi / 160, the baseline density; for example, 10 dp at 480 dpi gives 30 px.
     */
    public static float dpToPx(float dp, Context context){
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        float px = dp * (metrics.densityDpi / 160f);
        return px;
    }


    /**
     * Returns null when the asset cannot be opened, and BitmapFactory.decodeStream also returns
     * null for data it cannot decode. The stream is closed in every case, and a failure while
     * closing is only printed.
     */
    @Nullable
    public static Bitmap loadAssetBitmap(Context context, String fileName) {
        AssetManager am = context.getAssets();
        InputStream is = null;
        Bitmap bitmap = null;
        try {
            is = am.open(fileName);
            bitmap = BitmapFactory.decodeStream(is);
        } catch (IOException e) {
            System.out.print(e.toString());
            return null;
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return bitmap;
    }


    // great-circle distance in meters (haversine)
    public static float haversineMeters (LatLng from, LatLng to) {
        //Convert Degrees to Radians
        double lat1 = from.latitude;
        double lon1 = from.longitude;
        double lat2 = to.latitude;
        double lon2 = to.longitude;
        // The radius is in miles and is converted below at 1609 m per mile, about 6,369,629 m in
        // total; c is the central angle in radians from the haversine term a.
        double earthRadius = 3958.75;//miles
        double dLat = Math.toRadians(lat2-lat1);
        double dLng = Math.toRadians(lon2-lon1);
        double a = sin(dLat/2) * sin(dLat/2) +
                cos(Math.toRadians(lat1)) * cos(Math.toRadians(lat2)) *
                        sin(dLng/2) * sin(dLng/2);
        double c = 2 * atan2(sqrt(a), sqrt(1-a));
        int meterConversion = 1609; //meters per mile
        return (float) (c * earthRadius * meterConversion);
    }

    // wrap the text in a bitmap with shadow
    public static Bitmap renderWrappedText(String text, float textsize, int white) {
        // Every space becomes a line break, so each word sits on its own line; two spaces in a row
        // produce an empty line.
        String newString = text.trim().replace(" ", "\n");
        TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        // The parameter named white is used as the text colour, whatever its value.
        textPaint.setColor(white);
        textPaint.setTextSize(textsize);
        textPaint.setTypeface(MapHelper.getTypeface());
        // One line's height is the descent minus the negative ascent.
        float lineHeight = -textPaint.ascent()+textPaint.descent();
        // A white shadow with radius 1, shifted 1 px down.
        textPaint.setShadowLayer(1.0f, 0, 1.0f, 0xFFFFFFFF);

        // maxWidth starts at −1, and the bitmap size below is clamped to at least 1×1, so an empty
        // text still yields a valid bitmap.
        int maxWidth = -1;
        for (String line : newString.split("\n")) {
            int textWidth = (int) Math.ceil(textPaint.measureText(line));
            if (textWidth > maxWidth) {
                maxWidth = textWidth;
            }
        }
        // The height is the line count times the line height, rounded up; three words at a 20 px
        // line height give 60.
        int textHeight = (int) Math.ceil(MapHelper.countLines(newString)*lineHeight);

        Bitmap textBitmap= Bitmap.createBitmap(Math.max(maxWidth,1), Math.max(textHeight,1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(textBitmap);
        int layoutW = canvas.getWidth();
        // The layout width equals the bitmap width, so ALIGN_CENTER centres each word and the x
        // offset below is always 0.
        StaticLayout staticTextLayout = new StaticLayout(newString, textPaint, layoutW,
                Layout.Alignment.ALIGN_CENTER, 1f, 0.0f, false);
        int layoutH = staticTextLayout.getHeight();
        float x = (textBitmap.getWidth() - layoutW)/2;
        // Centres the text vertically; both operands are int, so the offset is truncated before it
        // becomes a float.
        float y = (textBitmap.getHeight() - layoutH)/2;
        // save and restore keep the translation from outlasting the draw.
        canvas.save();
        canvas.translate(x, y);
        staticTextLayout.draw(canvas);
        canvas.restore();

        return textBitmap;
    }

    // write a timestamp as text to the file
    public static void writeTimestamp(File cacheTimeStamp, Long timestamp) throws IOException {
        // Creates any missing parent directories. createNewFile does nothing if the file exists,
        // and the output stream then truncates it, so only the new value remains.
        cacheTimeStamp.getParentFile().mkdirs();
        cacheTimeStamp.createNewFile();
            FileOutputStream cacheTimeStampStream = null;
            try {
                cacheTimeStampStream = new FileOutputStream(cacheTimeStamp);
                // Writes the decimal digits in the platform default charset with no newline, which
                // isCacheStale reads back with readLine; a null timestamp writes the text null.
                byte[] timestampBytes = String.valueOf(timestamp).getBytes();
                cacheTimeStampStream.write(timestampBytes);
            } finally {
                // Closing in finally releases the file even when write throws; a failure while
                // closing propagates as IOException.
                if (cacheTimeStampStream != null) { cacheTimeStampStream.close(); }
            }
    }


    /**
     * Reports stale when no timestamp file exists or the server time is strictly newer than the
     * cached one; equal values count as fresh. An empty file makes readLine return null and
     * Long.parseLong throw NumberFormatException, as any non-numeric text does, and that exception
     * is not an IOException. A null lastModifiedOnServer throws on unboxing.
     */
    public static boolean isCacheStale(File cacheTimeStamp, Long lastModifiedOnServer) throws IOException {
       if (!cacheTimeStamp.exists()) { return true; }
       FileInputStream is = null;
       InputStreamReader isr = null;
       BufferedReader br = null;
       try {
            is = new FileInputStream(cacheTimeStamp);
            isr = new InputStreamReader(is);
            br = new BufferedReader(isr);
            Long lastCached = Long.parseLong(br.readLine());
            return (lastModifiedOnServer > lastCached);
        } finally {
            // Each of the three readers is closed separately and close failures are swallowed, so
            // only the comparison result or the parse exception reaches the caller.
            if (is != null) {
                try {
                    is.close();
                } catch (Exception ex) {
                }
            }
            if (isr != null) {
                try {
                    isr.close();
                } catch (Exception ex) {
                }
            }
           if (br != null) {
               try {
                   br.close();
               } catch (Exception ex) {
               }
            }
        }

    }
    /**
     * Draws a filled dot of radius 3 in the top-left corner and the text to its right, starting at
     * x = 9, which leaves 3 px between dot and text. The bitmap is the text width plus 9 wide and
     * at least 6 px high, so the dot always fits.
     */
    public static Bitmap renderLabel(String text, int color, float textSize) {

        Paint textPaint = new Paint();
        textPaint.setTextSize(textSize);
        textPaint.setColor(color);
        textPaint.setTypeface(MapHelper.getTypeface());
        textPaint.setTextAlign(Paint.Align.LEFT);
        float baseline = -textPaint.ascent(); // ascent() is negative
        // Adding 0.5 before the int cast rounds these non-negative sizes to the nearest pixel,
        // e.g. 40.6 → 41.
        int textWidth = (int)(textPaint.measureText(text) + 0.5f); // round
        int textHeight = (int)(baseline + textPaint.descent() + 0.5f);

        Bitmap textBitmap= Bitmap.createBitmap(textWidth+3+6, Math.max(textHeight,6), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(textBitmap);
        // The baseline sits at −ascent, so the tops of the glyphs meet the bitmap's top edge.
        canvas.drawText(text, 9, baseline, textPaint);

        // draw circle with strokewidth
        Paint circlePaint = new Paint();
        circlePaint.setColor(color);
        // The paint keeps its default fill style, so the stroke width does not change the filled
        // circle.
        circlePaint.setStrokeWidth(0f);
        canvas.drawCircle(3, 3, 3, circlePaint);

        return textBitmap;
    }


}
