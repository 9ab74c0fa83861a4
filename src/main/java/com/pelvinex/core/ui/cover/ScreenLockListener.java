/*
 * A single boolean callback: implementers get only the new state, not the previous one.
 */
package com.pelvinex.core.ui.cover;

/** Told when the cover's lock state changes (long messages keep it fully locked). */
public interface ScreenLockListener {

    void onLockStateChanged(boolean fullLock);
}
