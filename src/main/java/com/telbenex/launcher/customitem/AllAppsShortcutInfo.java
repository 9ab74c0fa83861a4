/*
 * Adds a shortcut item that opens the all-apps screen, using a cached resource icon and a
 * localized label. canLaunch returns false; onInit does the work itself and passes the icon's
 * screen position to the launcher.
 */
package com.telbenex.launcher.customitem;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.cmcm.gl.view.GLView;
import com.cmcm.gl.view.GLViewGroup;
import com.telbenex.launcher.IconCache;
import com.telbenex.launcher.LauncherApplication;
import com.launcher.Halloween.phone.os.R;
import com.telbenex.launcher.Launcher;

public class AllAppsShortcutInfo extends CustomShortcutItem {

    @Override
    public GLView inflateView(Context context, IconCache iconCache, GLViewGroup parent) {
        return createView(context, iconCache, parent, this);
    }

    @Override
    public String getPackageKey() {
        return "com.telbenex.launcher.customitem.AllAppsShortcutInfo";
    }

    @Override
    public void onInit(Context context) {
        // If the application has no launcher at the time of the tap, the tap does nothing.
        Launcher launcher = LauncherApplication.getInstance().getLauncher();
        if (launcher != null) {
            int[] location = new int[2];
            // After this call, location[0] holds the icon's x and location[1] its y, both in
            // screen pixels. They are passed on to showAllApps.
            bubbleView.getLocationOnScreen(location);
            launcher.showAllApps(location);
        }
    }

    @Override
    protected Drawable createIcon(Context context, IconCache iconCache) {
        // Without an icon cache no icon is returned, so callers must accept a null drawable.
        return iconCache == null ? null
                : iconCache.getIcon(context.getResources(),
                        R.drawable.widget_all_apps);
    }

    @Override
    protected String getLabel(Context context) {
        return context.getString(R.string.all_apps);
    }

    @Override
    public String getType() {
        return "all apps";
    }

    @Override
    public boolean canLaunch() {
        return false;
    }
}
