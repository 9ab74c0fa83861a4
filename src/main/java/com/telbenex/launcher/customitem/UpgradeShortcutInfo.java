/*
 * Shortcut that, on tap, opens the Play Store details page for the running app's own package. The
 * package is read from the context at tap time. The icon comes from the icon cache, or is null
 * without a cache, and the label comes from resources.
 */
package com.telbenex.launcher.customitem;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.cmcm.gl.view.GLView;
import com.cmcm.gl.view.GLViewGroup;
import com.telbenex.launcher.IconCache;
import com.telbenex.launcher.web.util.BrowserOpener;
import com.launcher.Halloween.phone.os.R;

/**
 * Shortcut that opens the launcher's own store page, where a newer version is installed from.
 */
public class UpgradeShortcutInfo extends CustomShortcutItem {

    @Override
    public GLView inflateView(Context context, IconCache iconCache, GLViewGroup parent) {
        return createView(context, iconCache, parent, this);
    }

    @Override
    public void onInit(Context context) {
        // Uses context.getPackageName(), so the page follows whichever package is installed.
        BrowserOpener.openUrl(context, "https://play.google.com/store/apps/details?id=" + context.getPackageName());
    }

    @Override
    protected Drawable createIcon(Context context, IconCache iconCache) {
        return iconCache == null ? null : iconCache.getIcon(context.getResources(), R.drawable.widget_upgrade);
    }

    @Override
    protected String getLabel(Context context) {
        return context.getString(R.string.upgrade);
    }

    @Override
    public String getType() {
        return "upgrade";
    }

    @Override
    public String getPackageKey() {
        return "com.telbenex.launcher.customitem.UpgradeShortcutInfo";
    }

    @Override
    public boolean canLaunch() {
        return false;
    }
}
