/*
 * Runs BeaconLocalizer on scans built from JSON and checks the FairInfo it returns. A venue config
 * with two levels and six beacons is parsed into FairConfig, and each scan is parsed into a
 * ScanRecord. The first test expects the readings of the scan's level to be weighted by strength,
 * sorted and normalised, and the scan to be stamped with the top point. The second test expects a
 * switch to the level of the strongest beacons. Each localize call builds a new localizer from a
 * fresh parse of the config.
 */
package com.calnevik.localizer;

import com.calnevik.endpoint.indooraendpoint.model.FairConfig;
import com.calnevik.endpoint.indooraendpoint.model.FairInfo;
import com.calnevik.endpoint.indooraendpoint.model.Prediction;
import com.calnevik.endpoint.indooraendpoint.model.ScanRecord;
import com.google.api.client.json.jackson2.JacksonFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;

/** Offline positioning: beacon readings of a scan against the venue's configured beacons. */
@RunWith(RobolectricTestRunner.class)
public class BeaconLocalizerTest {

    /** Two levels; A, B, C hang on level 1 and D, E, F on level 2. Readings below -90 dBm don't count. */
    private static final String CONFIG = "{\"src\":\"Success\",\"lp\":{\"ar\":7,\"rl\":-90,\"rlfabsa\":10,\"pdcn\":\"c\",\"pdt\":\"Beacon\"},"
            + "\"les\":[" + level(1, "100,100", "300,300") + "," + level(2, "500,500", "700,700") + "],"
            + "\"bds\":[" + beacon("A", 100, 100, 1) + "," + beacon("B", 300, 100, 1) + "," + beacon("C", 300, 300, 1) + ","
            + beacon("D", 500, 500, 2) + "," + beacon("E", 700, 500, 2) + "," + beacon("F", 700, 700, 2) + "]}";

    /** A level whose entry points are the given "x,y" vertices. */
    private static String level(int id, String... vertices) {
        // Builds the comma-separated vertex list; the separator is left out while the builder is
        // still empty, so only entries after the first get one.
        StringBuilder v = new StringBuilder();
        for (String xy : vertices) {
            // The replace turns "100,100" into 100,"y":100, so each vertex becomes
            // {"x":100,"y":100}; each argument must hold exactly one comma.
            v.append(v.length() == 0 ? "" : ",").append("{\"x\":").append(xy.replace(",", ",\"y\":")).append("}");
        }
        // Each level gets a 20 px a meter blueprint, an empty local graph and one floor that holds
        // the entry points; the id is written as a quoted JSON string.
        return "{\"id\":\"" + id + "\",\"blueprint\":{\"meterInPixels\":20},\"localGraph\":{\"ngVertices\":[]},"
                + "\"floors\":[{\"entryPointVertices\":[" + v + "]}]}";
    }

    /**
     * The parent level id is quoted the same way level() writes its id, so a beacon and its level
     * carry the same text.
     */
    private static String beacon(String address, int x, int y, int level) {
        return "{\"deviceAddress\":\"" + address + "\",\"positionX\":" + x + ",\"positionY\":" + y
                + ",\"parentLevel\":{\"id\":\"" + level + "\"}}";
    }

    /** A scan on level 1 of the given "address:rssi" readings, as the Localizer's ClassifyTask sends it. */
    private static ScanRecord scan(String... readings) throws Exception {
        StringBuilder data = new StringBuilder();
        for (String r : readings) {
            // Each reading is split at ':' into address and RSSI, so an address must not contain a
            // colon; the RSSI is pasted unquoted as a JSON number.
            String[] p = r.split(":");
            data.append(data.length() == 0 ? "" : ",").append("{\"deviceAddress\":\"").append(p[0])
                    .append("\",\"rssi\":").append(p[1]).append("}");
        }
        // The scan claims level 1 at (120,110); the tests read back how localizing rewrites these,
        // e.g. X to 100 or the location id to 2.
        return new JacksonFactory().fromString("{\"mdi\":\"9\",\"vi\":\"17932\",\"li\":\"1\",\"rc\":0,"
                + "\"l\":{\"x\":120,\"y\":110,\"levelId\":\"1\"},\"slb\":{\"beaconData\":[" + data + "]}}", ScanRecord.class);
    }

    private static FairInfo localize(ScanRecord request) throws Exception {
        return new BeaconLocalizer(new JacksonFactory().fromString(CONFIG, FairConfig.class)).localize(request);
    }

    @Test
    public void weightsTheStrongestBeaconsOfTheLevel() throws Exception {
        // The readings are given out of strength order. D at -95 is below the -90 cutoff and on
        // level 2, so only A, B and C are expected to count.
        ScanRecord request = scan("C:-80", "A:-60", "D:-95", "B:-70");
        FairInfo info = localize(request);

        assertEquals("Success", info.getSource());
        List<Prediction> p = info.getDepartments();
        assertEquals(3, p.size());
        // Weights 1, 0.7, 0.49 by signal strength, normalised by their sum 2.19.
        assertEquals("A", p.get(0).getLabel());
        assertEquals("B", p.get(1).getLabel());
        assertEquals("C", p.get(2).getLabel());
        // A gets 1/2.19 ≈ 0.457; B's share is 0.7/2.19 ≈ 0.320 and C's is 0.49/2.19 ≈ 0.224, the
        // three summing to 1.
        assertEquals(1 / 2.19f, p.get(0).getProb(), 1e-4f);
        assertEquals(0.49f / 2.19f, p.get(2).getProb(), 1e-4f);
        // B's prediction carries the beacon's configured position, x = 300.
        assertEquals(300f, p.get(1).getX(), 0f);
        assertEquals(Long.valueOf(1), info.getFloor().getLevelId());
        // The venue id 17932 appears only in the scan's "vi" field, not in the config.
        assertEquals(Long.valueOf(17932), info.getFloor().getVenueId());
        assertEquals(Integer.valueOf(7), info.getAttendance());
        // The scan is stamped with the most likely point.
        assertEquals(100f, request.getSignalListBase().getX(), 0f);

        // With D dropped, only A and B remain, and the test expects no result but the
        // NoDataToProcess source.
        assertEquals("NoDataToProcess", localize(scan("A:-60", "B:-70", "D:-95")).getSource());
    }

    @Test
    public void movesToTheLevelOfTheTwoStrongestBeacons() throws Exception {
        // D, E and F are the three strongest and all on level 2, while A at -85 is the only
        // level-1 reading, so level 2 is expected even though the scan claims level 1.
        ScanRecord request = scan("D:-50", "E:-55", "A:-85", "F:-60");
        FairInfo info = localize(request);

        assertEquals("Success", info.getSource());
        assertEquals(Long.valueOf(2), info.getLevel().getId());
        assertEquals(Long.valueOf(2), info.getFloor().getLevelId());
        // The scan itself is rewritten to level 2 as well.
        assertEquals(Long.valueOf(2), request.getLocationId());
        // The last point, snapped to level 1's nearest vertex (100,100), goes on to level 2's (500,500).
        assertEquals(500f, info.getPromoFrame().getX(), 0f);
        List<Prediction> p = info.getDepartments();
        assertEquals(3, p.size());
        // Predictions come sorted by strength: D at -50, E at -55, F at -60; A is left out.
        assertEquals("D", p.get(0).getLabel());
        assertEquals("F", p.get(2).getLabel());
    }
}
