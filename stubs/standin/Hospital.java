/*
 * Stand-in for the hospital's appointment server (https://api.example/api/ and
 * https://appointments.example/api/): patients, their appointments and the state of their tests,
 * from hospital.json. An appointment's "day" is its date counted from the server's today.
 * Every route checks the Basic credentials against the patients.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.util.Map;

public class Hospital extends StandInServer.Route {

    @Override
    protected void serve(HttpExchange exchange) throws Exception {
        JsonObject patient = patient(StandInServer.basicAuth(exchange));
        if (patient == null) {
            StandInServer.send(exchange, 401, null);
            return;
        }
        Map<String, String> query = StandInServer.query(exchange);
        String path = exchange.getRequestURI().getPath();
        JsonObject answer = new JsonObject();
        if (path.equals("/api/Randevu/GetGunlukRandevuBilgileri") || path.equals("/api/Randevu/GetYarinRandevuBilgileri")) {
            boolean own = patient.get("patientId").getAsString().equals(query.get("pId"));
            answer.addProperty("IsSuccess", own);
            if (own) {
                answer.add("Data", appointments(patient, path.endsWith("GetGunlukRandevuBilgileri") ? 0 : 1));
            }
        } else if (path.equals("/api/TestTetkik/CheckIfAllTestTetkikIsComplete")) {
            JsonObject appointment = appointment(patient, query.get("RandevuId"));
            answer.addProperty("IsSuccess", appointment != null);
            if (appointment != null) {
                answer.add("Data", appointment.get("TestTetkik"));
            }
        } else {
            StandInServer.send(exchange, 404, null);
            return;
        }
        StandInServer.send(exchange, 200, answer);
    }

    private static JsonObject patient(String[] credentials) throws Exception {
        if (credentials == null) {
            return null;
        }
        for (JsonElement element : StandInServer.readData("hospital.json").getAsJsonArray("patients")) {
            JsonObject patient = element.getAsJsonObject();
            if (patient.get("username").getAsString().equals(credentials[0])
                    && patient.get("password").getAsString().equals(credentials[1])) {
                return patient;
            }
        }
        return null;
    }

    /** The patient's appointments on the given day from today, as RandevuBilgisi. */
    private static JsonArray appointments(JsonObject patient, int day) {
        JsonArray list = new JsonArray();
        for (JsonElement element : patient.getAsJsonArray("appointments")) {
            JsonObject appointment = element.getAsJsonObject();
            if (appointment.get("day").getAsInt() == day) {
                JsonObject bilgi = new JsonObject();
                for (String key : new String[]{"RandevuId", "DoktorAdi", "BirimAdi", "Saat"}) {
                    bilgi.add(key, appointment.get(key));
                }
                list.add(bilgi);
            }
        }
        return list;
    }

    private static JsonObject appointment(JsonObject patient, String randevuId) {
        for (JsonElement element : patient.getAsJsonArray("appointments")) {
            if (element.getAsJsonObject().get("RandevuId").getAsString().equals(randevuId)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }
}
