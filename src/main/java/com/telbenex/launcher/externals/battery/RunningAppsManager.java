/*
 * Builds the list of apps drawing on the battery and sizes each one's share. getRunningApps takes
 * stored usage stats and drops packages that are not in any running process or that match
 * isProtected. If what remains sums to zero, it replaces them with per-package memory read from
 * each running process. Each entry becomes an AppUsageInfo with its percent of the total, and the
 * list is sorted highest first. countRunningProcesses counts running packages that isProtected,
 * with its fixed whitelist, does not match.
 */
package com.telbenex.launcher.externals.battery;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.telbenex.launcher.externals.battery.ProcessMemoryReader;
import com.telbenex.launcher.externals.battery.UsageStatsStore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class RunningAppsManager {

    private static RunningAppsManager instance;

    /**
     * Lazily creates the single instance. The recheck under the class lock keeps two first callers
     * from each creating one.
     */
    public static RunningAppsManager getInstance(Context context) {
        if (instance != null) {
            return instance;
        }
        synchronized (RunningAppsManager.class) {
            if (instance == null) {
                instance = new RunningAppsManager();
            }
        }
        return instance;
    }

    /**
     * Returns AppUsageInfo objects in a raw ArrayList, sorted by percent with the largest first.
     */
    public ArrayList getRunningApps(Context context) {
        PackageManager pm = context.getPackageManager();
        HashMap<String, Long> processes = UsageStatsStore.getUsageStats();

        // Filtering must happen before summing, so the total and the percents cover only the kept
        // packages.
        removeForegroundApps(processes);

        long total = 0;
        for (Map.Entry<String, Long> entry : processes.entrySet()) {
            total += entry.getValue();
        }

        // A zero total occurs when nothing survives the filter or every kept value is 0.
        // computeTotalUsage then refills the same map with memory figures, and the loop below uses
        // those.
        if (total == 0) {
            total = computeTotalUsage(context, processes);
        }

        ArrayList<AppUsageInfo> apps = new ArrayList<AppUsageInfo>();
        for (Map.Entry<String, Long> entry : processes.entrySet()) {
            // Values 30 and 10 give a total of 40 and percents of 75 and 25. The division is in
            // float, so a zero value over a zero total yields NaN instead of throwing.
            apps.add(new AppUsageInfo(pm, (String) entry.getKey(), entry.getValue(), entry.getValue()
                    * 100f / total));
        }

        sortByUsage(apps);
        return apps;
    }

    /**
     * Collects every package of every running process. Entries whose package is missing from that
     * set, or is protected, are removed through the iterator so the map can change during
     * iteration.
     */
    private void removeForegroundApps(Map processes) {
        HashSet<String> pkgs = new HashSet<String>();
        ActivityManager am = (ActivityManager) AppContextHolder.getAppContext()
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> procs = am.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo info : procs) {
            for (String pkg : info.pkgList) {
                pkgs.add(pkg);
            }
        }

        for (Iterator<Map.Entry<String, Long>> iter = processes.entrySet().iterator(); iter.hasNext();) {
            Map.Entry<String, Long> entry = iter.next();
            if (!pkgs.contains(entry.getKey()) || isProtected(entry.getKey())) {
                iter.remove();
            }
        }
    }

    /**
     * Clears the map first, so stored stats do not mix with memory figures. A process's memory is
     * split evenly over its packages: 9000 across 3 packages gives 3000 each. A package listed in
     * two processes keeps the later share. A null process list leaves the map empty and returns 0.
     */
    private synchronized long computeTotalUsage(Context context, Map processes) {
        processes.clear();
        ActivityManager am = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> l = am.getRunningAppProcesses();
        if (l != null) {
            for (ActivityManager.RunningAppProcessInfo info : l) {
                long mem = ProcessMemoryReader.readMemory(info.pid);
                for (String pkg : info.pkgList) {
                    if (isProtected(pkg)) {
                        // Stops at the first protected package, so later packages of the same
                        // process get no entry.
                        break;
                    } else {
                        processes.put(pkg, mem / (long) info.pkgList.length);
                    }
                }
            }
        }
        long total = 0;
        for (Object element : processes.entrySet()) {
            total += (Long) ((Map.Entry) element).getValue();
        }
        return total;
    }

    /**
     * Sorts the given list in place.
     */
    private synchronized void sortByUsage(List list) {
        Collections.sort(list, new AppUsageComparator(this));
    }

    public static boolean isProtected(String pkg) {
        // A null or empty name is never protected. Because && binds tighter than ||, a
        // com.android. name is protected only if it lacks "chrome": com.android.phone is
        // protected, but com.android.chrome is not.
        return TextUtils.isEmpty(pkg) ? false : pkg.equalsIgnoreCase("android") || pkg.startsWith("com.drarivik") || pkg.startsWith("com.alterel")
                || pkg.startsWith("com.telbenex") || pkg.startsWith("com.conew")
                || pkg.startsWith("com.cmcm") || pkg.startsWith("com.roidapp")
                || pkg.equalsIgnoreCase("com.google.android.gms") || pkg.startsWith("com.android.") && !pkg.contains("chrome") || pkg.contains("miui") || systemWhitelist.contains(pkg);
    }

    /**
     * Uses sets, so a package seen in several processes counts once, and protected packages are
     * subtracted afterwards. Any exception, including a null process list, makes the result 0.
     */
    public static int countRunningProcesses() {
        int result = 0;
        try {
            HashSet<String> pkgsTotal = new HashSet<String>();
            HashSet<String> pkgsSystem = new HashSet<String>();
            ActivityManager am = (ActivityManager) AppContextHolder.getAppContext()
                    .getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> procs = am.getRunningAppProcesses();
            for (ActivityManager.RunningAppProcessInfo info : procs) {
                for (String pkg : info.pkgList) {
                    pkgsTotal.add(pkg);
                    boolean isSys = isProtected(pkg);
                    if (isSys)
                        pkgsSystem.add(pkg);
                }
            }
            pkgsTotal.removeAll(pkgsSystem);
            result = pkgsTotal.size();
        } catch (Exception e) {
            result = 0;
        }
        return result;
    }

    /**
     * Exact package names that isProtected treats as protected, on top of its prefix and substring
     * rules. The static block below fills the set once.
     */
    static HashSet systemWhitelist = new HashSet<String>();

    static {
        systemWhitelist.add("com.asus.as");
        systemWhitelist.add("com.asus.keyboard");
        systemWhitelist.add("com.asus.pen.provider");
        systemWhitelist.add("com.asus.weathertimeservice");
        systemWhitelist.add("com.baidu.map.location");
        systemWhitelist.add("com.google.android.backuptransport");
        systemWhitelist.add("com.google.android.gsf");
        systemWhitelist.add("com.google.android.gsf.login");
        systemWhitelist.add("com.google.android.partnersetup");
        systemWhitelist.add("com.intel.cws.cwsservicemanager");
        systemWhitelist.add("com.intel.security.service");
        systemWhitelist.add("com.lge.android.atservice");
        systemWhitelist.add("com.lge.provider.systemui");
        systemWhitelist.add("com.lge.smartcard.apdu.uicc");
        systemWhitelist.add("com.lge.systemservice");
        systemWhitelist.add("com.policydm");
        systemWhitelist.add("com.qualcomm.atfwd");
        systemWhitelist.add("com.qualcomm.location");
        systemWhitelist.add("com.qualcomm.qcrilmsgtunnel");
        systemWhitelist.add("com.qualcomm.services.location");
        systemWhitelist.add("com.samsung.android.app.gestureservice");
        systemWhitelist.add("com.samsung.android.app.watchmanagerstub");
        systemWhitelist.add("com.samsung.android.MtpApplication");
        systemWhitelist.add("com.samsung.android.provider.filterprovider");
        systemWhitelist.add("com.samsung.android.providers.context");
        systemWhitelist.add("com.sec.android.app.bluetoothtest");
        systemWhitelist.add("com.sec.android.app.keyguard");
        systemWhitelist.add("com.sec.android.app.samsungapps.una2");
        systemWhitelist.add("com.sec.android.Kies");
        systemWhitelist.add("com.sec.android.provider.badge");
        systemWhitelist.add("com.sec.android.provider.logsprovider");
        systemWhitelist.add("com.sec.android.providers.downloads");
        systemWhitelist.add("com.sec.android.providers.security");
        systemWhitelist.add("com.sec.android.sviewcover");
        systemWhitelist.add("com.sec.enterprise.mdm.services.simpin");
        systemWhitelist.add("com.sec.factory");
        systemWhitelist.add("com.sec.msc.nts.android.proxy");
        systemWhitelist.add("com.sec.phone");
        systemWhitelist.add("org.simalliance.openmobileapi.service");
    }
}
