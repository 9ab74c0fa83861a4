package com.telbenex.launcher.util;

import android.app.ActivityManager;
import android.content.Context;
import android.view.View;

/**
 * View helpers of the launcher's pages.
 */
public class BitmapUtils {

    public static boolean isLayoutRtl(View view) {
        return view.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    /** The device's memory in KB. */
    public static long getTotalMemory(Context context) {
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(mi);
        return mi.totalMem >> 10;
    }
}
