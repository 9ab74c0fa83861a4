/*
 * Works with HintRunnable to loop the gesture hint. When an animation ends, this listener hides
 * the gesture view and, while layout.running is true, posts layout.hintRunnable one second later.
 * That runnable shows the view and restarts the animation, so setting running to false ends the
 * loop after the current play.
 */
package com.pelvinex.core.ui.cover.message;

import android.view.View;
import android.view.animation.Animation;

/** After each play of the gesture hint, hides it and plays it again a second later while it runs. */
class HintAnimationListener implements Animation.AnimationListener {

    final GestureLayout layout;

    HintAnimationListener(GestureLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Hidden at every end, so the hint vanishes for the one-second pause even while the loop
        // goes on.
        layout.gestureView.setVisibility(View.INVISIBLE);
        if (layout.running) {
            // The delay is 1000 ms, posted on the layout's own handler queue.
            layout.postDelayed(layout.hintRunnable, 1000);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
