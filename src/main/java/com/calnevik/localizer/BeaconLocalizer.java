package com.calnevik.localizer;

import android.graphics.PointF;
import android.util.Log;

import com.calnevik.endpoint.indooraendpoint.model.BeaconReading;
import com.calnevik.endpoint.indooraendpoint.model.BleDevice;
import com.calnevik.endpoint.indooraendpoint.model.FairConfig;
import com.calnevik.endpoint.indooraendpoint.model.FairInfo;
import com.calnevik.endpoint.indooraendpoint.model.Floor;
import com.calnevik.endpoint.indooraendpoint.model.GraphVertex;
import com.calnevik.endpoint.indooraendpoint.model.IndoorPosition;
import com.calnevik.endpoint.indooraendpoint.model.Level;
import com.calnevik.endpoint.indooraendpoint.model.NavigationGraph;
import com.calnevik.endpoint.indooraendpoint.model.Prediction;
import com.calnevik.endpoint.indooraendpoint.model.ScanLog;
import com.calnevik.endpoint.indooraendpoint.model.ScanRecord;
import com.calnevik.endpoint.indooraendpoint.model.ScreenPoint;
import com.calnevik.endpoint.indooraendpoint.model.SensorReading;
import com.calnevik.endpoint.indooraendpoint.model.Venue2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Hashtable;
import java.util.List;

/**
 * Turns BLE beacon readings in a scan record into a weighted position on a level, using only the
 * devices, levels and sensor parameters of the FairConfig given at construction.
 */
public class BeaconLocalizer {
	
    private FairConfig localizerInitResponse;
    private Hashtable<String, Long> bleDeviceLevelHash = new Hashtable<String, Long>();

    /**
     * Constructor that accepts dependency parameters.
     *
     * @param config The configuration response returned from localizer initialization.
     */
    public BeaconLocalizer(FairConfig config) {
        localizerInitResponse = config;
        // The device-to-level table is built once here, so a FairConfig whose getBoothDetails() list is null
        // fails construction.
        bleDeviceLevelHash = buildDeviceLevelHash(this.localizerInitResponse.getBoothDetails());
    }
    
