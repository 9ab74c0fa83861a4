/*
 * Fans each lifecycle call out to every widget in insertion order while keeping paused in step:
 * false after onStart, true again after onStop or onSwitchOut.
 */
package com.pelvinex.core.ui.cover;

import android.content.Intent;

import com.pelvinex.core.ui.cover.widget.WidgetLifecycle;

import java.util.ArrayList;
import java.util.List;

/**
 * The parts of one cover page, told of the page's lifecycle in the order they were added. paused
 * is true while the page is hidden.
 */
public class WidgetGroup {

    private final List<WidgetLifecycle> widgets = new ArrayList<WidgetLifecycle>();
    /**
     * Starts true, so a group counts as paused until its first onStart.
     */
    boolean paused = true;

    public void add(WidgetLifecycle widget) {
        widgets.add(widget);
    }

    public void onIntent(Intent intent) {
        for (WidgetLifecycle widget : widgets) {
            // onIntent leaves paused unchanged, and a widget added twice gets each call twice.
            widget.onIntent(intent);
        }
    }

    public void onStart() {
        paused = false;
        for (WidgetLifecycle widget : widgets) {
            widget.onStart();
        }
    }

    public void onStop() {
        paused = true;
        for (WidgetLifecycle widget : widgets) {
            widget.onStop();
        }
    }

    public void onSwitchOut(int reason) {
        paused = true;
        for (WidgetLifecycle widget : widgets) {
            widget.onSwitchOut(reason);
        }
    }
}
