/*
 * Holds six visibility switches for map content, each turned on once the zoom passes its threshold
 * above MapHelper.zoomOffset. updateZoom compares the stored flags with what the new zoom implies
 * and recomputes them only when they differ. It returns whether anything changed, so callers can
 * redraw only then. setFlags overwrites all six directly, and later updateZoom calls compare
 * against those values.
 */
package com.calnevik.mapview.overlay;

import com.calnevik.mapview.maputil.MapHelper;
import com.calnevik.mapview.maputil.MapStyle;

public class ZoomVisibilityFlags
{

	private boolean showText = false;
	private boolean showLogos = false;
	private boolean showPolygons = false;
	private boolean hideMarkers = false;
	private boolean showLevelMarkers = false;
	private boolean showFacilities = false;

	private void computeFlags(double zoom)
	{

		// Polygons and level markers share the iconPadding threshold, and hideMarkers is its
		// opposite, so for any non-NaN zoom exactly one of showPolygons and hideMarkers is true
		// after a recompute.
		showLogos = zoom >= MapHelper.zoomOffset + MapStyle.outlineWidth;
		showText = zoom >= MapHelper.zoomOffset + MapStyle.gridLineWidth;
		showPolygons = zoom >= MapHelper.zoomOffset + MapStyle.iconPadding;
		hideMarkers = zoom < MapHelper.zoomOffset + MapStyle.iconPadding;
		showLevelMarkers = zoom >= MapHelper.zoomOffset + MapStyle.iconPadding;
		showFacilities = zoom >= MapHelper.zoomOffset + 3.0f;

	}

	public void setFlags(boolean text, boolean logos, boolean polys, boolean hide, boolean levelMarker, boolean facil)
	{

		this.showText = text;
		this.showLogos = logos;
		this.showPolygons = polys;
		this.hideMarkers = hide;
		this.showLevelMarkers = levelMarker;
		this.showFacilities = facil;

	}

	public boolean isShowText()
	{
		return showText;
	}

	public boolean updateZoom(double zoom)
	{

		// Since all flags are false at construction, the first call returns true for any non-NaN
		// zoom, because either hideMarkers or showPolygons must then differ.
		boolean hasFlagsChanged = (showLogos != zoom >= MapHelper.zoomOffset + MapStyle.outlineWidth ||
								   showText != zoom >= MapHelper.zoomOffset + MapStyle.gridLineWidth ||
								   showPolygons != zoom >= MapHelper.zoomOffset + MapStyle.iconPadding ||
								   hideMarkers != zoom < MapHelper.zoomOffset + MapStyle.iconPadding ||
								   showLevelMarkers != zoom >= MapHelper.zoomOffset + MapStyle.iconPadding ||
								   showFacilities != zoom >= MapHelper.zoomOffset + 3.0f);

		if (hasFlagsChanged)
		{
			computeFlags(zoom);
		}

		return hasFlagsChanged;

	}

	public boolean isShowLogos()
	{
		return showLogos;
	}

	public boolean isShowPolygons()
	{
		return showPolygons;
	}

	public boolean isHideMarkers()
	{
		return hideMarkers;
	}

	public boolean isShowLevelMarkers()
	{
		return showLevelMarkers;
	}

	public boolean isShowFacilities()
	{
		return showFacilities;
	}
}
