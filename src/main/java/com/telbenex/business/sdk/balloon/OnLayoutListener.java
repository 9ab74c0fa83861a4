/*
 * Callback a FlowLayout calls once its row placement finishes.
 */
package com.telbenex.business.sdk.balloon;

/**
 * Told when a FlowLayout has placed its items in rows.
 */
public interface OnLayoutListener {
    void onLayoutDone();
}
