/*
 * Returns true from every touch on the view it is attached to, so that view consumes the whole
 * gesture and no parent gets it; the owner is only stored.
 */
package com.pelvinex.core.ui.screennew.widget;

import android.view.MotionEvent;
import android.view.View;

/** Touches on the settings bar stay there rather than moving the cover's pages. */
class SettingsTouchListener implements View.OnTouchListener {

    final ScreenCenterWidget owner;

    SettingsTouchListener(ScreenCenterWidget owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Claiming the down event also claims the rest of the gesture, including its move and up
        // events, for this view.
        return true;
    }
}
