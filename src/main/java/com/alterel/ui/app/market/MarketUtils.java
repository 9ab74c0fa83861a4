/*
 * Opens a market app and sends click and view reports. openAd tries the deep link before the store
 * page. The two report methods share report, which builds a form body on the calling thread and
 * posts it to the report server on a worker thread, with no answer returned to the caller.
 */
package com.alterel.ui.app.market;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.alterel.common.Commons;
import com.alterel.ui.app.market.deeplink.DeepLinkUtil;
import com.telbenex.business.sdk.utils.ThreadUtils;
import com.telbenex.launcher.util.ServerUrls;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * The market pages' actions on an app: opening it, and the click and view reports to the market
 * server (a form of the action, position id, package and page path, posted on a worker).
 */
public class MarketUtils {
    /**
     * Run through ServerUrls.of before each connection opens, rather than used as it stands.
     */
    static final String REPORT_URL = "https://market.api.example/api/report";

    /**
     * An installed app, or one with a deep link, opens through the deep link (else the app);
     * otherwise, or when that opens nothing, its store page opens. False when nothing opened.
     */
    public static boolean openAd(Context context, Ad ad) {
        // The deep link is only tried when the app is installed or has a deep link; with neither,
        // the store page opens at once. When openUriByDeeplink returns false, control falls
        // through to the store page.
        if ((ad.isInstalled() || !TextUtils.isEmpty(ad.getDeepLink()))
                && DeepLinkUtil.openUriByDeeplink(context, ad)) {
            return true;
        }
        // A non-empty store URL from the ad wins; otherwise a market details URI is built from the
        // package name.
        String store = TextUtils.isEmpty(ad.getPkgUrl()) ? "market://details?id=" + ad.getPkg() : ad.getPkgUrl();
        return Commons.startActivity(context, new Intent(Intent.ACTION_VIEW, Uri.parse(store)));
    }

    /**
     * The argument order differs from the view report (position id first here, the ad first
     * there), but both hand report the same values in the same order.
     */
    public static void doBuinessDataClickReport(String posid, Ad ad, String path) {
        report("click", posid, ad, path);
    }

    public static void doBuinessDataViewReport(Ad ad, String posid, String path) {
        report("view", posid, ad, path);
    }

    private static void report(String action, String posid, Ad ad, String path) {
        // With no ad, nothing is built and no worker task is started.
        if (ad == null) {
            return;
        }
        // Built before the worker runs: a null posid or path becomes empty, and each value is
        // URI-encoded, so a posid of "p 1" is sent as "p%201".
        final byte[] form = ("ac=" + action + "&posid=" + Uri.encode(posid == null ? "" : posid) + "&pkg="
                + Uri.encode(ad.getPkg()) + "&path=" + Uri.encode(path == null ? "" : path))
                .getBytes(StandardCharsets.UTF_8);
        ThreadUtils.runOnWorker(new Runnable() {
            @Override
            public void run() {
                try {
                    // Each report opens its own connection, with 10 s allowed for connecting and
                    // 10 s for reading.
                    HttpURLConnection conn = (HttpURLConnection) new URL(ServerUrls.of(REPORT_URL)).openConnection();
                    conn.setConnectTimeout(10000);
                    conn.setReadTimeout(10000);
                    conn.setDoOutput(true);
                    conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    try (OutputStream out = conn.getOutputStream()) {
                        out.write(form);
                    }
                    // Reading the response code makes the connection send the request and wait for
                    // the answer; the body is never read, and only IOException is caught.
                    conn.getResponseCode();
                    conn.disconnect();
                } catch (IOException e) {
                    // a report that can't be sent is dropped
                }
            }
        });
    }
}
