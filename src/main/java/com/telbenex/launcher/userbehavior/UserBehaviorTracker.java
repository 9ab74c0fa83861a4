package com.telbenex.launcher.userbehavior;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.telbenex.business.sdk.utils.ThreadUtils;
import com.telbenex.launcher.menu.setting.AppSettings;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Static entry points map launcher events to scene codes "1" to "4" and post each one with an
 * isLatest flag to ThreadUtils queue 2. The helpers read report and activity timestamps from
 * AppSettings, list home-screen and running packages, and test whether a timestamp falls within
 * the heartbeat window.
 */
public class UserBehaviorTracker {
    /**
     * 180 minutes, which is 10,800,000 ms; isRecent uses it as the window length.
     */
    private static final long HEARTBEAT_MIN_INTERVAL = 180 * 60 * 1000;
    private static final long HOME_SCAN_DELAY = 5000;

    public static void reportInitial() {
        postReport(false, "1");
    }

    public static void reportWithFlag(boolean flag) {
        // Inverts the caller's flag: passing true posts isLatest false.
        boolean isLatest = !flag;
        postReport(isLatest, "2");
    }

    public static void reportDelayed() {
        // Delayed reports share scene "3" with the heartbeat.
        reportHeartbeat();
    }

    public static void reportHeartbeat() {
        postReport(true, "3");
    }

    public static void reportPeriodic() {
        postReport(true, "4");
    }

    /** The switch panel was shown: the user is active, so the periodic report goes. */
    public static void onSwitchPanelShown() {
        reportPeriodic();
    }

    static long getLastReportTime() {
        return AppSettings.getInstance().getReportLauncherStartupTimestamp();
    }

    public static void scheduleHomeScan() {
        // Posted to queue 2 to run after HOME_SCAN_DELAY, 5000 ms.
        ThreadUtils.postDelayed(2, new Runnable() {
            @Override
            public void run() {
            }
        }, HOME_SCAN_DELAY);
    }

    /**
     * Unlike getHomePackageNames, this passes a raw flag value and returns the ResolveInfo list
     * unchanged.
     */
    static List queryHomeActivities(PackageManager pm) {
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        return pm.queryIntentActivities(home, 1);
    }

    static List getHomePackageNames(PackageManager pm) {
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        // MATCH_DEFAULT_ONLY keeps only activities that accept CATEGORY_DEFAULT. A null list
        // yields an empty result, and a package with several home activities appears several
        // times.
        List<ResolveInfo> infos = pm.queryIntentActivities(home, PackageManager.MATCH_DEFAULT_ONLY);
        List<String> result = new ArrayList<String>();
        if (infos != null) {
            for (ResolveInfo info : infos) {
                result.add(info.activityInfo.packageName);
            }
        }
        return result;
    }

    static Set getRunningPackages(Context context) {
        // A set, so a package shared by several processes appears once.
        Set<String> result = new HashSet<String>();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (process.pkgList != null) {
                for (String packageName : process.pkgList) {
                    result.add(packageName);
                }
            }
        }
        return result;
    }

    static boolean isRecent(long now, long t) {
        // Example: with now 10,000,000 and t 9,000,000, the gap of 1,000,000 is under 10,800,000,
        // so the result is true. A t of 0 counts as never, and a t later than now is rejected.
        return 0 != t && t <= now && now - t < HEARTBEAT_MIN_INTERVAL;
    }

    static long getLastLaunchTime() {
        AppSettings appSettings = AppSettings.getInstance();
        return appSettings.getReportActiveTimestamp();
    }

    static long now() {
        // Wall-clock milliseconds since the epoch, the same value System.currentTimeMillis gives.
        return new Date().getTime();
    }

    private static void postReport(final boolean isLatest, final String scene) {
        // Uses the same queue id 2 as CoexistManager.scheduleScan.
        ThreadUtils.post(2, new Runnable() {
            @Override
            public void run() {
            }
        });
    }
}
