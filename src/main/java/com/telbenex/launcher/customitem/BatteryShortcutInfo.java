/*
 * Adds a toolbox shortcut whose title, icon, label and tap action all come from the module held by
 * ExternalManager. Its look and behavior therefore follow whatever module is set there. It lists
 * two related package names and reports usage on each inflation. Its class component is the base
 * class's custom component.
 */
package com.telbenex.launcher.customitem;

import android.content.ComponentName;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import com.cmcm.gl.view.GLView;
import com.cmcm.gl.view.GLViewGroup;
import com.telbenex.launcher.IconCache;
import com.telbenex.launcher.LauncherApplication;
import com.telbenex.launcher.external.ExternalAppLauncher;
import com.telbenex.launcher.external.ExternalManager;
import com.launcher.Halloween.phone.os.R;

public class BatteryShortcutInfo extends CustomShortcutItem {

    public BatteryShortcutInfo() {
        // The title is set once, from the application context, at construction time. getLabel asks
        // the module again with the caller's context, so the two values can differ if the module
        // changes in between.
        title = ExternalManager.getInstance().getModule().getName(LauncherApplication.getInstance().getContext());
        packageName = "com.drarivik.kbatterydoctor_en";
        relatedPackages = new String[] {
                "com.drarivik.kbatterydoctor_en",
                "com.drarivik.kbatterydoctor" };
    }

    @Override
    public String getPackageKey() {
        return "com.telbenex.launcher.customitem.BatteryShortcutInfo";
    }

    @Override
    public ComponentName getClassComponent() {
        // This returns the base class's custom component instead of a component derived from the
        // package fields.
        return this.getCustomComponent();
    }

    @Override
    public void onInit(Context context) {
        // The module may supply no callback; in that case a tap does nothing.
        ExternalAppLauncher appLauncher = ExternalManager.getInstance().getModule().getCallback();
        if (appLauncher != null) {
            appLauncher.launch(context);
        }
    }

    @Override
    public GLView inflateView(Context context, IconCache iconCache, GLViewGroup parent) {
        reportUsage(this, true);
        return createView(context, iconCache, parent, this);
    }

    @Override
    protected void initExtras() {
        Resources resources = LauncherApplication.getInstance().getContext().getResources();
        extras = new Bundle();
        extras.putInt("position_type", 16);
        extras.putString("position_folder_name",
                         resources.getString(R.string.toolbox));
    }

    @Override
    protected Drawable createIcon(Context context, IconCache iconCache) {
        // Both arguments are ignored. The icon comes from the module, using the application
        // context, so a null icon cache still yields whatever icon the module gives.
        return ExternalManager.getInstance().getModule().getIcon(LauncherApplication.getInstance().getContext());
    }

    @Override
    protected String getLabel(Context context) {
        return ExternalManager.getInstance().getModule().getName(context);
    }

    @Override
    public String getType() {
        return "power saver";
    }
}
