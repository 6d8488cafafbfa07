/*
 * When its alarm fires, reads the saved username, password and CurrentUId from the
 * Constants.PREFS_NAME preferences. It then starts two background GET requests, one for today's
 * Randevu data and one for tomorrow's. Each task sends HTTP Basic credentials and keeps only a 200
 * response whose JSON has IsSuccess true. It saves the raw body in the same preferences, then asks
 * RandevuManager to schedule alarms if the Data list is not empty. The two tasks run independently
 * and neither waits for the other.
 */
package tr.com.pelrino.mha.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Base64;

import com.google.gson.GsonBuilder;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import tr.com.pelrino.mha.common.Constants;
import tr.com.pelrino.mha.common.FormDataForRandevu;
import tr.com.pelrino.mha.common.FormDataForYarinRandevu;
import tr.com.pelrino.mha.util.RandevuManager;

public class DailyBroadcastReciever extends BroadcastReceiver {

	@Override
    public void onReceive(Context context, Intent intent) {

		SharedPreferences sharedPreferences = context.getSharedPreferences(Constants.PREFS_NAME, 0);
		// Missing keys become empty strings, and every double-quote character is removed. A value
		// stored as "abc" with quotes is therefore sent as abc.
		String username = sharedPreferences.getString("username", "").replace("\"", "");
		String password = sharedPreferences.getString("password", "").replace("\"", "");
		String pId = sharedPreferences.getString("CurrentUId", "").replace("\"", "");
		String dailyRandevuUrl = Constants.GetGunlukRandevuBilgileri_URL + "?pId=" + pId;
		// The fourth argument is the location-check value. Passing "" makes the daily task
		// schedule today's appointment alarms instead of a location check.
		new FetchDailyAppointmentsFromServer(context).execute(username, password, dailyRandevuUrl, "");

		String nextDayRandevuUrl = Constants.GetYarinRandevuBilgileri_URL + "?pId=" + pId;
		new FetchTomorrowAppointmentsFromServer(context).execute(username, password, nextDayRandevuUrl);

	}

	/**
	 * Represents an asynchronous fetch info from server using new thread
	 */
	public static class FetchDailyAppointmentsFromServer extends AsyncTask<String, Void, String> {

		/**
		 * Keeps the receiver's context so preferences and RandevuManager can still be reached
		 * after onReceive has returned.
		 */
		private Context _context = null;
		private SharedPreferences sharedPref;
		private SharedPreferences.Editor editor;
		HttpURLConnection mHttpURLConnection = null;

		public FetchDailyAppointmentsFromServer(Context context){
			this._context = context;
		}

