/*
 * Hides the gesture guide on each row whose holder is a MessengerHolder when the list view calls
 * onRefresh. Positions without a holder, or with another holder type, are skipped.
 */
package com.pelvinex.core.ui.cover.widget;

import com.pelvinex.core.ui.cover.animationlist.CoverAdapter;
import com.pelvinex.core.ui.cover.animationlist.ViewRefreshListener;
import com.pelvinex.core.ui.cover.animationlist.widget.RecyclerHolder;
import com.pelvinex.core.ui.cover.message.MessengerHolder;

class RefreshCallback implements ViewRefreshListener {

    final MessageWidget widget;

    RefreshCallback(MessageWidget messageWidget) {
        this.widget = messageWidget;
    }

    @Override
    public void onRefresh() {
        CoverAdapter adapter = widget.getCoverAdapter();
        // After onDestroy has set the adapter to null there are no rows, so nothing is done.
        if (adapter == null) {
            return;
        }
        RecyclerHolder holder;
        MessengerHolder h;
        for (int i = 0; i < adapter.getItemCount(); i++) {
            holder = widget.listView.getViewHolder(i);
            if (holder != null && (holder instanceof MessengerHolder)) {
                h = (MessengerHolder) holder;
                h.hideGestureLayout();
            }
        }
    }

}
