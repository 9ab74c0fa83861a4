/*
 * Fades a BalloonLayout's list in over 500 ms with a linear 0-to-1 animation. The update listener
 * applies each fraction, and the end listener marks the fade finished and calls onFadeEnd. reset
 * arms one run, and start fires it only once the list view has loaded, so start can be retried
 * until then.
 */
package com.telbenex.business.sdk.balloon;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.LinearInterpolator;

public class BalloonFadeAnimator {
    BalloonLayout layout;
    boolean animationEnded;
    private ValueAnimator animator;
    private boolean pendingStart;

    public BalloonFadeAnimator(BalloonLayout paramBalloonLayout) {
        layout = paramBalloonLayout;
        setupAnimator();
    }

    private void setupAnimator() {
        animator = ValueAnimator.ofFloat(0.0F, 1.0F);
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(500L);
        View listBgView = layout.getListBgView();
        animator.addUpdateListener(
                new BalloonFadeUpdateListener(this, listBgView));
        animator.addListener(
                new BalloonFadeEndListener(this));
    }

    public void reset() {
        pendingStart = true;
        animationEnded = false;
    }

    public void hideListBackground() {
        // Invisible, so the update listener stops fading the background.
        layout.getListBgView().setVisibility(View.INVISIBLE);
    }

    public void start() {
        if (pendingStart && layout.getBalloonListView().isLoaded()) {
            pendingStart = false;
            layout.prepareFade();
            animator.start();
        }
    }

    public void cancel() {
        // Animator.cancel still ends the animation, so a cancelled fade also sets animationEnded
        // and calls onFadeEnd.
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
    }

    public boolean isAnimationEnded() {
        return animationEnded;
    }
}
