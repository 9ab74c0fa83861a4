/*
 * Click handler for app grid cards: every tap calls MessageViewHolder.shake on the tapped view and
 * does nothing more.
 */
package com.pelvinex.core.ui.cover.message;

import android.view.View;

/** A tap on an app grid card only shakes the card. */
class StyleAdapter implements View.OnClickListener {

    final AppGridMessageViewHolder holder;

    StyleAdapter(AppGridMessageViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        MessageViewHolder.shake(view);
    }
}
