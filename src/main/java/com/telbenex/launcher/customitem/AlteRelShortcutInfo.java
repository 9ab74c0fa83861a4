/*
 * Adds a plugin shortcut that opens a store page for an external package in a browser. The item
 * belongs in the toolbox folder, which is set through its extras. It lists three related package
 * names, reports usage each time its view is inflated, and uses a resource icon and label.
 */
package com.telbenex.launcher.customitem;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import com.cmcm.gl.view.GLView;
import com.cmcm.gl.view.GLViewGroup;
import com.telbenex.launcher.IconCache;
import com.telbenex.launcher.LauncherApplication;
import com.telbenex.launcher.web.util.BrowserOpener;
import com.launcher.Halloween.phone.os.R;

public class AlteRelShortcutInfo extends CustomShortcutItem {

    public static String CLASS_NAME = "com.telbenex.launcher.customitem.AlteRelShortcutInfo";

    /**
     * A fixed store URL with a referrer query parameter. onInit opens it in a browser on every
     * tap.
     */
    private final String storeUrl = "https://play.google.com/store/apps/details?id=com.alterel.mguard&referrer=utm_source%3D202015";

    protected AlteRelShortcutInfo() {
        packageName = "com.alterel.mguard";
        // The three variant package names share one base name. packageName is the first of them.
        relatedPackages = new String[] { "com.alterel.mguard", "com.alterel.mguard_cn",
                "com.alterel.mguard_x86" };
    }

    @Override
    public String getPackageKey() {
        return CLASS_NAME;
    }

    @Override
    public boolean isPlugin() {
        return true;
    }

    @Override
    public GLView inflateView(Context context, IconCache iconCache, GLViewGroup parent) {
        // Usage is reported on every inflation, not on a tap, so each rebuild of the view reports
        // again.
        reportUsage(this, true);
        return createView(context, iconCache, parent, this);
    }

    @Override
    public void onInit(Context context) {
        BrowserOpener.openUrl(context, storeUrl);
    }

    @Override
    protected void initExtras() {
        extras = new Bundle();
        // These extras match the other toolbox items here: the same position_type value and the
        // toolbox folder name. The name is read from application resources, so it follows the
        // app's locale.
        extras.putInt("position_type", 16);
        Resources resources = LauncherApplication.getInstance().getContext().getResources();
        extras.putString("position_folder_name",
                resources.getString(R.string.toolbox));
    }

    @Override
    protected Drawable createIcon(Context context, IconCache iconCache) {
        // With a null icon cache no icon is returned.
        return iconCache != null ? iconCache.getIcon(context.getResources(),
                R.drawable.clean_master) : null;
    }

    @Override
    protected String getLabel(Context context) {
        return context.getString(R.string.clean_master);
    }

    @Override
    public String getType() {
        return "clean master";
    }
}
