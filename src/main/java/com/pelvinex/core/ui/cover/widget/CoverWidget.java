/*
 * Declares a priority plus a pair of calls to start and stop the widget's listening.
 */
package com.pelvinex.core.ui.cover.widget;

/** A widget queued by priority; it listens only while queued in a running group. */
public interface CoverWidget {

    int getPriority();

    void registerListener();

    void unregisterListener();
}
