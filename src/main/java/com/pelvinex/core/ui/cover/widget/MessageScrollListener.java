/*
 * Links the list's scroll callbacks to MessageWidget: one scroll state runs the widget's refresh
 * callback, and every other state is ignored.
 */
package com.pelvinex.core.ui.cover.widget;

import android.view.ViewGroup;

import com.pelvinex.core.ui.cover.animationlist.widget.ScrollListener;

/** Once the user scrolls the message list, the gesture guides on its rows go. */
class MessageScrollListener implements ScrollListener {

    final MessageWidget widget;

    MessageScrollListener(MessageWidget widget) {
        this.widget = widget;
    }

    @Override
    public void onScrollStateChanged(ViewGroup list, int state) {
        if (state == 1) {
            widget.refreshCallback.onRefresh();
        }
    }
}
