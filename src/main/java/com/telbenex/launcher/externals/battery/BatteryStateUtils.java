package com.telbenex.launcher.externals.battery;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

/**
 * The battery saver's lookups: an app's icon and label by package, and the battery state that
 * its reports carry.
 */
public class BatteryStateUtils {

    /** The app's icon; null when the package is gone. */
    public static Drawable getIcon(String packageName) {
        try {
            return AppContextHolder.getAppContext().getPackageManager().getApplicationIcon(packageName);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** The app's label; the package name when it has none. */
    public static String getLabel(PackageManager pm, String packageName) {
        try {
            ApplicationInfo info = pm.getApplicationInfo(packageName, 0);
            return pm.getApplicationLabel(info).toString();
        } catch (PackageManager.NameNotFoundException e) {
            return packageName;
        }
    }

    /** "percent,charging": for example "57,0" at 57% on battery, "80,1" at 80% charging. */
    public static String getStateInfo() {
        BatteryAppState state = BatteryAppState.getCurrent();
        return state.percent + "," + (state.charging ? 1 : 0);
    }
}
