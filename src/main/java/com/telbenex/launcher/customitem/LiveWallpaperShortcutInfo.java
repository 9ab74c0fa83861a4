/*
 * A shortcut item that, when tapped inside the Launcher activity, opens LiveWallpaperGuideActivity
 * for a result with request code 16, so the result comes back to that Launcher. Its icon and label
 * are fixed resources.
 */
package com.telbenex.launcher.customitem;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.cmcm.gl.view.GLView;
import com.cmcm.gl.view.GLViewGroup;
import com.telbenex.launcher.IconCache;
import com.telbenex.launcher.Launcher;
import com.telbenex.launcher.live_wallpaper.LiveWallpaperGuideActivity;
import com.launcher.Halloween.phone.os.R;

public class LiveWallpaperShortcutInfo extends CustomShortcutItem {
    private static final String sPackageKey = "com.telbenex.launcher.customitem.LiveWallpaperShortcutInfo";

    @Override
    public GLView inflateView(Context context, IconCache cache, GLViewGroup currentView) {
        return createView(context, cache, currentView, this);
    }

    @Override
    public void onInit(Context context){
        // startActivityForResult needs the Launcher activity, so a tap from any other context is
        // ignored.
        if(context instanceof Launcher){
            Intent it = new Intent(context, LiveWallpaperGuideActivity.class);
            ((Launcher)context).startActivityForResult(it, 16);
        }
    }

    @Override
    public String getType() {
        return "live wallpaper";
    }

    @Override
    protected Drawable createIcon(Context context, IconCache iconCache) {
        // Without an IconCache the icon is null.
        if(iconCache != null) {
            Resources resource = context.getResources();
            return iconCache.getIcon(resource, R.drawable.diy_live_wallpaper);
        }
        return null;
    }

    @Override
    protected String getLabel(Context mContext) {
        return mContext.getString(R.string.diy_live_wallpaper);
    }

    @Override
    public String getPackageKey() {
        return sPackageKey;
    }
}
