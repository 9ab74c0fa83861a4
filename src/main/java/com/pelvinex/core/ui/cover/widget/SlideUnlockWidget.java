/*
 * One ObjectAnimator fades the view's alpha between 1 and 0.4; startAnimation builds and starts
 * it, and stopAnimation cancels it and restores the alpha.
 */
package com.pelvinex.core.ui.cover.widget;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** The "slide to unlock" hint at the bottom of the cover, pulsing while the cover shows. */
public class SlideUnlockWidget extends LinearLayout {

    private ObjectAnimator pulse;

    public SlideUnlockWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Starts the pulse after delay ms. */
    public void startAnimation(long delay) {
        // Each call builds a fresh animator that starts from full alpha.
        pulse = ObjectAnimator.ofFloat(this, "alpha", 1f, 0.4f);
        pulse.setDuration(1200);
        pulse.setStartDelay(delay);
        // REVERSE with INFINITE repeats goes from 1 to 0.4 in 1200 ms and back in another 1200 ms,
        // a 2400 ms cycle, until it is cancelled.
        pulse.setRepeatMode(ValueAnimator.REVERSE);
        pulse.setRepeatCount(ValueAnimator.INFINITE);
        pulse.start();
    }

    public void stopAnimation() {
        if (pulse != null) {
            pulse.cancel();
            pulse = null;
        }
        // Cancelling leaves the alpha wherever the pulse was, for example 0.7, so it is set back
        // to fully opaque; this also runs when no pulse was started.
        setAlpha(1f);
    }
}
