/*
 * Declares a single no-argument callback, onRefresh, that list code calls on its listeners.
 */
package com.pelvinex.core.ui.cover.animationlist;

/** Told when the user begins to swipe a row, so guides that show the gesture can go. */
public interface ViewRefreshListener {

    void onRefresh();
}
