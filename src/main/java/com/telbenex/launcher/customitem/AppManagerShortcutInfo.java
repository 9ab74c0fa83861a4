/*
 * Adds a toolbox shortcut that opens the platform screen for managing installed applications.
 * Unlike the plugin items, it sets no package and reports no usage on inflation. Its icon and
 * label come from app resources.
 */
package com.telbenex.launcher.customitem;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.provider.Settings;

import com.cmcm.gl.view.GLView;
import com.cmcm.gl.view.GLViewGroup;
import com.telbenex.launcher.IconCache;
import com.telbenex.launcher.LauncherApplication;
import com.launcher.Halloween.phone.os.R;

public class AppManagerShortcutInfo extends CustomShortcutItem {

    @Override
    public String getPackageKey() {
        return "com.telbenex.launcher.customitem.AppManagerShortcutInfo";
    }

    @Override
    public GLView inflateView(Context context, IconCache iconCache, GLViewGroup parent) {
        return createView(context, iconCache, parent, this);
    }

    @Override
    public void onInit(Context context) {
        // This uses the platform Settings action constant, and the activity is started from the
        // context passed to onInit.
        Intent intent = new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
        context.startActivity(intent);
    }

    @Override
    protected void initExtras() {
        // The folder name is read from the application context rather than the context passed in,
        // so it does not depend on the caller.
        Resources resources = LauncherApplication.getInstance().getContext().getResources();
        extras = new Bundle();
        extras.putInt("position_type", 16);
        extras.putString("position_folder_name",
                         resources.getString(R.string.toolbox));
    }

    @Override
    protected Drawable createIcon(Context context, IconCache iconCache) {
        // With a null icon cache no icon is returned.
        return iconCache == null ? null
                : iconCache.getIcon(context.getResources(),
                        R.drawable.icon_app_manager);
    }

    @Override
    protected String getLabel(Context context) {
        return context.getString(R.string.app_manager);
    }

    @Override
    public String getType() {
        return "app mgr";
    }
}