		@Override
		protected String doInBackground(String... params) {

			String username = params[0];
			String password = params[1];
			String dailyUrl = params[2];
			String locationCheck = params[3];
			try {

				sharedPref = _context.getSharedPreferences(Constants.PREFS_NAME, 0);
				URL url = new URL(dailyUrl);
				mHttpURLConnection = (HttpURLConnection) url.openConnection();
				mHttpURLConnection.setRequestProperty("Content-Type", "json");
				mHttpURLConnection.setRequestMethod("GET");

				// NO_WRAP keeps the Base64 text on one line, so the header contains no newline.
				// For username u and password p, the header is "Basic dTpw".
				String basicAuth = "Basic " +Base64.encodeToString((username + ":" + password).getBytes(), Base64.NO_WRAP);
				mHttpURLConnection.setRequestProperty("Authorization", basicAuth);

				// Any status other than 200 leaves the stored data as it was and schedules
				// nothing.
				if(mHttpURLConnection.getResponseCode() == 200)
				{
					String responseString = "";
					String line = "";
					BufferedReader in = new BufferedReader(new InputStreamReader(mHttpURLConnection.getInputStream()));
					while ((line = in.readLine()) != null)
					{
						// readLine drops line breaks, so the body is joined without them.
						// Whitespace between JSON tokens does not affect parsing.
						responseString += line;
					}

					if (!TextUtils.isEmpty(responseString))
					{
						FormDataForRandevu formDataForRandevu = new GsonBuilder().create().fromJson(responseString, FormDataForRandevu.class);
						// The raw body is saved before Data is inspected. If a response has no
						// Data list, isEmpty throws, and the catch below only prints it, after the
						// save.
						if(formDataForRandevu != null && formDataForRandevu.IsSuccess ){
							editor = sharedPref.edit();
							editor.putString("randevuBilgileriInfo", responseString);
							// commit writes synchronously, which blocks only this background
							// thread.
							editor.commit();
							if(!formDataForRandevu.Data.isEmpty()){
								if(locationCheck != "")
									RandevuManager.setAlarmForLocationCheck(_context, locationCheck);
								else
									RandevuManager.setAlarmForTodaysAppointments(_context);
							}
						}
					}
				}
			}
			catch (Exception ex)
			{
				ex.printStackTrace();
			}
			finally
			{
				// Disconnect runs on every path, including failures after the connection was
				// opened.
				if(mHttpURLConnection != null){
					try {
						mHttpURLConnection.disconnect();
					}catch (Exception ex){
						ex.printStackTrace();
					}
				}
			}
			// The result value is always null. The outcomes go only to the preferences and to
			// RandevuManager.
			return null;
		}
	}

	/**
	 * Represents an asynchronous fetch info from server using new thread
	 */
	public static class FetchTomorrowAppointmentsFromServer extends AsyncTask<String, Void, String> {

		private Context _context = null;
		private SharedPreferences sharedPref;
		private SharedPreferences.Editor editor;
		HttpURLConnection mHttpURLConnection = null;

		public FetchTomorrowAppointmentsFromServer(Context context){
			this._context = context;
		}

		@Override
		protected String doInBackground(String... params) {

			String username = params[0];
			String password = params[1];
			String nextDayUrl = params[2];
			try {

				sharedPref = _context.getSharedPreferences(Constants.PREFS_NAME, 0);
				URL url = new URL(nextDayUrl);
				mHttpURLConnection = (HttpURLConnection) url.openConnection();
				mHttpURLConnection.setRequestProperty("Content-Type", "json");
				mHttpURLConnection.setRequestMethod("GET");

				String basicAuth = "Basic " +Base64.encodeToString((username + ":" + password).getBytes(), Base64.NO_WRAP);
				mHttpURLConnection.setRequestProperty("Authorization", basicAuth);

				if(mHttpURLConnection.getResponseCode() == 200)
				{
					String responseString = "";
					String line = "";
					BufferedReader in = new BufferedReader(new InputStreamReader(mHttpURLConnection.getInputStream()));
					while ((line = in.readLine()) != null)
					{
						responseString += line;
					}

					if (!TextUtils.isEmpty(responseString))
					{
						// Same flow as the daily task, but under its own preference key. A
						// non-empty list leads only to setAlarmForTomorrowAppointment, and this
						// task has no location-check parameter.
						FormDataForYarinRandevu formDataForYarinRandevu = new GsonBuilder().create().fromJson(responseString, FormDataForYarinRandevu.class);
						if(formDataForYarinRandevu != null && formDataForYarinRandevu.IsSuccess){
							editor = sharedPref.edit();
							editor.putString("yarinkiRandevuBilgileri", responseString);
							editor.commit();
							if(!formDataForYarinRandevu.Data.isEmpty()){
								RandevuManager.setAlarmForTomorrowAppointment(_context);
							}
						}
					}
				}
			}
			catch (Exception ex)
			{
				ex.printStackTrace();
			}
			finally
			{
				// Closes the connection on success and failure alike. Errors from disconnect are
				// ignored.
				if(mHttpURLConnection != null){
					try {
						mHttpURLConnection.disconnect();
					}catch (Exception ex){
					}
				}
			}
			return null;
		}
	}
}
