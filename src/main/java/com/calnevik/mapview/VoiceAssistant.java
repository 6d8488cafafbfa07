/*
 * Turns a path of navigation vertices into spoken, localized turn-by-turn guidance through Android
 * TextToSpeech. Callers call initialize with a context and wait for the engine's onInit callback
 * to set ready, supply the venue with setNavGraph, then call announceInstructions each time the
 * path is recomputed. Each call builds direction/argument pairs from same-level segments, merges
 * consecutive forward legs and short zigzags, renders them as sentences and speaks only the first
 * one. State kept between calls (the anchor waypoint, the tracked remaining distance and the
 * turn-voicing flag) decides whether the route changed, the user is walking away, or a turn is
 * near, and the listener is told of route changes and approaching turns.
 */
package com.calnevik.mapview;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.speech.tts.TextToSpeech;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.util.Pair;

import com.calnevik.endpoint.indooraendpoint.model.Blueprint;
import com.calnevik.endpoint.indooraendpoint.model.Building;
import com.calnevik.endpoint.indooraendpoint.model.Floor;
import com.calnevik.endpoint.indooraendpoint.model.Level;
import com.calnevik.endpoint.indooraendpoint.model.NavigationVertex;
import com.calnevik.endpoint.indooraendpoint.model.Venue2;
import com.calnevik.mapview.maputil.MapHelper;
import com.calnevik.sdk.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class VoiceAssistant implements TextToSpeech.OnInitListener {
    private String logTag = "CALNEVIK_VOICE_ASSISTANCE";
    private TextToSpeech tts;
    /**
     * Set true only in onInit after the language is accepted and false again in shutdown;
     * announceInstructions does nothing while it is false and initialize does nothing while it is
     * true.
     */
    private boolean ready = false;
    private Context context;
    /**
     * Keeps the install dialog to one showing per instance, even if the engine is initialized
     * again.
     */
    private boolean languageDialogShown = false;
    /**
     * Used both as the engine package passed to TextToSpeech and as the id in the store link of
     * the install dialog.
     */
    private String ttsPackage = "com.google.android.tts";
    private NavigationListener listener;

    /**
     * Anchor of the current route, set by buildInstructions to the first vertex where a turn,
     * floor change or the end of the path occurs; a different anchor between calls counts as a
     * route change.
     */
    private NavigationVertex lastWaypoint = null;
    /**
     * True only when the route changed while its first leg was longer than forwardThreshold; gates
     * the spoken warning before a turn.
     */
    private boolean announceTurn = false;
    private final int forwardThreshold = 15;
    /**
     * Metres to the next turn at or below which the listener is told a turn is approaching.
     */
    private final int nearThreshold = 5;
    /**
     * Metres, used twice: the longest middle leg a zigzag may have in collapseShortTurns, and the
     * slack allowed before a growing first leg counts as walking backwards.
     */
    private final int turnThreshold = 5;
    /**
     * Float.MAX_VALUE means no distance is being tracked; otherwise it holds the smallest
     * first-leg length seen on the current route.
     */
    private float remainingDistance = Float.MAX_VALUE;

    /**
     * Must be set before announceInstructions, since the floor and building lookups iterate it
     * directly.
     */
    private Venue2 navGraph;

    public VoiceAssistant(NavigationListener listener) {
        this.listener = listener;
    }


    /**
     * Returns null for a null waypoint or an unknown level id; the caller then fails on the
     * division and buildInstructions turns that into a null result.
     */
    private Blueprint getFloorForWaypoint(NavigationVertex waypoint) {
        Blueprint result = null;
        if (waypoint != null) {
            Level floor = findFloorById(waypoint.getLevelId());
            if (floor != null)
                result = floor.getBlueprint();
        }
        return result;
    }

    /**
     * Linear search returning the first level whose id equals floorId, or null when none matches.
     */
    private Level findFloorById(long floorId) {
        for (Level f : navGraph.getLevels())
            if (f.getId().equals(floorId))
                return f;
        return null;
    }


    /**
     * With a Turkish default locale, numbers 1 to 20 become words and any other number stays as
     * plain digits; otherwise an English suffix is added, for example 1 gives 1st, 3 gives 3rd, 12
     * gives 12th and 21 gives 21st.
     */
    private String toOrdinal(int number) {
        if (Locale.getDefault().getLanguage().equals("tr")) {
            switch (number) {
                case 1:
                    return "birinci";
                case 2:
                    return "ikinci";
                case 3:
                    return "üçüncü";
                case 4:
                    return "dördüncü";
                case 5:
                    return "beşinci";
                case 6:
                    return "altıncı";
                case 7:
                    return "yedinci";
                case 8:
                    return "sekizinci";
                case 9:
                    return "dokuzuncu";
                case 10:
                    return "onuncu";
                case 11:
                    return "onbirinci";
                case 12:
                    return "onikinci";
                case 13:
                    return "onüçüncü";
                case 14:
                    return "ondördüncü";
                case 15:
                    return "onbeşinci";
                case 16:
                    return "onaltıncı";
                case 17:
                    return "onyedinci";
                case 18:
                    return "onsekizinci";
                case 19:
                    return "ondokuzuncu";
                case 20:
                    return "yirminci";
                default:
                    return number + "";
            }
        }
        // 11 to 13 take "th" even though their last digit would select st, nd or rd.
        if (number >= 11 && number <= 13)
            return number + "th";
        switch (number % 10) {
            case 1:
                return number + "st";
            case 2:
                return number + "nd";
            case 3:
                return number + "rd";
            default:
                return number + "th";
        }

    }


    /**
     * Produces pairs whose second element is metres as text for FORWARD, the floor name for UP and
     * DOWN, and empty for turns, and also resets and then sets lastWaypoint as a side effect.
     */
    private List<Pair<Direction, String>> buildInstructions(List<NavigationVertex> waypoints) {
        List<Pair<Direction, String>> seq = new ArrayList<Pair<Direction, String>>();
        try {
            lastWaypoint = null;

            // Keeps only vertices whose successor is on the same level, so the last vertex on each
            // level run and the path's final vertex are dropped; for levels A,A,A,B,B the queue
            // holds the first, second and fourth vertices.
            List<NavigationVertex> queue = new ArrayList<NavigationVertex>();
            for (int i = 0; i < waypoints.size() - 1; i++) {
                NavigationVertex cur = waypoints.get(i);
                NavigationVertex next = waypoints.get(i + 1);
                if (cur.getLevelId().equals(next.getLevelId()))
                    queue.add(waypoints.get(i));
            }

            for (int i = 1; i < queue.size(); i++) {
                NavigationVertex prev = queue.get(i - 1);
                NavigationVertex curr = queue.get(i);
                NavigationVertex next = null;
                if (i < queue.size() - 1) {
                    next = queue.get(i + 1);
                }

                // go straight
                if (prev.getLevelId().longValue() == curr.getLevelId().longValue()) {
                    Blueprint floor = getFloorForWaypoint(prev);
                    float distanceInPixels = com.calnevik.core.utils.geometry.PointF.getDistance(new com.calnevik.core.utils.geometry.PointF(prev.getX(), prev.getY()), new com.calnevik.core.utils.geometry.PointF(curr.getX(), curr.getY()));
                    // Converts pixels to metres, for example 300 pixels at 20 pixels per metre
                    // gives 15 metres.
                    float distanceInMeters = distanceInPixels / floor.getMeterInPixels();
                    seq.add(new Pair<Direction, String>(Direction.FORWARD, String.valueOf(distanceInMeters)));
                    if (next != null) {
                        if (prev.getLevelId().longValue() != next.getLevelId().longValue()) { //going up or down
                            Level currFloor = findFloorById(prev.getLevelId());
                            Level nextFloor = findFloorById(next.getLevelId());
                            // The spoken name belongs to the destination level, looked up at the
                            // first queued vertex after the change.
                            String name = findNearestName(next);
                            if (nextFloor.getIndex() > currFloor.getIndex())
                                seq.add(new Pair<Direction, String>(Direction.UP, name));
                            else
                                seq.add(new Pair<Direction, String>(Direction.DOWN, name));
                            // Once lastWaypoint is set it is reassigned to itself, so it keeps the
                            // first vertex that reached the assignment below.
                            if (lastWaypoint != null)
                                curr = lastWaypoint;
                        } else {    // decide if turn left or right
                            // Angles from curr towards next and towards prev; their difference is
                            // shifted by a full turn so that the modulo yields 0 to 359 degrees,
                            // truncated to an int.
                            double ang1 = Math.atan2(next.getY() - curr.getY(), next.getX() - curr.getX());
                            double ang2 = Math.atan2(prev.getY() - curr.getY(), prev.getX() - curr.getX());
                            int diffAngle = (int) (((ang1 - ang2 + 2 * Math.PI) * 180 / Math.PI) % 360);

                            // Example: prev (0,0), curr (10,0), next (10,10) gives 90 minus 180
                            // plus 360, which is 270, so RIGHT; near 90 is LEFT, and near 0 or 180
                            // no turn is recorded.
                            if (MapHelper.angleDifference(diffAngle, 270) < 60) {
                                seq.add(new Pair<Direction, String>(Direction.RIGHT, ""));
                                if (lastWaypoint != null)
                                    curr = lastWaypoint;
                            } else if (MapHelper.angleDifference(diffAngle, 90) < 60) {
                                seq.add(new Pair<Direction, String>(Direction.LEFT, ""));
                                if (lastWaypoint != null)
                                    curr = lastWaypoint;
                            } else {
                                // Skipping also leaves lastWaypoint untouched, and the forward leg
                                // already added merges with the next one in sumForwardSteps.
                                continue;
                            }
                        }
                    } else {
                        if (lastWaypoint != null)
                            curr = lastWaypoint;
                    }
                    lastWaypoint = curr;
                }

            }
            // Forward legs are summed first so that the zigzag matcher sees at most one FORWARD
            // between turns.
            seq = collapseShortTurns(sumForwardSteps(seq));
        } catch (Exception ex) {
            ex.printStackTrace();
            // A null result makes buildSpeechTexts return an empty list, so announceInstructions
            // stops there.
            seq = null;
        }
        return seq;
    }

    /**
     * Picks the building whose label position is closest to the vertex (-1 marks that none was
     * measured yet), then returns the name of that building's first floor whose id also belongs to
     * the vertex's level.
     */
    private String findNearestName(NavigationVertex vertex) {
        Building closest = null;
        double minDistance = -1;
        for (Building building : navGraph.getBuildings()) {
            double distance = MapHelper.distance(vertex.getX(), vertex.getY(), building.getLabelPositionX(), building.getLabelPositionY());
            if (distance < minDistance || minDistance == -1) {
                minDistance = distance;
                closest = building;
            }
        }
        Level f = findFloorById(vertex.getLevelId());
        // Empty when the venue has no buildings or the vertex's level is unknown; also empty when
        // no floor ids match.
        if (closest == null || f == null)
            return "";
        for (Floor closestFloor : f.getFloors()) {
            for (Floor floor : closest.getFloors()) {
                if (floor.getId().equals(closestFloor.getId())) {
                    return floor.getName();
                }
            }
        }
        return "";
    }


    // Merges forward, turn, short forward, opposite turn, forward into a single forward step
    private List<Pair<Direction, String>> collapseShortTurns(List<Pair<Direction, String>> forwardSumInstructions) {
        // Works as a state machine on the queue size: 0 waits for a FORWARD, 1 for a LEFT or
        // RIGHT, 2 for a FORWARD of at most turnThreshold metres, 3 for the opposite turn, 4 for a
        // FORWARD; any other instruction flushes the queue unchanged.
        List<Pair<Direction, String>> outInstructions = new ArrayList<Pair<Direction, String>>();
        try {
            List<Pair<Direction, String>> instructionQueue = new ArrayList<Pair<Direction, String>>();
            Direction firstDirectionOfTurn = null;
            float dist = 0;
            for (int i = 0; i < forwardSumInstructions.size(); i++) {
                Pair<Direction, String> instruction = forwardSumInstructions.get(i);
                if (instructionQueue.size() == 0 && instruction.first == Direction.FORWARD) {
                    dist = Float.parseFloat(instruction.second);
                    instructionQueue.add(instruction);
                } else if (instructionQueue.size() == 1 && (instruction.first == Direction.RIGHT || instruction.first == Direction.LEFT)) {
                    firstDirectionOfTurn = instruction.first;
                    instructionQueue.add(instruction);
                } else if ((instructionQueue.size() == 2 && instruction.first == Direction.FORWARD && Float.parseFloat(instruction.second) <= turnThreshold) ||
                        (instructionQueue.size() == 3 && ((firstDirectionOfTurn == Direction.RIGHT && instruction.first == Direction.LEFT) || (firstDirectionOfTurn == Direction.LEFT && instruction.first == Direction.RIGHT)))
                        ) {
                    instructionQueue.add(instruction);
                } else if (instructionQueue.size() == 4 && instruction.first == Direction.FORWARD) {
                    // Only the outer legs are summed and the short middle leg is dropped, for
                    // example F10, R, F3, L, F20 becomes F30; the merged step stays queued so it
                    // can start another match.
                    float nextdist = Float.parseFloat(instruction.second);
                    instructionQueue.clear();
                    dist += nextdist;
                    instructionQueue.add(new Pair<Direction, String>(Direction.FORWARD, String.valueOf(dist)));
                } else {
                    outInstructions.addAll(instructionQueue);
                    outInstructions.add(instruction);
                    instructionQueue.clear();
                }
            }
            // A partial match left at the end is emitted unchanged.
            outInstructions.addAll(instructionQueue);
        } catch (Exception e) {
            // On failure the steps emitted so far are returned.
            e.printStackTrace();
        }
        return outInstructions;
    }

    // Merge consecutive forward steps into one
    private List<Pair<Direction, String>> sumForwardSteps(List<Pair<Direction, String>> seq) {
        List<Pair<Direction, String>> diminishedSeq = new ArrayList<>();
        try {
            // The first pair is read as a distance, which holds because buildInstructions starts
            // with FORWARD; an empty list throws here and yields an empty result.
            float dist = Float.parseFloat(seq.get(0).second);
            for (int i = 1; i < seq.size(); i++) {
                Pair<Direction, String> a = seq.get(i);
                if (a.first == Direction.FORWARD)
                    dist += Float.parseFloat(a.second);
                else {
                    diminishedSeq.add(new Pair<>(Direction.FORWARD, String.valueOf(dist)));
                    diminishedSeq.add(a);
                    dist = 0;
                }
            }
            // A zero distance left at the end is dropped rather than emitted as a final leg.
            if (dist != 0)
                diminishedSeq.add(new Pair<>(Direction.FORWARD, String.valueOf(dist)));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return diminishedSeq;
    }

    /**
     * A FORWARD starts a sentence; the next non-forward step is joined to it with the "and" string
     * and closes it, and a trailing FORWARD without a following step ends with the
     * destination-reached phrase.
     */
    private List<String> buildSpeechTexts(List<Pair<Direction, String>> instructions) {
        List<String> speech = new ArrayList<>();
        try {
            String text = "";
            for (Pair<Direction, String> i : instructions) {
                if (i.first == Direction.FORWARD) {
                    // Metres are truncated and raised to at least 1, so 0.7 is spoken as 1 and
                    // 12.9 as 12.
                    int distance = (int) Float.parseFloat(i.second);
                    distance = Math.max(distance, 1);                   // 1 is minimum distance
                    text = String.format(context.getString(R.string.nav_straight_command), distance);
                    //for meter plural
                    if (!Locale.getDefault().getLanguage().equals("tr") && distance > 1) {
                        // Depends on the formatted resource text containing the word "meter";
                        // otherwise nothing changes.
                        text = text.replace("meter", "meters");
                    }
                } else {
                    text += " " + context.getString(R.string.nav_and) + " ";
                    if (i.first == Direction.LEFT) {
                        text += String.format(context.getString(R.string.nav_turn_command), context.getString(R.string.nav_to_left));
                    } else if (i.first == Direction.RIGHT) {
                        text += String.format(context.getString(R.string.nav_turn_command), context.getString(R.string.nav_to_right));
                    } else if (i.first == Direction.BACK) {
                        text += String.format(context.getString(R.string.nav_turn_command), context.getString(R.string.nav_to_back));
                    } else {
                        String other = i.second;
                        try {
                            // A numeric floor name is spoken with the floor-number format, for
                            // example "3" becomes "3rd" in English; any name that fails to parse
                            // uses the name format instead.
                            other = toOrdinal(Integer.parseInt(other));
                            other = String.format(context.getString(R.string.nav_go_to_floor_num), other);
                        } catch (Exception e) {
                            other = String.format(context.getString(R.string.nav_go_to_floor_str), other);
                        }


                        if (i.first == Direction.UP)
                            text += String.format(context.getString(R.string.nav_go_up_command), other);
                        else if (i.first == Direction.DOWN)
                            text += String.format(context.getString(R.string.nav_go_down_command), other);

                    }
                    speech.add(text + ".");
                    text = "";
                }
            }
            if (!text.isEmpty()) {
                text += " " + context.getString(R.string.nav_and) + " ";
                text += context.getString(R.string.nav_will_reach_destination);
                speech.add(text + ".");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return speech;
    }


    // Asks the user to install the TextToSpeech engine
    private void showInstallTtsDialog() {
        // Non-cancelable, so the user must answer; Yes opens the store page for the engine
        // package, and a missing store app only prints the error.
        new AlertDialog.Builder(context).setMessage(context.getResources().getText(R.string.permission_to_install_tts).toString())
                .setPositiveButton(context.getResources().getText(R.string.yes), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        try {
                            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + ttsPackage)));
                        } catch (ActivityNotFoundException anfe) {
                            anfe.printStackTrace();
                        }
                    }
                }).setNegativeButton(context.getResources().getText(R.string.no), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).setCancelable(false).create().show();
    }


    /**
     * Releases the engine but keeps the reference; clearing ready lets a later initialize build a
     * new engine.
     */
    public void shutdown() {
        if (tts != null) {
            tts.stop();
            tts.shutdown();
            ready = false;
        }
    }

    /**
     * Creation is asynchronous: the engine reports back through onInit, and ready stays false
     * until then.
     */
    public void initialize(Context context) {
        if (ready)
            return;
        this.context = context;    // set activity context to show the dialog
        if (tts != null)
            tts.shutdown();
        tts = new TextToSpeech(context, this, ttsPackage);
    }

    public void setNavGraph(Venue2 venue) {
        this.navGraph = venue;
    }

    // Builds instructions for the given path and speaks the next one. forExport prefixes the path computed message and always speaks
    public void announceInstructions(List<NavigationVertex> waypoints, boolean forExport) {
        try {
            if (!ready) {
                Log.e(logTag, "TextToSpeech is not initialized!");
                return;
            }
            // Fewer than three vertices are rejected before any state is changed.
            if (waypoints == null || waypoints.size() < 3) {
                Log.e(logTag, "TextToSpeech: Navgraph is not usable!");
                return;
            }

            NavigationVertex backupLastWaypoint = lastWaypoint; // Needed to compare if there is a route change compared to last waypoints

            // Create instructions and speech text actions
            List<Pair<Direction, String>> instructions = buildInstructions(waypoints);
            List<String> directions = buildSpeechTexts(instructions);
            if (directions.isEmpty() || instructions.isEmpty()) {
                Log.e(logTag, "TextToSpeech: Instruction/action set is empty!");
                return;
            }

            //Handle distance updates
            Pair<Direction, String> first = instructions.get(0);
            //If route is unchanged
            if (lastWaypoint.equals(backupLastWaypoint)) {
                if (first.first.equals(Direction.FORWARD)) {
                    // If the first leg grew more than turnThreshold metres past the smallest value
                    // seen, the user is walking away; for example 26 against a tracked 20 triggers
                    // turn back, and tracking then stops until the route changes.
                    if (Float.parseFloat(first.second) > remainingDistance + turnThreshold) {
                        String backInstruction = String.format(context.getString(R.string.nav_turn_command), context.getString(R.string.nav_to_back));
                        tts.speak(backInstruction, TextToSpeech.QUEUE_FLUSH, null, null);
                        remainingDistance = Float.MAX_VALUE;
                    }
                    if (remainingDistance != Float.MAX_VALUE)
                        remainingDistance = Math.min(remainingDistance, Float.parseFloat(first.second));
                }

                // instructions.get(1) needs a second instruction; with only the last leg left, the
                // turn check is skipped.
                if (instructions.size() > 1 && Float.parseFloat(first.second) <= nearThreshold) {
                    Pair<Direction, String> second = instructions.get(1);
                    if (second.first.equals(Direction.LEFT) || second.first.equals(Direction.RIGHT)) {
                        // The listener is notified on every update within nearThreshold, while
                        // speech happens only when announceTurn was set for this route.
                        listener.onTurnApproaching(second.first);
                        if (announceTurn) {
                            String direction = second.first.equals(Direction.LEFT) ? context.getString(R.string.nav_to_left) : context.getString(R.string.nav_to_right);
                            String turnInstruction = String.format(context.getString(R.string.nav_turn_command), direction);
                            tts.speak(turnInstruction, TextToSpeech.QUEUE_FLUSH, null, null);
                        }
                    }
                }
            } else {     //Calculate the new direction
                if (first.first.equals(Direction.FORWARD)) {
                    // A new route resets tracking to its first leg, and turns are voiced only if
                    // that leg exceeds forwardThreshold; a 12 metre first leg leaves turns silent.
                    remainingDistance = Float.parseFloat(first.second);
                    announceTurn = Float.parseFloat(first.second) > forwardThreshold;
                } else announceTurn = false;
                listener.onRouteChanged();
            }
            //Send instruction to speak
            if ((backupLastWaypoint == null || !backupLastWaypoint.equals(lastWaypoint)) || forExport) {
                String totalInstruction;
                if (forExport)
                    totalInstruction = context.getString(R.string.nav_path_computed) + " " + directions.get(0);
                else
                    totalInstruction = directions.get(0);

                if (tts != null) {
                    tts.speak(totalInstruction, TextToSpeech.QUEUE_FLUSH, null, null);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void stopSpeaking() {
        if (tts != null) {
            tts.stop();
        }
    }

    /**
     * Needs a prior initialize, because the context supplies the string.
     */
    public void announceArrival() {
        if (tts != null) {
            String arriveInstruction = context.getString(R.string.nav_destination_reached);
            tts.speak(arriveInstruction, TextToSpeech.QUEUE_FLUSH, null, null);
        }
    }

    @Override
    public void onInit(int status) {
        try {
            if (status != TextToSpeech.SUCCESS) {
                Log.e(logTag, "TextToSpeech Initialization failed! Status: " + status);
            } else {
                Locale tLocale = new Locale("en", "US");
                if (Locale.getDefault().getLanguage().equals("tr")) {
                    tLocale = new Locale("tr", "TR");
                }
                int result = tts.setLanguage(tLocale);
                if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                    Log.e(logTag, "This language is not supported");
                    if (!languageDialogShown) {
                        showInstallTtsDialog();
                        languageDialogShown = true;
                    }
                } else {
                    // Turkish speech gets normal pitch and a faster rate; ready is set even if
                    // either setting fails.
                    if (Locale.getDefault().getLanguage().equals("tr")) {
                        int pitchResult = tts.setPitch(1);
                        if (!(pitchResult == TextToSpeech.SUCCESS)) {
                            Log.e(logTag, "TextToSpeech pitch update failed!");
                        }
                        int rateResult = tts.setSpeechRate((float) 1.4);
                        if (!(rateResult == TextToSpeech.SUCCESS)) {
                            Log.e(logTag, "TextToSpeech speech rate update failed!");
                        }
                    }
                    ready = true;
                }
            }
        } catch (Exception e) {
            Log.e(logTag, "TextToSpeech initialization failed with exception!: " + e.getMessage());
            e.printStackTrace();
        }
    }


    /**
     * onRouteChanged fires when the anchor changes, and onTurnApproaching fires on each update
     * while a left or right turn is within nearThreshold.
     */
    public interface NavigationListener {
        void onRouteChanged();

        void onTurnApproaching(Direction d);
    }

    /**
     * buildInstructions emits FORWARD, LEFT, RIGHT, UP and DOWN; BACK is spoken by
     * buildSpeechTexts when it appears in the list.
     */
    public enum Direction {
        FORWARD, LEFT, RIGHT, BACK, UP, DOWN
    }
}
