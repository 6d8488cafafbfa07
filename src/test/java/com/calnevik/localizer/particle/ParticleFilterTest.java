/*
 * Tests ParticleFilter on a one-edge corridor graph at 20 px a meter, seeded at (100,100) from a
 * single-prediction scan. One test feeds 40 scans at (500,100) to two filters, one with the flag
 * passed as "re" on and one with it off. It expects only the first to follow the jump, while
 * keeping 200 particles. The other test covers the map with an image that has no open cell and
 * expects seeding to throw NoParticles. That seeding runs on its own thread with a time limit, so
 * a hang fails the test instead of stalling the suite.
 */
package com.calnevik.localizer.particle;

import android.graphics.Bitmap;

import com.calnevik.core.graph.Graph;
import com.calnevik.endpoint.indooraendpoint.model.NavigationGraph;
import com.calnevik.endpoint.indooraendpoint.model.PerformanceReport;
import com.calnevik.endpoint.indooraendpoint.model.Prediction;
import com.calnevik.localizer.errors.LocalizerErrorCode;
import com.calnevik.localizer.errors.LocalizerException;
import com.google.api.client.json.jackson2.JacksonFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
public class ParticleFilterTest {

    /** A corridor from (0,100) to (600,100). */
    private static final String CORRIDOR = "{\"ngVertices\":[{\"ngVertexId\":\"1\",\"x\":0,\"y\":100,\"levelIndex\":0},{\"ngVertexId\":\"2\",\"x\":600,\"y\":100,\"levelIndex\":0}],"
            + "\"ngEdges\":[{\"vertex1\":{\"ngVertexId\":\"1\",\"x\":0,\"y\":100},\"vertex2\":{\"ngVertexId\":\"2\",\"x\":600,\"y\":100},\"width\":3}]}";

    /** The venue's settings (200 particles, σ 2 m at 20 px a meter, a resampling every second scan), started at (100,100). */
    private static ParticleFilter filter(boolean adaptive) throws Exception {
        // The JSON is read into a PerformanceReport; only "re" differs between the two filters a
        // test builds.
        JacksonFactory json = new JacksonFactory();
        ParticleFilter filter = new ParticleFilter(json.fromString("{\"pfs\":200,\"std\":2.0,\"rpr\":0.5,\"rowpr\":0.1,\"pwr\":0.8,\"rf\":2,"
                + "\"ccftpr\":0.5,\"nopatvc\":10,\"rewm\":true,\"re\":" + adaptive + ",\"np\":\"0,0.1,0,0.2\",\"im\":\"Default\"}", PerformanceReport.class));
        // The graph and the scale are in place before initFromScan seeds the particles from the
        // scan at x = 100.
        Graph graph = new Graph();
        graph.init(json.fromString(CORRIDOR, NavigationGraph.class));
        filter.setGraph(graph);
        filter.setScale(20);
        filter.initFromScan(scan(100), 0f);
        return filter;
    }

    private static List<Prediction> scan(float x) {
        // A single prediction on the corridor's line y = 100 with probability 1, so each scan
        // points at one spot.
        return Collections.singletonList(new Prediction().setX(x).setY(100f).setProb(1f).setLabel("p"));
    }

    @Test
    public void resamplingSeedsParticlesAtTheScansSoTheEstimateFollowsAJumpWithoutSteps() throws Exception {
        ParticleFilter adaptive = filter(true);
        ParticleFilter fixed = filter(false);
        // Before any update the cloud's estimate sits within 10 px of the seed.
        assertEquals(100, adaptive.getEstimate().getX(), 10);
        for (int i = 0; i < 40; i++) {
            // Both filters get the same 40 scans at x = 500, which is 400 px or 20 m from the
            // seed.
            adaptive.updateWithScan(scan(500), 0, 0, false);
            fixed.updateWithScan(scan(500), 0, 0, false);
            // Resampling must keep the particle count at the configured 200 after every scan.
            assertEquals(200, adaptive.getParticleCount());
        }
        // After 40 scans the adaptive estimate must lie within 20 px of 500.
        assertEquals(500, adaptive.getEstimate().getX(), 20);
        // Without resampling the weights only decay alike: the cloud stays where it was.
        assertEquals(100, fixed.getEstimate().getX(), 10);
    }

    @Test
    public void seedingAtAPointWithNoOpenCellAroundFailsInsteadOfHanging() throws Exception {
        final ParticleFilter filter = filter(false);
        // An occupancy image with no open (white) cell.
        filter.setMap(Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888), 1f);
        // With the constraint on, the all-closed map is what seeding has to work with.
        filter.setConstrainToMap(true);
        // Seeding runs inside a FutureTask, so any exception reaches get() wrapped in an
        // ExecutionException.
        FutureTask<Void> seeding = new FutureTask<>(() -> {
            filter.initialize(20, 20, null);
            return null;
        });
        Thread thread = new Thread(seeding);
        // A daemon thread, so a seeding that never ends cannot keep the JVM alive after the test.
        thread.setDaemon(true);
        thread.start();
        try {
            // A TimeoutException after 20 s fails the test, and a normal return reaches fail().
            seeding.get(20, TimeUnit.SECONDS);
            fail();
        } catch (ExecutionException e) {
            // The cause must be a LocalizerException with code NoParticles; any other exception
            // type makes the cast throw.
            assertEquals(LocalizerErrorCode.NoParticles, ((LocalizerException) e.getCause()).getCode());
        }
    }
}
