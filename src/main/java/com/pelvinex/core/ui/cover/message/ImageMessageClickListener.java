/*
 * Click handler for picture cards: every tap calls MessageViewHolder.shake on the tapped view and
 * nothing else.
 */
package com.pelvinex.core.ui.cover.message;

import android.view.View;

/** A tap on a picture card only shakes the card. */
class ImageMessageClickListener implements View.OnClickListener {

    final ImageMessageBaseHolder holder;

    ImageMessageClickListener(ImageMessageBaseHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        MessageViewHolder.shake(view);
    }
}
