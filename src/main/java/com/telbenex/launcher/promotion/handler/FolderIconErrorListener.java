/*
 * Hands a failed icon download for a pushed folder app to the folder push handler's onException,
 * which decides what follows.
 */
package com.telbenex.launcher.promotion.handler;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * A pushed folder app's icon could not be fetched: that app is not shown.
 */
class FolderIconErrorListener implements Response.ErrorListener {
    final FolderAppPushHandler handler;

    FolderIconErrorListener(FolderAppPushHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // The Volley error goes on unchanged; this listener keeps no state of its own.
        handler.onException(error);
    }
}
