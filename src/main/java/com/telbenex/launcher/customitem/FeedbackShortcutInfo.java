/*
 * A shortcut item that hands its context to ClubLauncher.start when tapped. Its icon and feedback
 * label come from app resources, and its key is a fixed class-name string.
 */
package com.telbenex.launcher.customitem;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.cmcm.gl.view.GLView;
import com.cmcm.gl.view.GLViewGroup;
import com.telbenex.launcher.IconCache;
import com.telbenex.launcher.menu.ClubLauncher;
import com.launcher.Halloween.phone.os.R;

public class FeedbackShortcutInfo extends CustomShortcutItem {
    private static final String sPackageKey = "com.telbenex.launcher.customitem.FeedbackShortcutInfo";

    @Override
    public GLView inflateView(Context context, IconCache cache, GLViewGroup currentView) {
        return createView(context, cache, currentView, this);
    }

    @Override
    public String getType() {
        return "feedback";
    }

    @Override
    public void onInit(Context context){
        // The tap does nothing else here; all follow-up work belongs to ClubLauncher.start.
        ClubLauncher.start(context);
    }

    @Override
    protected Drawable createIcon(Context context, IconCache iconCache) {
        // Without an IconCache the icon is null.
        if(iconCache != null) {
            Resources resource = context.getResources();
            return iconCache.getIcon(resource, R.drawable.desktop_setting_feedback);
        }
        return null;
    }

    @Override
    protected String getLabel(Context mContext) {
        return mContext.getString(R.string.setting_feedback_title);
    }

    @Override
    public String getPackageKey() {
        return sPackageKey;
    }

}
