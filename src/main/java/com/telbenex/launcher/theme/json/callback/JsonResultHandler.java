/*
 * Adapts a load request's callbacks for a JsonResultCallback. handleResult collects the names of a
 * ThemeBase result on the calling thread and then posts a ResultRunnable with the result, the
 * names and the data model. handleIndexedResult posts only the index. Delivery to the callback
 * happens in those runnables, which receive this handler and can reach its callback and owner
 * fields.
 */
package com.telbenex.launcher.theme.json.callback;

import com.telbenex.business.sdk.utils.ThreadUtils;
import com.telbenex.launcher.request.LoadResult;
import com.telbenex.launcher.request.LoadType;
import com.telbenex.launcher.request.RequestCallback;
import com.telbenex.launcher.theme.ThemeItem;
import com.telbenex.launcher.theme.ThemeBase;

import java.util.List;

import org.json.JSONObject;

class JsonResultHandler implements RequestCallback<LoadResult> {
    private final LoadType listener;
    JsonResultCallback callback;
    final CmClubDiyBridge owner;

    public JsonResultHandler(CmClubDiyBridge cmClubDiyBridge, LoadType loadType, JsonResultCallback callback) {
        this.listener = loadType;
        this.callback = callback;
        this.owner = cmClubDiyBridge;
    }

    // Joins the names of all non-null items, separated by commas.
    private String joinNames(ThemeBase result) {
        StringBuilder sb = new StringBuilder();
        if (result != null) {
            List items = result.getItems();
            for (int i = 0; i < items.size(); i++) {
                ThemeItem themeItem = (ThemeItem) items.get(i);
                if (themeItem != null) {
                    // Items [a, null, c] give "a,c", because a comma follows every item except the
                    // one at the last index.
                    if (i == items.size() - 1) {
                        sb.append(themeItem.getName());
                    } else {
                        sb.append(themeItem.getName() + ",");
                    }
                }
            }
        }
        return sb.toString();
    }

    public void handleResult(JSONObject dataModel, LoadResult result) {
        StringBuilder sb = new StringBuilder();
        // Results that are not a ThemeBase pass an empty names string on.
        if (result instanceof ThemeBase) {
            sb.append(joinNames((ThemeBase) result));
        }
        ThreadUtils.post(0, new ResultRunnable(this, result, sb, dataModel));
    }

    public void handleIndexedResult(JSONObject dataModel, int index, LoadResult result) {
        ThreadUtils.post(0, new IndexedResultRunnable(this, index));
    }
}
