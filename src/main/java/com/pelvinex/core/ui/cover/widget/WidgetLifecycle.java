/*
 * Each page-side method is a default that forwards to its widget-side twin, and each twin does
 * nothing by default.
 */
package com.pelvinex.core.ui.cover.widget;

import android.content.Intent;

/**
 * A part of a cover page, told as the page is: it got its intent, it is shown, it is hidden, it
 * is left for good. The message list names the same four calls init, onScreenOn, onScreenOff and
 * onDestroy; the page calls the first names, which reach the others.
 */
public interface WidgetLifecycle {

    default void onIntent(Intent intent) {
        // A class that overrides onIntent itself skips init unless its override calls it; the same
        // holds for the three pairs below.
        init(intent);
    }

    default void onStart() {
        onScreenOn();
    }

    default void onStop() {
        onScreenOff();
    }

    default void onSwitchOut(int reason) {
        onDestroy(reason);
    }

    default void init(Intent intent) {
    }

    default void onScreenOn() {
    }

    default void onScreenOff() {
    }

    /**
     * reason arrives unchanged from onSwitchOut.
     */
    default void onDestroy(int reason) {
    }
}
