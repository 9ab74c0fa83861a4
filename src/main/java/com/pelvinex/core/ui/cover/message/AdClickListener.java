/*
 * Runnable for a big ad card: when run, it ends the ad by calling dismissAd on the message it was
 * built with. The holder is kept alongside it.
 */
package com.pelvinex.core.ui.cover.message;

import com.pelvinex.core.cover.data.manager.message.BigAdMessage;

/** Runs once a big ad's app was started from the card: the ad is done with. */
class AdClickListener implements Runnable {

    final BigAdViewHolder holder;
    final BigAdMessage message;

    AdClickListener(BigAdViewHolder holder, BigAdMessage message) {
        this.holder = holder;
        this.message = message;
    }

    @Override
    public void run() {
        message.dismissAd();
    }
}
