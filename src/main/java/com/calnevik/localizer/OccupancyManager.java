/*
 * Turns each level's navigation graph into a set of occupied grid cells and answers whether a pose
 * falls in one. rebuildOccupancy walks the configured levels, widens every graph edge into a
 * polygon, and records the grid points inside those polygons as "x,y" keys in a per-level table.
 * isOccupied snaps a pose to the same grid and looks the key up, so rebuildOccupancy must run
 * before it for that level; both tables are shared state that each rebuild replaces.
 */
package com.calnevik.localizer;

import android.util.Log;

import com.calnevik.core.pojo.Pose;
import com.calnevik.core.utils.geometry.BoundingBox;
import com.calnevik.core.utils.geometry.LineSegment;
import com.calnevik.core.utils.geometry.LineSegmentUtil;
import com.calnevik.core.utils.geometry.PointF;
import com.calnevik.core.utils.geometry.Polygon;
import com.calnevik.endpoint.indooraendpoint.model.Blueprint;
import com.calnevik.endpoint.indooraendpoint.model.FairConfig;
import com.calnevik.endpoint.indooraendpoint.model.Level;
import com.calnevik.endpoint.indooraendpoint.model.NavigationEdge;
import com.calnevik.endpoint.indooraendpoint.model.NavigationGraph;
import com.calnevik.endpoint.indooraendpoint.model.NavigationVertex;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/**
 * OccupancyManager class
 * 
 * Builds and keeps an occupancy grid for each level.
 * 
 */
public class OccupancyManager {
	
	private FairConfig localizerInitResponse;
	/**
	 * Maps a level ID to its occupied cell keys; a key is present only for an occupied cell, and
	 * the stored value is always true.
	 */
	private Hashtable<Long, Hashtable<String, Boolean>> occupancyByLevel = new Hashtable<Long, Hashtable<String, Boolean>>();
	/**
	 * Lets isOccupied find the level, and through it the grid step, used when that level's grid
	 * was built.
	 */
	private Hashtable<Long, Level> levelById = new Hashtable<Long, Level>();
	
	public OccupancyManager(FairConfig initConfig){
		localizerInitResponse = initConfig;
	}
	
	/**
	 * Throws for a missing graph or blueprint, or a blueprint getMeterInPixels() below 1. The grid step is getMeterInPixels()
	 * truncated to an int, so it is at least 1 and the loops always advance.
	 */
	public Hashtable<String, Boolean> buildOccupancyGrid(Level level){
		if (level == null) {
            throw new IllegalArgumentException("level == null");
        }

        if (level.getLocalGraph() == null) {
            throw new IllegalArgumentException("level.getLocalGraph() == null");
        }

        if (level.getBlueprint() == null) {
            throw new IllegalArgumentException("level.getBlueprint() == null");
        }

        if (level.getBlueprint().getMeterInPixels() == null || level.getBlueprint().getMeterInPixels() < 1) {
            throw new IllegalArgumentException("level.getBlueprint().getMip() == 0");
        }
        
        NavigationGraph localGraph = level.getLocalGraph();
        
        Blueprint blueprint = level.getBlueprint();
        // The float is truncated, so getMeterInPixels() 12.7 gives step 12 and cells sit on
        // multiples of 12.
        int step = (int) blueprint.getMeterInPixels().floatValue();
        List<Polygon> occupiedRegions = new ArrayList<Polygon>();
        for (NavigationEdge element : localGraph.getNgEdges()) {
            NavigationVertex neighbourElementCurrent = element.getVertex1();
            NavigationVertex neighbourElementTarget = element.getVertex2();

            PointF vertexCurrent = new PointF(neighbourElementCurrent.getX().floatValue(), neighbourElementCurrent.getY().floatValue());

            PointF vertexTarget = new PointF(neighbourElementTarget.getX().floatValue(), neighbourElementTarget.getY().floatValue());

            LineSegment currentLine = new LineSegment(vertexCurrent, vertexTarget);
            // An edge width of zero falls back to 3
            float thickness = (element.getWidth().intValue() == 0 ? 3.0F : element.getWidth().intValue()) * blueprint.getMeterInPixels();
            Polygon polygon = LineSegmentUtil.makePolygon(currentLine, thickness);
            occupiedRegions.add(polygon);
        }
        
        Hashtable<String, Boolean> occupieds = new Hashtable<String, Boolean>();
        for (Polygon occupiedRegion : occupiedRegions) {
            BoundingBox bound = occupiedRegion.computeBoundingBox();
            // Samples the polygon's box from its truncated minimum and rounds each sample down to
            // a multiple of step, so with step 12 and minX 30 the samples 30, 42 give keys at x =
            // 24, 36; the snapped point, not the sample, is tested against the polygon, and a key
            // already stored skips the test.
            for (int i = (int) bound.getMinX(); i <= (int) bound.getMaxX(); i += step) {
                for (int j = (int) bound.getMinY(); j <= (int) bound.getMaxY(); j += step) {
                    int x = (i / step) * step;
                    int y = (j / step) * step;
                    String id = x + "," + y;
                    if (!occupieds.containsKey(id) && occupiedRegion.isPointInPoly(new com.calnevik.core.utils.geometry.PointF(x, y))) {
                        occupieds.put(id, true);
                    }
                }
            }
        }
		return occupieds;
	}
	
	public void rebuildOccupancy(){
		if(localizerInitResponse == null){
			throw new IllegalArgumentException("localizerInitResponse == null");
		}
		List<Level> levels = localizerInitResponse.getLevels();
		if(levels == null){
			throw new IllegalArgumentException("level == null");
		}
		// Both tables are emptied first, so a level dropped from the configuration no longer
		// answers, and if a later level throws, the levels after it stay absent.
		occupancyByLevel.clear();
		levelById.clear();
		for(Level level: levels){
			levelById.put(level.getId(), level);
			long startTime = System.currentTimeMillis();
			Hashtable<String, Boolean> occupies = buildOccupancyGrid(level);
			occupancyByLevel.put(level.getId(), occupies);
			long endTime = System.currentTimeMillis();
			float duration = (endTime - startTime) / (float)1000;
			Log.w("OccupancyManager", duration + " sec. " + level.getId());
		}
	}
	
	public boolean isOccupied(Pose pose, long levelId){
		Level level = levelById.get(levelId);
		int step = (int) level.getBlueprint().getMeterInPixels().floatValue();
		// Uses the same snapping as the grid: with step 12, pose (50.9, 30) becomes (50, 30) and
		// then key "48,24".
		String key = ((int)pose.getX() / step) * step + "," + ((int)pose.getY() / step) * step;
		Hashtable<String, Boolean> occupies = occupancyByLevel.get(levelId);
		return occupies.containsKey(key);
	}

    @Override
    public int hashCode() {
        // Keeps Object's identity-based hash.
        return super.hashCode();
    }
}
