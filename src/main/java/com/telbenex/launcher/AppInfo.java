/*
 * A home-screen shortcut for one activity: the two-argument constructor builds its launch intent,
 * and the icon is fetched lazily from the IconCache with that intent as the key.
 */
package com.telbenex.launcher;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;

/**
 * An app shortcut: an activity to start, with its icon from the IconCache.
 */
public class AppInfo extends ItemInfo {
    public ComponentName componentName;
    public boolean enabled = true;

    public AppInfo() {
        // 0 marks an app shortcut, as against the 2 that AppItemInfo uses for folders.
        itemType = 0;
    }

    public AppInfo(ComponentName component, CharSequence label) {
        this();
        componentName = component;
        title = label;
        // NEW_TASK lets the launch run from a context that is not an activity;
        // RESET_TASK_IF_NEEDED brings an existing task of the app back to its launch state.
        intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setComponent(component)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
    }

    private Bitmap iconBitmap;
    private boolean alertFlag;

    /** The icon: the one set or loaded before, else the icon cache's for the intent. */
    public Bitmap getIcon(IconCache cache) {
        // If the cache gives null, nothing is stored, so the next call asks the cache again.
        if (iconBitmap == null) {
            loadIcon(cache);
        }
        return iconBitmap;
    }

    public void loadIcon(IconCache cache) {
        iconBitmap = cache.getIcon(intent);
    }

    public void setIconBitmap(Bitmap bitmap) {
        iconBitmap = bitmap;
    }

    public Bitmap getIconBitmap() {
        return iconBitmap;
    }

    public CharSequence getTitle() {
        return title;
    }

    /** Whether the app wants attention: its icon then shows the alert badge. */
    public boolean hasAlertFlag() {
        return alertFlag;
    }
}
