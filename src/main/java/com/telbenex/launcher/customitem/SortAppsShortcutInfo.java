/*
 * A toolbox shortcut that, when tapped in the Launcher activity, asks it to sort apps and then
 * reports a click event carrying the current time. Its extras carry position type 16 and the
 * toolbox folder name; its icon and label are fixed resources.
 */
package com.telbenex.launcher.customitem;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import com.cmcm.gl.view.GLView;
import com.cmcm.gl.view.GLViewGroup;
import com.telbenex.launcher.IconCache;
import com.telbenex.launcher.Launcher;
import com.telbenex.launcher.LauncherApplication;
import com.telbenex.launcher.userbehavior.UserBehaviorReporter;
import com.launcher.Halloween.phone.os.R;

public class SortAppsShortcutInfo extends CustomShortcutItem {
    private static final String sPackageKey = "com.telbenex.launcher.customitem.SortAppsShortcutInfo";

    @Override
    public GLView inflateView(Context context, IconCache cache, GLViewGroup currentView) {
        return createView(context, cache, currentView, this);
    }
    @Override
    public void onInit(Context context) {
        // For any other context both the sort and the report are skipped.
        if (context instanceof Launcher) {
            Launcher launcher = (Launcher)context;
            launcher.sortApps(false);
            // Reported after the sort request; the click time goes out as a decimal string of
            // epoch milliseconds.
            UserBehaviorReporter.reportEvent(false, "launcher_folder_sortapps",
                    "clktime",
                    String.valueOf(System.currentTimeMillis()));
        }
    }

    @Override
    public String getType() {
        return "sortapps";
    }

    @Override
    protected void initExtras() {
        LauncherApplication app = LauncherApplication.getInstance();
        Context context = app.getContext();
        Resources r = context.getResources();

        // A new Bundle replaces any earlier extras, holding type 16 and the localized toolbox
        // name.
        extras = new Bundle();
        extras.putInt("position_type", 16);
        extras.putString("position_folder_name", r.getString(R.string.toolbox));
    }

    @Override
    protected Drawable createIcon(Context context, IconCache iconCache) {

        // Without an IconCache the icon is null.
        if(iconCache != null) {
            Resources resource = context.getResources();
            return iconCache.getIcon(resource, R.drawable.sort_apps);
        }
        return null;
    }

    @Override
    protected String getLabel(Context mContext) {
        return  mContext.getResources().getString(R.string.app_sort_out_icon_name);
    }

    @Override
    public String getPackageKey() {
        return sPackageKey;
    }
}
