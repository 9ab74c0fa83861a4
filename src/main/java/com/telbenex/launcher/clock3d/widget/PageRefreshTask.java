/*
 * Runnable that sets a BackPage's dials back to the current time; each page keeps one instance, so
 * scheduler removals match it.
 */
package com.telbenex.launcher.clock3d.widget;

import com.cmcm.gl.engine.profiling.trace.TraceMarker;

class PageRefreshTask implements Runnable {
    final BackPage page;

    PageRefreshTask(BackPage page) {
        this.page = page;
    }

    @Override
    public void run() {
        TraceMarker.mark(page.tag);
        page.refreshTime();
        TraceMarker.mark(page.tag);
    }
}
