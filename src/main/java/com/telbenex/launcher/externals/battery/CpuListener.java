/*
 * Called from BatteryTaskScheduler.run, on the thread that runs it, with the scheduler's lock
 * held.
 */
package com.telbenex.launcher.externals.battery;

/**
 * Told, at each battery check, the time passed and the CPU time the launcher used in it (ms).
 */
public interface CpuListener {
    void onProgress(long elapsedTime, long userTime);
}
