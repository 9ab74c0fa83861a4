/*
 * Single-method callback: implementers receive onUpdate with no arguments and no result.
 */
package com.telbenex.launcher.menu;

public interface OnFrameListener {
    void onUpdate();
}
