/*
 * Describes an installed app for the all-apps list; it carries the plain MAIN/LAUNCHER intent, and
 * toAppInfo turns it into a shortcut that adds launch flags.
 */
package com.telbenex.launcher;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;

/**
 * An installed app as the all-apps list knows it: its launcher activity and label. toAppInfo
 * makes the home-screen shortcut that starts it.
 */
public class AppInfo2 extends ItemInfo {
    public ComponentName componentName;
    /** The app's ApplicationInfo flags (getFlags), bit 0 FLAG_SYSTEM. */
    public int flags;
    /** The key of the folder this app goes into once, when one with that key is there (FolderItemResolver). */
    public String pendingAppKey;

    public AppInfo2(ComponentName component, CharSequence label) {
        componentName = component;
        title = label;
        // This intent carries no flags; only the AppInfo built by toAppInfo gets NEW_TASK and
        // RESET_TASK_IF_NEEDED.
        intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setComponent(component);
    }

    public String getPackageName() {
        // A null component gives a null package name, so callers must allow for it.
        return componentName == null ? null : componentName.getPackageName();
    }

    /** The app's ApplicationInfo flags (FLAG_SYSTEM, ...). */
    public static int getFlags(ApplicationInfo info) {
        return info.flags;
    }

    /** A new shortcut for the app, not yet placed. */
    public AppInfo toAppInfo() {
        // Only the component and title carry over; flags, pendingAppKey and the other ItemInfo
        // fields of this object are not copied.
        return new AppInfo(componentName, title);
    }
}
