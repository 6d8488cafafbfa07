/*
 * Loads venue map data for one building or level. It takes the data from CalnevikDataStore when
 * cached, and otherwise fetches it from the Indooraendpoint API and caches the reply. On a cache
 * hit, onAdded fills result (plus response for ONLY_BUILDINGS) and sets finished and success.
 * onRun builds a client with a five-minute read timeout, calls getMapViewData or getVenue by
 * loadScope, stores the reply and sets success. A failure is kept in error by
 * shouldReRunOnThrowable, and callers read the outcome through the getters.
 */
package com.calnevik.mapview.job;

import android.support.annotation.Nullable;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.http.HttpRequest;
import com.google.api.client.http.HttpRequestInitializer;
import com.google.api.client.json.jackson2.JacksonFactory;
import com.calnevik.core.CloudEndpointUtils;
import com.calnevik.core.CalnevikDataStore;
import com.calnevik.endpoint.indooraendpoint.Indooraendpoint;
import com.calnevik.endpoint.indooraendpoint.model.MapViewData;
import com.calnevik.endpoint.indooraendpoint.model.Venue2;

public class FloorDataJob extends Job {
	private final LoadScope loadScope;
	private final String sessionKey;
	private final Long levelId;
	private final Long buildingId;
	private final Long projectId;
	/**
	 * Level type code sent to the store and the endpoint: 1, 2 or 3 by load scope, and left at 0
	 * for ALL_DATA.
	 */
	private int levelType;
	private LoadListener tileJob;

	private Venue2 result;
	private MapViewData response;
	private boolean success = false;
	/**
	 * Set only by a cache hit in onAdded; onRun sets success but never finished.
	 */
	private boolean finished = false;
	private Throwable error;

	public FloorDataJob(int priority, String sessionKey, Long levelId,
			LoadScope loadScope, Long buildingId, Long displayId) {

		super(new Params(priority));

		this.sessionKey = sessionKey;
		this.levelId = levelId;
		this.loadScope = loadScope;
		this.buildingId = buildingId;

		// Every endpoint call in onRun sends project id 0.
		this.projectId = 0L;
		this.tileJob = tileJob;

		switch (loadScope) {

		case ONLY_BUILDINGS:
			this.levelType = 1;
			break;
		case ONLY_LEVEL:
			this.levelType = 2;
			break;
		case ALL_BUT_ONE_LEVEL:
			this.levelType = 3;
			break;
		default:

		}

	}

	public Venue2 getResult() {
		return result;
	}

	public boolean isSuccess() {
		return success;
	}

	public boolean isFinished() {
		return finished;
	}

	public Throwable getError() {
		return error;
	}

	public LoadScope getLoadScope() {
		return loadScope;
	}

	public MapViewData getResponse() {
		return response;
	}

	@Override
	protected int getRetryLimit() {
		return 3;
	}

	@Override
	public void onAdded() {

		// ONLY_BUILDINGS counts as a hit only when the stored map data holds a venue. The level
		// scopes look up a venue by level type, building and level. A miss, or ALL_DATA, returns
		// with finished and success still false.
		switch (this.loadScope) {

		case ONLY_BUILDINGS:

			this.response = CalnevikDataStore.getMapData(buildingId);

			if (this.response != null && this.response.getVenue() != null) {
				this.result = this.response.getVenue();
			} else {
				return;
			}

			break;

		case ONLY_LEVEL:

			this.result = CalnevikDataStore.getLocation(levelType, buildingId,
					levelId);

			if (this.result == null) {
				return;
			}

			break;
		case ALL_BUT_ONE_LEVEL:

			this.result = CalnevikDataStore.getLocation(levelType, buildingId,
					levelId);

			if (this.result == null) {
				return;
			}

			break;
		default:
			return;

		}

		this.finished = true;
		this.success = true;

	}

	@Override
	public void onRun() throws Throwable {

		try {

			Indooraendpoint.Builder builder = new Indooraendpoint.Builder(
					AndroidHttp.newCompatibleTransport(), new JacksonFactory(),
					new ReadTimeoutInitializer());

			Indooraendpoint api = CloudEndpointUtils.updateBuilder(builder).build();

			switch (loadScope) {

			case ONLY_BUILDINGS:

				// The session key travels as the sk request parameter on each call.
				this.response = api
						.getMapViewData(this.projectId, this.buildingId)
						.set("sk",
								this.sessionKey).execute();

				this.result = this.response.getVenue();

				// Cached under the building id, which is the key onAdded reads for this scope.
				CalnevikDataStore.saveMapData(response, buildingId);

				break;

			case ONLY_LEVEL:

				this.result = api
						.getVenue(this.projectId, levelId,
								levelType, buildingId)
						.set("sk",
								this.sessionKey).execute();

				// Stored under the same level type, building and level keys that onAdded looks up,
				// so a later job with these arguments is served from the cache.
				CalnevikDataStore.saveLocation(this.result, levelType,
						buildingId, levelId);

				break;

			case ALL_BUT_ONE_LEVEL:

				this.result = api
						.getVenue(this.projectId, levelId,
								levelType, buildingId)
						.set("sk",
								this.sessionKey).execute();

				CalnevikDataStore.saveLocation(this.result, levelType,
						buildingId, levelId);

				break;
			default:
				// do nothing

			}

			// ALL_DATA reaches this line without making a request and is still marked successful.
			this.success = true;

		} catch (Exception ex) {

			// Exceptions from the endpoint or the store set success false and are passed on to
			// the queue.
			this.success = false;
			throw ex;

		}

	}

	@Override
	protected void onCancel(int cancelReason, @Nullable Throwable throwable) {
		// job has been cancelled

	}

	@Override
	protected RetryConstraint shouldReRunOnThrowable(
			Throwable throwable, int runCount, int maxRunCount) {

		// Kept for getError; CANCEL stops the queue from running this job again after any
		// throwable.
		this.error = throwable;
		return RetryConstraint.CANCEL;

	}

	public interface LoadListener {

	}

	public static class ReadTimeoutInitializer implements HttpRequestInitializer {
		@Override
		public void initialize(HttpRequest httpRequest) {
			// 5 * 60 * 1000 = 300000 ms, a five-minute read timeout.
			httpRequest.setReadTimeout(5 * 60 * 1000);
		}
	}

}
