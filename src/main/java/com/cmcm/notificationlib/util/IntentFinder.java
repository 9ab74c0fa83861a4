/*
 * Static helpers over the package manager that return null instead of throwing when a package is
 * missing, a name is null or no context is available. Label and icon share getApplicationInfo,
 * which reads the context from NotificationParsers on each call, so NotificationParsers.setContext
 * must run before they can find anything. findLaunchIntent takes its context as an argument
 * instead.
 */
package com.cmcm.notificationlib.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import com.cmcm.notificationlib.parser.NotificationParsers;

/**
 * Looks up installed packages: their label, icon and launch intent. The lookups without a context
 * argument use the one given to NotificationParsers.setContext.
 */
public final class IntentFinder {

    /**
     * No instances are made; every member is static.
     */
    private IntentFinder() {
    }

    /**
     * The launch intent of the package, or null when it is not installed or has no launcher
     * entry.
     */
    public static Intent findLaunchIntent(Context context, String packageName) {
        if (context == null || packageName == null) {
            return null;
        }
        return context.getPackageManager().getLaunchIntentForPackage(packageName);
    }

    /**
     * The label of an installed package, or null when it is not installed or no context is set.
     */
    public static String findPackage(String packageName) {
        ApplicationInfo info = getApplicationInfo(packageName);
        if (info == null) {
            return null;
        }
        // Reached only after getApplicationInfo found a context, so the context is read again here
        // for its package manager.
        CharSequence label = info.loadLabel(NotificationParsers.getContext().getPackageManager());
        return label == null ? null : label.toString();
    }

    public static String getAppLabel(String packageName) {
        // Returns the same result as findPackage.
        return findPackage(packageName);
    }

    /**
     * The icon of an installed package, or null.
     */
    public static Drawable loadIcon(String packageName) {
        ApplicationInfo info = getApplicationInfo(packageName);
        if (info == null) {
            return null;
        }
        return info.loadIcon(NotificationParsers.getContext().getPackageManager());
    }

    private static ApplicationInfo getApplicationInfo(String packageName) {
        Context context = NotificationParsers.getContext();
        if (context == null || packageName == null) {
            return null;
        }
        try {
            // Flags 0 asks for no extra metadata; a missing package throws NameNotFoundException,
            // which becomes null.
            return context.getPackageManager().getApplicationInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
