/*
 * Declares two callbacks, for the screen turning on and turning off.
 */
package com.pelvinex.core.ui.cover.widget;

/** Told when the screen goes on and off under the cover. */
public interface CoverScreenListener {

    void onScreenOn();

    void onScreenOff();
}
