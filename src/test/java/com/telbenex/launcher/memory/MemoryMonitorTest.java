/*
 * Fakes the system's memory figures and process list through ShadowActivityManager, then runs
 * MemoryMonitor's boost twice in a row. The first boost reports a freed amount to a collecting
 * listener and kills the cached process; the second is refused.
 */
package com.telbenex.launcher.memory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivityManager;

/** The boost: background apps are killed, the figure is estimated, a second boost within 30 s is refused. */
@RunWith(RobolectricTestRunner.class)
public class MemoryMonitorTest {
    private ShadowActivityManager am;

    @Before
    public void setUp() {
        com.telbenex.launcher.Apps.freshSingletons();
        Context context = RuntimeEnvironment.getApplication();
        am = shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        // These are byte counts: 4096 MiB total and 1024 MiB free, so (4096 - 1024) / 4096 gives
        // the 75 percent asserted below.
        mi.totalMem = 4096L << 20;
        mi.availMem = 1024L << 20;
        am.setMemoryInfo(mi);
        // Only the cached game is a background candidate; the foreground music process must
        // survive the boost.
        am.setProcesses(Arrays.asList(
                process("com.example.game", 11, ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED),
                process("com.example.music", 12, ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND)));
    }

    private static ActivityManager.RunningAppProcessInfo process(String name, int pid, int importance) {
        // Each process lists only its own name as a package, so a kill is recorded under that
        // name.
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo(name, pid, new String[] {name});
        info.importance = importance;
        return info;
    }

    @Test
    public void boostKillsBackgroundAppsAndRefusesARepeatWithin30s() {
        MemoryMonitor monitor = MemoryMonitor.getInstance();
        assertEquals(75, monitor.getPercent());
        List<Long> freed = new ArrayList<>();
        assertTrue(monitor.startBoost(RuntimeEnvironment.getApplication(), freed::add));
        assertEquals(1, freed.size());
        assertTrue(freed.get(0) >= 0);
        // The shadow keeps the last package passed to killBackgroundProcesses, so this fails if
        // the foreground process was killed after the game.
        assertEquals("com.example.game", am.getBackgroundPackage());
        assertFalse(monitor.isSnapshotExpired());

        // Robolectric's clock has not moved, so this falls inside the 30 s window; the call
        // returns false and the listener gets -1.
        assertFalse(monitor.startBoost(RuntimeEnvironment.getApplication(), freed::add));
        assertEquals(Long.valueOf(-1), freed.get(1));
    }
}
