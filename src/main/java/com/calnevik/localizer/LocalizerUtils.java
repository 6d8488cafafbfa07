/*
 * Static helpers for the localizer: angle wrapping in radians and degrees, rounding to a step
 * size, shortest angular distance, turning a particle filter's particles into Prediction models
 * and checking network connectivity. All are stateless and can be called from any thread except
 * isNetworkAvailable, which needs a Context.
 */
package com.calnevik.localizer;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.calnevik.core.pojo.Particle;
import com.calnevik.endpoint.indooraendpoint.model.Prediction;
import com.calnevik.localizer.particle.ParticleFilter;

import java.util.ArrayList;
import java.util.List;

public class LocalizerUtils {
    /**
     * Adds full turns until the value is non-negative, then takes the remainder; for example -π/2
     * becomes 3π/2, and exactly 2π becomes 0.
     */
    public static double normalizeRadians(double r) {
        while (r < 0) r += Math.PI * 2;
        return (r % (Math.PI * 2));
    }

    public static double quantize(double n, double interval) {
        // Rounds to the nearest multiple of interval; for example quantize(7.3, 2) is 2 *
        // round(3.65) = 8. An interval of 0 gives NaN.
        return (interval * Math.round(n / interval));
    }

    public static float quantizeFloat(float n, float interval) {
        return (interval * Math.round(n / interval));
    }

    /**
     * Copies each particle's x, y and weight into a Prediction, narrowing to float. Any exception,
     * such as a null filter, makes the whole call return null rather than a partial list.
     */
    public static List<Prediction> toParticleModels(ParticleFilter particleFilter) {
        try {
            List<Prediction> predictions = new ArrayList<>();
            for (Particle particle: particleFilter.getParticles()) {
                Prediction prediction = new Prediction();
                prediction.setX((float) particle.getPose().getX());
                prediction.setY((float) particle.getPose().getY());
                prediction.setProb((float) particle.getWeight());
                predictions.add(prediction);
            }
            return predictions;
        }
        catch (Exception ex) {
            return null;
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager conManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = conManager.getActiveNetworkInfo();
        // Requires an active network that is connected or connecting and also available and
        // connected.
        return networkInfo != null && networkInfo.isConnectedOrConnecting() && (conManager.getActiveNetworkInfo().isAvailable()
                && conManager.getActiveNetworkInfo().isConnected());
    }

    /**
     * Same wrapping as normalizeRadians, into the range [0, 360).
     */
    public static double normalizeDegrees(double d) {
        while (d < 0) d += 360;
        return (d % 360);
    }

    /**
     * Gives the smaller of the two ways around the circle, in [0, 180]; for example a=350 and b=10
     * give phi=340, distance=20, so the result is 20.
     */
    public static double angleBetween(double a, double b) {
        double phi = Math.abs(normalizeDegrees(a) - normalizeDegrees(b)) % 360;
        double distance = 360 - phi;
        return (phi > distance ? distance : phi);
    }
}
