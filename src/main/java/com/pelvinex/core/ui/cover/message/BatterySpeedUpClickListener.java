/*
 * Click handler for the battery speed-up card: every tap calls MessageViewHolder.shake on the
 * tapped view, and nothing else happens.
 */
package com.pelvinex.core.ui.cover.message;

import android.view.View;

/** A tap on the speed-up card only shakes the card. */
class BatterySpeedUpClickListener implements View.OnClickListener {

    final BatterySpeedUpHolder holder;

    BatterySpeedUpClickListener(BatterySpeedUpHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        MessageViewHolder.shake(view);
    }
}
