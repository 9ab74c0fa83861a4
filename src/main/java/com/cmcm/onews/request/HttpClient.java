/*
 * Sends one HTTP request and reads back its status and body. get and post both go through send,
 * which makes a POST only when a JSON body is given and otherwise leaves the connection's default
 * GET.
 */
package com.cmcm.onews.request;

import com.cmcm.onews.core.NewsManager;
import com.telbenex.business.sdk.utils.HttpUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The news SDK's HTTP: a GET, or a POST of JSON, with NewsManager's time-out.
 */
public class HttpClient {
    public static HttpResponse get(String url) throws IOException {
        return send(url, null);
    }

    public static HttpResponse post(String url, String json) throws IOException {
        return send(url, json);
    }

    private static HttpResponse send(String url, String json) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        // NewsManager's time-out is narrowed to int and bounds both connecting and reading; for
        // HttpURLConnection, 0 means no limit.
        int timeout = (int) NewsManager.instance.getTimeoutMillis();
        conn.setConnectTimeout(timeout);
        conn.setReadTimeout(timeout);
        try {
            if (json != null) {
                conn.setDoOutput(true);
                conn.setRequestMethod("POST");
                conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                conn.getOutputStream().write(json.getBytes("UTF-8"));
            }
            int code = conn.getResponseCode();
            // Codes of 400 and above are read from the error stream, which can be null; in that
            // case the body is an empty string instead of an exception.
            InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream();
            return new HttpResponse(code, in == null ? "" : HttpUtils.read(in));
        } finally {
            // This runs only after the body has been read into a string, so disconnecting never
            // cuts the read short.
            conn.disconnect();
        }
    }
}
