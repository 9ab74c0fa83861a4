/*
 * Opens and closes android.os.Trace sections named from a prefix, the caller's simple class name
 * and a section label, and can add a running counter and the thread's allocation count to each
 * name. A begin call must be paired with endSection on the same thread, because Trace nests
 * sections per thread. Every public method first checks isEnabled, which returns false, so none of
 * them reaches the Trace or Debug calls as the code stands. logEnvironment writes device values
 * into the names of short sections rather than into separate log output.
 */
package com.telbenex.launcher.trace;

import android.os.Debug;
import android.os.Trace;

import com.cm.base.InfocConfig;
import com.cm.kinfoc.ChannelInfo;
import com.cm.kinfoc.base.StyleAdapter;
import com.telbenex.launcher.StartupTimer;
import com.telbenex.launcher.wallpaper2.util.DisplayUtils;

/**
 * A helper class for tracing.
 *
 * Usage:
 *
 * Enable tracing like: enableTracing() as early as possible
 * Use tools from android SDK to capture output triggered above and read it
 *
 */
public class Tracer {
    /**
     * Read once from DisplayUtils when the class loads; nothing in this class reads it.
     */
    public static final int TRACE_LEVEL = DisplayUtils.getTraceLevel();
    /**
     * Together with trackAllocations, decides whether formatSection adds the allocation suffix:
     * both traceMode 1 and trackAllocations true are required.
     */
    public static int traceMode = 1;
    public static boolean trackAllocations = false;

    /**
     * Shared static counter, incremented before use, so the first tagged section shows [1]; it is
     * not synchronized across threads.
     */
    private static int allocCount = 0;

    /**
     * Example: obj of class Workspace, section "bind", prefix "CML.Startup" gives
     * "CML.Startup.Workspace.bind"; with allocation tracking on, the first call appends ":[1]:"
     * and the thread's allocation count. obj must be non-null because getClass is called on it.
     */
    private static String formatSection(Object obj, String section, String prefix) {
        StringBuilder sb = new StringBuilder(64);

        sb.append(prefix)
            .append(".")
            .append(obj.getClass().getSimpleName())
            .append(".")
            .append(section);

        if(1 == Tracer.traceMode && Tracer.trackAllocations) {
            sb.append(":[")
                .append(++allocCount)
                .append("]:")
                .append(Debug.getThreadAllocCount());

            // Resetting here makes the next section's count cover only allocations made since this
            // section was named.
            Debug.resetThreadAllocCount();
        }

        return sb.toString();
    }

    public static void beginStartupSection(Object obj, String section) {
        if(isEnabled()) {
            Trace.beginSection(formatSection(obj, section, "CML.Startup"));
        }
    }

    public static void beginRunnableSection(Object obj, String section) {
        if(isEnabled()) {
            Trace.beginSection(formatSection(obj, section, "CML.Runnable"));
        }
    }

    public static void endSection() {
        if(isEnabled()) {
            Trace.endSection();
        }
    }

    /**
     * This must be call to enable tracing before it can outputs contents
     *
     */
    public static void enableTracing() {
        if(isEnabled()) {
            //Use this method to enable tracing
            Trace.setAppTracingAllowed(true);

            //Use this method to start tracing when you need it
            Trace.setTracingEnabled(true, 0);
        }
    }

    // Tracing is switched off.
    private static boolean isEnabled() {
        return false;
    }

    public static void logEnvironment() {
        if(isEnabled()) {
            StringBuilder sb = new StringBuilder(64);

            // init runs before getInstance so the adapter has its config when the Android id is
            // read.
            StyleAdapter.init(new InfocConfig());

            String androidId = StyleAdapter.getInstance().getAndroidId();
            sb.append("CML.Environment")
                .append(".")
                .append("androidid:")
                .append(androidId);

            // The value travels in the section name; this section's duration spans the model and
            // version lookups.
            Trace.beginSection(sb.toString());
            String model = ChannelInfo.getModel();
            String androidVersion = ChannelInfo.getAndroidVersion();
            Trace.endSection();

            sb.setLength(0);
            sb.append("CML.Environment")
                .append(".")
                .append("Machine model:")
                .append(model)
                .append(androidVersion);
            Trace.beginSection(sb.toString());

            long dalvikDirtyMemory = StartupTimer.getDalvikDirtyMemory();
            Trace.endSection();

            sb.setLength(0);
            sb.append("CML.Environment")
                    .append(".")
                    .append("memuse:")
                    .append(dalvikDirtyMemory);
            Trace.beginSection(sb.toString());

            try {
                // The one-millisecond sleep makes the memuse section last at least that long. An
                // interrupt only prints a stack trace, and the interrupted flag is left cleared.
                Thread.sleep(1);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            Trace.endSection();

            sb.setLength(0);
        }
    }
}
