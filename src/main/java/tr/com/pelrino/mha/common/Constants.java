/*
 * Shared constants for the rest of the app. They cover the database and preference names, the
 * server endpoint paths built from one base URL, the alarm request codes and hour, the runtime
 * permissions, and a fixed latitude/longitude pair.
 */
package tr.com.pelrino.mha.common;

import android.Manifest;

public class Constants {

	public static final String DATABASE_NAME = "MHA.db";
	public static final int DATABASE_VERSION = 1;
	/**
	 * DailyBroadcastReciever reads username, password and CurrentUId from this preferences file.
	 */
	public static final String PREFS_NAME = "NativeStorage";
	public static final String INTENT_KEY = "pageLink";
	
	public static final String SERVER_URL = "https://api.example";
	public static final String WEBAPI_URL = SERVER_URL +"/api/";
	public static final String LOGIN_URL = WEBAPI_URL +"Login/ValidateUser";
	
	public static final int SECOND_ALARM_HOUR_FOR_TESTTETKIK = 15;
	public static final int FIRST_ALARM_HOUR_FOR_TESTTETKIK = 9;
	public static final String BRANCH_URL = "/dev";
	public static final String GetTestTetkikKontrol_URL = WEBAPI_URL + "TestTetkik/CheckIfAllTestTetkikIsComplete";
	
	public static final String GetYarinRandevuBilgileri_URL = WEBAPI_URL + "Randevu/GetYarinRandevuBilgileri";
	public static final String GetGunlukRandevuBilgileri_URL = WEBAPI_URL + "Randevu/GetGunlukRandevuBilgileri";
	public static final String GetAktifRandevu_URL = WEBAPI_URL + "Randevu/GetAktifRandevu";
	
	/**
	 * OpenNative and BootCompletedBroadcastReciever use this as the daily alarm's request code.
	 * Both must keep the same value so that either one's cancel matches the other's alarm.
	 */
	public final static int DAILY_ALARM_CODE = Integer.MAX_VALUE;
	public final static int ALL_REQUEST_CODE = 0;
	/**
	 * Used with HOUR_OF_DAY, so 3 means the alarm fires at 03:00 local time.
	 */
	public final static int ALARM_START_HOUR = 3;
	
	public static final String[] ALL_PERMISSIONS = {
			Manifest.permission.WRITE_EXTERNAL_STORAGE,
			Manifest.permission.CAMERA,
			Manifest.permission.ACCESS_COARSE_LOCATION,
			Manifest.permission.ACCESS_FINE_LOCATION,
            "com.android.alarm.permission.SET_ALARM"
            };
	
	/**
	 * Fixed latitude and longitude in decimal degrees.
	 */
	public final static double HOSPITAL_LOCATION_LAT = 39.9002399;
	public final static double HOSPITAL_LOCATION_LON = 32.7571678;
}
