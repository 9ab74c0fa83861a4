/*
 * Decides whether an app still counts as new. Its package must have been first installed after the
 * tracker's recorded start time, and it must not be in the stored set of opened packages. The
 * start time is written once, by the first construction that finds none, and read back so every
 * later instance compares against the same moment. After markOpened adds a package to the opened
 * set, isNewApp is false for it.
 */
package com.telbenex.launcher;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import java.util.HashSet;
import java.util.Set;

/**
 * Tells the apps installed since the launcher's first start that haven't been opened yet; their
 * icons get the new-app dot. The first start time and the opened packages are kept in
 * preferences.
 */
public class NewAppTracker {
    private static final String PREFS = "new_apps";
    private static final String KEY_SINCE = "since";
    private static final String KEY_OPENED = "opened";

    private final Context context;
    private final SharedPreferences prefs;
    private final long since;

    public NewAppTracker(Context context) {
        this.context = context;
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (!prefs.contains(KEY_SINCE)) {
            prefs.edit().putLong(KEY_SINCE, System.currentTimeMillis()).apply();
        }
        since = prefs.getLong(KEY_SINCE, 0);
    }

    public boolean isNewApp(AppInfo app) {
        return app.componentName != null && isNewPackage(app.componentName.getPackageName());
    }

    public boolean isNewApp(AppInfo2 app) {
        return app.getPackageName() != null && isNewPackage(app.getPackageName());
    }

    private boolean isNewPackage(String packageName) {
        if (prefs.getStringSet(KEY_OPENED, new HashSet<String>()).contains(packageName)) {
            return false;
        }
        try {
            // A package the system no longer knows is treated as not new rather than raising an
            // error.
            return context.getPackageManager().getPackageInfo(packageName, 0).firstInstallTime > since;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** The app has been opened: it is no longer new. */
    public void markOpened(String packageName) {
        // The stored set is copied before adding to it, because the set returned by getStringSet
        // must not be modified. A package that is already present causes no write.
        Set<String> opened = new HashSet<>(prefs.getStringSet(KEY_OPENED, new HashSet<String>()));
        if (opened.add(packageName)) {
            prefs.edit().putStringSet(KEY_OPENED, opened).apply();
        }
    }
}