    /**
     * The response starts with status "Fail", and any exception below is caught, so a rejected or
     * broken request comes back with that status.
     */
    public FairInfo localize(ScanRecord request) {
    	
    	FairInfo response = new FairInfo();
    	response.setFloor(new IndoorPosition());
    	response.setSource("Fail");
    	
    	try{
    	// Thrown checks are caught at the end of this method and only printed, never rethrown to
    	// the caller.
    	if (request == null) {
            throw new IllegalArgumentException("request == null");
        } else if (request.getMobileDeviceId() == 0) {
            throw new IllegalArgumentException("getMdi() == 0");
        } else if (request.getVendorId() == 0) {
            throw new IllegalArgumentException("getVi() == 0");
        }

        long mdi = request.getMobileDeviceId();
        SensorReading sensorParameters = localizerInitResponse.getLeadPreference();
        localizerInitResponse.getBoothSponsors();

        // Update request object with the configuration parameters.
        request.setPhoneDeviceCode(sensorParameters.getProductDeviceCode());
        request.setPhoneDeviceType(sensorParameters.getProductDeviceType());

        // Store the vi in the response object's venue
        Venue2 responseVenue = new Venue2();
        responseVenue.setId(request.getVendorId());
        response.getFloor().setVenueId(responseVenue.getId());

        // Store mobile device id in the scan log.
        if (request.getSignalListBase() != null) {
            request.getSignalListBase().setMobileDeviceId(mdi);
        }

        // MUTATION OPERATION: Filter objects that do not conform to configuration.
        ScanLog filteredWiFiScanLog = filterByThreshold(request.getSignalListBase(), sensorParameters.getRssiLevel());
        request.setSignalListPrev(filteredWiFiScanLog);
        request.setSignalListLast(request.getSignalListBase());

        if (request.getSignalListPrev() == null || request.getSignalListPrev().getBeaconData().isEmpty()) {
        	response.setSource("NoDataToProcess");
        	return response;
        }
        // When request.getRecordCount() is zero, fewer than three BLE readings count as no data.
        if (request.getRecordCount() == 0 && request.getSignalListPrev().getBeaconData().size() < 3) {
        	response.setSource("NoDataToProcess");
            return response;
        }

        // If no localization errors, set indoor status to True
        response.getFloor().setInsideVenue(true);

        // If request has a ble data, process levelId of detection
        Level localLevelObject = new Level();
        boolean isLevelChanged = false;
        long predictedLevelId;

        // resolveLevelId returns zero when it cannot decide, and the previous level request.getLocationId() is
        // kept then.
        predictedLevelId = resolveLevelId(request,responseVenue.getId());
        if (predictedLevelId == 0) {
            predictedLevelId = request.getLocationId();
        }
        
        localLevelObject.setId(predictedLevelId);

        // Determine if level has changed from the last call.
        isLevelChanged = !(request.getLocationId() == predictedLevelId);

        Level level = null;
        // Level ID of the previous request, used to snap the position when the level has changed
        long startVertexId = request.getLocationId();
        PointF startingVertex = null;

        // If level has not changed, grab the level as well.
        if (isLevelChanged) {
            level = findLevelById(localLevelObject.getId());
            if (startVertexId != 0) {
            	// Snapping starts on the previous level's graph and then moves to the nearest
            	// vertex on the new level's graph, so a screen point is only produced when the
            	// level changed.
            	startingVertex = resolvePosition(request, startVertexId, level.getId());
            }
        } else {
            level = findLevelById(localLevelObject.getId());
        }
        
        ScreenPoint screenPoint = null;
        if(startingVertex != null){
        	screenPoint = new ScreenPoint();
        	screenPoint.setX(startingVertex.x);
        	screenPoint.setY(startingVertex.y);
        }
        response.setPromoFrame(screenPoint);
        
        // Store level ID in the response object.
        response.getFloor().setLevelId(level.getId());

        // Update level ID in request object.
        request.setLocationId(level.getId());
        // Both the request and its getLocation() object take the new level, so the next call compares
        // against it when deciding whether the level changed.
        request.getLocation().setLevelId(level.getId());
        
        // Store level in the response object.
        response.setLevel(level);

        if (level.getBlueprint() == null) {
            throw new IllegalArgumentException("level.getBlueprint() == null");
        }

        // Continue on to other localization methods
        float vi = level.getBlueprint().getMeterInPixels();
        if (vi != 0) {
            long bluetoothDeltaThreshold = sensorParameters.getRssiFilteredAbsA();


            FairInfo bleLocationPrediction = null;
            // Fewer than two readings skip the weighted estimate; inside it, fewer than three
            // usable same-level beacons still give "Fail".
            if (request.getSignalListPrev().getBeaconData().size() >= 2) {
                bleLocationPrediction = computeWeightedResult(request);
            } else {
                bleLocationPrediction = new FairInfo();
                bleLocationPrediction.setSource("Fail");
            }

            if (bleLocationPrediction.getSource() != null && bleLocationPrediction.getSource().equals("Success")) {

                // Assign predicted locations to response object
                response.setDepartments(bleLocationPrediction.getDepartments());

                // Set Bluetooth vertex to the largest probability vertex
                float largestProb = Float.MIN_VALUE;
                float x = 0;
                float y = 0;

                for (Prediction fl : response.getDepartments()) {
                    if (fl.getProb() > largestProb) {
                        x = fl.getX();
                        y = fl.getY();
                        largestProb = fl.getProb();
                    }
                }

                // Store final result in the request object.
                request.getSignalListBase().setX(x);
                request.getSignalListBase().setY(y);

                // Each prediction is stored as "weight,x,y," followed by a final ";".
                request.getSignalListPrev().setDistributionSummary(serializeSamples(response.getDepartments()));

                response.setAttendance(sensorParameters.getAvgRating());
                response.setSource("Success");
                return response;
            } else {
            	// The failure status and the getEmail() value of the weighted result are copied as they
            	// are.
            	response.setSource(bleLocationPrediction.getSource());
            	response.setEmail(bleLocationPrediction.getEmail());
                return response;
            }

        } else {
            throw new IllegalArgumentException("level.getBlueprint() == null");
        }
    	}
    	catch(Exception e){
    		e.printStackTrace();
    	}
    	return response;
    }
    
