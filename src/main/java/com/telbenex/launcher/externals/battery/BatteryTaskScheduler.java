/*
 * Each time run is called, measures the wall time and the process's CPU time since the previous
 * call and hands both to every listener, in the order they were added. The singleton keeps the
 * previous readings. Its methods are synchronized, so adding a listener and a run never overlap.
 */
package com.telbenex.launcher.externals.battery;

import android.os.Process;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.List;

/**
 * The battery check's measuring step, run at each alarm: how much CPU time the launcher used
 * since the last run, handed to the listeners with the time that passed.
 */
public class BatteryTaskScheduler implements Runnable {
    private static BatteryTaskScheduler instance;

    private final List<CpuListener> listeners = new ArrayList<>();
    /**
     * -1 marks that no run has happened yet.
     */
    private long lastElapsed = -1;
    private long lastCpu;

    public static synchronized BatteryTaskScheduler getInstance() {
        if (instance == null) {
            instance = new BatteryTaskScheduler();
        }
        return instance;
    }

    public synchronized void addListener(CpuListener listener) {
        listeners.add(listener);
    }

    /** The first run only takes the starting point; later runs report the difference. */
    @Override
    public synchronized void run() {
        long elapsed = SystemClock.elapsedRealtime();
        long cpu = Process.getElapsedCpuTime();
        // On the first run both differences are 0. For example, runs at 10000 and 70000 ms
        // elapsed, with CPU at 500 and 800 ms, report 60000 and 300 on the second run.
        long elapsedTime = lastElapsed < 0 ? 0 : elapsed - lastElapsed;
        long userTime = lastElapsed < 0 ? 0 : cpu - lastCpu;
        lastElapsed = elapsed;
        lastCpu = cpu;
        for (CpuListener listener : listeners) {
            listener.onProgress(elapsedTime, userTime);
        }
    }
}
