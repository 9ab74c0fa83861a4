/*
 * Has one callback, and the implementor gets no argument naming the view that detached.
 */
package com.cmcm.onews.lifecycle;

/**
 * Told when the view it was registered with leaves its window.
 */
public interface Detachable {
    void onDetach();
}
