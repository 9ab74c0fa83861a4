/*
 * Hands a failed theme-icon download to the theme push handler's onException, which decides what
 * follows.
 */
package com.telbenex.launcher.promotion.handler;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * The pushed theme's icon could not be fetched: the push shows nothing.
 */
class ThemeIconErrorListener implements Response.ErrorListener {
    final ThemePushIconHandler handler;

    ThemeIconErrorListener(ThemePushIconHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // The Volley error goes on unchanged.
        handler.onException(error);
    }
}
