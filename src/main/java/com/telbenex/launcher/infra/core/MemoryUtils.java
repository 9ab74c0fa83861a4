/*
 * Asks ActivityManager for memory info through the application context.
 */
package com.telbenex.launcher.infra.core;

import android.app.ActivityManager;
import android.content.Context;

import com.telbenex.launcher.LauncherApplication;

/**
 * The device's memory.
 */
public class MemoryUtils {

    /** Total memory in kilobytes. */
    public static long getTotalMemory() {
        ActivityManager manager = (ActivityManager) LauncherApplication.getAppContext()
                .getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        manager.getMemoryInfo(info);
        // totalMem is in bytes, and dividing by 1024 gives kilobytes: 4294967296 bytes give
        // 4194304.
        return info.totalMem / 1024;
    }
}
