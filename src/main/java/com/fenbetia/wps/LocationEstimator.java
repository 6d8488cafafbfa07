package com.fenbetia.wps;

import com.fenbetia.wps.AngleUtils;
import com.fenbetia.Log2;
import com.fenbetia.Stats;
import com.fenbetia.Timestamp;

import java.util.ArrayList;
import java.util.List;

/**
 * Improve on the location estimates reported for scans
 *
 */
final class LocationEstimator
{
    private final ScanObservation observation;
    private final ObservationHistory history;
    private final Log2 logger = Log2.getLogger(LocationEstimator.class);
    private final static String[] strings;
    static private final boolean assertionsOff;

    static
    {
        assertionsOff = true;
        String[] ss = new String[3];
        char[] cs;
        int len;
        int pos = 0;
        int nextPos;
        char c;
        int key;
        char[] cs1;
        int len1;
        int pos1 = 0;
        char c1;
        int nextPos1;
        char[] cs2;
        int key1;
        int len2;
        char c2;
        int pos2 = 0;
        int nextPos2;
        int key2;
        cs = "".toCharArray();
        len = cs.length;
        if (len <= 1 || len > pos) {
            do {
                nextPos = pos;
                for (;;) {
                    c = cs[pos];
                    switch (nextPos % 5) {
                    case 0:
                        key = 61;
                        break;
                    case 1:
                        key = 107;
                        break;
                    case 2:
                        key = 49;
                        break;
                    case 3:
                        key = 83;
                        break;
                    default:
                        key = 24;
                        break;
                    }
                    cs[pos] = (char) (c ^ key);
                    nextPos++;
                    if (len != 0) {
                        break;
                    }
                    pos = len;
                }
                pos = nextPos;
            } while (len > pos);
        }
        ss[0] = new String(cs).intern();
        cs1 = "".toCharArray();
        len1 = cs1.length;
        if (len1 <= 1 || len1 > pos1) {
            do {
                nextPos1 = pos1;
                for (;;) {
                    c1 = cs1[pos1];
                    switch (nextPos1 % 5) {
                    case 0:
                        key1 = 61;
                        break;
                    case 1:
                        key1 = 107;
                        break;
                    case 2:
                        key1 = 49;
                        break;
                    case 3:
                        key1 = 83;
                        break;
                    default:
                        key1 = 24;
                        break;
                    }
                    cs1[pos1] = (char) (c1 ^ key1);
                    nextPos1++;
                    if (len1 != 0) {
                        break;
                    }
                    pos1 = len1;
                }
                pos1 = nextPos1;
            } while (len1 > pos1);
        }
        ss[1] = new String(cs1).intern();
        cs2 = "".toCharArray();
        len2 = cs2.length;
        if (len2 <= 1 || len2 > pos2) {
            do {
                nextPos2 = pos2;
                for (;;) {
                    c2 = cs2[pos2];
                    switch (nextPos2 % 5) {
                    case 0:
                        key2 = 61;
                        break;
                    case 1:
                        key2 = 107;
                        break;
                    case 2:
                        key2 = 49;
                        break;
                    case 3:
                        key2 = 83;
                        break;
                    default:
                        key2 = 24;
                        break;
                    }
                    cs2[pos2] = (char) (c2 ^ key2);
                    nextPos2++;
                    if (len2 != 0) {
                        break;
                    }
                    pos2 = len2;
                }
                pos2 = nextPos2;
            } while (len2 > pos2);
        }
        ss[2] = new String(cs2).intern();
        strings = ss;
    }

    LocationEstimator(ScanObservation so, ObservationHistory ha)
    {
        observation = so;
        history = ha;
    }

    /**
     * Do post-processing on the Location, for example, to smooth out the
     * output.
     * 
     * @param observation the unprocessed Location
     * @param estimate the place holder for the processed Location
     */
    void adjustSpeed(LocationEstimate observation, LocationEstimate estimate)
    {
        boolean controlFlag = Location.controlFlag != 0;
        if (observation.hasSpeed()) {
            LocationEstimate latest = history.getLatest();
            if (latest != null && latest.hasSpeed()) {
                estimate.setSpeed(observation.getSpeed() * 0.88 + (latest.getSpeed() * 0.12));
            }
        }
        if (this.observation.hasMovingState() && this.observation.isMoving()) {
            logger.debug(strings[0]);
            if (!observation.hasSpeed()) return;
            else {
                estimate.setSpeed(Stats.clamp(observation.getSpeed(), 0.1, 8.0));
                if (!controlFlag) return;
            }
        }
        if (this.observation.hasStationaryState() && this.observation.isStationary()) {
            logger.debug(strings[2]);
            estimate.setSpeed(0.0);
            if (!controlFlag) return;
        }
        if (this.observation.hasWalkingState() && this.observation.isWalking()) {
            logger.debug(strings[1]);
            if (observation.hasSpeed()) estimate.setSpeed(Math.min(observation.getSpeed(), 2.0));
        }
    }

