/*
 * Sends launcher usage events through UserBehaviorReporter and prepares the values they carry.
 * Some methods count or filter app lists before reporting. mapClassCode turns an item's class
 * string into the short code sent as the location. The two consume methods read a one-time setting
 * and mark it only when it is set. filterLaunchable queries the package manager once for each
 * candidate that passes the cheaper checks, so its cost grows with the list.
 */
package com.telbenex.launcher.stats;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.cmcm.common.constants.FolderConstants;
import com.telbenex.launcher.AppInfo2;
import com.telbenex.launcher.AppItemInfo;
import com.telbenex.launcher.LauncherApplication;
import com.telbenex.business.sdk.utils.ThreadUtils;
import com.telbenex.launcher.userbehavior.UserBehaviorReporter;
import com.telbenex.launcher.util.LauncherSettings;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class LauncherReporter {
    public static long installCountA = 0;
    public static long installCountB = 0;
    /**
     * 上报公用方法
     * 
     * @param action
     */
    public static void report(String action, String... keyValue) {
        // Passes false as the leading argument; reportInstallCounts calls UserBehaviorReporter
        // directly with the same value.
        UserBehaviorReporter.report(false, action, keyValue);
    }

    // Returns the flag and clears it after the first read.
    public static boolean consumeFirstFlag() {
        boolean flag = LauncherSettings.getInstance().isFirstClickFolderMoreappReport();

        // The mark call runs only when the read returned true, so a false result writes nothing.
        if (flag) {
            LauncherSettings.getInstance().markFirstClickFolderMoreappReport();
        }

        return flag;
    }

    // Returns the flag and clears it after the first read.
    public static boolean consumeSecondFlag() {
        boolean flag = LauncherSettings.getInstance().isFirstClickFolderNearbyReport();

        // Same pattern as consumeFirstFlag, using the nearby setting instead of the moreapp one.
        if (flag) {
            LauncherSettings.getInstance().markFirstClickFolderNearbyReport();
        }

        return flag;
    }

    public static void runOnIdle() {
        ThreadUtils.post(new RunOnIdleTask());
    }

    /**
     * Keeps apps whose package name is non-empty, absent from excludedPackages, has at least one
     * MAIN/LAUNCHER activity and is not this launcher's own package. A null or empty map returns
     * the input list itself, with none of these checks applied.
     */
    static List filterLaunchable(Map excludedPackages, List list) {
        if (excludedPackages == null || excludedPackages.isEmpty()) {
            return list;
        }

        // Read once before the loop but compared only after the activity query, so the launcher's
        // own package is still queried before it is dropped.
        final String current = LauncherApplication.getInstance().getContext().getPackageName();
        List filtered = new ArrayList();

        Iterator iterator = list.iterator();
        while (iterator.hasNext()) {
            // Each element must be an AppInfo2, or the cast throws ClassCastException; kept apps
            // stay in input order.
            AppInfo2 appInfo = (AppInfo2) iterator.next();
            String key = appInfo.getPackageName();
            // Empty or null package names are dropped before the exclusion and package manager
            // checks run.
            if (TextUtils.isEmpty(key)) {
                continue;
            }

            if (excludedPackages.containsKey(key)) {
                continue;
            }

            List resolveList = queryLauncherActivities(
                LauncherApplication.getInstance().getContext(), key);
            if (resolveList.size() <= 0) {
                continue;
            }

            if (key.equals(current)) {
                continue;
                // skip the launcher itself
            }

            filtered.add(appInfo);
        }

        return filtered;
    }

    private static List queryLauncherActivities(Context c, String pkg) {
        PackageManager pm = c.getPackageManager();
        Intent intent = new Intent(Intent.ACTION_MAIN, null);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setPackage(pkg);
        // With flags 0 and the package set on the intent, only that package's MAIN/LAUNCHER
        // activities are returned; a null result becomes an empty list, so the caller's size check
        // never sees null.
        List launcherList = pm.queryIntentActivities(intent, 0);
        if (launcherList == null) {
            launcherList = new ArrayList();
        }

        return launcherList;
    }

    public static void reportInstallCounts(ArrayList list) {
        int notLaunchable = 0;
        int notified = 0;
        for (int i = 0; i < list.size(); i++) {
            AppInfo2 appInfo = (AppInfo2) list.get(i);
            if (appInfo == null) {
                continue;
            }

            // Only non-null items with itemType 0 are counted.
            if (appInfo.itemType != 0) {
                continue;
            }

            // Bit 1 of flags splits them: set counts as notified, clear as notLaunchable. For
            // example, three counted apps with one flagged send countnum 2 under class 0 and
            // countnum 1 under class 1.
            if ((appInfo.flags & 1) != 0) {
                ++notified;
            } else {
                ++notLaunchable;
            }
        }

        String loc = "0";

        // Both events are sent even when nothing was counted, each then carrying countnum 0.
        UserBehaviorReporter.report(false, "Launcher_app_install", "countnum",
            String.valueOf(notLaunchable), "class", loc);

        UserBehaviorReporter.report(false, "Launcher_app_install", "countnum",
            String.valueOf(notified), "class", "1");
    }

    public static String getItemClass(AppItemInfo item) {
        if (item == null) {
            return "11";
        }
        String clazz = item.itemClass;
        return mapClassCode(clazz);
    }

    public static String mapClassCode(final String clazz) {
        String loc = null;
        // Checks run in order: empty, the three folder constants, the literal 255, and only
        // otherwise the first character is dropped. For example, "a7" becomes "7", and a
        // one-character class becomes an empty string.
        if (TextUtils.isEmpty(clazz)) {
            loc = "11";

        } else if (clazz.equals(FolderConstants.FOLDER_WALLPAPER)) {
            loc = "10";

        } else if (clazz.equals(FolderConstants.FOLDER_THEME)) {
            loc = "100";

        } else if (clazz.equals(FolderConstants.FOLDER_WIDGET)) {
            loc = "200";

        } else if (clazz.equals("255")) {
            loc = "255";

        } else {
            loc = clazz.substring(1);
        }

        return loc;
    }

    public static void reportFolderNum(int size, int empty) {
        // The first key is always sent as 0.
        String fParam = "0";
        String kvs[] = {
            "num", String.valueOf(size),
            "empty", String.valueOf(empty),
            "first", fParam
        };

        report(
            "launcher_folder_num", kvs);
    }
}
