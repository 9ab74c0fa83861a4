/*
 * Shortcut that stands in for the unread-messages plugin. It names the plugin package as both its
 * own and its only related package, and it reports itself as a plugin. It sends a usage report
 * each time its view is inflated. A tap opens the Play Store page for that package in a browser.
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
 * The unread-messages plugin's shortcut, standing in for the plugin app
 * (com.telbenex.launcher.plugin.unread) until it is installed: a tap opens its store page.
 */
public class MessageSpiritShortcutInfo extends CustomShortcutItem {
    public static final String CLASS_NAME = "com.telbenex.launcher.customitem.MessageSpiritShortcutInfo";

    /**
     * Protected, so only this package or a subclass can create it; relatedPackages holds just the
     * plugin package.
     */
    protected MessageSpiritShortcutInfo() {
        packageName = "com.telbenex.launcher.plugin.unread";
        relatedPackages = new String[] {packageName};
    }

    @Override
    public boolean isPlugin() {
        return true;
    }

    @Override
    public GLView inflateView(Context context, IconCache iconCache, GLViewGroup parent) {
        // A usage report is sent with true on every inflate, before the view is built.
        reportUsage(this, true);
        return createView(context, iconCache, parent, this);
    }

    @Override
    public void onInit(Context context) {
        // The URL is built from packageName at tap time, so a subclass that changes packageName
        // changes the page it opens.
        BrowserOpener.openUrl(context, "https://play.google.com/store/apps/details?id=" + packageName);
    }

    @Override
    protected Drawable createIcon(Context context, IconCache iconCache) {
        return iconCache == null ? null : iconCache.getIcon(context.getResources(), R.drawable.message_spirit);
    }

    @Override
    protected String getLabel(Context context) {
        return context.getString(R.string.message_spirit);
    }

    @Override
    public String getType() {
        return "message spirit";
    }

    @Override
    public String getPackageKey() {
        // CLASS_NAME serves as the package key, the same string the class exposes as a constant.
        return CLASS_NAME;
    }
}
