/*
 * Downloads one URL into a named file inside a directory as a job-queue job, and skips the request
 * when that file is already present. onRun makes the transfer with the supplied OkHttpClient and
 * sets the downloaded flag only after every byte is written and the stream is closed. On any
 * failure the partial file is removed and the exception propagates, so shouldReRunOnThrowable
 * decides whether the queue runs the job again. Callers read isDownloaded, getFileName and
 * getExpectedSize once the job has finished.
 */
package com.calnevik.localizer.asynctask;

import android.support.annotation.Nullable;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class FileDownloadJob extends Job {

    private final String fileName;
    private final long expectedSize;
    private final File directory;
    private final String url;
    private final OkHttpClient httpClient;
    /**
     * Set by onRun when a download completes or the file already exists; the finally block also
     * reads it to tell success from failure.
     */
    private boolean downloaded = false;


    /**
     * The priority goes into the job-queue Params; expectedSize is only stored here and handed
     * back by getExpectedSize.
     */
    public FileDownloadJob(int priority, final String url, final String fileName, final File directory, final OkHttpClient httpClient, final long expectedSize) {
        super(new Params(priority));

        this.url = url;
        this.fileName = fileName;
        this.directory = directory;
        this.expectedSize = expectedSize;
        this.httpClient = httpClient;
    }

    public boolean isDownloaded(){
        return downloaded;
    }

    public long getExpectedSize() {
        return expectedSize;
    }

    public String getFileName() {
        return fileName;
    }

    @Override
    public void onAdded() {
    }

    @Override
    public void onRun() throws Exception {
        File localFile = new File(directory + File.separator + fileName);

        // an existing file counts as already downloaded
        if(localFile.exists()){
            downloaded = true;
            return;
        }

        // Any missing parent directories are created before the FileOutputStream opens the target
        // file.
        directory.mkdirs();
        InputStream inputStream = null;
        FileOutputStream outputStream = null;
        Response response = null;
        try {
            Request request = new Request.Builder().url(url).build();
            response = httpClient.newCall(request).execute();
            // A non-2xx response becomes an IOException, which the finally block and the retry
            // policy then handle the same way as a network failure.
            if (!response.isSuccessful())
                throw new IOException("Unexpected code " + response);

            inputStream = response.body().byteStream();
            outputStream = new FileOutputStream(localFile);


            int length;
            // Copies in 4096-byte chunks until read returns -1; a 10,000-byte body, for example,
            // arrives in reads of 4096, 4096 and 1808 bytes.
            byte[] buffer = new byte[4096];
            while((length = inputStream.read(buffer)) != -1)
                outputStream.write(buffer, 0, length);

            outputStream.flush();
            outputStream.close();

            downloaded = true;
        } finally {
            if(inputStream != null)
                inputStream.close();
            if(response != null)
                response.body().close();
            // a partly written file would be taken as complete on the next run
            if(!downloaded && outputStream != null) {
                outputStream.close();
                localFile.delete();
            }

        }
    }

    @Override
    protected void onCancel(int cancelReason, @Nullable Throwable throwable) {
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        // runCount is compared with a fixed 5, not with maxRunCount: RETRY is returned for counts
        // below 5 and CANCEL for 5 or more.
        if(runCount < 5)
            return RetryConstraint.RETRY;

        return RetryConstraint.CANCEL;
    }
}