    /**
     * Snaps the request's position to the nearest vertex of the first level, then to the
     * nearest vertex of the second level.
     *
     * @param request    The scan record holding the starting position.
     * @param locationId The ID of the first level to search.
     * @param levelId    The ID of the second level to search.
     * @return The nearest vertex found, or null if none was found.
     */
    private PointF resolvePosition(ScanRecord request, Long locationId, Long levelId) {
    	// The second search starts from the first result. Only the second result is returned, so
    	// this can be null even when the first level had a vertex.
    	PointF result = null;
        try {
            // Start from the request's position.
            float x = request.getLocation().getX();
            float y = request.getLocation().getY();
            result = findNearestVertex(locationId, x, y);
            if (result != null) {
                x = result.x;
                y = result.y;
            }
            result = findNearestVertex(levelId, x, y);
            if (result != null) {
                x = result.x;
                y = result.y;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
       return result;
    }
    
    /**
     * Finds the vertex of a level's graph nearest to the point provided.
     *
     * @param blueprintId The ID of the level whose graph is searched.
     * @param startx      The starting x value.
     * @param starty      The starting y value.
     * @return The nearest vertex found in the graph, or null if none was found.
     */
    public PointF findNearestVertex(long blueprintId, float startx, float starty) {
        // Vertices are taken from every Floor of the level. Any exception, or a level with no
        // vertices, gives null.
        float closeVertexX = 0f;
        float closeVertexY = 0f;

        double minDistance = Double.MAX_VALUE;

        try {
        	// Get the matching level object from the configuration
        	Level blueprintRef = findLevelById(blueprintId);
            NavigationGraph localGraph = blueprintRef.getLocalGraph();
            if (localGraph == null) {
                throw new IllegalArgumentException("Graph is null");
            }

            if (localGraph.getNgVertices() == null) {
                throw new IllegalArgumentException("vertexList is null");
            }
            List<Floor> localGraphMultiFloor = blueprintRef.getFloors();
            for (Floor singleFloor : localGraphMultiFloor) {
                List<GraphVertex> vertexList = singleFloor.getEntryPointVertices();

                for (GraphVertex tempVertex : vertexList) {
                    float x = tempVertex.getX();
                    float y = tempVertex.getY();

                    // Squared distance is enough for comparing. For example, a vertex at (3,4)
                    // from a start of (0,0) gives 25.
                    double distance = Math.pow((startx - x), 2) + Math.pow((starty - y), 2);

                    // The strict comparison keeps the first of several equally close vertices.
                    if (distance < minDistance) {
                        minDistance = distance;
                        closeVertexX = x;
                        closeVertexY = y;
                    }
                }
            }

            if (minDistance != Double.MAX_VALUE) {
            	return new PointF(closeVertexX, closeVertexY);
            } else {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    
    /**
     * Finds the level that matches the provided level ID.
     *
     * @param levelId  The level ID to match.
     * @return The matching level object.
     */
    public Level findLevelById(long levelId){
    	// Linear scan. Null means no level has this ID or the list is empty.
    	List<Level> levels = localizerInitResponse.getLevels();
    	if(levels != null && !levels.isEmpty()){
	    	for(Level level: levels){
	    		if(level.getId() == levelId)
	    			return level;
	    	}
    	}
    	return null;
    }

    /**
     * Maps each BLE device address to the ID of its level.
     * @param bleDevices The list of BLE devices.
     * @return Returns a Hashtable of BleDeviceAddress-DeviceLevel mappings.
     */
    private Hashtable<String, Long> buildDeviceLevelHash(List<BleDevice> bleDevices) {
        Hashtable<String, Long> hash = new Hashtable<String, Long>();

        // Loop through devices and collect the BleDevice-Level IDs.
        for (BleDevice device : bleDevices) {
            // When addresses repeat, the last device wins. Hashtable throws on a null address or a
            // null level ID.
            hash.put(device.getDeviceAddress(), device.getParentLevel().getId());
        }
        return hash;
    }
    
    /**
     * Resolves the level ID of the location where the scanlog object was captured. If the user
     * configuration contains a singular level object, that level ID will automatically be returned.
     * @param request The scan record to resolve.
     * @param vi      The venue ID.
     * @return The resolved level ID.
     */
    private long resolveLevelId(ScanRecord request, long vi) {
        // With exactly one configured level, its ID is returned without looking at the beacons.
        List<Level> userLevels = localizerInitResponse.getLevels();
        
        	if (userLevels.size() == 1) {
                return userLevels.get(0).getId();
            }
            
            // Grab device level Id's from the configuration information.      
            
            if (bleDeviceLevelHash == null || bleDeviceLevelHash.isEmpty()) {
                throw new IllegalArgumentException("bleDeviceLevelHash == null || bleDeviceLevelHash.isEmpty()");
            }
            
            List<BeaconReading> bleData = request.getSignalListPrev().getBeaconData();
            
            // Sorting ascending and then reversing orders the request's own BLE list by getRssi() from
            // highest to lowest. Equal values end up in reverse of their input order.
            Collections.sort(bleData, beaconComparator);
            Collections.reverse(bleData);
            
            List<Long> levelIdArray = new ArrayList<Long>();
            
            for (int i = 0; i < bleData.size(); i++) {
                BeaconReading bleRecord = bleData.get(i);
                String macAddress = bleRecord.getDeviceAddress();

                // Lookup the ID of the level hashtable to get your level ID
                Long id = bleDeviceLevelHash.get(macAddress);
                
                if (id != null && id > 0) {
                    levelIdArray.add(id);
                }
            }
            
            long resolvedLevelId = 0;
            
            // The level is only switched when the two strongest known beacons agree.
            if (levelIdArray.size() >= 2) {
                // If both top detections match, choose the top detection level Id
                // otherwise, choose scanlog last_rssi assigned level id.
                if (levelIdArray.get(0).equals(levelIdArray.get(1)))
                    resolvedLevelId = levelIdArray.get(0);
                else {
                    resolvedLevelId = request.getLocationId();
                }

            } else {
                resolvedLevelId = request.getLocationId();
            }
            
            return resolvedLevelId;
        
    }
    
    /**
     * Orders readings ascending by getRssi(). A null getRssi() makes compareTo throw.
     */
    public static Comparator<BeaconReading> beaconComparator = new Comparator<BeaconReading>() {
        public int compare(BeaconReading e1, BeaconReading e2) {
            return e1.getRssi().compareTo(e2.getRssi());
        }
    };

    /**
     * Apply threshold filter if it is in use.
     *
     * @param wifiScanLog  The WiFi scanlog object.
     * @param threshold    The WiFi RSSI threshold.
     * @return The filtered version of the WiFi scanlog.
     */
    private ScanLog filterByThreshold(ScanLog wifiScanLog, int threshold) {
        // Returns a new ScanLog and leaves the input unmodified. A null log, or a log without a
        // reading list, gives null.
        List<BeaconReading> wifiReadings = (wifiScanLog != null) ? wifiScanLog.getBeaconData() : null;

        if (wifiReadings == null) {
            return null;
        }

        List<BeaconReading> resultReadings = new ArrayList<BeaconReading>();

        // If the threshold is zero, it is turned off, so we use all readings
        for (BeaconReading reading : wifiReadings) {
            // A threshold of zero keeps everything. Otherwise a reading passes when getRssi() >=
            // threshold; for example, with -80, a reading of -80 is kept and -81 is dropped.
            if (threshold == 0) {
                resultReadings.add(reading);
            } else if (reading.getRssi().intValue() >= threshold) {
                // If we turn WiFiThreshold on, we filter out objects that won't pass the threshold.
                resultReadings.add(reading);
            }
        }

        ScanLog result = new ScanLog();

        // All other scan log fields are copied across. The overloaded setters are chosen by
        // argument type.
        result.setScanLogId(wifiScanLog.getScanLogId());
        result.setEndTime(wifiScanLog.getEndTime());
        result.setMobileDeviceId(wifiScanLog.getMobileDeviceId());
        result.setStartTime(wifiScanLog.getStartTime());
        result.setTotalSignalCount(wifiScanLog.getTotalSignalCount());
        result.setValidSignalCount(wifiScanLog.getValidSignalCount());
        result.setCreatedDate(wifiScanLog.getCreatedDate());
        result.setDataString(wifiScanLog.getDataString());
        result.setDistributionSummary(wifiScanLog.getDistributionSummary());
        result.setX(wifiScanLog.getX());
        result.setY(wifiScanLog.getY());

        result.setBeaconData(resultReadings);

        return result;
    }

    /**
     * Matching ignores case and surrounding spaces. A null or empty address, or an empty device
     * list, throws; an unknown address gives null.
     */
    private BleDevice findDeviceByAddress(String deviceAddress) {
        if(deviceAddress == null || deviceAddress.isEmpty()) {
            throw new IllegalArgumentException("deviceAddress == null");
        }

        List<BleDevice> deviceList = localizerInitResponse.getBoothDetails();
        if(deviceList == null || deviceList.isEmpty()) {
            throw new IllegalArgumentException("bleDevices == null");
        }

        for(BleDevice device : deviceList) {
            if(device.getDeviceAddress().toUpperCase().trim().equals(deviceAddress.toUpperCase().trim())) {
                return device;
            }
        }
        // If no device was found with that address in the initialized list, return a null
        return null;
    }

    /**
     * Serialize samples into string.
     * @param response The predictions to serialize.
     * @return The predictions as comma-separated values ending with ";".
     */
    private String serializeSamples(List<Prediction> response) {
        // Two predictions (0.6,10,20) and (0.4,30,40) give "0.6,10.0,20.0,0.4,30.0,40.0,;". An
        // empty list gives ";".
        StringBuilder sb = new StringBuilder();
        for(Prediction prediction : response) {
            sb.append(prediction.getProb())
            .append(",");
            sb.append(prediction.getX())
              .append(",");
            sb.append(prediction.getY())
              .append(",");
        }
        sb.append(";");
        return sb.toString();
    }

    /**
     * Keeps beacons on the request's current level whose device getPositionX() and getPositionY() are set and not both
     * zero. It then weights the n highest by getRssi() geometrically and normalizes the weights to sum
     * to 1.
     */
    private FairInfo computeWeightedResult(ScanRecord request){
		FairInfo response = new FairInfo();

		if(request == null){
			throw new IllegalArgumentException("request == null");
		}

		long predictedLevelId = request.getLocationId();

    	// Local variable for BLE devices
    	List<BeaconReading> beaconDataList = new ArrayList<BeaconReading>();

    	// Filter BLE devices from the same level.
    	for(BeaconReading device : request.getSignalListPrev().getBeaconData()){
    		BleDevice bleDevice = findDeviceByAddress(device.getDeviceAddress());
    		if(bleDevice != null && bleDevice.getPositionX() != null && bleDevice.getPositionY() != null) {
	    		if ((bleDevice.getPositionX() != 0 || bleDevice.getPositionY() != 0) &&  bleDevice.getParentLevel().getId() == predictedLevelId) beaconDataList.add(device);
    		}
    	}

        Log.w("BeaconHandlerAlt", "beaconDataList.size(): " + beaconDataList.size());

    	// Fewer than three usable beacons give status "Fail" with no predictions.
    	if(beaconDataList.size() < 3){
    		response.setSource("Fail");
    		return response;
    	}
    	Collections.sort(beaconDataList, beaconComparator);
    	Collections.reverse(beaconDataList);

    	List<Prediction> predictions = new ArrayList<Prediction>();
        // A null or non-positive getTriggerDataPointCount() falls back to 3, and n never exceeds the number of usable
        // beacons.
        int n = (localizerInitResponse.getLeadPreference().getTriggerDataPointCount() != null && localizerInitResponse.getLeadPreference().getTriggerDataPointCount().intValue() > 0) ? localizerInitResponse.getLeadPreference().getTriggerDataPointCount().intValue() : 3;
        n = Math.min(beaconDataList.size(), n);
        // With the default a of 0.7 and n = 3, the weights 1, 0.7 and 0.49 sum to 2.19 and
        // normalize to about 0.457, 0.320 and 0.224.
        double a = (localizerInitResponse.getLeadPreference().getTimeFactor() != null && localizerInitResponse.getLeadPreference().getTimeFactor() > 0) ? localizerInitResponse.getLeadPreference().getTimeFactor() : 0.7;
        Log.w("BeaconHandlerAlt", "n: " + n);
        double w = 1.0;
        double totalW = 0.0;
        for(int i=0; i<n; i++){
        	BeaconReading beaconEntry = beaconDataList.get(i);
            Prediction prediction = new Prediction();
            // This lookup cannot miss, because only beacons with a matching device were kept
            // above.
            BleDevice device = findDeviceByAddress(beaconEntry.getDeviceAddress());
            prediction.setProb((float)w);
            totalW += w;
            w = w * a;
            prediction.setX(device.getPositionX());
            prediction.setY(device.getPositionY());
            prediction.setLabel(beaconEntry.getDeviceAddress());
            predictions.add(prediction);
        }

        for(int i=0; i<n; i++){
            Prediction prediction = predictions.get(i);
            prediction.setProb((float)(prediction.getProb() / totalW));
        }
        response.setDepartments(predictions);
        response.setSource("Success");
		return response;
	}
}
