/*
 * Static helpers for layout direction, memory size, bitmap creation, system UI layout on resume,
 * removing layout listeners and hiding the launcher's drag layer. prepare and restore are a pair:
 * every prepare needs a later restore, or the pages stay hidden.
 */
package com.telbenex.launcher.util;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.view.View;

/**
 * View and bitmap helpers of the launcher's pages.
 */
public class BitmapUtils {

    public static boolean isLayoutRtl(View view) {
        return view.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    /** The device's memory in KB. */
    public static long getTotalMemory(Context context) {
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(mi);
        // Shifting right by 10 divides by 1024, so 4294967296 bytes give 4194304 KB.
        return mi.totalMem >> 10;
    }

    /** A bitmap of the size (at least 1 by 1), at the display's density. */
    public static Bitmap createBitmap(DisplayMetrics metrics, int width, int height, Bitmap.Config config) {
        // Clamping to 1 avoids the IllegalArgumentException that Bitmap.createBitmap throws for a
        // width or height of 0 or less; 0 by 20 becomes 1 by 20.
        return Bitmap.createBitmap(metrics, Math.max(1, width), Math.max(1, height), config);
    }

    /** A screen over the home screen came back: its window is laid out under the status bar again. */
    public static void onActivityResumed(android.app.Activity activity) {
        DisplayUtils.applySystemUiLayout(activity.getWindow().getDecorView());
    }

    public static void removeLayoutListener(View view, android.view.ViewTreeObserver.OnGlobalLayoutListener listener) {
        view.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
    }

    public static void removeOnGlobalLayoutListener(View view, android.view.ViewTreeObserver.OnGlobalLayoutListener listener) {
        removeLayoutListener(view, listener);
    }

    /** The home screen's pages are hidden while the system's chooser shows over the launcher. */
    public static void prepare(com.telbenex.launcher.Launcher launcher) {
        // INVISIBLE keeps the layer's layout, so showing it again needs no new layout pass.
        launcher.getDragLayer().setVisibility(View.INVISIBLE);
    }

    /** The pages show again. */
    public static void restore(com.telbenex.launcher.Launcher launcher) {
        launcher.getDragLayer().setVisibility(View.VISIBLE);
    }
}
