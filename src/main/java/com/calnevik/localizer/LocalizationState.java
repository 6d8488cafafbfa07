/*
 * Mutable holder for one localization run: its name and tag, iteration and sample counters, known
 * ids, current pose, observed indoor positions, the navigation graph, particle predictions and
 * several timing values. The constructor gives ids, pose and particles empty or new values and the
 * field initializer does the same for entries, so getters return non-null lists until a setter
 * replaces them. Getters hand out the stored objects themselves, so callers that change a returned
 * list change this state.
 */
package com.calnevik.localizer;

import com.calnevik.core.pojo.Pose;
import com.calnevik.endpoint.indooraendpoint.model.IndoorPosition;
import com.calnevik.endpoint.indooraendpoint.model.NavigationGraph;
import com.calnevik.endpoint.indooraendpoint.model.Prediction;

import java.util.ArrayList;
import java.util.List;

public class LocalizationState  {
    private String name;
    private String tag;
    private int iteration;
    private int sampleCount;
    private List<Long> ids;
    private Pose pose;
    /**
     * Starts as an empty list; setEntries replaces the list object rather than copying its
     * contents.
     */
    private List<IndoorPosition> entries = new ArrayList<>();
    private NavigationGraph map;
    private boolean finished;
    private long timestamp;
    private List<Prediction> particles;
    private long startTime;
    private long endTime;
    private long lastTime;
    private long duration;

    /**
     * Only ids, pose and particles are created here; map, name and tag stay null until set.
     */
    public LocalizationState() {
        super();
        this.ids = new ArrayList<>();
        this.pose = new Pose();
        this.particles = new ArrayList<>();
    }

    public String getName() {
        return name;
    }

    public void setSampleCount(int sampleCount) {
        this.sampleCount = sampleCount;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setMap(NavigationGraph map) {
        this.map = map;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Accepts whatever list is given, including null, which getParticles then returns.
     */
    public void setParticles(List<Prediction> particles) {
        this.particles = particles;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    /**
     * Returns the internal list, so adding to it updates this state directly.
     */
    public List<Long> getIds() {
        return ids;
    }

    public void setIteration(int iteration) {
        this.iteration = iteration;
    }

    public void setLastTime(long lastTime) {
        this.lastTime = lastTime;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setEntries(List<IndoorPosition> entries) {
        this.entries = entries;
    }

    /**
     * The same list object set by setParticles or made in the constructor, not a copy.
     */
    public List<Prediction> getParticles() {
        return this.particles;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public NavigationGraph getMap() {
        return map;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public List<IndoorPosition> getEntries() {
        return entries;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

}
