package com.pelvinex.core.util.notification;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

import com.pelvinex.core.util.pop.ToggleView;

/**
 * Moves the target view in, then runs the tick step. setTargets must be called before start.
 */
public class TickAnimator {
    private AnimatorSet animatorSet;
    boolean cancelled;

    final boolean tickMode;
    /**
     * Translation offsets in pixels, animated back to 0.
     */
    final float startX = -60;
    final float startY = 70;

    View target;
    TickView tickView;
    ToggleView toggleView;

    public TickAnimator(boolean tickMode) {
        this.tickMode = tickMode;
    }

    public void setTargets(View target, TickView tickView, ToggleView toggleView) {
        this.target = target;
        this.tickView = tickView;
        this.toggleView = toggleView;
    }

    /**
     * Builds a new set on each call: an 800 ms delay, a 1000 ms move, then the 500 ms tick step,
     * 2300 ms in all.
     */
    public void start() {
        ValueAnimator translateAnimator = createTranslateAnimator();
        // tickMode picks the slide animator, otherwise the fade one; both run 0 to 1.
        ValueAnimator tickAnimator = tickMode ? createSlideAnimator() : createFadeAnimator();
        animatorSet = new AnimatorSet();
        animatorSet.playSequentially(translateAnimator, tickAnimator);
        animatorSet.setStartDelay(800);
        animatorSet.start();
    }

    public void cancel() {
        // Set before end(), so it is already true when the end callbacks run.
        cancelled = true;
        if (this.animatorSet != null) {
            // end() jumps to the final values rather than stopping part way.
            this.animatorSet.end();
        }
    }

    private ValueAnimator createTranslateAnimator() {
        PropertyValuesHolder translateX = PropertyValuesHolder.ofFloat(View.TRANSLATION_X, startX, 0);
        PropertyValuesHolder translateY = PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, startY, 0);
        ObjectAnimator translateAnimator = ObjectAnimator.ofPropertyValuesHolder(this.target, translateX, translateY);
        translateAnimator.addListener(new StyleAdapter(this));
        translateAnimator.setDuration(1000);
        return translateAnimator;
    }

    private ValueAnimator createFadeAnimator() {
        ValueAnimator fadeAnimator = ValueAnimator.ofFloat(0, 1);
        fadeAnimator.setDuration(500);
        fadeAnimator.setInterpolator(new AccelerateInterpolator());
        fadeAnimator.addUpdateListener(new FadeUpdateListener(this));
        fadeAnimator.addListener(new FadeListener(this));
        return fadeAnimator;
    }

    private ValueAnimator createSlideAnimator() {
        ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
        animator.setDuration(500);
        animator.addUpdateListener(new SlideUpdateListener(this));
        animator.addListener(new SlideListener(this));
        return animator;
    }


}
