/*
 * Exposes four region level labels as instance fields, each holding its own name as text.
 */
package com.calnevik.core.pojo;

public class RegionType {
	public final String VENUE;
	public final String BUILDING;
	public final String FLOOR;
	public final String STORE;
	public RegionType() {
		super();
		VENUE = "VENUE";
		BUILDING = "BUILDING";
		FLOOR = "FLOOR";
		STORE = "STORE";
	}
}
