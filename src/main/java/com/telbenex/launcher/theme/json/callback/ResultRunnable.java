/*
 * Delivers a finished list load to the handler's callback, with the result, the collected names
 * and the data model.
 */
package com.telbenex.launcher.theme.json.callback;

import com.telbenex.launcher.request.LoadResult;

import org.json.JSONObject;

/**
 * Hands a list's answer to the handler's callback: the result, its names joined and its items.
 */
class ResultRunnable implements Runnable {

    final JsonResultHandler handler;
    private final LoadResult result;
    private final StringBuilder names;
    private final JSONObject dataModel;

    ResultRunnable(JsonResultHandler handler, LoadResult result, StringBuilder names, JSONObject dataModel) {
        this.handler = handler;
        this.result = result;
        this.names = names;
        this.dataModel = dataModel;
    }

    @Override
    public void run() {
        // onItemList is skipped when the result or its items are null, but onResult always runs,
        // in that case with null items.
        if (result != null && result.getItems() != null) {
            handler.callback.onItemList(dataModel, result.getItems());
        }
        // names becomes text when this runs, not when the runnable is made, so later appends still
        // show.
        handler.callback.onResult(result, names.toString(), result == null ? null : result.getItems());
    }
}
