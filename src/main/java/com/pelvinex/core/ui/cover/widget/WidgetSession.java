/*
 * One shared instance keeps a start time: attach stamps it, and detach sends the elapsed
 * milliseconds once.
 */
package com.pelvinex.core.ui.cover.widget;

import android.content.Context;
import android.view.View;

import com.pelvinex.core.report.data.EventReporter;

/** How long the cover's page was shown: from attach to detach, reported on detach. */
public class WidgetSession {

    private static final WidgetSession instance = new WidgetSession();

    private long start;

    public static WidgetSession getInstance() {
        return instance;
    }

    public void attach(View view, Context context) {
        // A second attach before a detach restarts the count; the view and the context are not
        // kept.
        start = System.currentTimeMillis();
    }

    public void detach() {
        // A start of 0 means not attached, so a detach without an attach, or a repeated detach,
        // sends nothing.
        if (start > 0) {
            EventReporter.reportEvent(false, "launcher_locker_session",
                    "duration", String.valueOf(System.currentTimeMillis() - start));
            start = 0;
        }
    }
}
