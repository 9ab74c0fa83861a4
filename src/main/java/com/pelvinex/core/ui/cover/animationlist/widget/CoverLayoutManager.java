/*
 * Keeps a reference to the list view and reads and writes its vertical scroll offset through
 * getScrollY and scrollTo. Until attach is called, reads give 0 and writes do nothing.
 */
package com.pelvinex.core.ui.cover.animationlist.widget;

import android.content.Context;
import android.view.View;

/**
 * Lays the rows of the message list one under another (orientation 1, vertical) and reads and
 * sets how far the list is scrolled.
 */
public class CoverLayoutManager {

    private final int orientation;
    private final boolean reverse;
    private View list;

    public CoverLayoutManager(Context context, int orientation, boolean reverse) {
        this.orientation = orientation;
        this.reverse = reverse;
    }

    /**
     * Must be called before the offset methods have any effect. A second call replaces the view.
     */
    public void attach(View list) {
        this.list = list;
    }

    public int getScrollOffset() {
        return list == null ? 0 : list.getScrollY();
    }

    /**
     * Sets an absolute offset, not a relative one: x is always set to 0 and y to the given offset.
     */
    public void scrollToOffset(int offset) {
        if (list != null) {
            list.scrollTo(0, offset);
        }
    }
}
