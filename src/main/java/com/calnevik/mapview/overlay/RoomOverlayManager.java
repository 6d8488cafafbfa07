/*
 * Indexes the venue model for the map: each Level's Floors, with their Rooms, Facilities and
 * transition Zones, become markers and polygons made through MapController, plus maps keyed by id.
 * addBuilding creates markers and fills the id, code and per-Level lookups, while
 * addBuildingShapes creates polygons once per Level. showFloor then shows one Level's markers and
 * polygons and hides every other Level's. filterFacilities selects markers per Level, which
 * getFacilityMarkers and getNearestLevelId read.
 */
package com.calnevik.mapview.overlay;

import android.support.annotation.Nullable;

import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polygon;
import com.calnevik.endpoint.indooraendpoint.model.Building;
import com.calnevik.endpoint.indooraendpoint.model.Facility;
import com.calnevik.endpoint.indooraendpoint.model.Floor;
import com.calnevik.endpoint.indooraendpoint.model.IndoorPosition;
import com.calnevik.endpoint.indooraendpoint.model.Level;
import com.calnevik.endpoint.indooraendpoint.model.RegionPoint;
import com.calnevik.endpoint.indooraendpoint.model.Room;
import com.calnevik.endpoint.indooraendpoint.model.ScreenPoint;
import com.calnevik.endpoint.indooraendpoint.model.Zone;
import com.calnevik.mapview.map.MapController;
import com.calnevik.mapview.maputil.MapHelper;
import com.calnevik.mapview.maputil.MapStyle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RoomOverlayManager
{

	/**
	 * Marker registered for each room or zone id by addBuilding; read by getMarker and
	 * filterFacilities.
	 */
	private final Map<Long, Marker> markersById;
	/**
	 * Room or zone code to id; when codes repeat, the last one added wins.
	 */
	private final Map<String, Long> roomIdsByCode;
	/**
	 * Level id to the ids of rooms and zones that got a marker in addBuilding.
	 */
	private final Map<Long, List<Long>> roomIdsByBuilding; 

	private final Map<Long, Level> buildingsById;
	private final Map<Long, Floor> levelsById;
	/**
	 * Building by its own id, filled only by addLevel.
	 */
	private final Map<Long, Building> levelsByFloorId;
	private final Map<Long, Room> roomsById;
	private final Map<Long, Zone> unitsById;

	private final MapController markerFactory;

	/**
	 * Level id to the markers addBuilding made, whose visibility showFloor switches.
	 */
	private final Map<Long, List<Marker>> roomMarkers; 
	/**
	 * Level id to the markers matching the last filterFacilities call.
	 */
	private final Map<Long, List<Marker>> facilityMarkers; 	
	/**
	 * Level id to the polygons from addBuildingShapes; its key set also records which Levels
	 * already have shapes.
	 */
	private final Map<Long, List<Polygon>> polygonsByBuilding;
	/**
	 * Polygon from addLevel to its Building, for getLevelByPolygon and setOverlayVisible.
	 */
	private final Map<Polygon, Building> polygonLevels;

	/**
	 * Markers added with addMarker; clearMarkers removes them from the map and empties the list.
	 */
	private final ArrayList<Marker> markers;
	private final List<Marker> extraMarkers;
	private final List<Marker> overlayMarkers;

	public RoomOverlayManager(MapController markerFactory)
	{

		this.markerFactory = markerFactory;

		this.roomMarkers = new HashMap<>();
		this.markersById = new HashMap<>();
		this.roomsById = new HashMap<>();
		this.roomIdsByCode = new HashMap<>();
		this.roomIdsByBuilding = new HashMap<>();
		this.polygonsByBuilding = new HashMap<>();
		this.buildingsById = new HashMap<>();
		this.levelsById = new HashMap<>();
		this.facilityMarkers = new HashMap<>();
		this.markers = new ArrayList<>();
		this.polygonLevels = new HashMap<>();
		this.extraMarkers = new ArrayList<>();
		this.levelsByFloorId = new HashMap<>();
		this.overlayMarkers = new ArrayList<>();
		this.unitsById = new HashMap<>();

	}

	public Room getRoom(Long roomId)
	{

		return roomsById.get(roomId);

	}

	public @Nullable
	Zone findNearestUnit(IndoorPosition pos)
	{

		// The position's level id is used as a Level key. Only ids held in unitsById count, so
		// rooms drop out when getUnit returns null, and a zone needs both logo coordinates. Null
		// comes back when the id is unknown or no zone qualifies; on equal distances the strict
		// test keeps the earlier zone.
		Long levelId = pos.getLevelId();
		List<Long> units = roomIdsByBuilding.get(levelId);
		Zone nearestUnit = null;
		double minDist = Double.MAX_VALUE;

		if (units != null)
		{

			for (Long unitId : units)
			{

				Zone unit = getUnit(unitId);

				if (unit != null && unit.getLogoPositionX() != null && unit.getLogoPositionY() != null)
				{

					ScreenPoint pt = new ScreenPoint();
					pt.setX(unit.getLogoPositionX());
					pt.setY(unit.getLogoPositionY());

					double dist = MapHelper.distanceFromPosition(pos, pt);

					if (dist < minDist)
					{

						minDist = dist;
						nearestUnit = unit;

					}

				}

			}

		}

		return nearestUnit;

	}

	public Building getLevelByPolygon(Polygon polygon)
	{

		if (polygonLevels.containsKey(polygon))
		{
			return polygonLevels.get(polygon);
		}

		return null;

	}

	public Long getRoomIdByCode(String code)
	{
		return roomIdsByCode.get(code);
	}

	public void clearMarkers()
	{

		for (Marker marker : markers)
		{
			marker.remove();
		}

		markers.clear();

	}

	public void addMarker(Marker marker)
	{
		markers.add(marker);
	}

	public void addLevel(Building level, Polygon polygon)
	{

		// Registers the Building by id, for getBuilding, and by polygon, for getLevelByPolygon.
		levelsByFloorId.put(level.getId(), level);
		polygonLevels.put(polygon, level);

	}

	public void addBuildingShapes(Level building)
	{

		Long buildingId = building.getId();

		// Shapes are made once per Level id; a repeat call returns before drawing anything.
		if (polygonsByBuilding.containsKey(buildingId))
		{
			return;
		}

		List<Floor> levels = building.getFloors();
		List<Polygon> polygons = new ArrayList<>();

		if (levels != null)
		{

			for (Floor level : levels)
			{

				if (level.getRooms() != null)
				{

					for (Room room : level.getRooms())
					{

						List<RegionPoint> roomPoints = room.getPoints();

						// Only rooms with a region type other than FACILITY get a room polygon;
						// rooms with no region type get none here, though addBuilding still gives
						// them markers.
						if (room.getRegionType() != null && !room.getRegionType().equals("FACILITY"))
						{

							Polygon polygon = markerFactory.addPolygon(roomPoints, MapStyle.colorOrange,
																	   MapStyle.colorCream, 3, 3);
							polygons.add(polygon);

						}

					}

				}

				// Facilities are drawn near-black and transition regions dark grey, unlike the
				// orange and cream of rooms.
				if (level.getFacilities() != null)
				{

					for (Facility facility : level.getFacilities())
					{

						List<RegionPoint> roomPoints = facility.getPoints();

						Polygon polygon = markerFactory.addPolygon(roomPoints, MapStyle.colorNearBlackAlt,
																   MapStyle.colorNearBlack, 3, 3);
						polygons.add(polygon);

					}

				}

				if (level.getTransitionRegions() != null)
				{

					for (Zone region : level.getTransitionRegions())
					{

						List<RegionPoint> roomPoints = region.getPoints();

						Polygon polygon = markerFactory.addPolygon(roomPoints, MapStyle.colorDarkGreyAlt,
																   MapStyle.colorDarkGrey, 3, 3);
						polygons.add(polygon);

					}

				}

			}

		}

		// Stored even when empty, so the early return above also skips Levels that produced no
		// polygons.
		polygonsByBuilding.put(buildingId, polygons);

	}

	public void showFloor(Long buildingId, boolean logos, boolean labels, boolean polygons)
	{

		// Each marker's title must name a MarkerType, or valueOf throws; PERSON markers on the
		// chosen Level keep their current visibility.
		for (Map.Entry<Long, List<Marker>> mask : roomMarkers.entrySet())
		{

			Long maskKey = mask.getKey();
			List<Marker> markers = mask.getValue();

			if (maskKey.equals(buildingId))
			{

				for (Marker marker : markers)
				{

					switch (MarkerType.valueOf(marker.getTitle()))
					{

						case COMPANY_LOGO:
							marker.setVisible(logos);
							break;
						case COMPANY_TEXT:
							marker.setVisible(labels);
							break;
						case ICON:
							marker.setVisible(logos);
							break;
						default:

					}

				}

			}
			else
			{

				for (Marker marker : markers)
				{
					marker.setVisible(false);
				}

			}

		}

		for (Map.Entry<Long, List<Polygon>> polyList : polygonsByBuilding.entrySet())
		{

			Long levelKey = polyList.getKey();
			List<Polygon> levelPolygons = polyList.getValue();

			if (levelKey.equals(buildingId))
			{

				for (Polygon polygon : levelPolygons)
				{
					polygon.setVisible(polygons);
				}

			}
			else
			{

				for (Polygon polygon : levelPolygons)
				{
					polygon.setVisible(false);
				}

			}

		}

	}

	public void setOverlayVisible(boolean visible)
	{

		// Affects only polygons registered through addLevel and the extra markers, not building
		// shapes or room markers.
		for (Map.Entry<Polygon, Building> level : polygonLevels.entrySet())
		{
			level.getKey().setVisible(visible);
		}

		for (Marker marker : extraMarkers)
		{
			marker.setVisible(visible);
		}

	}

	public void addAllBuildingShapes(List<Level> buildings)
	{

		// Makes markers, not polygons, by calling addBuilding for each entry; addAllBuildings
		// below is the one that makes polygons.
		for (Level level : buildings)
		{
			addBuilding(level);
		}

	}

	public void clearFacilityMarkers()
	{

		// Empties each list and then the map; the markers stay on the map and in the other
		// lookups.
		for (Map.Entry<Long, List<Marker>> entry : facilityMarkers.entrySet())
		{
			entry.getValue().clear();
		}

		facilityMarkers.clear();

	}

	public void addAllBuildings(List<Level> levels)
	{

		for (Level level : levels)
		{
			addBuildingShapes(level);
		}

	}

	public Zone getUnit(Long unitId)
	{

		if (unitsById.containsKey(unitId))
		{

			return unitsById.get(unitId);

		}

		return null;

	}

	public void addExtraMarker(Marker marker)
	{
		extraMarkers.add(marker);
	}

	public void filterFacilities(String filterBy)
	{

		// Rebuilds the filtered list for every Level in roomIdsByBuilding. A room matches when its
		// trimmed facilityType property equals filterBy. An id without that room property is
		// matched on its zone's transition region type, and anything else never matches. A Level
		// with no match gets an empty list, which getNearestLevelId treats like a missing one.
		for (Map.Entry<Long, List<Long>> entry : roomIdsByBuilding.entrySet())
		{

			List<Long> rooms = entry.getValue();
			Long building = entry.getKey();
			List<Marker> markers = new ArrayList<>();

			for (Long id : rooms)
			{

				Boolean filtered = false;
				Room room = getRoom(id);
				Zone unit = getUnit(id);

				if (room != null && room.get("facilityType") != null)
				{
					filtered = room.get("facilityType").toString().trim().equals(filterBy);
				}
				else if (unit != null)
				{
					filtered = unit.getTransitionRegionType().equals(filterBy);
				}

				if (filtered)
				{
					markers.add(getMarker(id));
				}

			}

			facilityMarkers.put(building, markers);

		}

	}

	public void addBuilding(Level building)
	{

		// A room or zone is indexed in roomsById, unitsById, markersById and roomIdsByCode only
		// when it got a marker. A repeat call for the same Level id replaces its per-Level
		// entries.
		List<Marker> markers = new ArrayList<>();
		List<Floor> levels = building.getFloors();
		List<Long> currentRoomIds = new ArrayList<>();

		if (levels != null)
		{

			for (Floor level : levels)
			{

				List<Room> rooms = level.getRooms();

				if (rooms != null)
				{

					for (Room room : rooms)
					{

						Marker marker = null;

						// A room with no region type is handled like any non-facility room.
						switch (room.getRegionType() != null ? room.getRegionType() : "")
						{

							// A facility room needs both logo coordinates and gets the factory's
							// room marker.
							case "FACILITY":

								if (room.getLogoPositionX() != null && room.getLogoPositionY() != null)
								{
									marker = markerFactory.addRoomMarker(room);
								}

								break;

							default:

							// Other rooms may get an icon, when the logo position and URL are set,
							// and a label from the short name. The icon is listed at once; if a
							// label follows, the label replaces it as the room's registered
							// marker.
							if (room.getLogoPositionX() != null && room.getLogoPositionY() != null &&
								room.getLogoUrl() != null)
							{

								ScreenPoint pt = new ScreenPoint();
								pt.setX(room.getLogoPositionX());
								pt.setY(room.getLogoPositionY());

								marker = markerFactory.addLoadedIconMarker(room.getLogoUrl(), pt);
								marker.setSnippet(room.getId().toString());
								markers.add(marker);

							}

							String label = room.getShortName();

							if (room.getLabelPositionX() != null && room.getLabelPositionY() != null &&
								label != null && !label.isEmpty())
							{

								ScreenPoint pt = new ScreenPoint();
								pt.setX(room.getLabelPositionX());
								pt.setY(room.getLabelPositionY());
								marker = markerFactory.addCompanyMarkerAt(label, pt, MapStyle.colorGreyAlt,
																		  MapStyle.labelTextSize);

							}

						}

						if (marker != null)
						{

							currentRoomIds.add(room.getId());

							marker.setSnippet(room.getId().toString());
							markers.add(marker);
							markersById.put(room.getId(), marker);
							roomsById.put(room.getId(), room);

							if (room.getCode() != null && !room.getCode().isEmpty())
							{

								roomIdsByCode.put(room.getCode(), room.getId());

							}

						}

					}

				}

				if (level.getTransitionRegions() != null)
				{

					// Transition zones with both logo coordinates get location markers and are
					// indexed as units, which findNearestUnit and filterFacilities rely on.
					for (Zone locMarker : level.getTransitionRegions())
					{

						if (locMarker.getLogoPositionX() != null && locMarker.getLogoPositionY() != null)
						{

							Marker marker = markerFactory.addLocationMarker(locMarker);
							currentRoomIds.add(locMarker.getId());

							marker.setSnippet(locMarker.getId().toString());
							markers.add(marker);
							markersById.put(locMarker.getId(), marker);
							unitsById.put(locMarker.getId(), locMarker);

							if (locMarker.getCode() != null && !locMarker.getCode().isEmpty())
							{

								roomIdsByCode.put(locMarker.getCode(), locMarker.getId());

							}

						}

					}

				}

				// Every Floor is indexed here, whether or not it produced a marker.
				levelsById.put(level.getId(), level);

			}

		}

		roomIdsByBuilding.put(building.getId(), currentRoomIds);
		buildingsById.put(building.getId(), building);
		roomMarkers.put(building.getId(), markers);

	}

	public void clearOverlayMarkers()
	{

		for (Marker marker : overlayMarkers)
		{
			marker.remove();
		}

		overlayMarkers.clear();

	}

	public @Nullable
	Long getBuildingIdForRoom(Long roomId)
	{

		// Linear scan; if an id sits under several Levels, the map's iteration order decides which
		// is returned.
		for (Map.Entry<Long, List<Long>> entry : roomIdsByBuilding.entrySet())
		{

			Long buildingId = entry.getKey();
			List<Long> roomIds = entry.getValue();

			if (roomIds.contains(roomId))
			{
				return buildingId;
			}

		}

		return null;

	}

	public void addOverlayMarker(Marker marker)
	{
		overlayMarkers.add(marker);
	}

	public Marker getMarker(Long id)
	{
		return markersById.get(id);
	}

	public List<Marker> getFacilityMarkers(Long buildingId)
	{
		return facilityMarkers.get(buildingId);
	}

	public Level getLevel(Long id)
	{
		return buildingsById.get(id);
	}

	public Floor getFloor(Long id)
	{
		return levelsById.get(id);
	}

	/**
	 * The level itself when it has filtered markers, else the level nearest to it that has some,
	 * or the level itself when none has.
	 */
	public Long getNearestLevelId(Long level)
	{

		if (facilityMarkers.get(level) != null && facilityMarkers.get(level).size() != 0)
		{
			return level;
		}
		else
		{

			// A minDiff of -1 means nothing has been found yet. For level 5 with lists 3:[a],
			// 8:[b], 5:[], the own list is empty, 3 differs by 2 and 8 by 3, so 3 is returned. On
			// equal differences, the first entry in iteration order stays.
			Long minEntry = level;
			Long minDiff = -1L; 

			for (Map.Entry<Long, List<Marker>> entry : facilityMarkers.entrySet())
			{

				if (entry.getValue().size() != 0 && (minDiff.equals(-1L) || Math.abs(level - entry.getKey()) < minDiff))
				{
					minEntry = entry.getKey();
					minDiff = Math.abs(level - entry.getKey());
				}

			}

			return minEntry;

		}

	}

	public Building getBuilding(Long floorId)
	{
		return levelsByFloorId.get(floorId);
	}

}
