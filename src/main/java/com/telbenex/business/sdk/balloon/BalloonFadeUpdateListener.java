package com.telbenex.business.sdk.balloon;

import android.animation.ValueAnimator;
import android.view.View;

/**
 * Fades the list in with the linear fraction 0..1. The background follows only while visible,
 * so a hidden background keeps its alpha.
 */
class BalloonFadeUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final View listBgView;
    final BalloonFadeAnimator owner;

    BalloonFadeUpdateListener(BalloonFadeAnimator paramBalloonFadeAnimator, View paramView) {
        owner = paramBalloonFadeAnimator;
        listBgView = paramView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator paramAnimator) {
        float f = paramAnimator.getAnimatedFraction();
        owner.layout.getBalloonListView().setAlpha(f);
        if (listBgView.getVisibility() == View.VISIBLE) {
            listBgView.setAlpha(f);
        }
    }
}
