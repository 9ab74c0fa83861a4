/*
 * Sets the owner's animationEnded and calls the layout's onFadeEnd when the fade ends, which also
 * happens after a cancel.
 */
package com.telbenex.business.sdk.balloon;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class BalloonFadeEndListener extends AnimatorListenerAdapter {
    final BalloonFadeAnimator owner;

    BalloonFadeEndListener(BalloonFadeAnimator paramBalloonFadeAnimator) {
        owner = paramBalloonFadeAnimator;
    }

    @Override
    public void onAnimationEnd(Animator paramAnimator) {
        super.onAnimationEnd(paramAnimator);
        owner.animationEnded = true;
        owner.layout.onFadeEnd();
    }
}
