/*
 * Takes a downloaded folder-app icon from Volley and keeps it twice, both times under the item's
 * resourceId: in the handler's in-memory folderCache and through BoostThemeData.saveIcon.
 */
package com.telbenex.launcher.promotion.handler;

import android.graphics.Bitmap;

import com.android.volley.Response;
import com.telbenex.launcher.customitem.BoostThemeData;

/**
 * A pushed folder app's icon arrived: it is stored under the push's id, where the folder's
 * shortcut reads it.
 */
class FolderIconListener implements Response.Listener<Bitmap> {
    final FolderAppPushHandler handler;
    final BoostThemeData item;

    FolderIconListener(FolderAppPushHandler handler, BoostThemeData item) {
        this.handler = handler;
        this.item = item;
    }

    @Override
    public void onResponse(Bitmap bitmap) {
        // The memory copy is stored first, then the saved one; readers of either look it up by the
        // same resourceId.
        handler.folderCache.put(item.resourceId, bitmap);
        BoostThemeData.saveIcon(item.resourceId, bitmap);
    }
}
