package com.telbenex.launcher.loader;

import org.json.JSONObject;

/**
 * Told the outcome of a request (request holds what was asked), on the UI thread.
 */
public interface RequestCallback<T> {
    void onSuccess(JSONObject request, T data);

    /** data is null when nothing came back. */
    void onFailure(JSONObject request, int statusCode, T data);
}
