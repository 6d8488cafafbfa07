/*
 * Stand-in for the map and positioning side of the Indooraendpoint API, for one venue, over
 * venue-<id>.json: the venue's buildings, levels (floors with rooms and transition regions, in
 * blueprint pixels, x east and y south from the blueprint's north-west corner), its walking graph,
 * BLE beacons and Wi-Fi access points, map settings and localizer configuration. Indoora hands
 * the venue's calls here. Routes are shortest walking paths on the graph (jgrapht's Dijkstra);
 * a scan is placed at the signal-weighted centroid of the known transmitters it heard, on the
 * level they say, snapped to the walking graph. Tiles and occupancy images are drawn on request.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.jgrapht.alg.interfaces.ShortestPathAlgorithm;
import org.jgrapht.alg.shortestpath.DijkstraShortestPath;
import org.jgrapht.graph.DefaultWeightedEdge;
import org.jgrapht.graph.SimpleWeightedGraph;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

class VenueMap {
    private static final int TILE = 256;

    private final JsonObject data;
    private final float meterInPixels;
    private final Map<String, JsonObject> vertices = new HashMap<>();
    private final Map<String, JsonObject> zones = new HashMap<>();
    /** The walking graph, and the same without level changes that aren't disabled friendly. */
    private final SimpleWeightedGraph<String, DefaultWeightedEdge> graph = new SimpleWeightedGraph<>(DefaultWeightedEdge.class);
    private final SimpleWeightedGraph<String, DefaultWeightedEdge> accessibleGraph = new SimpleWeightedGraph<>(DefaultWeightedEdge.class);

    VenueMap(JsonObject data) {
        this.data = data;
        meterInPixels = data.getAsJsonObject("venue").getAsJsonObject("blueprint").get("meterInPixels").getAsFloat();
        for (JsonElement level : data.getAsJsonArray("levels")) {
            for (JsonElement floor : level.getAsJsonObject().getAsJsonArray("floors")) {
                for (JsonElement zone : floor.getAsJsonObject().getAsJsonArray("transitionRegions")) {
                    zones.put(zone.getAsJsonObject().get("id").getAsString(), zone.getAsJsonObject());
                }
            }
        }
        for (JsonElement element : graph("vertices")) {
            String id = element.getAsJsonObject().get("ngVertexId").getAsString();
            vertices.put(id, element.getAsJsonObject());
            graph.addVertex(id);
            accessibleGraph.addVertex(id);
        }
        for (JsonElement element : graph("edges")) {
            JsonObject edge = element.getAsJsonObject();
            JsonObject a = vertex(edge, "vertex1");
            JsonObject b = vertex(edge, "vertex2");
            // A level change costs what the data says; a walk on a level costs its length in meters.
            double cost = edge.has("cost") ? edge.get("cost").getAsDouble() : Math.hypot(x(a) - x(b), y(a) - y(b)) / meterInPixels;
            graph.setEdgeWeight(graph.addEdge(id(a), id(b)), cost);
            if (sameLevel(a, b) || accessible(a) && accessible(b)) {
                accessibleGraph.setEdgeWeight(accessibleGraph.addEdge(id(a), id(b)), cost);
            }
        }
    }

    /** MapViewData: the whole venue with the map's settings and search categories. */
    JsonObject mapViewData(String folderUrl) {
        JsonObject answer = new JsonObject();
        answer.add("venue", venue(null, 0, folderUrl));
        answer.add("mapViewParameters", data.get("mapViewParameters"));
        answer.add("mapViewBookmarks", data.get("mapViewBookmarks"));
        return answer;
    }

    /**
     * Venue2 with its buildings and blueprints. Level type 2 gives only the level (the default
     * one for id 0 or none), 3 every level but that one, any other type every level.
     */
    JsonObject venue(String levelId, int levelType, String folderUrl) {
        JsonObject active = levelId == null || levelId.equals("0") ? level(string(data.get("defaultLevelId"))) : level(levelId);
        if (active == null) {
            return null;
        }
        JsonObject venue = data.getAsJsonObject("venue").deepCopy();
        JsonArray buildings = new JsonArray();
        JsonObject activeBuilding = null;
        for (JsonElement element : data.getAsJsonArray("buildings")) {
            JsonObject building = element.getAsJsonObject().deepCopy();
            JsonArray floors = new JsonArray();
            for (JsonElement level : data.getAsJsonArray("levels")) {
                for (JsonElement floor : level.getAsJsonObject().getAsJsonArray("floors")) {
                    if (building.get("id").equals(floor.getAsJsonObject().getAsJsonObject("parentBuilding").get("id"))) {
                        JsonObject light = new JsonObject();
                        for (String key : new String[]{"id", "name", "nameEn", "shortName"}) {
                            light.add(key, floor.getAsJsonObject().get(key));
                        }
                        light.add("levelIndex", level.getAsJsonObject().get("index"));
                        floors.add(light);
                        if (level == active) {
                            building.add("activeFloor", light);
                        }
                    }
                }
            }
            building.add("floors", floors);
            buildings.add(building);
            if (building.get("id").equals(data.get("defaultBuildingId"))) {
                activeBuilding = building;
            }
        }
        JsonArray levels = new JsonArray();
        JsonArray blueprints = new JsonArray();
        blueprints.add(venue.get("blueprint"));
        for (JsonElement level : data.getAsJsonArray("levels")) {
            JsonObject copy = levelCopy(level.getAsJsonObject(), folderUrl);
            blueprints.add(copy.get("blueprint"));
            if (levelType == 2 ? level == active : levelType != 3 || level != active) {
                levels.add(copy);
            }
        }
        venue.add("buildings", buildings);
        venue.add("activeBuilding", activeBuilding);
        venue.add("activeLevel", levelCopy(active, folderUrl));
        venue.add("levels", levels);
        venue.add("blueprints", blueprints);
        return venue;
    }

    /** The level with its blueprint and walking graph, or null when the venue has no such level. */
    JsonObject levelWithGraph(String levelId, String folderUrl) {
        JsonObject level = level(levelId);
        if (level == null) {
            return null;
        }
        JsonObject copy = levelCopy(level, folderUrl);
        JsonArray levelVertices = new JsonArray();
        for (JsonElement vertex : graph("vertices")) {
            if (levelId.equals(string(vertex.getAsJsonObject().get("levelId")))) {
                levelVertices.add(vertex);
            }
        }
        JsonArray edges = new JsonArray();
        for (JsonElement element : graph("edges")) {
            JsonObject a = vertex(element.getAsJsonObject(), "vertex1");
            JsonObject b = vertex(element.getAsJsonObject(), "vertex2");
            if (sameLevel(a, b) && levelId.equals(string(a.get("levelId")))) {
                JsonObject edge = element.getAsJsonObject().deepCopy();
                edge.add("vertex1", a);
                edge.add("vertex2", b);
                edges.add(edge);
            }
        }
        JsonObject localGraph = new JsonObject();
        localGraph.add("ngVertices", levelVertices);
        localGraph.add("ngEdges", edges);
        copy.add("localGraph", localGraph);
        // A floor is entered at its lifts and stairs.
        for (JsonElement floor : copy.getAsJsonArray("floors")) {
            JsonArray entries = new JsonArray();
            for (JsonElement zone : floor.getAsJsonObject().getAsJsonArray("transitionRegions")) {
                for (JsonElement vertex : graph("vertices")) {
                    if (zone.getAsJsonObject().get("id").equals(regionOf(vertex.getAsJsonObject()))) {
                        entries.add(vertex);
                    }
                }
            }
            floor.getAsJsonObject().add("entryPointVertices", entries);
        }
        return copy;
    }

    /**
     * FairConfig, the localizer's start: the levels with their graphs, the beacons, and the scan,
     * step, filter and sensor settings; lcd is the device's last compass calibration, if known.
     * The positioning settings (lp) are the venue's, with those for the device's model over them
     * (e.g. Wi-Fi positioning for a model without Bluetooth LE).
     */
    JsonObject localizerInit(String levelId, JsonObject app, JsonObject device, String sessionKey, String folderUrl) {
        JsonObject config = data.getAsJsonObject("localizer");
        JsonObject answer = new JsonObject();
        answer.addProperty("src", "Success");
        answer.addProperty("srm", "Success");
        answer.addProperty("sk", sessionKey);
        answer.add("vi", data.getAsJsonObject("venue").get("id"));
        answer.add("ai", app.get("appId"));
        answer.add("mdi", device.get("mdi"));
        answer.add("lcd", device.get("lcd"));
        answer.add("ar", config.getAsJsonObject("lp").get("ar"));
        JsonArray levels = new JsonArray();
        for (JsonElement level : data.getAsJsonArray("levels")) {
            levels.add(levelWithGraph(level.getAsJsonObject().get("id").getAsString(), folderUrl));
        }
        answer.add("les", levels);
        JsonObject current = levelId == null || levelId.equals("0") ? null : levelWithGraph(levelId, folderUrl);
        answer.add("le", current != null ? current : levelWithGraph(string(data.get("defaultLevelId")), folderUrl));
        answer.add("bds", data.get("beacons"));
        answer.add("bdus", data.get("beaconUuids"));
        for (String key : new String[]{"bsps", "mmps", "pfps"}) {
            answer.add(key, config.get(key));
        }
        JsonObject lp = config.getAsJsonObject("lp").deepCopy();
        JsonObject model = config.getAsJsonObject("models").getAsJsonObject(string(device.get("model")));
        for (String key : model == null ? new java.util.HashSet<String>() : model.keySet()) {
            lp.add(key, model.get(key));
        }
        answer.add("lp", lp);
        return answer;
    }

    /**
     * NavigationGraph whose ngVertices are the shortest walk from the vertex nearest (x, y) on the
     * level to the region; null for a region without a vertex or out of reach.
     */
    JsonObject navigation(String levelId, float x, float y, String regionId, boolean accessible) {
        String start = null;
        double best = Double.MAX_VALUE;
        for (JsonObject vertex : vertices.values()) {
            double distance = Math.hypot(x(vertex) - x, y(vertex) - y);
            if (levelId.equals(string(vertex.get("levelId"))) && distance < best) {
                best = distance;
                start = id(vertex);
            }
        }
        if (start == null) {
            return null;
        }
        ShortestPathAlgorithm.SingleSourcePaths<String, DefaultWeightedEdge> paths =
                new DijkstraShortestPath<>(accessible ? accessibleGraph : graph).getPaths(start);
        String target = null;
        for (JsonObject vertex : vertices.values()) {
            String id = id(vertex);
            if (regionId.equals(string(regionOf(vertex))) && paths.getWeight(id) < (target == null ? Double.POSITIVE_INFINITY : paths.getWeight(target))) {
                target = id;
            }
        }
        if (target == null) {
            return null;
        }
        JsonArray route = new JsonArray();
        for (String id : paths.getPath(target).getVertexList()) {
            route.add(vertices.get(id));
        }
        JsonObject answer = new JsonObject();
        answer.add("ngVertices", route);
        answer.addProperty("regionId", regionId);
        answer.addProperty("valid", true);
        return answer;
    }

    /**
     * FairInfo for a ScanRecord: the level that the heard beacons (or Wi-Fi access points) say,
     * by summed weight, and on it their weighted centroid (weight 10^(rssi/20), about 1/distance),
     * snapped to the level's walking graph; with the route when a destination (tri) is set, from
     * the device's own position (l) when it is on that level.
     */
    JsonObject classify(JsonObject record, String folderUrl) {
        Map<String, double[]> levels = new HashMap<>();
        JsonObject base = record.getAsJsonObject("slb");
        if (base != null && base.has("beaconData")) {
            for (JsonElement reading : base.getAsJsonArray("beaconData")) {
                add(levels, beacon(string(reading.getAsJsonObject().get("deviceAddress"))), reading);
            }
        }
        JsonObject weak = record.getAsJsonObject("slw");
        if (weak != null && weak.has("wifiData")) {
            for (JsonElement reading : weak.getAsJsonArray("wifiData")) {
                add(levels, find(data.getAsJsonArray("accessPoints"), "bssid", string(reading.getAsJsonObject().get("bssid"))), reading);
            }
        }
        JsonObject answer = new JsonObject();
        String levelId = null;
        for (Map.Entry<String, double[]> level : levels.entrySet()) {
            if (levelId == null || level.getValue()[0] > levels.get(levelId)[0]) {
                levelId = level.getKey();
            }
        }
        if (levelId == null) {
            answer.addProperty("src", "NoDataToProcess");
            answer.addProperty("em", "No known beacon or access point in the scan");
            return answer;
        }
        double[] sums = levels.get(levelId);
        float[] point = snap(levelId, (float) (sums[1] / sums[0]), (float) (sums[2] / sums[0]));
        JsonObject position = new JsonObject();
        position.addProperty("x", point[0]);
        position.addProperty("y", point[1]);
        position.addProperty("levelId", levelId);
        position.add("venueId", data.getAsJsonObject("venue").get("id"));
        position.addProperty("insideVenue", true);
        JsonObject screenPoint = new JsonObject();
        screenPoint.addProperty("x", point[0]);
        screenPoint.addProperty("y", point[1]);
        JsonObject prediction = screenPoint.deepCopy();
        prediction.addProperty("prob", 1f);
        prediction.addProperty("label", "centroid");
        JsonArray predictions = new JsonArray();
        predictions.add(prediction);
        answer.addProperty("src", "Success");
        answer.add("l", position);
        answer.add("le", levelWithGraph(levelId, folderUrl));
        answer.add("pfrp", screenPoint);
        answer.add("dps", predictions);
        answer.add("ar", data.getAsJsonObject("localizer").getAsJsonObject("lp").get("ar"));
        String destination = string(record.get("tri"));
        if (destination != null && !destination.equals("0")) {
            // The route starts where the device says it is (its filtered position), on this level; else at the scan's point.
            JsonObject from = record.getAsJsonObject("l");
            if (from == null || !from.has("x") || !levelId.equals(string(from.get("levelId")))) {
                from = position;
            }
            JsonObject route = navigation(levelId, from.get("x").getAsFloat(), from.get("y").getAsFloat(), destination, record.has("nfd") && record.get("nfd").getAsBoolean());
            if (route != null) {
                answer.add("nr", route);
            } else {
                answer.addProperty("em", "No route to region " + destination);
            }
        }
        return answer;
    }

    /**
     * A file under a blueprint's folder: "<id>-v<version>-512.zip", the tile archive, or
     * "<id>-v<version>_occ-v<occVersion>.png", the occupancy image; null for any other name.
     */
    byte[] file(String name) throws IOException {
        for (JsonElement element : data.getAsJsonArray("levels")) {
            JsonObject blueprint = element.getAsJsonObject().getAsJsonObject("blueprint");
            String prefix = blueprint.get("blueprintId").getAsString() + "-v" + blueprint.get("version").getAsInt();
            if (name.equals(prefix + "-512.zip")) {
                return tiles(prefix, blueprint);
            } else if (name.equals(prefix + "_occ-v" + blueprint.get("occVersion").getAsInt() + ".png")) {
                return occupancy(element.getAsJsonObject().get("id").getAsString(), blueprint);
            }
        }
        return null;
    }

    /**
     * The zip that the map unpacks: for each zoom step z above the map's zoom offset, the
     * 256-pixel tiles "z\<name>_<x>_<y>.png" of the square world box (the blueprint's longest
     * side rounded up to a power of two, the blueprint in its middle) that the blueprint covers,
     * and "<name>_background.png" of the whole box. Each shows the blueprint's area in the
     * level's colour.
     */
    private byte[] tiles(String name, JsonObject blueprint) throws IOException {
        int width = blueprint.get("width").getAsInt();
        int height = blueprint.get("height").getAsInt();
        int zoomSteps = 32 - Integer.numberOfLeadingZeros(Math.max(width, height) - 1) - 9;
        int box = 512 << zoomSteps;
        int left = (box - width) / 2;
        int top = (box - height) / 2;
        Color color = new Color(Integer.parseInt(data.getAsJsonObject("tileColors").get(blueprint.get("blueprintId").getAsString()).getAsString(), 16));
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (int z = 0; z <= zoomSteps; z++) {
                int span = box >> (z + 1);
                for (int x = left / span; x * span < left + width; x++) {
                    for (int y = top / span; y * span < top + height; y++) {
                        zip.putNextEntry(new ZipEntry(z + "\\" + name + "_" + x + "_" + y + ".png"));
                        zip.write(png(color, span, left - x * span, top - y * span, width, height));
                    }
                }
            }
            zip.putNextEntry(new ZipEntry(name + "_background.png"));
            zip.write(png(color, box, left, top, width, height));
        }
        return bytes.toByteArray();
    }

    /** A 256-pixel square of span blueprint pixels, with the blueprint at (left, top) filled. */
    private static byte[] png(Color color, int span, int left, int top, int width, int height) throws IOException {
        BufferedImage image = new BufferedImage(TILE, TILE, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        g.setColor(color);
        g.fillRect(left * TILE / span, top * TILE / span, width * TILE / span, height * TILE / span);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /**
     * The occupancy image of a level for "File" maps: one pixel a meter, square on the blueprint's
     * width (the localizer scales by width over image height), opaque white where the walking
     * graph's edges run, at their width (3 m when 0), black elsewhere.
     */
    private byte[] occupancy(String levelId, JsonObject blueprint) throws IOException {
        int size = Math.round(blueprint.get("width").getAsInt() / meterInPixels);
        BufferedImage image = new BufferedImage(size, size, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.BLACK);
        g.fillRect(0, 0, size, size);
        g.setColor(Color.WHITE);
        for (JsonElement element : graph("edges")) {
            JsonObject a = vertex(element.getAsJsonObject(), "vertex1");
            JsonObject b = vertex(element.getAsJsonObject(), "vertex2");
            if (sameLevel(a, b) && levelId.equals(string(a.get("levelId")))) {
                int width = element.getAsJsonObject().get("width").getAsInt();
                g.setStroke(new BasicStroke(width == 0 ? 3 : width, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
                g.drawLine(Math.round(x(a) / meterInPixels), Math.round(y(a) / meterInPixels), Math.round(x(b) / meterInPixels), Math.round(y(b) / meterInPixels));
            }
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /** Adds a reading of a known transmitter to its level's sums: weight, weighted x, weighted y. */
    private static void add(Map<String, double[]> levels, JsonObject transmitter, JsonElement reading) {
        JsonElement rssi = reading.getAsJsonObject().get("rssi");
        if (transmitter == null || rssi == null) {
            return;
        }
        String levelId = transmitter.has("parentLevel") ? string(transmitter.getAsJsonObject("parentLevel").get("id")) : string(transmitter.get("levelId"));
        double weight = Math.pow(10, rssi.getAsDouble() / 20);
        double[] sums = levels.computeIfAbsent(levelId, key -> new double[3]);
        sums[0] += weight;
        sums[1] += weight * (transmitter.has("positionX") ? transmitter.get("positionX") : transmitter.get("x")).getAsDouble();
        sums[2] += weight * (transmitter.has("positionY") ? transmitter.get("positionY") : transmitter.get("y")).getAsDouble();
    }

    /** The beacon that a reading's key names: its MAC address, "major:minor" or its name (Kontakt's unique id). */
    private JsonObject beacon(String key) {
        for (JsonElement element : data.getAsJsonArray("beacons")) {
            JsonObject beacon = element.getAsJsonObject();
            if (beacon.get("deviceAddress").getAsString().equalsIgnoreCase(key) || key != null && (key.equals(beacon.get("deviceName").getAsString())
                    || key.equals(beacon.get("major").getAsInt() + ":" + beacon.get("minor").getAsInt()))) {
                return beacon;
            }
        }
        return null;
    }

    /** The nearest point to (x, y) on the level's walking graph. */
    private float[] snap(String levelId, float x, float y) {
        float[] best = {x, y};
        double bestDistance = Double.MAX_VALUE;
        for (JsonElement element : graph("edges")) {
            JsonObject a = vertex(element.getAsJsonObject(), "vertex1");
            JsonObject b = vertex(element.getAsJsonObject(), "vertex2");
            if (!sameLevel(a, b) || !levelId.equals(string(a.get("levelId")))) {
                continue;
            }
            float dx = x(b) - x(a);
            float dy = y(b) - y(a);
            float t = Math.max(0, Math.min(1, ((x - x(a)) * dx + (y - y(a)) * dy) / (dx * dx + dy * dy)));
            float px = x(a) + t * dx;
            float py = y(a) + t * dy;
            if (Math.hypot(px - x, py - y) < bestDistance) {
                bestDistance = Math.hypot(px - x, py - y);
                best = new float[]{px, py};
            }
        }
        return best;
    }

    private JsonObject level(String id) {
        return find(data.getAsJsonArray("levels"), "id", id);
    }

    /** A copy of the level whose blueprint names its folder. */
    private static JsonObject levelCopy(JsonObject level, String folderUrl) {
        JsonObject copy = level.deepCopy();
        copy.getAsJsonObject("blueprint").addProperty("folderUrl", folderUrl);
        return copy;
    }

    private JsonArray graph(String key) {
        return data.getAsJsonObject("graph").getAsJsonArray(key);
    }

    private JsonObject vertex(JsonObject edge, String key) {
        return vertices.get(edge.get(key).getAsString());
    }

    /** A vertex that isn't a lift's or stairs' landing, or is one of a disabled friendly lift. */
    private boolean accessible(JsonObject vertex) {
        JsonObject zone = zones.get(string(regionOf(vertex)));
        return zone == null || zone.get("disabledFriendly").getAsBoolean();
    }

    private static boolean sameLevel(JsonObject a, JsonObject b) {
        return a.get("levelId").equals(b.get("levelId"));
    }

    private static JsonElement regionOf(JsonObject vertex) {
        return vertex.has("parentRegion") ? vertex.getAsJsonObject("parentRegion").get("id") : null;
    }

    private static String id(JsonObject vertex) {
        return vertex.get("ngVertexId").getAsString();
    }

    private static float x(JsonObject vertex) {
        return vertex.get("x").getAsFloat();
    }

    private static float y(JsonObject vertex) {
        return vertex.get("y").getAsFloat();
    }

    private static JsonObject find(JsonArray list, String key, String value) {
        for (JsonElement element : list) {
            if (value != null && value.equalsIgnoreCase(string(element.getAsJsonObject().get(key)))) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private static String string(JsonElement element) {
        return element == null || element.isJsonNull() ? null : element.getAsString();
    }
}
