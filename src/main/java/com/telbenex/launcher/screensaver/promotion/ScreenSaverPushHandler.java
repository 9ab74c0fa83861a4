/*
 * Supplies the base handler with this source's type, 1, and its check of which items count.
 */
package com.telbenex.launcher.screensaver.promotion;

import android.content.Context;
import android.text.TextUtils;

import com.telbenex.launcher.customitem.CustomItemState;
import com.telbenex.launcher.promotion.handler.BaseHandler;

import java.util.List;

/**
 * The promotion source of the screen saver's pushes (screensaver_push): its items are kept as the base handler
 * reads them; nothing here shows them.
 */
public class ScreenSaverPushHandler extends BaseHandler {

    public ScreenSaverPushHandler(Context context) {
        super(context);
    }

    @Override
    public int getType() {
        return 1;
    }

    @Override
    public boolean isValidItem(CustomItemState item) {
        // An item counts only when it exists and has a non-empty title; a null title and "" both
        // fail TextUtils.isEmpty.
        return item != null && !TextUtils.isEmpty(item.title);
    }

    @Override
    public void onItemsParsed(List data) {
    }
}
