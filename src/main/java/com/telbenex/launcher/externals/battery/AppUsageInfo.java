/*
 * Holds one app's usage figures together with its icon and label, which BatteryStateUtils looks up
 * while the object is being built.
 */
package com.telbenex.launcher.externals.battery;

import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import com.telbenex.launcher.externals.battery.BatteryStateUtils;

/**
 * A POJO, whose function is like a C "struct".
 */
public class AppUsageInfo {
    public String packageName;
    /**
     * The raw usage figure, either a stored usage stat or a memory share.
     */
    public float value;
    /**
     * This entry's share of the summed values, as 0 to 100 when computed by RunningAppsManager.
     */
    public float percent;
    public Drawable icon;
    public String label;

    public AppUsageInfo(PackageManager pm, String packageName, float value, float percent) {
        this.packageName = packageName;
        this.value = value;
        this.percent = percent;
        icon = BatteryStateUtils.getIcon(packageName);
        label = BatteryStateUtils.getLabel(pm, packageName);
    }

}
