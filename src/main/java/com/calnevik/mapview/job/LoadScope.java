/*
 * Selects what FloorDataJob loads; ALL_DATA matches none of its cases.
 */
package com.calnevik.mapview.job;

public enum LoadScope {
	ONLY_BUILDINGS, ONLY_LEVEL, ALL_BUT_ONE_LEVEL, ALL_DATA;
}
