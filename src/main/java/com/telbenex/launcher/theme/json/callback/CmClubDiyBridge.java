/*
 * Starts a load of one store section's theme list, with a JsonResultHandler built from this
 * bridge, the load type and the callback that gets the answers.
 */
package com.telbenex.launcher.theme.json.callback;

import com.telbenex.launcher.request.LoadType;
import com.telbenex.launcher.theme.ThemeListRequest;

import org.json.JSONObject;

/**
 * The DIY page's way to the store's theme lists: a section's themes (ThemeListRequest) reach the
 * page's callback on the main thread, with their names joined (JsonResultHandler).
 */
class CmClubDiyBridge {

    void loadThemes(String section, LoadType loadType, JSONObject dataModel, JsonResultCallback callback) {
        ThemeListRequest.getInstance().load(section, new JsonResultHandler(this, loadType, callback), loadType,
                dataModel);
    }
}
