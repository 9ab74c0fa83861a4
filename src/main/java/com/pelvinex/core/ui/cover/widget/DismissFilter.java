/*
 * Decides for the swipe-to-dismiss list whether a row at a given position may be swiped away,
 * reading that row from the widget's adapter.
 */
package com.pelvinex.core.ui.cover.widget;

import com.cmcm.notificationlib.filter.MutableNotificationInfo;
import com.pelvinex.core.ui.cover.animationlist.swipedismiss.DismissChecker;

class DismissFilter implements DismissChecker {

    final MessageWidget widget;

    DismissFilter(MessageWidget messageWidget) {
        this.widget = messageWidget;
    }

    @Override
    public boolean canDismiss(long stableId, int position) {
        // Positions outside the adapter are refused. A null item may be dismissed, and only items
        // whose count is 4000 are held in place.
        if (widget.getCoverAdapter().getItemCount() <= position || position < 0)
            return false;
        MutableNotificationInfo item = (MutableNotificationInfo) widget.getCoverAdapter().getItem(position);
        return item == null || item.getCount() != 4000;
    }
}
