/*
 * Promotion handler of type 3 for shortcuts, built on BaseHandler. It accepts items with a title,
 * icon URL and resource, and falls back to a default item whenever none is available.
 */
package com.telbenex.launcher.promotion.handler;

import android.content.Context;
import android.text.TextUtils;

import com.telbenex.launcher.customitem.CustomItemState;

import java.util.List;

public class ShortcutPromotionHandler extends BaseHandler {


    public ShortcutPromotionHandler(Context context) {
        super(context);

        // resType -1 sends the default item to the Runnable fallback in handlePromotionAction.
        defaultItem.resType = -1;
    }

    @Override
    public int getType() {
        return 3;
    }

    @Override
    public boolean isValidItem(CustomItemState item) {
        return item != null
                && !TextUtils.isEmpty(item.title)
                && !TextUtils.isEmpty(item.iconUrl)
                && !TextUtils.isEmpty(item.resource);
    }

    @Override
    public void onItemsParsed(List data) {
    }

    @Override
    public CustomItemState getItem() {
        CustomItemState item = super.getItem();
        // Never returns null, unlike BaseHandler's getItem.
        return item == null ? defaultItem : item;
    }

    private CustomItemState defaultItem = new CustomItemState();

}
