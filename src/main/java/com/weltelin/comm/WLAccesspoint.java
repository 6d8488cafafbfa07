/*
 * Holds one scanned access point (MAC, signal strength, SSID) and turns it into a JSON object for
 * a scan request.
 */
package com.weltelin.comm;

import org.json.JSONException;
import org.json.JSONObject;

public class WLAccesspoint {
	String mac;
	int rssi;
	String ssid;
	
	public WLAccesspoint(String mac, int rssi, String ssid){
		this.mac = mac;
		this.ssid = ssid;
		this.rssi = rssi;
	}
	
	public String getMac() {
		return this.mac;
	}

	public int getRssi() {
		return rssi;
	}

	public String getSsid() {
		return ssid;
	}

	public void setMac(String mac) {
		this.mac = mac;
	}

	public void setRssi(int rssi) {
		this.rssi = rssi;
	}

	public void setSsid(String ssid) {
		this.ssid = ssid;
	}
	
	/**
	 * mac and rssi are always written. ssid is left out when null, so an access point without one
	 * yields only two keys.
	 */
	public JSONObject toJSON() throws JSONException{
		JSONObject ap = new JSONObject();
		ap.put("mac", mac);
		ap.put("rssi", rssi);
		if( ssid != null)
			ap.put("ssid", ssid);
		
		return ap;
	}
}
