/*
 * Stand-in for the Wi-Fi fingerprint location server of WilocateService
 * (https://api.locsvc.example/cgi-bin/learnJSONDB.py): a POSTed form field request_json holds the
 * request. "report" stores the access points' levels with the user's location; "query" answers
 * the location of the stored fingerprint nearest in signal space (an access point missing from
 * one side counts at -100 dBm), or an error that isn't a location while nothing is stored.
 * The fingerprints are kept in memory, so each run starts with none.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Locsvc extends StandInServer.Route {
    private static final int MISSING = -100;

    private final List<Map<String, Integer>> fingerprints = new ArrayList<>();
    private final List<JsonObject> locations = new ArrayList<>();

    @Override
    protected synchronized void serve(HttpExchange exchange) throws Exception {
        JsonObject request = null;
        for (String pair : new String(StandInServer.body(exchange), StandardCharsets.UTF_8).split("&")) {
            if (pair.startsWith("request_json=")) {
                request = JsonParser.parseString(StandInServer.decode(pair.substring(13))).getAsJsonObject();
            }
        }
        if (request == null) {
            StandInServer.send(exchange, 400, error("no request_json"));
            return;
        }
        Map<String, Integer> levels = new HashMap<>();
        for (JsonElement ap : request.getAsJsonArray("accesspoints")) {
            levels.put(ap.getAsJsonObject().get("mac").getAsString(), ap.getAsJsonObject().get("rssi").getAsInt());
        }
        String action = request.get("action").getAsString();
        JsonObject answer;
        if (action.equals("report")) {
            JsonArray reported = request.getAsJsonArray("locations");
            if (reported.size() == 0 || levels.isEmpty()) {
                answer = error("a report needs a location and access points");
            } else {
                fingerprints.add(levels);
                locations.add(reported.get(0).getAsJsonObject());
                answer = new JsonObject();
                answer.addProperty("stored", fingerprints.size());
            }
        } else if (action.equals("query")) {
            answer = nearest(levels);
        } else {
            answer = error("unknown action " + action);
        }
        StandInServer.send(exchange, 200, answer);
    }

    private JsonObject nearest(Map<String, Integer> levels) {
        int best = -1;
        double bestDistance = Double.MAX_VALUE;
        for (int i = 0; i < fingerprints.size(); i++) {
            Set<String> macs = new HashSet<>(levels.keySet());
            macs.addAll(fingerprints.get(i).keySet());
            double distance = 0;
            for (String mac : macs) {
                double d = levels.getOrDefault(mac, MISSING) - fingerprints.get(i).getOrDefault(mac, MISSING);
                distance += d * d;
            }
            if (distance < bestDistance) {
                best = i;
                bestDistance = distance;
            }
        }
        if (best < 0) {
            return error("no fingerprints stored");
        }
        JsonObject stored = locations.get(best);
        JsonObject location = new JsonObject();
        for (String key : new String[]{"level", "loc_id", "latitude", "longitude"}) {
            location.add(key, stored.get(key));
        }
        location.addProperty("provider", "wilocate");
        return location;
    }

    private static JsonObject error(String text) {
        JsonObject error = new JsonObject();
        error.addProperty("error", text);
        return error;
    }
}
