/*
 * Handles a downloaded theme icon. The bitmap is cached under the item's icon address, the theme
 * is registered with ThemePushManager together with the bitmap, and the handler gets a
 * CustomItemInfo to show.
 */
package com.telbenex.launcher.promotion.handler;

import android.graphics.Bitmap;

import com.android.volley.Response;
import com.telbenex.launcher.ThemePushManager;
import com.telbenex.launcher.customitem.CustomItemInfo;
import com.telbenex.launcher.customitem.CustomItemState;

/**
 * The pushed theme's icon arrived: it is kept with the theme, which becomes the pushed theme.
 */
class ThemeIconListener implements Response.Listener<Bitmap> {
    final ThemePushIconHandler handler;
    final String response;
    final CustomItemState item;

    ThemeIconListener(ThemePushIconHandler handler, String response, CustomItemState item) {
        this.handler = handler;
        this.response = response;
        this.item = item;
    }

    @Override
    public void onResponse(Bitmap bitmap) {
        // The bitmap is cached by iconUrl before the theme is added and shown, so any later lookup
        // by the same address finds it.
        handler.iconCache.put(item.iconUrl, bitmap);
        ThemePushManager.getInstance().addTheme(item, bitmap);
        handler.showItemInfo(new CustomItemInfo(item, bitmap));
    }
}
