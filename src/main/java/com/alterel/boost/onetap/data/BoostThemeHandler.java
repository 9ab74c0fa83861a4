/*
 * Plugs the boost's themes into the base promotion handler by supplying its type, a rule for valid
 * items and a hook run after parsing.
 */
package com.alterel.boost.onetap.data;

import android.content.Context;
import android.text.TextUtils;

import com.telbenex.launcher.customitem.CustomItemState;
import com.telbenex.launcher.promotion.handler.BaseHandler;

import java.util.List;

/**
 * The promotion source of the one-tap boost's themes (boost_theme): its items are kept as the base handler
 * reads them; nothing here shows them.
 */
public class BoostThemeHandler extends BaseHandler {

    public BoostThemeHandler(Context context) {
        super(context);
    }

    @Override
    public int getType() {
        return 7;
    }

    @Override
    public boolean isValidItem(CustomItemState item) {
        // A null item, or one with a null or empty title, is invalid.
        return item != null && !TextUtils.isEmpty(item.title);
    }

    @Override
    public void onItemsParsed(List data) {
    }
}
