/*
 * Fetches one page of market apps over HTTP on a worker thread. load builds the query from the
 * path, position id, offset and count, parses the body into a MarketResponse and marks each app as
 * installed or not. It then posts the result to the UI thread, where subclasses get onLoadSuccess
 * or onLoadError. The offset is fixed per loader, so callers make a new one for each page.
 */
package com.alterel.ui.app.market.loader;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.alterel.ui.app.market.Ad;
import com.alterel.ui.app.market.data.MarketResponse;
import com.telbenex.business.sdk.utils.HttpUtils;
import com.telbenex.business.sdk.utils.ThreadUtils;
import com.telbenex.launcher.push.util.MarketUtils2;
import com.telbenex.launcher.util.ServerUrls;

import org.json.JSONException;

import java.io.IOException;

/**
 * Loads one page of a market list from the market server on a worker: the apps of the list the
 * path names (setPath; else the position id's own list), scene of them from position pos. The
 * installed ones are marked; onLoadSuccess hears the answer on the UI thread, onLoadError (with
 * null) hears that none came or that there was nothing to ask for (onPreCheckContinue).
 */
public class AppLoader {
    static final String URL = "https://market.api.example/api/ads";

    /** How many apps the page holds, and where in the list it starts. */
    protected final int mScene;
    protected final int mPos;
    protected final String mPosId;
    private String mPath;

    public AppLoader(int scene, int pos, String posId) {
        mScene = scene;
        mPos = pos;
        // A null position id is stored as empty, so path() and the query never see null.
        mPosId = posId == null ? "" : posId;
    }

    public void setPath(String path) {
        mPath = path;
    }

    private String path() {
        // An unset or empty path falls back to the position id, so setPath("") asks for the
        // position id's own list.
        return TextUtils.isEmpty(mPath) ? mPosId : mPath;
    }

    /** Whether to ask at all: there is a list to ask for. */
    protected boolean onPreCheckContinue() {
        return !TextUtils.isEmpty(path());
    }

    public void onLoadSuccess(MarketResponse response) {
    }

    public void onLoadError(MarketResponse response) {
    }

    public void load(final Context context) {
        // With no list to ask for, onLoadError runs at once on the caller's thread instead of
        // being posted.
        if (!onPreCheckContinue()) {
            onLoadError(null);
            return;
        }
        // For example, path "top", posid "p1", pos 20 and scene 10 give the query
        // path=top&posid=p1&offset=20&count=10, before ServerUrls.of is applied.
        final String url = ServerUrls.of(URL + "?path=" + Uri.encode(path()) + "&posid=" + Uri.encode(mPosId)
                + "&offset=" + mPos + "&count=" + mScene);
        ThreadUtils.runOnWorker(new Runnable() {
            @Override
            public void run() {
                MarketResponse response;
                try {
                    response = MarketResponse.fromJson(HttpUtils.get(url));
                    for (Ad ad : response.ads()) {
                        // Installed state is checked here, off the UI thread, so the cards can
                        // show open or install.
                        ad.setInstalled(MarketUtils2.isPackageInstalled(context, ad.getPkg()));
                    }
                } catch (IOException | JSONException e) {
                    // Only I/O and JSON errors are caught; either way the UI side gets onLoadError
                    // with null.
                    response = null;
                }
                final MarketResponse answer = response;
                ThreadUtils.post(ThreadUtils.UI, new Runnable() {
                    @Override
                    public void run() {
                        if (answer != null) {
                            onLoadSuccess(answer);
                        } else {
                            onLoadError(null);
                        }
                    }
                });
            }
        });
    }
}
