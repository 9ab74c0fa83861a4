/*
 * Routes a request's outcome through a fixed chain of default methods, so an implementation can
 * hook in at any step. A result goes onResult, onSuccess, applyBitmap, onLoaded, setThemeBitmap,
 * then handleResult. A failure goes onError, onFailure, the three-argument applyBitmap,
 * onItemLoaded, onBitmapLoaded, then handleIndexedResult.
 */
package com.telbenex.launcher.request;

import org.json.JSONObject;

/**
 * Told the outcome of a request (request holds what was asked): its result, or its failure with a
 * code (such as the HTTP status) and whatever result there is to show instead (null when there is
 * none). The request layer calls onResult and onError; each callback answers under one pair of
 * names, so every pair hands on to the next one and a callback takes the pair it overrides.
 */
public interface RequestCallback<T> {

    default void onResult(JSONObject request, T result) {
        onSuccess(request, result);
    }

    default void onError(JSONObject request, int code, T result) {
        onFailure(request, code, result);
    }

    default void onSuccess(JSONObject request, T result) {
        applyBitmap(request, result);
    }

    default void onFailure(JSONObject request, int code, T result) {
        applyBitmap(request, code, result);
    }

    default void applyBitmap(JSONObject request, T result) {
        onLoaded(request, result);
    }

    default void applyBitmap(JSONObject request, int code, T result) {
        onItemLoaded(request, code, result);
    }

    default void onLoaded(JSONObject request, T result) {
        setThemeBitmap(request, result);
    }

    default void onItemLoaded(JSONObject request, int code, T result) {
        onBitmapLoaded(request, code, result);
    }

    default void setThemeBitmap(JSONObject request, T result) {
        handleResult(request, result);
    }

    default void onBitmapLoaded(JSONObject request, int code, T result) {
        handleIndexedResult(request, code, result);
    }

    /**
     * Both chains end here doing nothing, so a callback that overrides no method drops the
     * outcome. One that overrides a step also stops the steps after it unless it calls them
     * itself.
     */
    default void handleResult(JSONObject request, T result) {
    }

    default void handleIndexedResult(JSONObject request, int code, T result) {
    }
}
