/*
 * Brings a directory of map tiles up to date by downloading a zip and unpacking it there, unless
 * the cached tiles are still current. onRun passes the timestamp_tiles file and lastModified to
 * MapHelper.isCacheStale. When stale, it fetches url with the given OkHttpClient, writes each
 * entry through resolveEntry, then sets complete and records lastModified in that file. A current
 * cache sets complete without a request, and any failure is rethrown to the queue.
 */
package com.calnevik.mapview.job;

import android.support.annotation.Nullable;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.calnevik.mapview.maputil.MapHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class TileDownloadJob extends Job {
	private final String url;
	private final String version;
	private final File directory;
	private final OkHttpClient httpClient;
	private final Long timestamp;
	private final Long lastModified;

	private boolean complete = false;

	public TileDownloadJob(int priority, String url, String version,
			Long localDateTimeStamp, Long lastModified,
			OkHttpClient httpClient, File directory) {

		super(new Params(priority));

		this.url = url;
		this.version = version;
		this.directory = directory;
		this.timestamp = localDateTimeStamp;
		this.lastModified = lastModified;
		this.httpClient = httpClient;
	}

	public boolean isComplete() {
		return complete;
	}

	public String getDirectory() {
		return directory.getPath();
	}

	/**
	 * Returns the localDateTimeStamp given to the constructor.
	 */
	public Long getLevelId() {
		return timestamp;
	}

	public String getVersion() {
		return version;
	}

	@Override
	public void onAdded() {

	}

	@Override
	public void onRun() throws Exception {

		File tsFile = new File(directory + File.separator
				+ "timestamp_tiles");

		if (MapHelper.isCacheStale(tsFile, lastModified)) {

			if (!directory.exists()) {
				directory.mkdirs();
			}

			Response response = null;
			ZipInputStream zis = null;

			try {

				Request request = new Request.Builder().url(url).build();
				response = httpClient.newCall(request).execute();

				// A non-2xx status becomes an IOException, so it is retried like any other
				// failure.
				if (!response.isSuccessful())
					throw new IOException("Unexpected code " + response);

				zis = new ZipInputStream(response.body().byteStream());
				ZipEntry ze;

				// loop over the files in the zip
				while ((ze = zis.getNextEntry()) != null) {

					String filename = ze.getName();

					// Directory entry names end in a slash, which is cut before mkdirs, as in
					// tiles/12/ to tiles/12.
					if (ze.isDirectory()) {
						resolveEntry(
								filename.substring(0, filename.length() - 1))
								.mkdirs();
					} else {

						FileOutputStream fout = new FileOutputStream(
								resolveEntry(filename));

						final int BUFFER = 4096;
						byte data[] = new byte[BUFFER];
						int count;

						try {
							// read returns -1 at the end of the current entry, not of the whole
							// archive.
							while ((count = zis.read(data)) != -1) {
								fout.write(data, 0, count);
							}
						} finally {
							fout.close();
						}
						zis.closeEntry();

					}

				}

				complete = true;
				// The timestamp is written only after every entry is extracted, so an interrupted
				// download leaves the cache stale and the next run fetches again.
				MapHelper.writeTimestamp(tsFile, lastModified);

			} catch (Exception ex) {
				// Failures are logged and passed on to the queue, which retries the job.
				ex.printStackTrace();
				throw ex;
			} finally {
				// Runs on success and on failure, closing the zip stream and the response body.
				if (zis != null) {
					try {
						zis.close();
					} catch (IOException ignored) {
					}
				}
				if (response != null) {
					response.body().close();
				}
			}
		} else {
			complete = true;
		}

	}

	/**
	 * Compares canonical paths and accepts only the directory itself or a path under it followed
	 * by a separator. With base /t, the entry ../x resolves to /x and ../tx/a to /tx/a; both
	 * throw, which aborts the extraction.
	 */
	private File resolveEntry(String name) throws IOException {
		File base = directory.getCanonicalFile();
		File target = new File(base, name).getCanonicalFile();
		if (!target.equals(base)
				&& !target.getPath().startsWith(base.getPath() + File.separator)) {
			throw new IOException("Zip entry outside target directory: " + name);
		}
		return target;
	}

	@Override
	protected void onCancel(int cancelReason, @Nullable Throwable throwable) {

	}

	@Override
	protected RetryConstraint shouldReRunOnThrowable(
			Throwable throwable, int runCount, int maxRunCount) {

		// runCount 1 to 4 retries, and the fifth failed run cancels.
		if (runCount < 5) {
			return RetryConstraint.RETRY;
		} else {
			return RetryConstraint.CANCEL;
		}

	}

}
