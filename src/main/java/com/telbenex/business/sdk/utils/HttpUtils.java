/*
 * Blocking GET requests with 10-second connect and read timeouts that return the whole body
 * decoded as UTF-8.
 */
package com.telbenex.business.sdk.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Plain HTTP for the SDK's services, on the caller's (worker) thread.
 */
public class HttpUtils {
    /** The answer's text; an error status throws. */
    public static String get(String url) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(10000);
        try {
            // getInputStream throws an IOException for error statuses, and the finally block
            // disconnects on success and failure alike.
            return read(conn.getInputStream());
        } finally {
            conn.disconnect();
        }
    }

    public static String read(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            // Copies in 4096-byte chunks until read returns -1; the stream is closed even when
            // reading or decoding fails.
            for (int n; (n = in.read(buf)) != -1; ) {
                out.write(buf, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }
}
