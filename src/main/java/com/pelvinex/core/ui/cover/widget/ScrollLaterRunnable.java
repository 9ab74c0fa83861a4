/*
 * Delayed removal of one message row: the widget, the item count seen when the swipe ended, and
 * the row's position are kept, and run checks them against the adapter before it touches
 * MessageManagerWrapper.
 */
package com.pelvinex.core.ui.cover.widget;

import com.pelvinex.core.cover.data.manager.MessageManagerWrapper;
import com.pelvinex.core.ui.cover.animationlist.CoverAdapter;

/**
 * After a row was swiped off to the right: unless the list changed since (its count is no longer
 * from), the row's message leaves the list and the list scrolls to the row that took its place.
 */
class ScrollLaterRunnable implements Runnable {

    final MessageWidget widget;
    final int from;
    final int position;

    ScrollLaterRunnable(MessageWidget widget, int from, int position) {
        this.widget = widget;
        this.from = from;
        this.position = position;
    }

    @Override
    public void run() {
        CoverAdapter adapter = widget.getCoverAdapter();
        // Example: from 5 and position 2, with the adapter still at 5, goes on; if a message
        // arrived in the meantime (count 6), the index may no longer point at the swiped row, so
        // nothing is removed.
        if (adapter == null || adapter.getItemCount() != from || position >= from) {
            return;
        }
        MessageManagerWrapper.getInstance().removeAt(position);
        // Math.min keeps the scroll target inside the list when the removed row was the last one.
        widget.listView.scrollToPosition(Math.min(position, adapter.getItemCount() - 1));
    }
}