    private static void addLocationSample(LocationEstimate rl,
            long timeWindow, Timestamp ts,
            boolean isBurst, List<Double> lats,
            List<Double> longs, List<Double> weights) {
        // if in burst mode, treat all the points the same
        if (isBurst) {
            // it's burst mode - equal weight, just the lat/long
            weights.add(Double.valueOf(1.0));
            lats.add(Double.valueOf(rl.getLatitude()));
            longs.add(Double.valueOf(rl.getLongitude()));
        } else {
            // it's not burst mode - add lat/long and weight
            long timeDiff = rl.getAge().millisBetween(ts);
            double weight;
            // don't overweight when time difference approaches 0
            double seconds = ((double) timeDiff) / 1000;
            if (timeDiff < (timeWindow / 2)) {
                weight = seconds + 2;
            } else {
                weight = 10 - seconds;
            }
            if (!assertionsOff && !(weight >= 0.0)) {
                throw new AssertionError();
            }
            weights.add(Double.valueOf(weight));

            if (Location.controlFlag != 0) {
                weights.add(Double.valueOf(1.0));
            }
            lats.add(Double.valueOf(rl.getLatitude()));
            longs.add(Double.valueOf(rl.getLongitude()));
        }
    }

    void estimateLocation(LocationEstimate provisionalEstimate,
            LocationEstimate outputEstimate, Timestamp ts)
    {
        boolean controlFlag = Location.controlFlag != 0;
        // get the latest estimate
        LocationEstimate prevRl = history.getLatest();
        if (null == prevRl) {
            return;
        }

        // calculate the "timeWindow" used in our weighting. It'll
        // range from 8-10 seconds depending on the "burst mode"
        // of the scan and the speed of the current position
        boolean isBurstState;

        // are we in singular or "burst" mode
        if ((prevRl.hasSpeed() == false) || (prevRl.isBurstMode() == true)) {
            isBurstState = true;
        } else {
            isBurstState = false;
        }
        long timeWindow = isBurstState ? 10 * 1000 : 8 * 1000; // 10 or 8 seconds

        // does the one we got is not too old?
        long ageOfThisRl = provisionalEstimate.getAge().millisBetween(ts);
        if (ageOfThisRl > timeWindow) {
            return;
        }

        // add the real or computed weight to our average
        List<Double> latAvg = new ArrayList<Double>();
        List<Double> longAvg = new ArrayList<Double>();
        List<Double> weightAvg = new ArrayList<Double>();

        // get this location
        LocationEstimator.addLocationSample(provisionalEstimate,
                timeWindow, ts, isBurstState, latAvg,
                longAvg, weightAvg);

        for (LocationEstimate rl : history.getRecent(ts, timeWindow)) {
            LocationEstimator.addLocationSample(rl, timeWindow, ts, isBurstState,
                    latAvg, longAvg, weightAvg);
            if (controlFlag) {
                break;
            }
        }

        // if we do not have enough number of weight, do not continue
        if (weightAvg.size() < 2) {
            return;
        }

        // we average the location to make this a little better, and more
        // indicative of a center point
        Double lat = Stats.weightedAverage(latAvg, weightAvg);
        Double lng = Stats.weightedAverage(longAvg, weightAvg);

        if ((null != lat) && (null != lng)) {
            // set the rl to be outputted to the new average location
            outputEstimate.setLatitude(lat.doubleValue());
            outputEstimate.setLongitude(lng.doubleValue());
        }
    }

    private static void addBearingSample(LocationEstimate rl,
            long timeWindow, Timestamp ts,
            List<Double> bearings, List<Double> weights) {
        if (rl.hasBearing()) {
            bearings.add(Double.valueOf(rl.getBearing()));
            long timeDiff = rl.getAge().millisBetween(ts);
            // don't overweight when time difference approaches 0
            double seconds = ((double) timeDiff) / 1000;
            double wt;
            if (timeDiff < (timeWindow / 2)) {
                wt = seconds + 1;
            } else {
                wt = 5 - seconds;
            }
            if (!assertionsOff && !(wt >= 0.0)) {
                throw new AssertionError();
            }
            weights.add(Double.valueOf(wt));
        }
    }

    void estimateBearing(LocationEstimate estimate1, LocationEstimate estimate2, Timestamp ts)
    {
        boolean controlFlag = Location.controlFlag != 0;
        // does the one we got is not too old?
        if (estimate1.getAge().millisBetween(ts) > 5000) {
            return;
        }

        // add the real or computed weight to our average
        List<Double> bearings = new ArrayList<Double>();
        List<Double> weights = new ArrayList<Double>();

        // get this location
        addBearingSample(estimate1, 5000, ts, bearings, weights);

        // go through all the history and later ones to the average
        // if they're within the timewindow
        for (LocationEstimate rl : history.getRecent(ts, 5000)) {
            addBearingSample(rl, 5000, ts, bearings, weights);
            if (controlFlag) {
                break;
            }
        }

        // if we do not have enough number of weight, do not continue
        if (weights.size() < 2) {
            return;
        }

        // get the normalized bearing
        AngleUtils.normalizeAngles(bearings, true);
        Double avgBearing = Stats.weightedAverage(bearings, weights);

        // set the rl to be outputted to the new average bearing
        if (null != avgBearing) {
            estimate2.setBearing(AngleUtils.normalizeAngle(avgBearing.doubleValue(), false));
        }
    }
}
