/*
 * Runs a bound Android service that turns repeated Wi-Fi scans into server location lookups and
 * location reports. Binder calls register listeners or queue reported locations, recompute the
 * shared poll criteria and trigger an immediate poll. The handler's poll loop starts scans, and
 * the broadcast receiver sends each scan-complete event back to the handler.
 * handleScanResultsReady merges results over several scans before handleNetworkRequestSubmit posts
 * them on a three-thread pool. Finished requests return to the handler, which builds the current
 * location and notifies listeners, dropping single-shot or unreachable ones.
 */
package com.weltelin.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.util.Log;

import com.calnevik.sdk.R;
import com.weltelin.comm.JSONPostRequestTask;
import com.weltelin.comm.WLAccesspoint;
import com.weltelin.comm.WLApikey;
import com.weltelin.comm.WLLocation;
import com.weltelin.comm.WLScaninfo;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;

public class WilocateService extends Service {
	private static final String TAG = "WilocateService";
	/**
	 * Poll period in milliseconds, used until a listener registers and updatePollCriteria replaces
	 * current_criteria.
	 */
	private static final int INITIAL_POLL_PERIOD = 1000;

	/**
	 * Handler message codes; the two FINISHED codes carry the completed JSONPostRequestTask in
	 * msg.obj.
	 */
	private static final int POLL_TIMEOUT = 1;
	private static final int SCAN_RESULTS_READY = 2;
	private static final int LOCATION_FETCH_QUERY_SUBMIT = 3;
	private static final int LOCATION_FETCH_QUERY_FINISHED = 4;
	private static final int LOCATION_LEARN_QUERY_SUBMIT = 5;
	private static final int LOCATION_LEARN_QUERY_FINISHED = 6;

	private static final int LOCATION_REPORT_NOTIFICATION = 1;

	/**
	 * Static and set in onCreate from the application flags; it gates most logging and is passed
	 * to the request task and the response parser.
	 */
	private static boolean DEBUG_MODE;
	/**
	 * Keyed by the listener's binder, so registering the same listener again replaces its record
	 * instead of adding a second one.
	 */
	private Map<IBinder, UpdateRecord> records = new ConcurrentHashMap<IBinder, UpdateRecord>();
	/**
	 * Merged criteria: minTime is both the poll period and the minimum gap between two query
	 * submissions.
	 */
	private UpdateRecord current_criteria = new UpdateRecord(
			INITIAL_POLL_PERIOD, Float.MAX_VALUE, true, null);
	private List<LocationReport> reports = new CopyOnWriteArrayList<LocationReport>();
	/**
	 * A single accumulator shared by all listeners; it is reset after each query submission.
	 */
	private final LocationReport queryLocation = new LocationReport();
	/**
	 * Set to false in onDestroy, after which the handler drops every message, which also ends the
	 * poll loop.
	 */
	private AtomicBoolean active = new AtomicBoolean(true);

	/**
	 * Starts with time 0, and getLastKnownLocation returns this empty location until the first
	 * server answer arrives.
	 */
	private Location current_location = new Location("wilocate");
	private long last_submit_time = 0;

