/*
 * Shortcut item that, when tapped inside the launcher, starts the main activity of whichever app
 * handles the app market category. Its icon comes from the icon cache and its label from
 * resources. A tap from any other context does nothing, and canLaunch reports false.
 */
package com.telbenex.launcher.customitem;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;

import com.cmcm.gl.view.GLView;
import com.cmcm.gl.view.GLViewGroup;
import com.telbenex.launcher.IconCache;
import com.telbenex.launcher.Launcher;
import com.launcher.Halloween.phone.os.R;

/**
 * Shortcut that opens the app market: the store that answers the market category.
 */
public class MarketShortcutInfo extends CustomShortcutItem {

    @Override
    public GLView inflateView(Context context, IconCache iconCache, GLViewGroup parent) {
        return createView(context, iconCache, parent, this);
    }

    @Override
    public void onInit(Context context) {
        if (context instanceof Launcher) {
            // makeMainSelectorActivity builds a MAIN intent with a selector for
            // CATEGORY_APP_MARKET, so the system resolves the market app instead of a fixed
            // package. NEW_TASK starts it in its own task, and the icon view and this item are
            // passed along to startActivitySafely.
            Intent intent = Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_MARKET)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ((Launcher) context).startActivitySafely(bubbleView, intent, this);
        }
    }

    @Override
    protected Drawable createIcon(Context context, IconCache iconCache) {
        // A null icon cache gives a null icon.
        return iconCache == null ? null : iconCache.getIcon(context.getResources(), R.drawable.widget_market);
    }

    @Override
    protected String getLabel(Context context) {
        return context.getString(R.string.market);
    }

    @Override
    public String getType() {
        return "market";
    }

    @Override
    public String getPackageKey() {
        return "com.telbenex.launcher.customitem.MarketShortcutInfo";
    }

    @Override
    public boolean canLaunch() {
        return false;
    }
}
