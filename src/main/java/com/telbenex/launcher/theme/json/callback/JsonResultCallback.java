/*
 * Receives the outcomes of a theme JSON load: single items or lists with their data model, a final
 * result with a names string and a list, progress by index, and cancellation.
 */
package com.telbenex.launcher.theme.json.callback;

import com.telbenex.launcher.request.LoadResult;
import com.telbenex.launcher.theme.ThemeItem;

import java.util.List;

import org.json.JSONObject;

public interface JsonResultCallback {
    void onItem(JSONObject dataModel, ThemeItem item);

    void onItemList(JSONObject dataModel, List<ThemeItem> list);

    void onResult(LoadResult result, String names, List list);

    void onProgress(int index);

    void onCancel();
}