	/**
	 * Three fixed threads with an unbounded queue, so extra submissions wait in the queue rather
	 * than being rejected.
	 */
	private ThreadPoolExecutor threadIO = new ThreadPoolExecutor(3, 3, 10,
			TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
	
	/**
	 * Scans started but not yet answered by a broadcast; only the handler thread changes it, and
	 * polling stops starting scans once it reaches 10.
	 */
	private int numberOfActiveScans = 0;

	/**
	 * Merges the results of several scans per BSSID before one submission.
	 */
	private class LocationReport {
		private Location location;
		private Bundle extras;
		public static final int TOTAL_SCANS = 5;
		private int remaining_scans;
		private HashMap<String, ScanResult> accumulatedResults;
		private boolean finished;

		public LocationReport(Location loc, Bundle extr) {
			location = loc;
			extras = extr;
			remaining_scans = TOTAL_SCANS;
			accumulatedResults = new HashMap<String, ScanResult>(TOTAL_SCANS);
			finished = false;
		}

		public LocationReport() {
			location = null;
			extras = null;
			remaining_scans = TOTAL_SCANS;
			accumulatedResults = new HashMap<String, ScanResult>(TOTAL_SCANS);
			finished = false;
		}

		/**
		 * Five calls add results and count remaining_scans from 5 down to 0; the sixth call only
		 * sets finished, so isReady turns true after six scan batches. Per BSSID the lower level
		 * wins: readings of -60 then -70 keep -70.
		 */
		public void accumulateScanResults(Collection<ScanResult> results) {
			// If already finished, return immediately.
			if (finished)
				return;

			if (remaining_scans > 0) {
				// Add results to the frequency list

				for (ScanResult result : results) {
					if (accumulatedResults.containsKey(result.BSSID)) {
						if (accumulatedResults.get(result.BSSID).level > result.level)
							accumulatedResults.put(result.BSSID, result); // Replace with the lower level
					} else {
						accumulatedResults.put(result.BSSID, result); // Add new scan result
					}
				}
				remaining_scans--;
			} else {
				finished = true;
			}
		}

		public void reset() {
			remaining_scans = TOTAL_SCANS;
			accumulatedResults.clear();
			finished = false;
		}

		public Location getLocation() {
			return location;
		}

		public Bundle getExtras() {
			return extras;
		}

		public boolean isReady() {
			return finished;
		}

		/**
		 * Returns a live view of the map, so reset clears it; callers must consume it before
		 * reset, as handleNetworkRequestSubmit does synchronously.
		 */
		public Collection<ScanResult> getScanResults() {
			return accumulatedResults.values();
		}
	}

	/**
	 * One record per listener; with a null callback it also holds the merged criteria.
	 */
	private class UpdateRecord {
		long minTime;
		float minDistance;
		boolean singleShot;
		IWeltelinLocationListener callback;

		UpdateRecord(long minT, float minD, boolean sShot,
				IWeltelinLocationListener cb) {
			minTime = minT;
			minDistance = minD;
			singleShot = sShot;
			callback = cb;
		}
	}

	/**
	 * Created with no looper argument, so it runs on the thread that creates the service, which
	 * serialises all scan and response processing.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (!active.get()) {
				return;
			}

			switch (msg.what) {
			// Scans only if a listener or report needs one, and always re-posts itself after the
			// current minTime, so the loop keeps running while the service is active.
			case POLL_TIMEOUT:
				// Fire a scan to check if we have a location
				if ((reports.size() > 0 || records.size() > 0)
						&& numberOfActiveScans < 10) {
					// Let's make sure previous active scans haven't failed or the phone isn't
					// simply just not responding
					
					Log.d(TAG,
							"Activating scan reports =" +
							Integer.toString(reports.size()) +
							"records =" +
							Integer.toString(records.size()) +
							"numberOfActivescans=" +
							Integer.toString(numberOfActiveScans)
							);
					
					WifiManager wm = (WifiManager) getSystemService(Context.WIFI_SERVICE);
					wm.startScan();
					numberOfActiveScans++;
				}
				handler.sendEmptyMessageDelayed(POLL_TIMEOUT,
						current_criteria.minTime);
				break;

			case SCAN_RESULTS_READY:
				numberOfActiveScans--;
				handleScanResultsReady();
				break;

			// Both request kinds are handled alike; the response is parsed the same way whatever
			// was sent.
			case LOCATION_FETCH_QUERY_FINISHED:
				// Same as below.
			case LOCATION_LEARN_QUERY_FINISHED:
				handleNetworkRequestTaskFinished((JSONPostRequestTask) msg.obj);
				break;
			}
		}
	};

	/**
	 * Only forwards the event, so the WifiManager results are read on the handler thread.
	 */
	private BroadcastReceiver ScanResultsReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			handler.sendEmptyMessage(SCAN_RESULTS_READY);
			if (DEBUG_MODE)
				Log.d(TAG,"Received another scan result");
		}
	};

	/**
	 * The same scan batch feeds the lookup accumulator (only while listeners exist) and every
	 * pending report. While any accumulation is unfinished a new scan starts at once, so a report
	 * completes after a run of back-to-back scans rather than one per poll period.
	 */
	private void handleScanResultsReady() {
		boolean needsAnotherScan = false;
		boolean reportsPending = false;
		WifiManager wm = (WifiManager) getSystemService(Context.WIFI_SERVICE);
		List<ScanResult> results = wm.getScanResults();
		// Query for location
		if (records.size() > 0) {
			queryLocation.accumulateScanResults(results);
			if (!queryLocation.isReady()) {
				needsAnotherScan = true;
			} else {
				// If ready too early, queryLocation stays finished and unreset, and no rescan is
				// requested for it. Example: minTime 1000 and last submit at 5000; ready at 5600
				// is skipped, and a poll scan handled at 6100 submits.
				if ((System.currentTimeMillis() - last_submit_time) > current_criteria.minTime) {
					if (DEBUG_MODE)
						Log.d(TAG,"Ready and the time has passed");
					handleNetworkRequestSubmit("query",
							queryLocation.getScanResults(), null, null);
					queryLocation.reset();
				}
			}
		}
		// Submit locations
		Set<LocationReport> toDelete = new HashSet<LocationReport>();
		// Iteration works on a snapshot of the copy-on-write list, and submitted reports are
		// collected then removed after the loop.
		for (LocationReport rep : reports) {
			rep.accumulateScanResults(results);
			if (rep.isReady()) {
				if (DEBUG_MODE)
					Log.d(TAG,"Ready to send reported Location");
				toDelete.add(rep);
				handleNetworkRequestSubmit("report",
						rep.getScanResults(), rep.getLocation(), rep.getExtras());
			} else {
				reportsPending = true;
			}
		}
		// Delete submitted scans
		for (LocationReport rep : toDelete) {
			reports.remove(rep);
		}
		// Built on every batch but shown only while reports are still accumulating; otherwise any
		// earlier one is cancelled.
		NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		int icon = android.R.drawable.ic_menu_mylocation;
		CharSequence tickerText = "Reporting current location";
		long when = System.currentTimeMillis();
		Context context = getApplicationContext();
		CharSequence contentTitle = "While we report your location, please remain stationary";
		CharSequence contentText = "";
		Intent notificationIntent = new Intent(this, WilocateService.class);
		PendingIntent contentIntent = PendingIntent.getService(this, 0,
				notificationIntent, 0);
		Notification notification = new Notification(icon, tickerText, when);
		notification.setLatestEventInfo(context, contentTitle, contentText,
				contentIntent);
		// Show the notification only while reported locations are still being scanned
		if (reportsPending) {
			notificationManager.notify(LOCATION_REPORT_NOTIFICATION,
					notification);
		} else {
			notificationManager.cancel(LOCATION_REPORT_NOTIFICATION);
		}

		if (needsAnotherScan || reportsPending) {
			if (DEBUG_MODE)
				Log.d(TAG," Starting the scan again ");
			((WifiManager) wm).startScan();
			numberOfActiveScans++;
		}
	}

	/**
	 * Builds a scan-info of the given type, adds the reported location and the non-ad-hoc access
	 * points, serialises it to JSON and hands it to a pool task that later posts the matching
	 * FINISHED message to the handler.
	 */
	private void handleNetworkRequestSubmit(String type,
			Collection<ScanResult> results, Location loc, Bundle extras) {
		WLScaninfo scaninfo = new WLScaninfo(getApplicationContext(), type);
		// Add location
		if (loc != null) {
			// A reported location must carry extras; a missing level or loc_id is read as 0.
			scaninfo.addLocation(new WLLocation(loc.getExtras().getInt("level"),loc.getExtras().getInt("loc_id"),
					loc.getLatitude(), loc.getLongitude(), "user", null));
			if (DEBUG_MODE)
				Log.v(TAG,"Location: " + loc);
		}
		// Add APs
		for (ScanResult r : results) {
			if (!r.capabilities.contains("[IBSS]"))
				scaninfo.addAccesspoint(new WLAccesspoint(r.BSSID, r.level,
						r.SSID));
		}
		// Add API key
		scaninfo.setApikey(new WLApikey("CUSTOMER_ID", "CUSTOMER_KEY",
				"SECRET_KEY"));
		try {
			String jobj = scaninfo.toJSON().toString();
			int msg_type;
			// A "query" submission is tagged with the fetch code and everything else with the
			// learn code.
			if (type == "query") {
				msg_type = LOCATION_FETCH_QUERY_FINISHED;
			} else {
				msg_type = LOCATION_LEARN_QUERY_FINISHED;
			}

			// Execute network query
			JSONPostRequestTask submit = new JSONPostRequestTask(handler,
					msg_type, jobj, DEBUG_MODE);
			
			Log.d(TAG,"Submitting request here ############################# ");
			
			threadIO.submit(submit);
			// Also set for reports, so a report submission pushes back the next lookup as well.
			last_submit_time = System.currentTimeMillis();
		} catch (JSONException e) {
			if (DEBUG_MODE)
				Log.d(TAG,"Error creating server request string");
		}
	}

	/**
	 * Turns the server answer into current_location and pushes it to every registered listener.
	 */
	private void handleNetworkRequestTaskFinished(JSONPostRequestTask submit) {
		// Process response
		WLLocation wl_location = WLLocation.fromJSON(
				submit.getResponseJSON(), DEBUG_MODE);
		if (wl_location == null) {
			if (DEBUG_MODE)
				Log.d(TAG,"Received NULL response from server");
			return;
		}

		// Time check
		if (System.currentTimeMillis() < current_location.getTime())
			return;
		// The server's level is stored as altitude and its location id in the extras; the
		// timestamp is set to the arrival time.
		Location tmpLoc = new Location(wl_location.getProvider());
		tmpLoc.setAltitude(wl_location.getLevel());
		Bundle b = new Bundle();
		b.putInt("loc_id", wl_location.getLocationID());
		tmpLoc.setExtras(b);
		tmpLoc.setLatitude(wl_location.getLatitude());
		tmpLoc.setLongitude(wl_location.getLongitude());
		tmpLoc.setTime(System.currentTimeMillis());
		current_location = tmpLoc;

		// Publish location
		Set<IWeltelinLocationListener> toDelete = new HashSet<IWeltelinLocationListener>();
		// Listeners whose call fails with RemoteException are dropped along with single-shot ones;
		// removal waits until after the loop.
		for (UpdateRecord record : records.values()) {
			try {
				if (DEBUG_MODE)
					Log.d(TAG,"Calling callback");
				record.callback.onLocationChanged(current_location);
				if (record.singleShot)
					toDelete.add(record.callback);
				if (DEBUG_MODE)
					Log.d(TAG,"Done callback");
			} catch (RemoteException e) {
				toDelete.add(record.callback);
			}
		}
		for (IWeltelinLocationListener cb : toDelete) {
			records.remove(cb.asBinder());
			// Runs once per removed listener so the criteria and receiver state follow the
			// shrinking record set.
			updatePollCriteria();
		}
	}

	/**
	 * Recomputes criteria from the records: the smallest minTime and minDistance, and singleShot
	 * only if every record is single-shot. Example: records with 5000 and 2000 give a 2000 ms
	 * poll. With no records the old criteria stay, and the receiver stays registered only while
	 * reports are pending.
	 */
	private void updatePollCriteria() {
		if (DEBUG_MODE)
			Log.d(TAG,"UpdateCriteria, records: " + records.size());
		if (records.size() > 0) {
			// Update criteria
			registerReceiver(ScanResultsReceiver, new IntentFilter(
					WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
			// Starts at the maximum values and true, so the first record always lowers the
			// minimums and the AND works.
			UpdateRecord new_criteria = new UpdateRecord(Long.MAX_VALUE,
					Float.MAX_VALUE, true, null);
			for (UpdateRecord rec : records.values()) {
				if (rec.minTime < new_criteria.minTime)
					new_criteria.minTime = rec.minTime;
				if (rec.minDistance < new_criteria.minDistance)
					new_criteria.minDistance = rec.minDistance;
				new_criteria.singleShot &= rec.singleShot;
			}
			if (DEBUG_MODE)
				Log.v(TAG,"minTime: " + new_criteria.minTime + ", minDistance: "
						+ new_criteria.minDistance + ", singleShot: "
						+ new_criteria.singleShot);
			current_criteria = new_criteria;
		} else {
			if (reports.size() > 0) {
				// There are still locations to be reported. Keep listening
				// for scan results
				Log.d(TAG,"Registering scan results receiver ");
				registerReceiver(ScanResultsReceiver, new IntentFilter(
						WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
			} else {
				// Nothing left to scan for
				try {
					// Guarded because unregistering a receiver that is not registered throws.
					unregisterReceiver(ScanResultsReceiver);
				} catch (Exception e) {
					if (DEBUG_MODE)
					Log.d(TAG,"Error unregistering ScanResults receiver");
				}
			}
		}
	}

	@Override
	public void onCreate() {
		super.onCreate();
		
		int flags = getApplicationInfo().flags;
		if ((flags & 2) != 0)
			// Debuggable application
		    DEBUG_MODE = true;
		else
			DEBUG_MODE = false;
		// Starts the poll loop one initial period after creation.
		handler.sendEmptyMessageDelayed(POLL_TIMEOUT, current_criteria.minTime);
		active.set(true);
	}

	private final IWeltelinLocationManager.Stub binder = new IWeltelinLocationManager.Stub() {
		@Override
		public void requestLocationUpdates(long minTime, float minDistance,
				boolean singleShot, IWeltelinLocationListener listener) {
			if (DEBUG_MODE)
				Log.d(TAG,"requestLocationUpdates: " + listener.asBinder());
			UpdateRecord rec = new UpdateRecord(minTime, minDistance,
					singleShot, listener);
			// Polls right away after registering, like reportNewLocation.
			records.put(listener.asBinder(), rec);
			updatePollCriteria();
			// Polls right away so the new listener does not wait a full period for its first scan.
			// The pending poll is dropped first, so there stays one poll loop.
			handler.removeMessages(POLL_TIMEOUT);
			handler.sendEmptyMessage(POLL_TIMEOUT);
		}

		@Override
		public void removeUpdates(IWeltelinLocationListener listener) {
			if (DEBUG_MODE)
				Log.d(TAG,"removeUpdates: " + listener.asBinder());
			// The listener is removed by its binder key, matching how requestLocationUpdates
			// stored it.
			records.remove(listener.asBinder());
			updatePollCriteria();
		}

		@Override
		public Location getLastKnownLocation() {
			if (DEBUG_MODE)
				Log.d(TAG,"getLastKnownLocation");
			return current_location;
		}

		@Override
		public void reportNewLocation(Location newLocation, Bundle b) {
			if (DEBUG_MODE)
				Log.d(TAG,"reportNewLocation: " + newLocation);
			// Queued until six scan batches have been merged, then submitted as a "report" and
			// removed.
			reports.add(new LocationReport(newLocation, b));
			updatePollCriteria();
			handler.removeMessages(POLL_TIMEOUT);
			handler.sendEmptyMessage(POLL_TIMEOUT);
		}
	};

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clearing active first makes the handler ignore the poll loop and any request results
		// that still arrive.
		active.set(false);
		try {
			unregisterReceiver(ScanResultsReceiver);
		} catch (Exception e) {
			if (DEBUG_MODE)
				Log.d(TAG,"Error unregistering ScanResults receiver");
		}
		// shutdown lets queued requests finish, but their results reach an inactive handler and
		// are dropped.
		threadIO.shutdown();
	}
}
