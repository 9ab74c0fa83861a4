/*
 * A custom shortcut labelled with the set-wallpaper string. It supplies its icon, label, type key
 * and view, and on init asks the Launcher to start the wallpaper flow.
 */
package com.telbenex.launcher.customitem;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.cmcm.gl.view.GLView;
import com.cmcm.gl.view.GLViewGroup;
import com.telbenex.launcher.IconCache;
import com.telbenex.launcher.Launcher;
import com.launcher.Halloween.phone.os.R;

public class WallpaperShortcutInfo extends CustomShortcutItem {
    @Override
    protected Drawable createIcon(Context context, IconCache iconCache) {
        // Without an icon cache no icon is built, and null is returned.
        if (iconCache != null) {
            return iconCache.getIconDrawable(context.getResources(), R.drawable.wallpaper);
        } else {
            return null;
        }
    }

    @Override
    protected String getLabel(Context context) {
        return context.getString(R.string.menu_set_wallpaper);
    }

    @Override
    public String getType() {
        return "wallpaper";
    }

    @Override
    public String getPackageKey() {
        // This is the same full class name that CustomShortcutFactory.create matches, so saved
        // items load back as this type.
        return "com.telbenex.launcher.customitem.WallpaperShortcutInfo";
    }

    @Override
    public GLView inflateView(Context context, IconCache iconCache, GLViewGroup parent) {
        return createView(context, iconCache, parent, this);
    }

    @Override
    public void onInit(Context context) {
        // Only a Launcher context starts the wallpaper flow; with any other context onInit does
        // nothing.
        if(context instanceof Launcher) {
            ((Launcher)context).startWallpaper("1", "default");
        }
    }
}
