/*
 * Shows the gesture view and starts the layout's hint animation, but only while layout.running is
 * true. It is posted by HintAnimationListener after each play.
 */
package com.pelvinex.core.ui.cover.message;

import android.view.View;

/** Plays the gesture hint once, while the hint runs. */
class HintRunnable implements Runnable {

    final GestureLayout layout;

    HintRunnable(GestureLayout layout) {
        this.layout = layout;
    }

    @Override
    public void run() {
        // Checked again at run time because the post can fire after the hint was stopped.
        if (layout.running) {
            layout.gestureView.setVisibility(View.VISIBLE);
            layout.gestureView.startAnimation(layout.getAnim());
        }
    }
}
