/*
 * Static helpers in four groups: dp conversion, screen and system bar sizes, keyguard and plug
 * state, and package lookups or starts. The calls without a context depend on
 * DisplayUtils.displayMetrics, which metrics() fills lazily with the application context when
 * nothing has called init first. The calls with a context read that context's own resources and
 * never touch the cache. System bar heights always use the application context.
 */
package com.pelvinex.core.util;

import android.app.KeyguardManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.BatteryManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;

import com.pelvinex.common.app.AppContextHolder;
import com.pelvinex.core.util.notification.DisplayUtils;

/**
 * The cover's one screen and device helper (the callers also name it DimensUtil): dp to pixel
 * conversion through DisplayUtils, screen and bar sizes, keyguard and charging state, and package
 * lookups. The calls without a context use the metrics of the context given to init, else the
 * application's.
 */
public class DensityUtil {

    public static void init(Context context) {
        // Only creates DisplayUtils' instance for the context. metrics() treats a non-null
        // DisplayUtils.displayMetrics as the sign that this has run.
        DisplayUtils.getInstance(context);
    }

    private static DisplayMetrics metrics() {
        // Lazy fallback: the first call without a context and before init uses the application
        // context.
        if (DisplayUtils.displayMetrics == null) {
            init(AppContextHolder.getInstance().getContext());
        }
        return DisplayUtils.displayMetrics;
    }

    public static int dpToPx(float dp) {
        // Called only for its side effect, so DisplayUtils has metrics before it converts.
        metrics();
        return DisplayUtils.dpToPx(dp);
    }

    public static int dipToPx(float dp) {
        return dpToPx(dp);
    }

    public static int dp2px(float dp) {
        return dpToPx(dp);
    }

    public static int dp2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int dpToPx(Context context, float dp) {
        // Rounds to the nearest pixel by adding 0.5 before the cast: 3 dp at density 1.5 is 4.5,
        // plus 0.5 is 5.0, giving 5.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth() {
        // Taken from the cached metrics, not from any caller's context.
        return metrics().widthPixels;
    }

    public static int getScreenHeight() {
        return metrics().heightPixels;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getDensityDpi(Context context) {
        return context.getResources().getDisplayMetrics().densityDpi;
    }

    public static boolean isLandscape(Context context) {
        // Portrait, square or undefined orientations all count as not landscape.
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /** Height of the system bar the framework names, or 0 where it has none. */
    private static int getSystemBarHeight(String name) {
        Resources res = AppContextHolder.getInstance().getContext().getResources();
        int id = res.getIdentifier(name, "dimen", "android");
        // getIdentifier returns 0 when the framework has no such dimension, and then the height is
        // 0.
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    public static int getStatusBarHeight() {
        return getSystemBarHeight("status_bar_height");
    }

    public static int getNavigationBarHeight() {
        return getSystemBarHeight("navigation_bar_height");
    }

    public static boolean isKeyguardLocked(Context context) {
        KeyguardManager km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        // A missing KeyguardManager counts as unlocked.
        return km != null && km.isKeyguardLocked();
    }

    /** Charging as the last sticky battery broadcast tells it. */
    public static boolean isCharging(Context context) {
        // Registering a null receiver only returns the last sticky battery intent. No broadcast
        // yet means null, and that reads as not charging.
        Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        return battery != null && battery.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) != 0;
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        try {
            // Any exception, not only a missing package, is reported as not installed.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean canResolve(Context context, Intent intent) {
        return context.getPackageManager().resolveActivity(intent, 0) != null;
    }

    public static String getAppLabel(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        try {
            ApplicationInfo info = pm.getApplicationInfo(packageName, 0);
            return String.valueOf(pm.getApplicationLabel(info));
        } catch (PackageManager.NameNotFoundException e) {
            // Falls back to the package name when the package is unknown, so callers get text
            // either way.
            return packageName;
        }
    }

    /** Starts the activity; a missing one is logged and reported as false. */
    public static boolean startActivitySafely(Context context, Intent intent) {
        try {
            // A context that is not an activity needs FLAG_ACTIVITY_NEW_TASK on the intent;
            // IntentUtil adds it.
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException | SecurityException e) {
            Reporter.logWarning("DensityUtil", "can't start " + intent + ": " + e);
            return false;
        }
    }

    /** The text with the colour spanned over start to end. */
    public static Spannable applyColorSpan(String text, int color, int start, int end) {
        SpannableString spannable = new SpannableString(text);
        // start and end must satisfy 0 <= start <= end <= text length, or setSpan throws.
        // INCLUSIVE_EXCLUSIVE colours text later inserted at start but not text inserted at end.
        // For example, "42%" with 0 and 2 colours "42".
        spannable.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannable;
    }
}
