/*
 * Touch handler for the app grid. On each touch event it shakes the owning holder's content view.
 */
package com.pelvinex.core.ui.cover.message;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

class AppGridTouchListener implements View.OnTouchListener {
    final AppGridMessageViewHolder owner;

    AppGridTouchListener(AppGridMessageViewHolder owner) {
        this.owner = owner;
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouch(View v, MotionEvent event) {
        if (owner.contentView != null) {
            MessageViewHolder.shake(owner.contentView);
        }
        // Returning true consumes the event, so the grid cells never see taps or presses.
        return true;
    }
}
