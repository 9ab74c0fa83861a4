/*
 * Two helpers over files: download streams an HTTP GET response body to a path, and getSortValue
 * turns a file name's leading number into a sort key.
 */
package com.telbenex.launcher.weather;

import com.telbenex.launcher.util.ServerUrls;
import com.telbenex.launcher.util.file.FileCopier;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Files of the weather alerts and the push messages: a resource fetched to a path, and the order
 * of the kept push files.
 */
public class WeatherFileUtils {

    /**
     * Fetches url into path (its folder made). An empty url has nothing to fetch; a failed fetch
     * throws and leaves no file.
     */
    public static void download(String url, String path) throws IOException {
        if (url == null || url.isEmpty()) {
            return;
        }
        File file = new File(path);
        // Parent folders are made before the output stream opens, because opening it fails in a
        // missing folder.
        file.getParentFile().mkdirs();
        HttpURLConnection connection = (HttpURLConnection) new URL(ServerUrls.of(url)).openConnection();
        try {
            // 15 s each for connecting and reading, so a stalled server ends in an IOException
            // instead of a hung thread.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            // Any status other than 200 throws before the file is opened, so nothing is written.
            if (connection.getResponseCode() != 200) {
                throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
            }
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                FileCopier.copy(in, out);
            } catch (IOException e) {
                // A partial file is removed before the exception is rethrown, so no truncated
                // resource stays on disk.
                file.delete();
                throw e;
            }
        } finally {
            // disconnect runs on every path, whether the copy succeeds or throws.
            connection.disconnect();
        }
    }

    /** A push file's order: the push id its name starts with (newer pushes have larger ids), else 0. */
    public static long getSortValue(File file) {
        String name = file.getName();
        int dot = name.indexOf('.');
        try {
            // Uses the name up to the first dot: "1700.json" gives 1700, "12.3.txt" gives 12, and
            // "abc.json" or an empty name give 0.
            return Long.parseLong(dot < 0 ? name : name.substring(0, dot));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
