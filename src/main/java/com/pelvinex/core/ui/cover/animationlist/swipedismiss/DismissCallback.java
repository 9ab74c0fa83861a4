/*
 * Declares the two callbacks a swipe-to-dismiss list reports through: one per removed row, with
 * its list, position and direction, and one per row holder that is recycled.
 */
package com.pelvinex.core.ui.cover.animationlist.swipedismiss;

import android.view.ViewGroup;

import com.pelvinex.core.ui.cover.animationlist.widget.RecyclerHolder;

/** Told when a row was swiped off the list, to the right or to the left, and when a row goes. */
public interface DismissCallback {

    /**
     * toRight is true when the row left to the right, false when it left to the left.
     */
    void onDismiss(ViewGroup recyclerView, int position, boolean toRight);

    void onViewRecycled(RecyclerHolder holder);
}
