/*
 * Declares one callback that passes the list that changed along with its new scroll state value.
 */
package com.pelvinex.core.ui.cover.animationlist.widget;

import android.view.ViewGroup;

/** Told when the message list starts (1) and stops (0) scrolling. */
public interface ScrollListener {

    void onScrollStateChanged(ViewGroup list, int state);
}
