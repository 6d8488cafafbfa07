/*
 * Collects an action, an API key, locations and access points for one request. It assembles them,
 * together with the cached device info, into a single JSON object.
 */
package com.weltelin.comm;

import android.content.Context;

import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WLScaninfo {
	Context context = null;
	String action = null;
	WLApikey apikey = null;
	LinkedList<WLLocation> locations = new LinkedList<WLLocation>(); 
	LinkedList<WLAccesspoint> accesspoints = new LinkedList<WLAccesspoint>();
	
	public WLScaninfo(Context c, String action){
		this.context = c;
		this.action = action;
	}
	
	public void addAccesspoint(WLAccesspoint ap) {
		accesspoints.add(ap);
	}

	public void addLocation(WLLocation loc) {
		locations.add(loc);
	}

	public void setApikey(WLApikey apikey) {
		this.apikey = apikey;
	}

	/**
	 * The arrays keep the lists' insertion order, and empty lists yield empty arrays. setApikey
	 * must have been called first, because toJSON is called on the key with no null check.
	 */
	public JSONObject toJSON() throws JSONException{
		JSONArray locs = new JSONArray();
		JSONArray aps = new JSONArray();
		
		for (WLLocation x : locations){
			locs.put(x.toJSON());
		}
		
		for(WLAccesspoint x : accesspoints){
			aps.put(x.toJSON());
		}
		
		JSONObject o = new JSONObject();
		o.put("action", action);
		o.put("locations", locs);
		o.put("accesspoints", aps);
		o.put("apikey", apikey.toJSON());
		o.put("deviceinfo", WLDeviceinfo.toJSON(context));
		
		return o;
	}
}
