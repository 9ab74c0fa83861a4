/*
 * Shares CameraSlideHelper's pendingDismiss flag: a tap acts only while the flag is set, and
 * clears it before the reset.
 */
package com.pelvinex.core.ui.screennew.widget;

import android.view.View;

/** A tap on the camera icon only hints: the lifted cover bounces back to rest. */
class CameraClickListener implements View.OnClickListener {

    final CameraSlideHelper owner;

    CameraClickListener(CameraSlideHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.pendingDismiss) {
            // Cleared first, so a second tap does nothing until the flag is set again.
            owner.pendingDismiss = false;
            owner.resetPosition(true);
        }
    }
}
