/*
 * Click handler for the battery usage card: every tap calls MessageViewHolder.shake on the tapped
 * view and does nothing more.
 */
package com.pelvinex.core.ui.cover.message;

import android.view.View;

/** A tap on the battery usage card only shakes the card. */
class BatteryUsageClickListener implements View.OnClickListener {

    final BatteryUsageHolder holder;

    BatteryUsageClickListener(BatteryUsageHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        MessageViewHolder.shake(view);
    }
}
