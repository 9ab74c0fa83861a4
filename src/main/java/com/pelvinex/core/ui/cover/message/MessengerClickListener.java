/*
 * Click handler for messenger rows: every tap calls MessageViewHolder.shake on the tapped view;
 * the holder and message are only stored.
 */
package com.pelvinex.core.ui.cover.message;

import android.view.View;

import com.cmcm.notificationlib.filter.MutableNotificationInfo;

/** A tap on a messenger row only shakes the row; the row is opened by swiping. */
class MessengerClickListener implements View.OnClickListener {

    final MessengerHolder holder;
    final MutableNotificationInfo info;

    MessengerClickListener(MessengerHolder holder, MutableNotificationInfo info) {
        this.holder = holder;
        this.info = info;
    }

    @Override
    public void onClick(View view) {
        MessageViewHolder.shake(view);
    }
}
