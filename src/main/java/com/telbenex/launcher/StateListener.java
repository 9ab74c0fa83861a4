/*
 * A pair of callbacks; what showing and hiding mean is left to each implementer.
 */
package com.telbenex.launcher;

/**
 * A guide that its host shows (with the gesture to hear of) and hides (forced: for good).
 */
public interface StateListener {
    void showGuide(GestureCallback callback);

    void hideGuide(boolean forced);
}
