/*
 * Acts only on downs and consumes every event, so no touch reaches the views beneath the layer.
 */
package com.telbenex.launcher.guide;

import android.view.MotionEvent;
import android.view.View;

import com.cmcm.gl.view.GLView;

/**
 * Takes the touches on the fast slip guide's layer. A touch on the page indicator is held back
 * and the guide ends (FastSlipDelayTask), after which the held touch is given to the launcher; a
 * touch anywhere else just ends the guide.
 */
final class TouchListener implements GLView.OnTouchListener {
    final FastSlipGuide guide;

    TouchListener(FastSlipGuide guide) {
        this.guide = guide;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // while the pages move with the hand, touches wait
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && !guide.pendingShow && !guide.inputLocked) {
            if (guide.isInGuideArea(event)) {
                // The event is copied because the system reuses the one passed in once dispatch
                // returns.
                guide.pendingEvent = MotionEvent.obtain(event);
                guide.scheduleDelayedShow();
            } else {
                guide.cancelAnimations(false);
            }
        }
        return true;
    }
}
