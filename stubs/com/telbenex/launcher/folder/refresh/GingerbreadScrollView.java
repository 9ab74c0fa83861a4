package com.telbenex.launcher.folder.refresh;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Stand-in for the pull-to-refresh library's scroll view that hands its over-scroll past either
 * end to its pull-to-refresh view (OverScrollHelper).
 */
public class GingerbreadScrollView extends MyScrollView {
    private final FolderRefreshConfig owner;

    public GingerbreadScrollView(FolderRefreshConfig owner, Context context, AttributeSet attrs) {
        super(context, attrs);
        this.owner = owner;
    }

    @Override
    protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX,
            int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        boolean result = super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY,
                maxOverScrollX, maxOverScrollY, isTouchEvent);
        OverScrollHelper.overScroll(owner, deltaX, scrollX, deltaY, scrollY, scrollRangeY, isTouchEvent);
        return result;
    }
}
