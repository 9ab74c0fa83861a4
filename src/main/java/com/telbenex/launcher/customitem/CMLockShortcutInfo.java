/*
 * Adds a plugin toolbox shortcut that opens a store page on each tap and reports the click with a
 * group value. The first tap picks group 1 or 2 at random and saves it in LauncherPrefs, so every
 * later tap reuses the same group. It reports usage on each inflation and uses a resource icon and
 * label.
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
import com.telbenex.launcher.userbehavior.UserBehaviorReporter;
import com.telbenex.launcher.util.LauncherPrefs;
import com.telbenex.launcher.web.util.BrowserOpener;
import com.launcher.Halloween.phone.os.R;

import java.util.Random;

public class CMLockShortcutInfo extends CustomShortcutItem {

    /**
     * getPackageKey returns this string, so items are matched against this exact value.
     */
    public static String CLASS_NAME = "com.telbenex.launcher.customitem.CMClockShortcutInfo";

    /**
     * A fixed store URL with a referrer query parameter.
     */
    private final String storeUrl =
            "https://play.google.com/store/apps/details?id=com.cmcm.locker&referrer=utm_source%3D200028";

    protected CMLockShortcutInfo() {
        packageName = "com.cmcm.locker";
        relatedPackages = new String[] { "com.cmcm.locker" };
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
        reportUsage(this, true);
        return createView(context, iconCache, parent, this);
    }

    @Override
    public void onInit(Context context) {

        // Pick a click type once (1 or 2) and remember it for reporting
        int clickType = LauncherPrefs.getInstance().getInt("click_lock_type", 0);
        // The stored 0 is the default and means no group has been picked yet. nextInt(2) + 1
        // yields 1 or 2 with equal chance.
        if (clickType == 0) {
            clickType = new Random().nextInt(2) + 1;
            LauncherPrefs.getInstance().putInt("click_lock_type", clickType);
        }
        BrowserOpener.openUrl(context, storeUrl);

        // The store page opens before the report is sent. Group 1 is reported as "1" and group 2
        // as "0".
        UserBehaviorReporter.report(false,
                "launcher_plugin_click",
                "class", clickType == 1 ? "1"
                        : "0",
                "name", "5");
    }

    @Override
    protected void initExtras() {
        // These extras match the other toolbox items: the same position_type value and the
        // localized toolbox folder name.
        extras = new Bundle();
        extras.putInt("position_type", 16);
        Resources resources = LauncherApplication.getInstance().getContext().getResources();
        extras.putString("position_folder_name",
                resources.getString(R.string.toolbox));
    }

    @Override
    protected Drawable createIcon(Context context, IconCache iconCache) {
        // With a null icon cache no icon is returned.
        return iconCache != null ? iconCache.getIcon(context.getResources(),
                R.drawable.cm_lock) : null;
    }

    @Override
    protected String getLabel(Context context) {
        return context.getString(R.string.cm_lock);
    }

    @Override
    public String getType() {
        return "cm locker";
    }
}
