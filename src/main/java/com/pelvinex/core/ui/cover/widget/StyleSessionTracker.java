/*
 * Keeps a kind string and a start time: the set methods choose the kind, start stamps the time,
 * and stop sends one event with the elapsed milliseconds.
 */
package com.pelvinex.core.ui.cover.widget;

import com.pelvinex.core.plugin.style.PluginStyleView;
import com.pelvinex.core.report.data.EventReporter;
import com.pelvinex.core.ui.cover.callback.CoverStyleView;

/** How long a style was shown: from start to stop, reported on stop with the style's kind. */
public class StyleSessionTracker {

    private String kind;
    private long start;

    public void setWidgetStyle(CoverStyleView view) {
        // The view itself is not kept, only the kind string.
        kind = "widget";
    }

    public void setPluginStyle(PluginStyleView view) {
        kind = "plugin";
    }

    public void start() {
        start = System.currentTimeMillis();
    }

    public void stop() {
        // Nothing is sent if start was never called or clear removed the kind; because start is
        // reset below, a second stop also reports nothing.
        if (start > 0 && kind != null) {
            EventReporter.reportEvent(false, "launcher_locker_style", "kind", kind,
                    "duration", String.valueOf(System.currentTimeMillis() - start));
        }
        start = 0;
    }

    public void clear() {
        kind = null;
    }
}
