/*
 * A toolbox shortcut that opens the system Settings data-usage screen by explicit component name,
 * and shows a long toast when that start fails. Its extras carry position type 16 and the toolbox
 * folder name; its icon and label are fixed resources.
 */
package com.telbenex.launcher.customitem;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.Toast;

import com.cmcm.gl.view.GLView;
import com.cmcm.gl.view.GLViewGroup;
import com.telbenex.launcher.IconCache;
import com.telbenex.launcher.LauncherApplication;
import com.launcher.Halloween.phone.os.R;

public class NetManagerShortcutInfo extends CustomShortcutItem{
    private static final String sPackageKey = "com.telbenex.launcher.customitem.NetManagerShortcutInfo";

    @Override
    public GLView inflateView(Context context, IconCache cache, GLViewGroup currentView) {
        return createView(context, cache, currentView, this);
    }

    @Override
    public void onInit(Context context){
        // The explicit component may not exist on every device. startActivity then throws
        // ActivityNotFoundException, which is caught here together with any other exception, and
        // the toast is shown.
        try{
            Intent intent = new Intent();
            // The '$' in the class name addresses a nested activity class inside Settings.
            intent.setComponent(new ComponentName("com.android.settings","com.android.settings.Settings$DataUsageSummaryActivity"));
            context.startActivity(intent);
        }catch(Exception e){
            Toast.makeText(context, R.string.net_shortcut_error, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void initExtras(){
        // initExtras takes no context, so resources come from the application context.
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

        if(iconCache != null) {
            Resources resource = context.getResources();
            return iconCache.getIcon(resource, R.drawable.icon_gprs);
        }
        return null;
    }

    @Override
    protected String getLabel(Context mContext) {
        return mContext.getString(R.string.net_manager);
    }

    @Override
    public String getType() {
        return "data usage";
    }

    @Override
    public String getPackageKey() {
        return sPackageKey;
    }
}
