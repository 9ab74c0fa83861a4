/*
 * Contract for a list under a floating header: the header's owner registers a scroll listener and
 * reports its height, which the list reserves above its first row.
 */
package com.telbenex.launcher.wallpaper;

import android.widget.AbsListView;

/**
 * A list page under a header that floats over its top: the list leaves the header's height free
 * above its first row and passes its scrolling on, so the header can move with it.
 */
public interface ScrollHeaderHost {

    void setScrollListener(AbsListView.OnScrollListener listener);

    void setHeadViewHeight(int height);
}
