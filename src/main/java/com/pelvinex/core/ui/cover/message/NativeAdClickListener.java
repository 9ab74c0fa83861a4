/*
 * Runnable for a small ad card: when run, it calls release on the stored message if it is a
 * KBigAdMessage.
 */
package com.pelvinex.core.ui.cover.message;

import com.cmcm.notificationlib.filter.MutableNotificationInfo;
import com.pelvinex.core.cover.data.manager.message.KBigAdMessage;

/** Runs once a native ad's app was started from the card: the ad is done with. */
class NativeAdClickListener implements Runnable {

    final SmallAdViewHolder holder;
    final MutableNotificationInfo info;

    NativeAdClickListener(SmallAdViewHolder holder, MutableNotificationInfo info) {
        this.holder = holder;
        this.info = info;
    }

    @Override
    public void run() {
        // Any other kind of message, and null, leaves this runnable doing nothing.
        if (info instanceof KBigAdMessage) {
            ((KBigAdMessage) info).release();
        }
    }
}
