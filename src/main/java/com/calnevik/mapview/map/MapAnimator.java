/*
 * Animates a marker's position, a ground overlay's position and a ground overlay's width with
 * Android ValueAnimator. Each kind of animation keeps its animator in a static field shared by
 * every caller. Starting one therefore cancels the running animation of the same kind, whichever
 * object it was moving. On each frame the listener reads the animated fraction and writes the
 * interpolated value straight to the map object.
 */
package com.calnevik.mapview.map;

import android.animation.ValueAnimator;

import com.google.android.gms.maps.model.GroundOverlay;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

class MapAnimator {

    private static ValueAnimator markerMoveAnimator;
    private static ValueAnimator overlaySizeAnimator;
    private static ValueAnimator overlayMoveAnimator;
    private static ValueAnimator spareAnimator;

    static void animateMarkerPosition(final Marker marker, final LatLng finalPosition,
                                             final LatLngInterpolator latLngInterpolator) {
        // The start is read when the call is made, so a move that interrupts another begins from
        // wherever the marker had got to.
        final LatLng startPosition = marker.getPosition();
        if (markerMoveAnimator != null) {
            markerMoveAnimator.cancel();
        }
        markerMoveAnimator = new ValueAnimator();
        markerMoveAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float v = animation.getAnimatedFraction();
                LatLng newPosition = latLngInterpolator.interpolate(v, startPosition, finalPosition);
                marker.setPosition(newPosition);
            }
        });
        // The range gives the animator something to run over; the listener uses the fraction,
        // which already has the animator's default easing applied.
        markerMoveAnimator.setFloatValues(0, 1); // Ignored.
        // Marker and overlay moves take 800 ms; width changes take 700 ms.
        markerMoveAnimator.setDuration(800);
        markerMoveAnimator.start();
    }
    public static void animateOverlayPosition(final GroundOverlay overlay, final LatLng finalPosition,
                                       final LatLngInterpolator latLngInterpolator) {
        final LatLng startPosition = overlay.getPosition();
        if (overlayMoveAnimator == null) {
            overlayMoveAnimator = new ValueAnimator();
        } else {
            overlayMoveAnimator.cancel();
        }
        overlayMoveAnimator = new ValueAnimator();
        overlayMoveAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float v = animation.getAnimatedFraction();
                LatLng newPosition = latLngInterpolator.interpolate(v, startPosition, finalPosition);
                overlay.setPosition(newPosition);
            }
        });
        overlayMoveAnimator.setFloatValues(0, 1); // Ignored.
        overlayMoveAnimator.setDuration(800);
        overlayMoveAnimator.start();
    }
    static void animateOverlaySize(final GroundOverlay overlay, final double targetWidth) {
        final double startWidth = overlay.getWidth();
        if (overlaySizeAnimator != null) {
            overlaySizeAnimator.cancel();
        }
        overlaySizeAnimator = new ValueAnimator();
        overlaySizeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float v = animation.getAnimatedFraction();
                // Example: start width 100, target 200 and fraction 0.25 give 125.
                float newWidth = (float) ((v * (targetWidth - startWidth)) + startWidth);
                overlay.setDimensions(newWidth);
            }
        });
        overlaySizeAnimator.setFloatValues(0, 1); // Ignored.
        overlaySizeAnimator.setDuration(700);
        overlaySizeAnimator.start();
    }
}
