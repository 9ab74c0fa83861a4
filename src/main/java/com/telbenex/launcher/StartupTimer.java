/*
 * Records static nanosecond start marks for launcher startup phases. reportColdStart turns them
 * into millisecond durations and sends them to UserBehaviorReporter as one launcher_cold_start
 * event. Marks are process-wide and are not reset by reporting.
 */
package com.telbenex.launcher;

import android.os.Debug;
import android.os.SystemClock;

import com.telbenex.launcher.userbehavior.UserBehaviorReporter;

public class StartupTimer {
    private static long launchStartNanos;
    private static long iconLoadStartNanos;
    private static long modelLoadStartNanos = 0;

    public static void setModelLoadStart(boolean begin) {
        // Passing true clears the mark, so a later report records zero model-load time; passing
        // false stamps the current time.
        if (begin) {
            modelLoadStartNanos = 0;
        } else {
            modelLoadStartNanos = System.nanoTime();
        }
    }

    public static void markLaunchStart() {
        launchStartNanos = System.nanoTime();
    }

    public static void markIconLoadStart() {
        iconLoadStartNanos = System.nanoTime();
    }

    public static long getDalvikDirtyMemory() {
        Debug.MemoryInfo mi = new Debug.MemoryInfo();
        Debug.getMemoryInfo(mi);

        return mi.dalvikPrivateDirty;
    }

    public static void reportColdStart(boolean success) {
        long nowNanos = System.nanoTime();
        long sysActivate = SystemClock.uptimeMillis();
        // Dividing nanoseconds by a million gives milliseconds; a start at 1,000,000,000 ns and a
        // current time of 3,500,000,000 ns give 2500.
        long iconLoadTime = (nowNanos - iconLoadStartNanos) / 1000 / 1000;
        long modelLoadMs = 0;
        long msReady = 0;
        // On failure the ready and model-load durations stay zero, while the icon-load time is
        // reported either way.
        if (success) {
            msReady = (nowNanos - launchStartNanos) / 1000 / 1000;
            modelLoadMs = (nowNanos - modelLoadStartNanos) / 1000 / 1000;
            // a zero start time means the model load was not timed
            if (0 == modelLoadStartNanos) {
                modelLoadMs = 0;
            }
        }
        UserBehaviorReporter.report(
                false,
                "launcher_cold_start",
                "ready", Long.toString(msReady),
                "iconload", Long.toString(iconLoadTime),
                "memuse", Long.toString(0),
                "sysmem", Long.toString(0),
                "modelload", Long.toString(modelLoadMs),
                "sysactivate", Long.toString(sysActivate),
                "bulid", "74872"
        );
    }
}
