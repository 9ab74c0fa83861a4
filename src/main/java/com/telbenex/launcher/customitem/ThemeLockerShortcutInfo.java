/*
 * A toolbox shortcut that, from the Launcher activity, clears the browser entry suffix and opens
 * PersonalizationActivity with the arguments "2" and "0". Its extras carry position type 16 and
 * the toolbox folder name; its icon and label are fixed resources.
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
import com.telbenex.launcher.web.util.BrowserOpener;
import com.telbenex.launcher.wallpaper.PersonalizationActivity;
import com.launcher.Halloween.phone.os.R;

public class ThemeLockerShortcutInfo extends CustomShortcutItem {
    private static final String sPackageKey = "com.telbenex.launcher.customitem.ThemeLockerShortcutInfo";

    @Override
    public GLView inflateView(Context context, IconCache cache, GLViewGroup currentView) {
        return createView(context, cache, currentView, this);
    }

    @Override
    public void onInit(Context context) {
        // Taps from any other context do nothing.
        if (context instanceof Launcher) {
            // The entry suffix is static state that other items set, such as "_dtn" in
            // ThemePushShortcutInfo, so it is reset to empty before this entry opens.
            BrowserOpener.setEntrySuffix("");
            PersonalizationActivity.start(context, "2", "0");
        }
    }

    @Override
    public String getType() {
        return "lockscreen";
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
            return iconCache.getIcon(resource, R.drawable.locker);
        }
        return null;
    }

    @Override
    protected String getLabel(Context mContext) {
        return mContext.getResources().getString(R.string.locker_tab);
    }

    @Override
    public String getPackageKey() {
        return sPackageKey;
    }
}
