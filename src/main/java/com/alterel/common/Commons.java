/*
 * Static helpers that convert pixel sizes and start activities or apps, catching the platform's
 * not-found errors.
 */
package com.alterel.common;

import android.content.Context;

/**
 * Shared helpers of the app pages.
 */
public class Commons {

    /**
     * Density-independent pixels to whole pixels, rounded to the nearest.
     */
    public static int dip2px(Context context, float dip) {
        // Adding 0.5 before truncating rounds positive values: 3 dp at density 1.5 is 4.5, which
        // gives 5.
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Starts the activity, as a new task; false when nothing answers the intent. */
    public static boolean startActivity(android.content.Context context, android.content.Intent intent) {
        try {
            // NEW_TASK lets a context that is not an activity start the activity; addFlags changes
            // the given intent itself.
            context.startActivity(intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK));
            return true;
        } catch (android.content.ActivityNotFoundException e) {
            return false;
        }
    }

    /** Starts the package's launcher activity; false when it has none. */
    public static boolean openApp(Context context, String pkg) {
        android.content.Intent intent = context.getPackageManager().getLaunchIntentForPackage(pkg);
        // getLaunchIntentForPackage gives null for a package with no launcher entry, and that
        // short-circuits to false.
        return intent != null && startActivity(context, intent);
    }

    /** The installed package's info; null when it isn't installed. */
    public static android.content.pm.PackageInfo getPackageInfo(Context context, String pkg) {
        try {
            // Flags of 0 ask for the basic package info only.
            return context.getPackageManager().getPackageInfo(pkg, 0);
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
