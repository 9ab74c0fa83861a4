/*
 * Tests the download pipeline under Robolectric, with a ReportServer rule wrapped around each
 * test. newDownload inserts a provider row and fills in a matching DownloadInfo. The first test
 * hands two such records to the controller and waits on their stored statuses, the written file
 * and the end broadcasts. The second calls startDownload directly on records set up as failed or
 * paused, using a single-thread executor that is shut down and awaited at the end.
 */
package com.telbenex.launcher.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;

import com.telbenex.launcher.ReportServer;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DownloadTest {
    /**
     * The same relative path is used in the request URL and under stubs/server/data/img.example/,
     * so the downloaded bytes can be compared with the file on disk.
     */
    private static final String IMAGE = "wallpaper/theme/theme_104174588_launcher_cover2.jpg";

    /**
     * A JUnit rule, so it is set up and torn down around every test; its static await is how the
     * first test waits for downloads that run off the test thread.
     */
    @Rule
    public ReportServer server = new ReportServer();

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
    }

    /** The controller fetches a download's file, stores it done and broadcasts its end; a missing one ends with 404. */
    @Test
    public void downloadFetchesItsFileAndEnds() throws Exception {
        // The controller is whatever e$1's get returns, cast; the test relies on that cast
        // succeeding.
        DownloadController controller = (DownloadController) new e$1().get();
        DownloadInfo image = newDownload("https://img.example/" + IMAGE);
        DownloadInfo missing = newDownload("https://img.example/none.jpg");

        // start returns at once with true; the fetch itself goes on asynchronously, which is why
        // the checks below wait first.
        assertTrue(controller.start(image));
        assertTrue(controller.start(missing));
        // Only the missing file's status is awaited, so the 200 check and the broadcast order
        // below rely on the image, started first, having finished by the time the missing one
        // reaches 404.
        ReportServer.await(() -> DownloadInfo.queryStatus(app.getContentResolver(), missing.downloadId) == 404);

        assertEquals(200, DownloadInfo.queryStatus(app.getContentResolver(), image.downloadId));
        // fileName is the temp file newDownload created, so this reads what the controller wrote
        // into it.
        assertArrayEquals(Files.readAllBytes(new File("stubs/server/data/img.example/" + IMAGE).toPath()),
                Files.readAllBytes(new File(image.fileName).toPath()));
        // The shadow records every broadcast the app sent, so only the completion action is kept.
        List<Intent> sent = new ArrayList<Intent>();
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if ("com.telbenex.launcher.intent.action.DOWNLOAD_COMPLETE".equals(intent.getAction())) {
                sent.add(intent);
            }
        }
        // Two broadcasts show that the download ending in 404 broadcasts its end as well as the
        // one that succeeded.
        assertEquals(2, sent.size());
        assertEquals(image.downloadId, sent.get(0).getLongExtra("extra_download_id", 0));
    }

    /** A failed download starts again only once its backoff is over; a paused one doesn't start. */
    @Test
    public void retryWaitsForItsBackoffAndPauseHolds() throws Exception {
        // The one download that really starts runs on this executor, and the test waits for it at
        // the end.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        DownloadInfo failed = newDownload("https://img.example/" + IMAGE);
        // A record that has failed once, with lastModified set to now, so no backoff time has
        // passed yet.
        failed.status = 194;
        failed.numFailed = 1;
        failed.lastModified = System.currentTimeMillis();
        assertFalse(failed.startDownload(executor));
        // at most 2 s of backoff times 30
        failed.lastModified -= 61000;
        // Moving lastModified back 61000 ms puts it one second past the 60000 ms that 2 s times 30
        // gives, so this second call is allowed to start.
        assertTrue(failed.startDownload(executor));

        DownloadInfo paused = newDownload("https://img.example/" + IMAGE);
        // control is set to 1, the value the test treats as paused; startDownload must refuse it
        // although nothing else is set.
        paused.control = 1;
        assertFalse(paused.startDownload(executor));
        executor.shutdown();
        // awaitTermination returns false if the started download is still running after 20 s, and
        // that fails the test.
        assertTrue(executor.awaitTermination(20, TimeUnit.SECONDS));
    }

    /**
     * Each call inserts a fresh row with only the uri set and takes the id from the returned URI
     * with ContentUris.parseId. It also makes a new temp file, so two records never share a row or
     * a file.
     */
    private DownloadInfo newDownload(String uri) throws Exception {
        ContentValues values = new ContentValues();
        values.put("uri", uri);
        DownloadInfo info = new DownloadInfo(app, new SystemFacade());
        info.downloadId = ContentUris.parseId(app.getContentResolver().insert(Downloads.CONTENT_URI, values));
        info.uri = uri;
        info.fileName = File.createTempFile("download", ".jpg").getPath();
        info.status = 190;
        return info;
    }
}
