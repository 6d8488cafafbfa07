/*
 * Builds a JSON description of the device once and caches it in a static field for all later
 * calls. The description covers brand, manufacturer and model, the OS release and an identifier.
 */
package com.weltelin.comm;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import org.json.JSONException;
import org.json.JSONObject;

public class WLDeviceinfo {
	private static JSONObject o_saved = null;
	
	private WLDeviceinfo(){
		
	}
	
	public static JSONObject toJSON(Context context) throws JSONException{
		// After the first call the cached object is returned and the context argument goes unused,
		// so every caller shares one instance.
		if(o_saved == null){
			String sysname = android.os.Build.BRAND+":"+
			 				 android.os.Build.MANUFACTURER +
			 				 ":"+android.os.Build.MODEL;
			
			String sysver = android.os.Build.VERSION.RELEASE;
						
			String uuid = null;
			int sdkversion = android.os.Build.VERSION.SDK_INT;
			
			// CUPCAKE is API level 3. From that level on, the ANDROID_ID setting is read; older
			// versions read the telephony device ID instead.
			if (sdkversion >= Build.VERSION_CODES.CUPCAKE){
				uuid = Settings.System.getString(context.getContentResolver(), 
												Settings.Secure.ANDROID_ID);
			}else{
				TelephonyManager tManager = (TelephonyManager)
											context.getSystemService(Context.TELEPHONY_SERVICE);
				uuid = tManager.getDeviceId();
			}
			
			JSONObject deviceinfo = new JSONObject();
			deviceinfo.put("model", "Android");
			deviceinfo.put("sysname", sysname);
			deviceinfo.put("sysver", sysver);
			deviceinfo.put("uuid", uuid);
			o_saved = deviceinfo;
			return deviceinfo;
		}else{
			return o_saved;
		}
	}
}
