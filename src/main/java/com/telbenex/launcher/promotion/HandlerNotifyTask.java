/*
 * Runs one request for a source. It records the time, builds the URL with the type name and
 * version as query parameters, and posts the handler's data as JSON. Once the request starts, it
 * reports through exactly one of onNoPush, onNofity or onException.
 */
package com.telbenex.launcher.promotion;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.telbenex.business.sdk.utils.HttpUtils;
import com.telbenex.launcher.menu.setting.AppSettings;
import com.telbenex.launcher.util.ServerUrls;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Asks the promotion service for the handler's source: posts the handler's data for its type and
 * version, and hands the answer back (onNofity), or tells it there was none (onNoPush) or what
 * went wrong (onException). The time of asking is kept for the type.
 */
class HandlerNotifyTask implements Runnable {
    static final String URL = "https://promotion.api.example/api/push";

    final Context context;
    final DataSourceTypes handler;

    HandlerNotifyTask(Context context, DataSourceTypes handler) {
        this.context = context;
        this.handler = handler;
    }

    @Override
    public void run() {
        handler.onBeforeRequest();
        int type = handler.getType();
        // The time is recorded before the request, so a failed or empty answer still counts as an
        // ask when the interval is checked.
        AppSettings.getInstance().markDataInqureIntercycle(type);
        try {
            // A null version is sent as an empty parameter. A type outside TYPE_NAMES throws
            // ArrayIndexOutOfBoundsException here, and that exception goes to onException.
            String url = Uri.parse(ServerUrls.of(URL)).buildUpon()
                    .appendQueryParameter("type", DataSourceTypes.TYPE_NAMES[type])
                    .appendQueryParameter("version", handler.getVersion() == null ? "" : handler.getVersion())
                    .build().toString();
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/json");
            String data = handler.getData();
            try (OutputStream out = conn.getOutputStream()) {
                // A null payload posts an empty body. The try-with-resources closes the stream
                // before the response code is read.
                out.write((data == null ? "" : data).getBytes("UTF-8"));
            }
            // Any status other than 200, whether a redirect or an error, counts as no push rather
            // than an exception.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                handler.onNoPush();
                return;
            }
            String response = HttpUtils.read(conn.getInputStream());
            // An empty body also means no push, so onNofity only ever receives non-empty text.
            if (TextUtils.isEmpty(response)) {
                handler.onNoPush();
            } else {
                handler.onNofity(response);
            }
        } catch (Exception e) {
            handler.onException(e);
        }
    }
}
