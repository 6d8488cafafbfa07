/*
 * Mutable holder for where a user is: the ids that place them within a venue, a level index, x/y
 * coordinates, an orientation and an inside-venue flag. Each value has a getter and a setter that
 * performs no checks.
 */
package com.calnevik.sdk.pojo;

/**
 * This represents current position  of the User with respect to the venue and location.
 */
public class Position {

	/**
	 * Primitive fields default to 0, 0.0f or false, so an unset id reads the same as an id of 0.
	 */
	private long buildingId;

	private long floorId;

    private long levelId;
    private int levelIndex;
    private long venueId;

	/**
	 * x and y are ints, so setX and setY accept only whole values.
	 */
	private int x;
    private int y;
    private boolean insideVenue;
    private float orientation;


    public long getBuildingId() {
        return this.buildingId;
    }

    public long getFloorId() {
        return this.floorId;
    }

    public long getLevelId() {
        return this.levelId;
    }

    public int getLevelIndex() {
        return this.levelIndex;
    }


    public float getOrientation() {
        return this.orientation;
    }

    public long getVenueId() {
        return this.venueId;
    }
	
	public int getX() {
		return this.x;
	}
	public int getY() {
		return this.y;
	}

    /**
     * Stays false until setInsideVenue is called.
     */
    public boolean isInsideVenue() {
        return insideVenue;
    }

    public void setBuildingId(final long buildingId) {
        this.buildingId = buildingId;
    }

    public void setFloorId(final long floorId) {
        this.floorId = floorId;
    }

    public void setInsideVenue(boolean insideVenue) {
        this.insideVenue = insideVenue;
    }

    public void setLevelId(final long levelId) {
        this.levelId = levelId;
    }

    public void setLevelIndex(final int levelIndex) {
        this.levelIndex = levelIndex;
    }

    
    public void setOrientation(final float orientation) {
        this.orientation = orientation;
    }

    public void setVenueId(final long venueId) {
        this.venueId = venueId;
    }

    public void setX(final int x) {
        this.x = x;
    }

    public void setY(final int y) {
        this.y = y;
    }


}
