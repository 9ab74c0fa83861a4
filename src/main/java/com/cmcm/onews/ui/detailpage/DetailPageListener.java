/*
 * Callbacks for a detail page's scroll offsets, lifecycle, refresh and raw touch events.
 */
package com.cmcm.onews.ui.detailpage;

import android.view.MotionEvent;

public interface DetailPageListener {
    void onScroll(int scrollX, int scrollY);

    void onPause();

    void onResume();

    void onDestroy();

    void onRefresh();

    void onTouch(MotionEvent event);
}
