/*
 * Adds a shortcut that hands each tap to ClubLauncher.open, with a resource icon and label. It
 * sets no package and no extras, and reports no usage on inflation.
 */
package com.telbenex.launcher.customitem;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.cmcm.gl.view.GLView;
import com.cmcm.gl.view.GLViewGroup;
import com.telbenex.launcher.IconCache;
import com.telbenex.launcher.menu.ClubLauncher;
import com.launcher.Halloween.phone.os.R;

public class CMClubShortcutInfo extends CustomShortcutItem {

    @Override
    public String getPackageKey() {
        return "com.telbenex.launcher.customitem.CMClubShortcutInfo";
    }

    @Override
    public GLView inflateView(Context context, IconCache iconCache, GLViewGroup parent) {
        return createView(context, iconCache, parent, this);
    }

    @Override
    public void onInit(Context context) {
        ClubLauncher.open(context);
    }

    @Override
    public String getType() {
        return "CM Club";
    }

    @Override
    protected Drawable createIcon(Context context, IconCache iconCache) {
        // With a null icon cache no icon is returned.
        return iconCache != null ? iconCache.getIcon(context.getResources(),
                R.drawable.cm_club) : null;
    }

    @Override
    protected String getLabel(Context context) {
        // The label comes from a settings string resource.
        return context.getString(R.string.setting_cm_club);
    }
}
