/*
 * Declares one callback that receives the timeout as an int.
 */
package com.pelvinex.core.ui.cover.widget;

/** Told when the cover's screen timed out. */
public interface CoverTimeoutListener {

    void onTimeout(int timeout);
}
