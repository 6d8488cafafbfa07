/*
 * Runs a TileDownloadJob through a JobManager against an OkHttpClient whose interceptor answers
 * requests itself. The first request throws an IOException and the second returns a one-entry zip.
 * The test waits on a latch released by onDone. It then expects exactly two requests, the job
 * marked complete, and the entry's bytes written under the target directory.
 */
package com.calnevik.mapview.job;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.JobManager;
import com.birbit.android.jobqueue.callback.JobManagerCallbackAdapter;
import com.birbit.android.jobqueue.config.Configuration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TileDownloadJobTest {

    @Test
    public void aDroppedDownloadRunsAgainInTheQueueAndUnpacksTheTiles() throws Exception {
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        // Closing the ZipOutputStream at the end of the try block writes the archive's central
        // directory, so the bytes are read as a full archive only afterwards.
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            out.putNextEntry(new ZipEntry("14_1_2.png"));
            out.write(new byte[]{1, 2, 3});
        }
        // The first connection drops; the second gets the archive.
        AtomicInteger requests = new AtomicInteger();
        // The interceptor never calls chain.proceed, so no network is touched. The count is an
        // AtomicInteger because requests are made from the queue's thread.
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> {
            if (requests.incrementAndGet() == 1) {
                throw new IOException("connection dropped");
            }
            return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                    .body(ResponseBody.create(MediaType.get("application/zip"), zip.toByteArray())).build();
        }).build();
        File directory = new File(RuntimeEnvironment.getApplication().getCacheDir(), "17932-v3");
        TileDownloadJob job = new TileDownloadJob(1, "https://tiles.example/17932-v3-512.zip", "17932-v3", 4L, 100L, client, directory);

        CountDownLatch done = new CountDownLatch(1);
        JobManager jobManager = new JobManager(new Configuration.Builder(RuntimeEnvironment.getApplication()).build());
        // The latch only tells that the job is done; the assertions after the wait check how it
        // ended.
        jobManager.addCallback(new JobManagerCallbackAdapter() {
            @Override
            public void onDone(Job finished) {
                done.countDown();
            }
        });
        jobManager.addJobInBackground(job);
        // await returns false if onDone hasn't come within 20 s, failing the test.
        assertTrue(done.await(20, TimeUnit.SECONDS));

        // Two requests mean the dropped first download was run once more.
        assertEquals(2, requests.get());
        assertTrue(job.isComplete());
        // The entry 14_1_2.png is expected as a file of that name directly in the directory,
        // holding its three bytes.
        assertArrayEquals(new byte[]{1, 2, 3}, Files.readAllBytes(new File(directory, "14_1_2.png").toPath()));
    }
}
