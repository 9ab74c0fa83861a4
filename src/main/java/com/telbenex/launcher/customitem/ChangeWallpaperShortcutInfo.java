package com.telbenex.launcher.customitem;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.cmcm.gl.view.GLView;
import com.cmcm.gl.view.GLViewGroup;
import com.telbenex.launcher.IconCache;
import com.telbenex.launcher.Launcher;
import com.launcher.Halloween.phone.os.R;

/**
 * Shortcut that changes the wallpaper: a tap opens the wallpaper picker.
 */
public class ChangeWallpaperShortcutInfo extends CustomShortcutItem {

    @Override
    public GLView inflateView(Context context, IconCache iconCache, GLViewGroup parent) {
        return createView(context, iconCache, parent, this);
    }

    @Override
    public void onInit(Context context) {
        if (context instanceof Launcher) {
            ((Launcher) context).startWallpaper("1", "change");
        }
    }

    @Override
    protected Drawable createIcon(Context context, IconCache iconCache) {
        return iconCache == null ? null : iconCache.getIcon(context.getResources(), R.drawable.wallpaper);
    }

    @Override
    protected String getLabel(Context context) {
        return context.getString(R.string.menu_set_wallpaper);
    }

    @Override
    public String getType() {
        return "change wallpaper";
    }

    @Override
    public String getPackageKey() {
        return "com.telbenex.launcher.customitem.ChangeWallpaperShortcutInfo";
    }

    @Override
    public boolean canLaunch() {
        return false;
    }
}
