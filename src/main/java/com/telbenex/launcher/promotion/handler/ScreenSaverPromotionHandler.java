/*
 * Promotion handler of type 2 for the screen-saver promotion, built on BaseHandler. getItem
 * returns the parsed item when there is one and otherwise a default item. The default item cannot
 * be displayed on the first call, only on later ones.
 */
package com.telbenex.launcher.promotion.handler;

import android.content.Context;
import android.text.TextUtils;

import com.telbenex.launcher.customitem.CustomItemState;

import java.util.List;

public class ScreenSaverPromotionHandler extends BaseHandler {

    private boolean firstRun = true;

    public ScreenSaverPromotionHandler(Context context) {
        super(context);

        // resType -1 makes handlePromotionAction fall through to its default branch and run the
        // caller's Runnable.
        defaultItem.resType = -1;
        firstRun = true;
    }

    @Override
    public int getType() {
        return 2;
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
        if (firstRun) { // the default item is hidden on the first call only
            defaultItem.canDisplay = false;
            firstRun = false;
        } else {
            defaultItem.canDisplay = true;
        }

        // A null result from BaseHandler is replaced by the default item, so callers never receive
        // null.
        CustomItemState item = super.getItem();
        return item == null ? defaultItem : item;
    }

    private CustomItemState defaultItem = new CustomItemState();

}
