/*
 * A launcher shortcut item that opens the effect panel when tapped, or shows a short notice while
 * the current theme has effects disabled. The view, extras, icon and label hooks each reset the
 * effect when effects are disabled, so whichever of them runs first brings the effect back to its
 * reset state before the item is shown. Its extras carry position type 16 and the toolbox folder
 * name, as the other toolbox items do.
 */
package com.telbenex.launcher.customitem;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.Toast;

import com.cmcm.gl.view.GLView;
import com.cmcm.gl.view.GLViewGroup;
import com.telbenex.launcher.IconCache;
import com.telbenex.launcher.Launcher;
import com.telbenex.launcher.LauncherApplication;
import com.telbenex.launcher.effect.EffectManager2;
import com.telbenex.launcher.effect.EffectSource;
import com.telbenex.launcher.theme.ThemeManager2;
import com.launcher.Halloween.phone.os.R;

public class EffectManagementShortcutInfo extends CustomShortcutItem {
    private static final String sPackageKey = "com.telbenex.launcher.customitem.EffectManagementShortcutInfo";

    @Override
    public GLView inflateView(Context context, IconCache cache, GLViewGroup currentView) {
        // The reset runs before the view is built, so the view is created against the reset effect
        // state.
        if (ThemeManager2.getInstance().isEffectDisabled()) {
            EffectManager2.getInstance().resetEffect();
        }
        return createView(context, cache, currentView, this);
    }

    @Override
    public void onInit(Context context){
        // With no context the tap is ignored.
        if(context == null){
            return;
        }
        // Only the Launcher activity can show the panel or the toast here; a tap from any other
        // context does nothing.
        if (context instanceof Launcher) {
            if (ThemeManager2.getInstance().isEffectDisabled()) {
                Toast.makeText(context, R.string.setting_current_no_set_effect, Toast.LENGTH_SHORT).show();
            } else {
                ((Launcher)context).showEffectPanel(EffectSource.from_shortcut);
            }
        }
    }

    @Override
    protected void initExtras(){
        if (ThemeManager2.getInstance().isEffectDisabled()) {
            EffectManager2.getInstance().resetEffect();
        }
        LauncherApplication app = LauncherApplication.getInstance();
        Context context = app.getContext();
        Resources r = context.getResources();

        // A new Bundle replaces any earlier extras. It holds position type 16 and the localized
        // toolbox name under the position keys.
        extras = new Bundle();
        extras.putInt("position_type", 16);
        extras.putString("position_folder_name", r.getString(R.string.toolbox));
    }

    @Override
    public String getType() {
        return "app mgr";
    }

    @Override
    protected Drawable createIcon(Context context, IconCache cache) {
        if (ThemeManager2.getInstance().isEffectDisabled()) {
            EffectManager2.getInstance().resetEffect();
        }
        // Without an IconCache no icon is built, and null is returned.
        if(cache != null) {
            Resources resource = context.getResources();
            return cache.getIcon(resource, R.drawable.effect);
        }
        return null;
    }

    @Override
    protected String getLabel(Context mContext) {
        if (ThemeManager2.getInstance().isEffectDisabled()) {
            EffectManager2.getInstance().resetEffect();
        }
        return mContext.getString(R.string.menu_effects);
    }

    @Override
    public String getPackageKey() {
        return sPackageKey;
    }

}
