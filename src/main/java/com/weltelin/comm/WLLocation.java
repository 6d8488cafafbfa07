/*
 * Represents one location record exchanged with the location service: level, location ID,
 * coordinates, and an optional provider and name. fromJSON parses a server response into an
 * instance and returns null on a parse failure or a missing required field. toJSON writes an
 * instance back out for a request.
 */
package com.weltelin.comm;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class WLLocation {
	private static final String TAG = "WLLocation";
	
	public static final String WL_PROVIDER = "wilocate";
	public static final String DEVICE_PROVIDER = "device";
	public static final String USER_PROVIDER = "user";
	
    private int level;
    private int loc_id;
    private double latitude;
    private double longitude;
    private String provider = null;
    private String name = null;
	
	public WLLocation(){
		
	}
	
    public WLLocation(int level, int loc_id, double latitude, double longitude,
			String provider, String name) {
		super();
		this.level = level;
		this.loc_id = loc_id;
		this.latitude = latitude;
		this.longitude = longitude;
		this.provider = provider;
		this.name = name;
	}

	public static WLLocation fromJSON(String JSONString, boolean DEBUG_MODE) {
    	JSONObject jObject;
		
		try {
			// A response whose top level is not an object, such as an array or a bare string,
			// makes this cast fail. That ClassCastException is caught below and turned into a null
			// result.
			jObject = (JSONObject) new JSONTokener(JSONString).nextValue();
		} catch (JSONException e) {
			if(DEBUG_MODE) Log.d(TAG,"ERROR: Malformed JSON string");
			return null;
		} catch (ClassCastException e) {
			if(DEBUG_MODE) Log.d(TAG,"ERROR: Internale Server Error");
			return null;
		}
		
	    WLLocation tmp;
	    
	    try {
	    	// level, latitude and longitude are required. A missing key, or a value that can't be
	    	// read as a number, throws, and the outer catch returns null.
	    	int level= jObject.getInt("level");
	    	double latitude = jObject.getDouble("latitude");
	    	double longitude = jObject.getDouble("longitude");
	    	
	    	String provider;
	    	// provider and name are optional: a missing key leaves them null instead of failing
	    	// the parse.
	    	try {
	    		provider = jObject.getString("provider");
	    	} catch (JSONException e) {
	    		if(DEBUG_MODE) Log.d(TAG,"Warning: Provider missing");
	    		provider = null;
			}
	    	
	    	String name;
	    	try {
	    		name = jObject.getString("name");
	    	} catch (JSONException e) {
	    		if(DEBUG_MODE) Log.d(TAG,"Warning: Name missing");
	    		name = null;
			}
	    	
	    	// The location ID is not read from the response and is always 0 here.
	    	tmp = new WLLocation(level, 0, latitude, longitude, provider, name);
	    } catch (JSONException e) {
	    	if(DEBUG_MODE) Log.d(TAG,"ERROR: Level, Location ID, " +
	    			"Latitude, or Longitude missing");
	    	return null;
	    }
	    
	    return tmp;
    }
	
	public double getLatitude() {
		return latitude;
	}
	
	public int getLevel() {
		return level;
	}
	
	public int getLocationID() {
		return loc_id;
	}
	
	public double getLongitude() {
		return longitude;
	}
	
	public String getName() {
		return name;
	}
	
	public String getProvider() {
		return provider;
	}
	
	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public void setLocationID(int loc_id) {
		this.loc_id = loc_id;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setProvider(String provider) {
		this.provider = provider;
	}


	public JSONObject toJSON() throws JSONException {
    	JSONObject l = new JSONObject();
    	// accumulate on a fresh object behaves like put, since each key is added only once.
    	// provider and name are omitted when null, matching how fromJSON treats them.
    	l.accumulate("level", level);
    	l.accumulate("loc_id", loc_id);
    	l.accumulate("latitude", latitude);
    	l.accumulate("longitude", longitude);
    	if(this.provider != null)
    		l.accumulate("provider", provider);
    	if(this.name != null)
    		l.accumulate("name", name);
    	return l;
    }
}
