/*
 * Watches a big ad card's layout and closes the holder's popup whenever the card's top or bottom
 * edge moves, so the popup is not left behind.
 */
package com.pelvinex.core.ui.cover.message;

import android.view.View;

/** A big ad card that moved closes its "more" popup, which would stand apart from it. */
class LayoutChangeListener implements View.OnLayoutChangeListener {

    final BigAdViewHolder holder;

    LayoutChangeListener(BigAdViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft,
            int oldTop, int oldRight, int oldBottom) {
        // Only vertical movement counts. A change to left or right alone, such as a width change,
        // leaves the popup open.
        if (top != oldTop || bottom != oldBottom) {
            holder.dismissPopup();
        }
    }
}
