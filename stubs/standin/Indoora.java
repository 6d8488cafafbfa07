/*
 * Stand-in for the SDK's backend, the Indooraendpoint API
 * (https://indooraendpoint.example/_ah/api/indooraendpoint/v1/): apps and the venues they may use,
 * device sessions, user profiles, error reports, and the fair API (fairs, fair users, favourites,
 * business cards, notifications), over indoora.json, held in memory from the server's start; a
 * venue's map, navigation and positioning calls go to its VenueMap (venue-<id>.json).
 * JSON keys are the client models' @Key names; ids travel as strings, dates as RFC 3339. Every
 * route but register and errorreport needs the session key (sk) that register gave; a venue's
 * files (tiles, occupancy images) carry it in their path, as the blueprints' folderUrl gives it.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class Indoora extends StandInServer.Route {
    private static final String BASE = "/_ah/api/indooraendpoint/v1/";
    /** Build fields that the client URL-encodes itself, and the other device fields of register. */
    private static final String[] ENCODED = {"manufacturer", "model", "version", "device", "product", "board", "hardware", "apiLevel"};
    private static final String[] PLAIN = {"androidId", "serialNumber", "operatingSystem", "language"};
    /** Favourite type, its list, its id key, and the fair's list that holds such entries. */
    private static final String[][] FAVORITES = {
            {"Event", "favoriteEvents", "eventId", "events"},
            {"Exhibitor", "favoriteExhibitors", "exhibitorId", "exhibitors"},
            {"Product", "favoriteProducts", "productId", null},
            {"ProductCategory", "favoriteProductCategories", "productCategoryId", "productCategories"},
            {"Fair", "favoriteFairs", "fairId", null}};

    private final JsonObject data;
    private final Map<String, JsonObject> sessions = new HashMap<>();
    private final JsonArray errorReports = new JsonArray();
    private final JsonArray userFairs = new JsonArray();
    private final JsonArray businessCards = new JsonArray();
    private final Map<String, VenueMap> venueMaps = new HashMap<>();
    private long nextId = 1000;

    public Indoora() throws IOException {
        data = StandInServer.readData("indoora.json");
    }

    @Override
    protected synchronized void serve(HttpExchange exchange) throws Exception {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = StandInServer.query(exchange);
        try {
            if (!path.startsWith(BASE)) {
                throw new Failure(404, "No route " + path);
            }
            // A route is the method and the first path segment, with "/{}" for each path parameter.
            String[] parts = path.substring(BASE.length()).split("/");
            StringBuilder route = new StringBuilder(exchange.getRequestMethod()).append(' ').append(parts[0]);
            for (int i = 1; i < parts.length; i++) {
                route.append("/{}");
            }
            boolean file = route.toString().equals("GET files/{}/{}/{}");
            JsonObject session = sessions.get(file ? parts[1] : query.get("sk"));
            if (session == null && !route.toString().equals("POST register") && !route.toString().equals("POST errorreport")) {
                throw new Failure(401, "Missing or unknown session key");
            }
            if (file) {
                byte[] bytes = venueMap(session, parts[2]).file(parts[3]);
                if (bytes == null) {
                    throw new Failure(404, "No file " + parts[3]);
                }
                StandInServer.send(exchange, 200, parts[3].endsWith(".zip") ? "application/zip" : "image/png", bytes);
                return;
            }
            StandInServer.send(exchange, 200, answer(route.toString(), parts, query, session, exchange));
        } catch (Failure failure) {
            JsonObject error = new JsonObject();
            error.addProperty("code", failure.code);
            error.addProperty("message", failure.getMessage());
            JsonObject answer = new JsonObject();
            answer.add("error", error);
            StandInServer.send(exchange, failure.code, answer);
        }
    }

    private JsonElement answer(String route, String[] parts, Map<String, String> query, JsonObject session, HttpExchange exchange) throws Exception {
        switch (route) {
            case "POST register":
                return register(query);
            case "POST userprofile":
                return registerUser(session.getAsJsonObject("app"), body(exchange));
            case "GET appvenue": {
                JsonObject app = app(query.get("apiKey"), query.get("secretKey"));
                if (app == null) {
                    throw new Failure(401, "AppAuthenticationError");
                }
                return items(appVenues(app));
            }
            case "POST errorreport": {
                JsonObject report = body(exchange);
                report.addProperty("exceptionLogId", newId());
                report.addProperty("createdDate", now());
                if (session != null) {
                    report.add("mobileDeviceId", session.getAsJsonObject("device").get("mdi"));
                }
                errorReports.add(report);
                JsonObject shown = report.deepCopy();
                shown.remove("stackTrace");
                System.out.println("stored error report (stack trace aside): " + shown);
                return report;
            }
            case "GET mapviewdata/{}":
                return venueMap(session, parts[1]).mapViewData(folderUrl(exchange, query, parts[1]));
            case "GET venue/{}": {
                int levelType = query.containsKey("levelType") ? (int) number(query.get("levelType"), "levelType") : 0;
                return found(venueMap(session, parts[1]).venue(query.get("levelId"), levelType, folderUrl(exchange, query, parts[1])),
                        "level " + query.get("levelId"));
            }
            case "GET level/{}":
                for (JsonElement grant : session.getAsJsonObject("app").getAsJsonArray("venues")) {
                    String venueId = string(grant.getAsJsonObject().get("venueId"));
                    JsonObject level = hasMap(venueId) ? venueMap(session, venueId).levelWithGraph(id(parts[1], "levelId"), folderUrl(exchange, query, venueId)) : null;
                    if (level != null) {
                        return level;
                    }
                }
                throw new Failure(404, "No level " + parts[1]);
            case "GET localizerinit/{}":
                return venueMap(session, parts[1]).localizerInit(query.get("levelId"), session.getAsJsonObject("app"),
                        session.getAsJsonObject("device"), query.get("sk"), folderUrl(exchange, query, parts[1]));
            case "GET navigation/{}": {
                JsonObject path = venueMap(session, parts[1]).navigation(id(query.get("levelId"), "levelId"), number(query.get("x"), "x"),
                        number(query.get("y"), "y"), id(query.get("destinationId"), "destinationId"), Boolean.parseBoolean(query.get("accessible")));
                return found(path, "route to region " + query.get("destinationId"));
            }
            case "POST classifydistribution": {
                JsonObject record = body(exchange);
                // The device's last compass calibration comes with one record; the localizer's next start gets it back.
                if (record.has("lcd")) {
                    session.getAsJsonObject("device").add("lcd", record.get("lcd"));
                }
                String venueId = id(string(record.get("vi")), "vi");
                return venueMap(session, venueId).classify(record, folderUrl(exchange, query, venueId));
            }
            case "GET fair/{}":
                return get(fairs(), "fairId", id(parts[1], "fairId")).deepCopy();
            case "GET fairlight/{}":
                return light(get(fairs(), "fairId", id(parts[1], "fairId")));
            case "GET fair":
                return items(lightFairs());
            case "GET fairappinitresponse": {
                JsonObject answer = new JsonObject();
                answer.add("fairAppSettings", data.get("fairAppSettings"));
                answer.add("fairs", lightFairs());
                return answer;
            }
            case "GET user/{}":
                return get(users(), "userId", id(parts[1], "userId"));
            case "POST user":
                return insertUser(body(exchange));
            case "GET userfair/{}/{}":
                return userFair(id(parts[1], "userId"), id(parts[2], "fairId"));
            case "POST favorite":
            case "DELETE favorite":
                return favorite(route.startsWith("POST"), query);
            case "POST businesscard":
                return insertBusinessCard(id(query.get("fairId"), "fairId"), id(query.get("userId"), "userId"), id(query.get("cardUserId"), "cardUserId"));
            case "PUT businesscard": {
                JsonObject card = body(exchange);
                JsonObject stored = get(businessCards, "businessCardId", id(string(card.get("businessCardId")), "businessCardId"));
                // The fields that the body gives replace the stored ones; createdDate stays the server's.
                for (Map.Entry<String, JsonElement> field : card.entrySet()) {
                    if (!field.getKey().equals("createdDate")) {
                        stored.add(field.getKey(), field.getValue());
                    }
                }
                return stored;
            }
            case "GET businesscard": {
                String fairId = id(query.get("fairId"), "fairId");
                String userId = id(query.get("userId"), "userId");
                JsonArray cards = new JsonArray();
                for (JsonElement element : businessCards) {
                    JsonObject card = element.getAsJsonObject();
                    if (fairId.equals(string(card.get("fairId"))) && userId.equals(string(card.getAsJsonObject("user").get("userId")))) {
                        cards.add(card);
                    }
                }
                return items(cards);
            }
            case "GET notification": {
                String fairId = id(query.get("fairId"), "fairId");
                JsonArray notifications = new JsonArray();
                for (JsonElement element : data.getAsJsonArray("notifications")) {
                    if (fairId.equals(string(element.getAsJsonObject().get("fairId")))) {
                        notifications.add(element);
                    }
                }
                return items(notifications);
            }
            default:
                throw new Failure(404, "No route " + route);
        }
    }

    /**
     * Checks the app's keys, its activation and the device model, and opens a session for the
     * device; the result code says which check failed.
     */
    private JsonObject register(Map<String, String> query) {
        JsonObject app = app(query.get("apiKey"), query.get("secretKey"));
        JsonObject device = new JsonObject();
        // The client URL-encodes these Build fields itself, so they are decoded once more.
        for (String name : ENCODED) {
            device.addProperty(name, query.get(name) == null ? null : StandInServer.decode(query.get(name)));
        }
        for (String name : PLAIN) {
            device.addProperty(name, query.get(name));
        }
        JsonObject answer = new JsonObject();
        if (app == null) {
            answer.addProperty("rrc", "AppAuthenticationError");
        } else if (!app.get("activated").getAsBoolean()) {
            answer.addProperty("rrc", "ActivationRequired");
        } else if (data.getAsJsonArray("blacklistedModels").contains(device.get("model"))) {
            answer.addProperty("rrc", "BlacklistedMobileDeviceModel");
        } else {
            JsonArray devices = list(app, "devices");
            JsonObject known = find(devices, "androidId", string(device.get("androidId")));
            if (known == null) {
                device.addProperty("mdi", newId());
            } else {
                device.add("mdi", known.get("mdi"));
                device.add("lcd", known.get("lcd"));
                devices.remove(known);
            }
            device.addProperty("lastSeen", now());
            devices.add(device);
            JsonObject session = new JsonObject();
            session.add("app", app);
            session.add("device", device);
            String key = UUID.randomUUID().toString();
            sessions.put(key, session);
            answer.addProperty("rrc", "Success");
            answer.addProperty("sk", key);
            answer.add("ai", app.get("appId"));
            answer.add("mdi", device.get("mdi"));
            answer.add("avs", appVenues(app));
        }
        return answer;
    }

    /** Stores the profile under the session's app, one per user identifier (ui). */
    private JsonObject registerUser(JsonObject app, JsonObject profile) throws Failure {
        String ui = string(profile.get("ui"));
        if (ui == null || ui.isEmpty()) {
            throw new Failure(400, "InvalidUserId");
        }
        JsonArray profiles = list(app, "profiles");
        JsonObject old = find(profiles, "ui", ui);
        profile.addProperty("aui", old == null ? newId() : string(old.get("aui")));
        profile.addProperty("cd", old == null ? now() : string(old.get("cd")));
        JsonObject account = new JsonObject();
        account.add("ai", app.get("appId"));
        profile.add("a", account);
        if (old != null) {
            profiles.remove(old);
        }
        profiles.add(profile);
        System.out.println("stored user profile of app " + app.get("appId") + ": " + profile);
        return profile;
    }

    /** AppVenue entries: the venue's id, name, city and county with the app's flags for it. */
    private JsonArray appVenues(JsonObject app) {
        JsonArray list = new JsonArray();
        for (JsonElement element : app.getAsJsonArray("venues")) {
            JsonObject grant = element.getAsJsonObject();
            JsonObject venue = find(data.getAsJsonArray("venues"), "id", string(grant.get("venueId")));
            JsonObject v = new JsonObject();
            for (String key : new String[]{"id", "name", "city", "county"}) {
                v.add(key, venue.get(key));
            }
            JsonObject appVenue = new JsonObject();
            appVenue.add("v", v);
            for (String key : new String[]{"le", "dme", "gtce", "sme"}) {
                appVenue.add(key, grant.get(key));
            }
            list.add(appVenue);
        }
        return list;
    }

    private JsonObject app(String apiKey, String secretKey) {
        for (JsonElement element : data.getAsJsonArray("apps")) {
            JsonObject app = element.getAsJsonObject();
            if (app.get("apiKey").getAsString().equals(apiKey) && app.get("secretKey").getAsString().equals(secretKey)) {
                return app;
            }
        }
        return null;
    }

    /** The map of a venue that the session's app may use; 403 for another venue, 404 for one without a map. */
    private VenueMap venueMap(JsonObject session, String venueId) throws Failure, IOException {
        if (find(session.getAsJsonObject("app").getAsJsonArray("venues"), "venueId", id(venueId, "venueId")) == null) {
            throw new Failure(403, "The app may not use venue " + venueId);
        }
        if (!hasMap(venueId)) {
            throw new Failure(404, "No map of venue " + venueId);
        } else if (!venueMaps.containsKey(venueId)) {
            venueMaps.put(venueId, new VenueMap(StandInServer.readData("venue-" + venueId + ".json")));
        }
        return venueMaps.get(venueId);
    }

    private static boolean hasMap(String venueId) {
        return new File("stubs/standin/venue-" + venueId + ".json").exists();
    }

    /** Where the venue's blueprint files lie for this session: the key is part of the path. */
    private static String folderUrl(HttpExchange exchange, Map<String, String> query, String venueId) {
        return "https://" + exchange.getRequestHeaders().getFirst("Host") + BASE + "files/" + query.get("sk") + "/" + venueId + "/";
    }

    private static JsonObject found(JsonObject answer, String what) throws Failure {
        if (answer == null) {
            throw new Failure(404, "No " + what);
        }
        return answer;
    }

    /** The fair without its halls, exhibitors, events, categories, promotions and countries. */
    private static JsonObject light(JsonObject fair) {
        JsonObject light = fair.deepCopy();
        for (String key : new String[]{"halls", "exhibitors", "events", "productCategories", "promotions", "fairCountries"}) {
            light.remove(key);
        }
        return light;
    }

    private JsonArray lightFairs() {
        JsonArray list = new JsonArray();
        for (JsonElement fair : fairs()) {
            list.add(light(fair.getAsJsonObject()));
        }
        return list;
    }

    /** Stores the user; one without a userId gets a new one. */
    private JsonObject insertUser(JsonObject user) {
        String userId = string(user.get("userId"));
        JsonObject old = userId == null ? null : find(users(), "userId", userId);
        if (userId == null) {
            user.addProperty("userId", newId());
        }
        if (old != null) {
            users().remove(old);
        }
        if (!user.has("createdDate")) {
            user.addProperty("createdDate", old == null ? now() : string(old.get("createdDate")));
        }
        users().add(user);
        return user;
    }

    /** The user's entry for the fair, with its favourite lists; made on first use. */
    private JsonObject userFair(String userId, String fairId) throws Failure {
        get(users(), "userId", userId);
        get(fairs(), "fairId", fairId);
        for (JsonElement element : userFairs) {
            JsonObject userFair = element.getAsJsonObject();
            if (fairId.equals(string(userFair.get("fairId"))) && userId.equals(string(userFair.getAsJsonObject("user").get("userId")))) {
                return userFair;
            }
        }
        JsonObject userFair = new JsonObject();
        userFair.addProperty("userFairId", newId());
        userFair.addProperty("fairId", fairId);
        JsonObject user = new JsonObject();
        user.addProperty("userId", userId);
        userFair.add("user", user);
        userFair.addProperty("createdDate", now());
        for (String[] favorite : FAVORITES) {
            if (!favorite[0].equals("Fair")) {
                userFair.add(favorite[1], new JsonArray());
            }
        }
        userFairs.add(userFair);
        return userFair;
    }

    /**
     * Adds (insert) or removes a favourite: a Fair to the user's favoriteFairs, the other types to
     * the user's entry for the fair. Answers false for an unknown type, user, fair or entry.
     */
    private JsonObject favorite(boolean insert, Map<String, String> query) throws Failure {
        String fairId = id(query.get("fairId"), "fairId");
        String id = id(query.get("id"), "id");
        String userId = id(query.get("userId"), "userId");
        String type = query.get("favoriteType");
        String[] favorite = null;
        for (String[] candidate : FAVORITES) {
            if (candidate[0].equals(type)) {
                favorite = candidate;
            }
        }
        JsonObject user = find(users(), "userId", userId);
        JsonObject fair = find(fairs(), "fairId", fairId);
        if (favorite == null) {
            return result(false, "Unknown favourite type " + type);
        } else if (user == null || fair == null) {
            return result(false, user == null ? "No user " + userId : "No fair " + fairId);
        }
        JsonArray list = type.equals("Fair") ? list(user, "favoriteFairs") : userFair(userId, fairId).getAsJsonArray(favorite[1]);
        JsonObject entry = find(list, favorite[2], id);
        if (!insert) {
            if (entry == null) {
                return result(false, "No favourite " + type + " " + id);
            }
            list.remove(entry);
        } else if (entry == null) {
            if (!exists(fair, favorite, id)) {
                return result(false, "No " + type + " " + id);
            }
            entry = new JsonObject();
            entry.addProperty("favorite" + type + "Id", newId());
            entry.addProperty(favorite[2], id);
            entry.addProperty("createdDate", now());
            list.add(entry);
        }
        return result(true, null);
    }

    private boolean exists(JsonObject fair, String[] favorite, String id) {
        if (favorite[0].equals("Fair")) {
            return find(fairs(), "fairId", id) != null;
        } else if (favorite[0].equals("Product")) {
            for (JsonElement exhibitor : list(fair, "exhibitors")) {
                if (find(list(exhibitor.getAsJsonObject(), "products"), "productId", id) != null) {
                    return true;
                }
            }
            return false;
        }
        return find(list(fair, favorite[3]), favorite[2], id) != null;
    }

    private static JsonObject result(boolean result, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("result", result);
        answer.addProperty("message", message);
        return answer;
    }

    /** A card of the card user's details for the user, at the fair. */
    private JsonObject insertBusinessCard(String fairId, String userId, String cardUserId) throws Failure {
        get(fairs(), "fairId", fairId);
        get(users(), "userId", userId);
        JsonObject cardUser = get(users(), "userId", cardUserId).deepCopy();
        cardUser.remove("favoriteFairs");
        JsonObject user = new JsonObject();
        user.addProperty("userId", userId);
        JsonObject card = new JsonObject();
        card.addProperty("businessCardId", newId());
        card.addProperty("fairId", fairId);
        card.add("user", user);
        card.add("businessCardUser", cardUser);
        card.addProperty("createdDate", now());
        businessCards.add(card);
        return card;
    }

    private JsonArray fairs() {
        return data.getAsJsonArray("fairs");
    }

    private JsonArray users() {
        return data.getAsJsonArray("users");
    }

    private static JsonObject items(JsonArray list) {
        JsonObject answer = new JsonObject();
        answer.add("items", list);
        return answer;
    }

    /** The array under the key, made empty when missing. */
    private static JsonArray list(JsonObject object, String key) {
        if (!object.has(key)) {
            object.add(key, new JsonArray());
        }
        return object.getAsJsonArray(key);
    }

    private static JsonObject find(JsonArray list, String key, String value) {
        for (JsonElement element : list) {
            if (value != null && value.equals(string(element.getAsJsonObject().get(key)))) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject get(JsonArray list, String key, String id) throws Failure {
        JsonObject found = find(list, key, id);
        if (found == null) {
            throw new Failure(404, "No " + key + " " + id);
        }
        return found;
    }

    private static String string(JsonElement element) {
        return element == null || element.isJsonNull() ? null : element.getAsString();
    }

    /** An id parameter in the form ids are stored in (a decimal string); 400 when missing or not a number. */
    private static String id(String value, String name) throws Failure {
        try {
            return String.valueOf(Long.parseLong(value));
        } catch (NumberFormatException e) {
            throw new Failure(400, "Missing or bad " + name);
        }
    }

    private static float number(String value, String name) throws Failure {
        try {
            return Float.parseFloat(value);
        } catch (NullPointerException | NumberFormatException e) {
            throw new Failure(400, "Missing or bad " + name);
        }
    }

    private static JsonObject body(HttpExchange exchange) throws IOException, Failure {
        JsonElement body = JsonParser.parseString(new String(StandInServer.body(exchange), StandardCharsets.UTF_8));
        if (!body.isJsonObject()) {
            throw new Failure(400, "A JSON object body is needed");
        }
        return body.getAsJsonObject();
    }

    private String newId() {
        return String.valueOf(nextId++);
    }

    private static String now() {
        return Instant.now().truncatedTo(ChronoUnit.MILLIS).toString();
    }

    private static class Failure extends Exception {
        final int code;

        Failure(int code, String message) {
            super(message);
            this.code = code;
        }
    }
}
