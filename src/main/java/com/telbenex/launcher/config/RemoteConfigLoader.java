/*
 * load checks that the handler is enabled, then fetches the payload on a TaskExecutor thread and
 * passes it to the handler's callback-taking apply. A failed fetch is reported to the callback as
 * a failure for the handler's type.
 */
package com.telbenex.launcher.config;

import android.net.Uri;

import com.telbenex.business.sdk.utils.HttpUtils;
import com.telbenex.launcher.userbehavior.TaskExecutor;
import com.telbenex.launcher.util.AppInfoUtils;
import com.telbenex.launcher.util.ServerUrls;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches the launcher's remote config from the config server (for this version and language)
 * and hands the payload to its handler, off the caller's thread.
 */
public class RemoteConfigLoader {
    static final String URL = "https://config.api.example/launcher/config";

    private final ConfigHandler handler;

    public RemoteConfigLoader(ConfigHandler handler) {
        this.handler = handler;
    }

    public void load(final ApplyCallback callback) {
        // A disabled handler returns at once without calling the callback.
        if (!handler.isEnabled()) {
            return;
        }
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                String content = fetch();
                if (content != null) {
                    handler.apply(content, callback);
                } else if (callback != null) {
                    callback.onResult(handler.getType(), false);
                }
            }
        });
    }

    /** The server's payload, or null when there is none. */
    private static String fetch() {
        HttpURLConnection connection = null;
        try {
            // The base address goes through ServerUrls.of before the version and language are
            // added as the ver and lang query parameters.
            String url = Uri.parse(ServerUrls.of(URL)).buildUpon()
                    .appendQueryParameter("ver", AppInfoUtils.getVersionName())
                    .appendQueryParameter("lang", AppInfoUtils.getLanguage())
                    .build().toString();
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            // Only a 200 answer counts; any other code, and any exception, gives null.
            if (connection.getResponseCode() != 200) {
                return null;
            }
            return HttpUtils.read(connection.getInputStream());
        } catch (Exception e) {
            return null;
        } finally {
            // Disconnects on every path, including the early returns.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
