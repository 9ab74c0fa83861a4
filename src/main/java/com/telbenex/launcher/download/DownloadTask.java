/*
 * Runs one download on the executor's thread. fetch opens the URL, copies the body into the file
 * and returns a status, and run then writes the status, byte counts, failure count, time and ETag
 * back to the download's row. An IOException is treated like a server error, 194, which also adds
 * one to numFailed. The DownloadInfo fields are updated in place during the copy, so the row
 * records the count reached even when the copy fails partway.
 */
package com.telbenex.launcher.download;

import android.content.ContentValues;
import android.content.Context;

import com.telbenex.launcher.util.ServerUrls;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Runs one download: fetches its address into its file, then stores how it ended in its row.
 * Done is 200; a server error (5xx) or a broken connection waits to retry (194), counting the
 * failure, with the server's Retry-After; any other HTTP error ends it with its code. An ended
 * download sends the completion broadcast.
 */
class DownloadTask implements Runnable {
    private final Context context;
    private final DownloadInfo info;
    private final SystemFacade systemFacade;

    DownloadTask(Context context, DownloadInfo info, SystemFacade systemFacade) {
        this.context = context;
        this.info = info;
        this.systemFacade = systemFacade;
    }

    @Override
    public void run() {
        int status;
        try {
            status = fetch();
        } catch (IOException e) {
            status = 194;
        }
        // Only the retry status counts as a failure; a final HTTP error leaves numFailed as it is.
        if (status == 194) {
            info.numFailed++;
        }
        info.status = status;
        info.lastModified = systemFacade.currentTimeMillis();
        ContentValues values = new ContentValues();
        values.put("status", info.status);
        values.put("current_bytes", info.currentBytes);
        values.put("total_bytes", info.totalBytes);
        values.put("numfailed", info.numFailed);
        values.put("lastmod", info.lastModified);
        values.put("etag", info.eTag);
        context.getContentResolver().update(info.getDownloadUri(), values, null, null);
        // 194 is below 200, so a download that is waiting to retry sends no broadcast.
        if (Downloads.isFinalStatus(status)) {
            info.sendCompletionBroadcast();
        }
    }

    private int fetch() throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(ServerUrls.of(info.uri)).openConnection();
        try {
            conn.setConnectTimeout(20000);
            conn.setReadTimeout(20000);
            conn.setRequestProperty("User-Agent", info.userAgent != null ? info.userAgent : UserAgent.USER_AGENT);
            if (info.cookies != null) {
                conn.setRequestProperty("Cookie", info.cookies);
            }
            if (info.referer != null) {
                conn.setRequestProperty("Referer", info.referer);
            }
            int code = conn.getResponseCode();
            if (code >= 500) {
                // Retry-After is read as seconds and stored as milliseconds: "30" gives 30000, and
                // a missing or non-numeric header gives 0.
                info.retryAfter = conn.getHeaderFieldInt("Retry-After", 0) * 1000;
                return 194;
            }
            if (code != HttpURLConnection.HTTP_OK) {
                // Any code other than 200 is a final failure: 404 stays 404, while 304 or 206 are
                // raised to 400 so that they still count as failed.
                return Math.max(code, 400);
            }
            info.totalBytes = conn.getContentLengthLong();
            info.eTag = conn.getHeaderField("ETag");
            info.currentBytes = 0;
            // FileOutputStream without append writes the file again from its start, in step with
            // currentBytes being reset to 0 above.
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(new File(info.fileName))) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                    info.currentBytes += n;
                }
            }
            return 200;
        } finally {
            conn.disconnect();
        }
    }
}
