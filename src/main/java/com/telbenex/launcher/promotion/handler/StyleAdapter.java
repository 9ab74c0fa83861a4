/*
 * A BaseHandler subclass that reports type 6 and accepts only items that carry a title. It does
 * nothing after items are parsed, so the list stays as the base class keeps it.
 */
package com.telbenex.launcher.promotion.handler;

import android.content.Context;
import android.text.TextUtils;

import com.telbenex.launcher.customitem.CustomItemState;

import java.util.List;

/**
 * The promotion source of the apps recommended by push (app_recommend_push): its items are kept as the base handler
 * reads them; nothing here shows them.
 */
public class StyleAdapter extends BaseHandler {

    public StyleAdapter(Context context) {
        super(context);
    }

    @Override
    public int getType() {
        return 6;
    }

    @Override
    public boolean isValidItem(CustomItemState item) {
        // A null item is rejected, and so is an item whose title is null or empty.
        return item != null && !TextUtils.isEmpty(item.title);
    }

    /**
     * No extra work is done after parsing.
     */
    @Override
    public void onItemsParsed(List data) {
    }
}
