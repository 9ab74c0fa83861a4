/*
 * Records and reports how users interact with custom and market shortcut icons. Static tables turn
 * display labels into package names and package variants into one canonical name. recentTimes
 * remembers when each package's icon was clicked, so isFresh can tell whether a timestamp falls
 * inside the configured window. Launch latency needs markLaunchStart to stamp an item before
 * reportLaunchLatency measures the gap on the same uptime clock. All state is static and shared by
 * every caller.
 */
package com.telbenex.launcher.stats;

import android.content.pm.PackageManager;
import android.os.SystemClock;

import com.alterel.ui.app.market.Ad;
import com.telbenex.launcher.business.ads.NativeAdWrapper;
import com.telbenex.launcher.customitem.BatteryShortcutInfo;
import com.telbenex.launcher.customitem.CMBrowserShortcutInfo;
import com.telbenex.launcher.customitem.CMLockShortcutInfo;
import com.telbenex.launcher.customitem.CMSecurityShortcutInfo;
import com.telbenex.launcher.customitem.AlteRelShortcutInfo;
import com.telbenex.launcher.customitem.CustomShortcutItem;
import com.telbenex.launcher.customitem.MagicShowShourtcutInfo;
import com.telbenex.launcher.customitem.MessageSpiritShortcutInfo;
import com.telbenex.launcher.menu.setting.AppSettings;
import com.telbenex.launcher.userbehavior.UserBehaviorReporter;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;

/**
 * Tracks user interactions with custom / AD shortcuts and reports them.
 */
public class ShortcutTracker {
    /**
     * Used as the key name, not a value, in the installed-packages event.
     */
    private static final String EVENT_FACEBOOK_EXIST = "appname";

    /**
     * record trims only once the map holds this many entries, which keeps the size at or below it.
     */
    private static final int RECENT_LIMIT = 50;

    public static long lastTrackTime = 0;
    public static long lastClickTime = 0;

    /**
     * Insertion-ordered, so the first key is the earliest inserted; putting an existing package
     * again updates its time without moving it to the end.
     */
    private static LinkedHashMap<String, Long> recentTimes = new LinkedHashMap<>();

    /**
     * Keys are lower-case labels and lookups are exact, so any other spelling or case returns
     * null.
     */
    private static HashMap<String, String> labelToPackage = new HashMap<String, String>();
    /**
     * normalizePackage returns names not listed here unchanged.
     */
    private static HashMap<String, String> packageAliases = new HashMap<String, String>();

    public static String[] facebookPackages = {
            "com.facebook.katana",
    };

    static {
        labelToPackage.put("power saver", "com.drarivik.kbatterydoctor");
        labelToPackage.put("cm locker", "com.cmcm.locker");

        labelToPackage.put("clean master", "com.alterel.mguard");
        labelToPackage.put("cm security", "com.alterel.security");

        labelToPackage.put("reminder", "com.telbenex.launcher.plugin.unread");
        labelToPackage.put("cm browser", "com.telbenex.cb");
        labelToPackage.put("magic show", "com.telbenex.launcher");

        packageAliases.put("com.drarivik.kbatterydoctor_en", "com.drarivik.kbatterydoctor");
        packageAliases.put("com.drarivik.kbatterydoctor", "com.drarivik.kbatterydoctor");

        packageAliases.put("com.cmcm.locker", "com.cmcm.locker");

        packageAliases.put("com.alterel.mguard", "com.alterel.mguard");
        packageAliases.put("com.alterel.mguard_cn", "com.alterel.mguard");
        packageAliases.put("com.alterel.mguard_x86", "com.alterel.mguard");
        packageAliases.put("com.alterel.mguard", "com.alterel.mguard");
        packageAliases.put("com.alterel.security_cn", "com.alterel.mguard");
        packageAliases.put("com.alterel.security_x86", "com.alterel.mguard");

        packageAliases.put("com.telbenex.launcher.plugin.unread", "com.telbenex.launcher.plugin.unread");
        packageAliases.put("com.telbenex.cb", "com.telbenex.cb");
        packageAliases.put("com.telbenex.launcher", "com.telbenex.launcher");
    }

    public static void report(String action, String... keyValue) {
        UserBehaviorReporter.report(false, action, keyValue);
    }

    public static void record(String pkg, long ts) {
        // Trimming runs before the put, so a full map frees a slot first. For example, with 50
        // entries and none expired, the oldest is dropped and the new one brings the size back to
        // 50.
        if (recentTimes.size() >= RECENT_LIMIT) {
            trimExpired();
        }
        recentTimes.put(pkg, ts);
    }

