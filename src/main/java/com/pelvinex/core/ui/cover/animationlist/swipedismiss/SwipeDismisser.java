/*
 * Starting a swipe only halts any scroll the list is running, through DynamicListView.stopScroll,
 * so the list does not keep moving under the gesture.
 */
package com.pelvinex.core.ui.cover.animationlist.swipedismiss;

import com.pelvinex.core.ui.cover.animationlist.DynamicListView;

/** Begins a swipe of the whole message list that the charging widget saw starting upward. */
public class SwipeDismisser {

    public void startSwipe(DynamicListView listView) {
        listView.stopScroll();
    }
}
