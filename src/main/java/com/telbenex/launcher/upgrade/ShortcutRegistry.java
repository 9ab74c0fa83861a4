/*
 * Decides which built-in custom shortcuts to add after an install or upgrade. A static table maps
 * version codes to intent descriptions. load reads the stored version from AppUpgradeManager and,
 * for each table key above it, builds items through CustomShortcutFactory. takeShortcuts then
 * hands over the filtered items once. The position-type helpers split a result list by the
 * position_type extra.
 */
package com.telbenex.launcher.upgrade;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.Intent;
import android.os.Bundle;

import com.alterel.util.PhoneModelUtils;
import com.google.android.collect.Lists;
import com.telbenex.launcher.IconCache;
import com.telbenex.launcher.LauncherApplication;
import com.telbenex.launcher.LauncherApplication;
import com.telbenex.launcher.applock.AppLockManager;
import com.telbenex.launcher.customitem.CustomShortcutFactory;
import com.telbenex.launcher.customitem.CustomShortcutItem;
import com.telbenex.launcher.live_wallpaper.LiveWallpaperManager;
import com.telbenex.launcher.userbehavior.UserBehaviorReporter;
import android.util.SparseArray;
import com.telbenex.launcher.util.LauncherPreferences;
import com.telbenex.launcher.util.LauncherSettings;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ShortcutRegistry {

    /**
     * Both checks reject NetManagerShortcutInfo and AppManagerShortcutInfo, and only when isMiui
     * is true; acceptItem reads the name from the custome_class_name extra and accepts items that
     * lack an intent or that extra.
     */
    public static ShortcutFilter filter = new ShortcutFilter() {

        @Override
        public boolean acceptClass(String className) {
            return !PhoneModelUtils.isMiui()
                    || (!className.equals("com.telbenex.launcher.customitem.NetManagerShortcutInfo")
                            && !className.equals("com.telbenex.launcher.customitem.AppManagerShortcutInfo"));
        }

        @Override
        public boolean acceptItem(CustomShortcutItem item) {
            if (PhoneModelUtils.isMiui()) {
                Intent intent = item.getIntent();
                String className = intent == null ? null : intent
                        .getStringExtra("custome_class_name");
                if (className != null) {
                    return !(className.equals("com.telbenex.launcher.customitem.NetManagerShortcutInfo")
                            || className.equals("com.telbenex.launcher.customitem.AppManagerShortcutInfo"));
                }
            }
            return true;
        }
    };

    /**
     * Keys are version codes, and each value is an array of intent descriptions whose null slots
     * are skipped. SparseArray keeps its keys in ascending order, so load adds shortcuts oldest
     * version first.
     */
    private static final SparseArray shortcutsByVersion = new SparseArray();

    /**
     * Holds name arrays keyed by version; load copies every name under a key above the stored
     * version into pendingNames.
     */
    private static final SparseArray pendingByVersion = new SparseArray();

    static {
        shortcutsByVersion.put(900, new String[] {
                "#Intent;S.custome_class_name=com.telbenex.launcher.customitem.AllAppsShortcutInfo;end",
                "#Intent;S.custome_class_name=com.telbenex.launcher.customitem.FeedbackShortcutInfo;end"
        });

        shortcutsByVersion.put(1000, new String[] {
                "#Intent;S.custome_class_name=com.telbenex.launcher.customitem.WallpaperShortcutInfo;end"
        });

        shortcutsByVersion.put(10100, new String[] {
                "#Intent;S.custome_class_name=com.telbenex.launcher.customitem.AppManagerShortcutInfo;end",
                "#Intent;S.custome_class_name=com.telbenex.launcher.customitem.NetManagerShortcutInfo;end",
                "#Intent;S.custome_class_name=com.telbenex.launcher.customitem.BatteryShortcutInfo;end"
        });

        // Empty arrays, here and for 10500 and 10900, add no shortcut for that version.
        shortcutsByVersion.put(10302, new String[] {});

        shortcutsByVersion.put(10500, new String[] {});

        shortcutsByVersion.put(10716, new String[] {
            "#Intent;S.custome_class_name=com.telbenex.launcher.customitem.AppLockShortcutInfo;end"
        });
        shortcutsByVersion.put(10900, new String[] {});

        shortcutsByVersion.put(11700, new String[] {
                "#Intent;S.custome_class_name=com.telbenex.launcher.customitem.UpgradeShortcutInfo;end"
        });

        // Slot 1 stays null when isLockerInstalled is true, so only the first entry becomes a
        // shortcut; otherwise the locker entry is added and a behavior event is reported when the
        // class loads.
        String[] finishOrLocker = new String[2];
        finishOrLocker[0] = "#Intent;S.custome_class_name=com.telbenex.launcher.customitem.FinanceShourtcutInfo;end";
        if (!isLockerInstalled()) {
            finishOrLocker[1] = "#Intent;S.custome_class_name=com.telbenex.launcher.customitem.ThemeLockerShortcutInfo;end";
            UserBehaviorReporter.report(false, "launcher_theme_lockericon", "action", "1");
        }
        shortcutsByVersion.put(12000, finishOrLocker);

        // The 12601 and 30000 keys exist only when their condition held at class load, so with the
        // drawer disabled or live wallpaper unsupported, no version adds those shortcuts.
        if (!LauncherApplication.isAppDrawerDisabled()) {
            shortcutsByVersion.put(12601, new String[] {
                "#Intent;S.custome_class_name=com.telbenex.launcher.customitem.SortAppsShortcutInfo;end",
            });
        }
        shortcutsByVersion.put(20000, new String[] {
            "#Intent;S.custome_class_name=com.telbenex.launcher.customitem.EffectManagementShortcutInfo;end",
        });

        if (LiveWallpaperManager.getInstance().isSupported()) {
            shortcutsByVersion.put(30000, new String[] {
                "#Intent;S.custome_class_name=com.telbenex.launcher.customitem.LiveWallpaperShortcutInfo;end",
            });
        }
    }

    /**
     * Set by the first load that passes the version check, so later loads return at once and the
     * lists are built once per instance.
     */
    private boolean initialized = false;

    private List shortcuts = null;

    private List pendingNames = null;

    ShortcutRegistry() {
    }

    public static ShortcutRegistry getInstance() {
        return StyleAdapter.instance;
    }

    /**
     * Nothing is loaded when isVersionKnown is false, which happens when the installed version
     * equals the stored one. getVersion gives -1 when package info could not be read, and -1 or a
     * stored 0 lets every key qualify; with a stored 10500, only keys from 10716 upward are added.
     */
    public void load(Context context) {
        AppUpgradeManager manager = AppUpgradeManager.getInstance();
        if (!manager.isVersionKnown() || initialized) {
            return;
        }
        initialized = true;
        shortcuts = new ArrayList();
        pendingNames = new ArrayList();
        int version = manager.getVersion();
        for (int i = 0; i < shortcutsByVersion.size(); i++) {
            if (version < shortcutsByVersion.keyAt(i)) {
                addShortcuts(context, shortcutsByVersion.keyAt(i), 0);
            }
        }
        for (int i = 0; i < pendingByVersion.size(); i++) {
            if (version < pendingByVersion.keyAt(i)) {
                addShortcuts(context, pendingByVersion.keyAt(i), 1);
            }
        }
    }

    private void addShortcuts(Context context, int versionKey, int kind) {
        LauncherApplication app = LauncherApplication.getInstance();
        IconCache cache = app.getIconCache();
        switch (kind) {
            case 0:
                // On a first launch, the second version-900 entry has its class name replaced
                // before items are built; the edit is made in the static array itself.
                if (versionKey == 900
                        && LauncherPreferences.getInstance().isFirstLaunch()) {
                    LauncherSettings.getInstance().markNewUser();
                    LauncherSettings.getInstance().markNewUser10700();
                    String[] strs = (String[]) shortcutsByVersion.get(900);
                    String replace = strs[1].replace("FeedbackShortcutInfo",
                            "CMClubShortcutInfo");
                    strs[1] = replace;
                }
                // With app lock disabled, the 10716 entry is set to null in the static array, so
                // the loop below skips it.
                if (versionKey == 10716 && !AppLockManager.getInstance().isAppLockEnabled()) {
                    String[] strs = (String[]) shortcutsByVersion.get(10716);
                    strs[0] = null;
                }
                String[] descriptions = (String[]) shortcutsByVersion.get(versionKey);
                for (String desc : descriptions) {
                    if (desc == null) {
                        continue;
                    }
                    CustomShortcutItem item = CustomShortcutFactory.create(
                            context, desc, cache);
                    shortcuts.add(item);
                }
                break;
            // Kind 1 collects plain names from pendingByVersion, skipping nulls, without building
            // items.
            case 1:
                String[] names = (String[]) pendingByVersion.get(versionKey);
                for (String name : names) {
                    if (name == null) {
                        continue;
                    }
                    pendingNames.add(name);
                }
                break;
        }
    }

    /**
     * Returns null when nothing was loaded or all was already taken. Otherwise it drops items with
     * no intent or rejected by filter and clears the internal list, so a second call returns null.
     */
    public List takeShortcuts() {
        if (shortcuts == null || shortcuts.size() == 0) {
            return null;
        }
        List retval = Lists.newArrayList();
        for (Iterator it = shortcuts.iterator(); it.hasNext();) {
            CustomShortcutItem item = (CustomShortcutItem) it.next();
            if (item.getIntent() != null && filter.acceptItem(item)) {
                retval.add(item);
            }
        }
        shortcuts.clear();
        return retval;
    }

    /**
     * Returns the internal list itself rather than a copy, or null when it is empty.
     */
    public List getPendingNames() {
        if (pendingNames == null || pendingNames.size() == 0) {
            return null;
        }
        return pendingNames;
    }

    /**
     * Keeps shortcuts whose extras give position_type 1; a missing key reads as 0 through
     * Bundle.getInt, so such items are left out. A null input gives null, and an empty one gives
     * an empty list.
     */
    public static List filterByPositionType1(List shortcuts) {
        if (shortcuts == null) {
            return null;
        }
        List ret = new ArrayList();
        for (Iterator it = shortcuts.iterator(); it.hasNext();) {
            CustomShortcutItem shortcut = (CustomShortcutItem) it.next();
            Bundle bundle = shortcut.getExtras();
            if (bundle.getInt("position_type") == 1) {
                ret.add(shortcut);
            }
        }
        return ret;
    }

    /**
     * Same selection as filterByPositionType1, for position_type 16.
     */
    public static List filterByPositionType16(List shortcuts) {
        if (shortcuts == null) {
            return null;
        }
        List ret = new ArrayList();
        for (Iterator it = shortcuts.iterator(); it.hasNext();) {
            CustomShortcutItem shortcut = (CustomShortcutItem) it.next();
            Bundle bundle = shortcut.getExtras();
            if (bundle.getInt("position_type") == 16) {
                ret.add(shortcut);
            }
        }
        return ret;
    }

    /**
     * getPackageInfo throws when the package is absent, and any exception leaves the result false.
     */
    private static boolean isLockerInstalled() {
        boolean installed = false;
        try {
            Context context = LauncherApplication.getInstance().getAppContext();
            PackageInfo pkgInfo = context.getPackageManager().getPackageInfo(
                    "com.cmcm.locker", 0);
            if (pkgInfo != null) {
                installed = true;
            }
        } catch (Exception e) {
        }
        return installed;
    }

}