    private static void trimExpired() {
        Iterator<String> iter = recentTimes.keySet().iterator();
        // Removal goes through the iterator so the loop does not throw
        // ConcurrentModificationException; age is measured in wall-clock time, matching what
        // reportIconClick stores.
        while (iter.hasNext()) {
            String pkg = iter.next();
            long ts = recentTimes.get(pkg);
            if (System.currentTimeMillis() - ts > AppSettings.getInstance().getLauncherRgiconInstallMs()) {
                iter.remove();
            }
        }

        // still full: drop the oldest entry
        if (recentTimes.size() == RECENT_LIMIT) {
            // A new iterator is needed because the first loop has ended; the key it yields first
            // is the earliest inserted.
            iter = recentTimes.keySet().iterator();
            if (iter.hasNext()) {
                String pkg = iter.next();
                recentTimes.remove(pkg);
            }
        }
    }

    public static boolean isFresh(String pkg, long ts) {
        // Compares against the given ts, not the current time. For example, with a 60000 window, a
        // click recorded at 1000 and ts 50000 gives 49000, which counts as fresh. A ts earlier
        // than the record gives a negative gap and is also fresh.
        return recentTimes.containsKey(pkg) && ts - recentTimes.get(pkg) <= AppSettings.getInstance().getLauncherRgiconInstallMs();
    }

    public static boolean isCustomShortcut(CustomShortcutItem item) {
        return (item instanceof BatteryShortcutInfo)
                || (item instanceof AlteRelShortcutInfo)
                || (item instanceof CMSecurityShortcutInfo)
                || (item instanceof CMLockShortcutInfo)
                || (item instanceof MessageSpiritShortcutInfo)
                || (item instanceof MagicShowShourtcutInfo)
                || (item instanceof CMBrowserShortcutInfo);
    }

    public static String getPackageByLabel(String label) {
        return labelToPackage.get(label);
    }

    public static String normalizePackage(String pkg) {
        if (packageAliases.containsKey(pkg)) {
            return packageAliases.get(pkg);
        }
        return pkg;
    }

    public static void markLaunchStart(CustomShortcutItem item) {
        if (isCustomShortcut(item)) {
            // Uptime rather than wall-clock time, so changing the device clock does not distort
            // the gap measured later.
            item.updateTime = SystemClock.uptimeMillis();
        }
    }

    public static void reportLaunchLatency(CustomShortcutItem item) {
        // An updateTime of 0 means the item was never stamped. For example, stamped at 10000 and
        // checked at 12000 gives 2000, above 1500, so the event is sent; appname is null when the
        // item's type is not a key of labelToPackage.
        if (isCustomShortcut(item) && item.updateTime != 0
                && SystemClock.uptimeMillis() - item.updateTime > 1500) {
            report("launcher_rgicon_pv", "pv", "0",
                    "appname", getPackageByLabel(item.getType()),
                    "position", "0");
        }
    }

    public static void reportFolderNearbyRoll(boolean enabled, String reason) {
        // Enabled sends roll 1 with reason 0; disabled sends roll 2 with the caller's reason.
        String start = enabled ? "1" : "2";
        String fail = enabled ? "0" : reason;

        String kvs[] = {
                "roll", start,
                "reason", fail
        };

        report("launcher_foldernearby_dataroll", kvs);
    }

    private static void reportIconClick(Ad ad, int pos) {
        String appName = ad.getPkg();

        String kvs[] = {
                "click", "0",
                "appname", appName,
                "position", String.valueOf(pos)
        };

        report("launcher_rgicon_click", kvs);

        // Stores the click time that isFresh later compares against.
        record(ad.getPkg(), System.currentTimeMillis());
    }

    public static void reportMarketAppClick(String posId, Ad ad, int position, String c) {
        // The icon click event and its record happen only when NativeAdWrapper.isAvailable passes.
        // The market click event is sent in every case, with the last argument under the class
        // key.
        if (NativeAdWrapper.isAvailable(ad)) {
            reportIconClick(ad, position);
        }

        String kvs[] = {
                "data", String.valueOf(NativeAdWrapper.getAdType(ad)),
                "position", String.valueOf(position),
                "posid", posId,
                "class", c
        };

        report("launcher_marketapp_click", kvs);
    }

    private static String findInstalledFacebook(PackageManager pm) {
        StringBuilder fbPkgs = new StringBuilder();

        for (int i = 0; i < facebookPackages.length; i++) {
            try {
                // getApplicationInfo throws NameNotFoundException for a package that is not
                // installed, so only installed ones are appended, each followed by a semicolon,
                // e.g. "com.facebook.katana;"; other exceptions are swallowed too.
                pm.getApplicationInfo(facebookPackages[i], 0);
                fbPkgs.append(facebookPackages[i]).append(";");
            } catch (PackageManager.NameNotFoundException e) {
                // Do nothing
            } catch (Exception e) {

            }
        }

        return fbPkgs.toString();
    }

    public static void reportFacebookExist(PackageManager pm) {
        if (pm != null) {
            String fbPkgs = findInstalledFacebook(pm);
            // An empty string means no listed package is installed, so no event is sent; a null
            // manager also sends nothing.
            if (!"".equals(fbPkgs)) {
                report("launcher_facebook_exist", EVENT_FACEBOOK_EXIST, fbPkgs);
            }
        }
    }
}
