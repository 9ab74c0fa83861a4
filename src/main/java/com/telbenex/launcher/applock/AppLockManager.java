package com.telbenex.launcher.applock;

import com.telbenex.launcher.ItemDataManager;

/**
 * The launcher's app lock: whether its shortcut is offered.
 */
public class AppLockManager {
    static final String SHORTCUT_CLASS = "com.telbenex.launcher.customitem.AppLockShortcutInfo";

    private static AppLockManager instance;

    public static synchronized AppLockManager getInstance() {
        if (instance == null) {
            instance = new AppLockManager();
        }
        return instance;
    }

    /** True while the app lock shortcut is on the home screen. */
    public boolean isShortcutEnabled() {
        return ItemDataManager.getCustomItem(SHORTCUT_CLASS) != null;
    }
}
