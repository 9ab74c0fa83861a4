/*
 * A plugin shortcut item that opens MagicShowViewActivity when the network is available and
 * otherwise runs a new MagicShowAction with argument 1. Its usage is reported each time its view
 * is inflated. Its icon and label are fixed resources, and the protected constructor limits
 * creation to this package and subclasses.
 */
package com.telbenex.launcher.customitem;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.cmcm.gl.view.GLView;
import com.cmcm.gl.view.GLViewGroup;
import com.telbenex.launcher.IconCache;
import com.telbenex.launcher.business.magic_show.MagicShowAction;
import com.telbenex.launcher.business.magic_show.MagicShowViewActivity;
import com.telbenex.launcher.common.util.NetworkUtil2;
import com.launcher.Halloween.phone.os.R;

public class MagicShowShourtcutInfo extends CustomShortcutItem {
    private static final String sPackageKey = "com.telbenex.launcher.customitem.FinanceShourtcutInfo";

    protected MagicShowShourtcutInfo() {
    }

    @Override
    public GLView inflateView(Context context, IconCache cache, GLViewGroup currentView) {
        // Reporting sits in inflateView, so it counts view creations, not taps.
        reportUsage(MagicShowShourtcutInfo.this, true);
        return createView(context, cache, currentView, this);
    }

    @Override
    public boolean isPlugin(){
        return true;
    }

    @Override
    public void onInit(Context context){
        // The network check alone decides between opening the activity and the offline action.
        if (NetworkUtil2.isNetworkAvailable(context)) {
            Intent i = new Intent(context,
                    MagicShowViewActivity.class);
            // No new-task flag is added, so this start relies on an activity context.
            context.startActivity(i);
        } else {
            // A new action is created for every offline tap.
            MagicShowAction action = new MagicShowAction();
            action.execute(1);
        }
    }

    @Override
    public String getType() {
        return "cm finance";
    }

    @Override
    protected Drawable createIcon(Context context, IconCache iconCache) {
        if(iconCache != null) {
            Resources resource = context.getResources();
            return iconCache.getIcon(resource, R.drawable.magic_show);
        }
        return null;
    }

    @Override
    protected String getLabel(Context mContext) {
        return mContext.getString(R.string.magic_show);
    }

    @Override
    public String getPackageKey() {
        return sPackageKey;
    }
}
