/*
 * RopeLayout.set calls onLayoutChanged on each listener after storing all four values.
 */
package com.telbenex.business.sdk.gl;

/**
 * Told when the rope's layout (its anchor and limits) changed or was cleared.
 */
public interface LayoutListener {
    void onLayoutChanged();

    void onLayoutCleared();
}
