/*
 * Forwards every message change that MessageManagerWrapper reports to MessageWidget, which owns
 * the list; the observer keeps no state beyond that widget.
 */
package com.pelvinex.core.ui.cover.widget;

import com.cmcm.notificationlib.filter.MutableNotificationInfo;
import com.cmcm.notificationlib.observer.MessageObserver;

/**
 * The message list as MessageManagerWrapper's observer: it takes posted notifications (1), the
 * permission card (2), the battery cards (4) and ads (8), and applies each change to the list.
 */
class MessageObserverImpl implements MessageObserver {

    final MessageWidget widget;

    MessageObserverImpl(MessageWidget widget) {
        this.widget = widget;
    }

    @Override
    public void onActivate() {
    }

    @Override
    public int getFlags() {
        // The four kinds are separate bits, so 1 | 2 | 4 | 8 is 15, one mask with all four set;
        // dropping a bit leaves that kind out of the mask.
        return 1 | 2 | 4 | 8;
    }

    @Override
    public boolean isBusy() {
        return false;
    }

    @Override
    public void onMessageChange(int type, MutableNotificationInfo item, int index) {
        widget.onMessageChange(type, item, index);
    }
}
