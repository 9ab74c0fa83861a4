/*
 * The base for push reports. The constructor seeds an ordered parameter map with the registration
 * id when one is known, and subclasses add their parameters and name the URL. send() form-encodes
 * the map in insertion order and posts it, and only HTTP 200 counts as success.
 */
package com.telbenex.launcher.push.report;

import android.content.Context;
import android.text.TextUtils;

import com.cmcm.push.PushRegistry;
import com.telbenex.launcher.util.ServerUrls;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A report to the push report server: its parameters, starting with this install's registration
 * id when it has one, posted as a form to the report's URL.
 */
public abstract class ReportRequest {
    protected final Context context;
    /**
     * LinkedHashMap keeps insertion order, so regid comes first in the form body.
     */
    protected final Map params = new LinkedHashMap();

    @SuppressWarnings("unchecked")
    protected ReportRequest(Context context) {
        this.context = context;
        // The id is read once, at construction; an id that arrives later is not picked up by this
        // request.
        String regId = PushRegistry.getInstance(context).getRegId();
        if (!TextUtils.isEmpty(regId)) {
            params.put("regid", regId);
        }
    }

    protected abstract String getUrl();

    /** Whether a parameter the server needs is missing, so the report is not sent. */
    public abstract boolean isRegIdMissing();

    /** Posts the report; true when the server took it. Runs on the caller's thread. */
    public boolean send() {
        if (isRegIdMissing()) {
            return false;
        }
        HttpURLConnection connection = null;
        try {
            StringBuilder form = new StringBuilder();
            // Keys and values are URL-encoded as UTF-8. For example, {regid=a b, city=X} becomes
            // "regid=a+b&city=X".
            for (Object o : params.entrySet()) {
                Map.Entry entry = (Map.Entry) o;
                if (form.length() > 0) {
                    form.append('&');
                }
                // A null value is sent as an empty value ("key="), not as the text null.
                Object value = entry.getValue();
                form.append(URLEncoder.encode(String.valueOf(entry.getKey()), "UTF-8")).append('=')
                        .append(URLEncoder.encode(value == null ? "" : String.valueOf(value), "UTF-8"));
            }
            connection = (HttpURLConnection) new URL(ServerUrls.of(getUrl())).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            // Connecting and reading each get 15 seconds; a timeout lands in the catch and returns
            // false.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.toString().getBytes("UTF-8"));
            }
            // Any other status, including other 2xx codes, counts as failure.
            return connection.getResponseCode() == 200;
        } catch (Exception e) {
            // Every failure, whether in encoding, connecting or I/O, becomes false, and the caller
            // sees no cause.
            return false;
        } finally {
            // The connection is disconnected on success and failure alike.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
