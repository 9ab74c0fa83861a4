package com.cmcm.gl.engine.profiling.trace;

import android.os.Trace;

/**
 * Stand-in for the GL engine's trace marker: marks a point in a system trace under the tag.
 */
public final class TraceMarker {
    private TraceMarker() {
    }

    public static void mark(String tag) {
        Trace.beginSection(tag);
        Trace.endSection();
    }
}
