/*
 * Graph node with an id, a planar position, a type string, a parent region id, a level index and a
 * corner flag. Fields the constructor does not set start as null, 0 or false, so a vertex without
 * a parent region reports 0.
 */
package com.calnevik.core.graph;

public class Vertex {
	private long id;
	private float x;
	private float y;
	private String type;
	private long parentRegionId;
	private int levelIndex;
	private boolean corner;

	public Vertex(long id, float x, float y) {
		setId(id);
		setX(x);
		setY(y);
	}

	/**
	 * Equality depends on id alone, so two vertices with the same id but different positions count
	 * as the same graph vertex, and all search-result vertices built with id -1 compare equal.
	 */
	@Override
	public boolean equals(Object obj) {
		if (obj == this) {
			return true;
		}
		if ((obj == null) || (obj.getClass() != getClass())) {
			return false;
		}
		if (this.id == ((Vertex) obj).getId()) {
			return true;
		}
		return false;
	}

	@Override
	public int hashCode() {
		// Folds the 64-bit id into an int the same way Long.hashCode does, matching equals.
		return (int) (this.id ^ (this.id >>> 32));
	}

	public long getId() {
		return this.id;
	}

	public int getLevelIndex() {
		return this.levelIndex;
	}

	public long getParentRegionId() {
		return this.parentRegionId;
	}

	public String getType() {
		return this.type;
	}

	public float getX() {
		return this.x;
	}

	public float getY() {
		return this.y;
	}

	public boolean isCorner() {
		return this.corner;
	}

	public void setCorner(boolean corner) {
		this.corner = corner;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setLevelIndex(int levelIndex) {
		this.levelIndex = levelIndex;
	}

	public void setParentRegionId(long parentRegionId) {
		this.parentRegionId = parentRegionId;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setX(float x) {
		this.x = x;
	}

	public void setY(float y) {
		this.y = y;
	}
}
