/*
 * Click handler for the battery level card: every tap calls MessageViewHolder.shake on the tapped
 * view and does nothing more.
 */
package com.pelvinex.core.ui.cover.message;

import android.view.View;

/** A tap on the battery level card only shakes the card. */
class BatteryLevelClickListener implements View.OnClickListener {

    final BatteryLevelHolder holder;

    BatteryLevelClickListener(BatteryLevelHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        MessageViewHolder.shake(view);
    }
}
