/*
 * Holds three credential strings and writes them into a JSON object under the keys cust-id,
 * cust-key and secret-key.
 */
package com.weltelin.comm;

import org.json.JSONException;
import org.json.JSONObject;

public class WLApikey {
	private String cid;
	private String ckey;
	private String skey;
	
	public WLApikey(String cid, String ckey, String skey){
		this.cid = cid;
		this.ckey = ckey;
		this.skey = skey;
	}
	
	public JSONObject toJSON() throws JSONException {
    	JSONObject o = new JSONObject();
    	o.put("cust-id", cid);
    	o.put("cust-key", ckey);
    	o.put("secret-key", skey);
    	return o;
	}
}
