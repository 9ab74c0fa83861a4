/*
 * When the return animation ends, hides the camera layout of the CameraSwipeTouchListener's owner
 * and clears its expanded flag together.
 */
package com.pelvinex.core.ui.screennew.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/** When the cover is back at rest after a short swipe, the camera panel hides again. */
class AnimateBackListener extends AnimatorListenerAdapter {

    final CameraSwipeTouchListener listener;

    AnimateBackListener(CameraSwipeTouchListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Done at the end, so the panel stays visible while the cover slides back.
        listener.owner.cameraLayout.setVisibility(View.GONE);
        listener.owner.expanded = false;
    }
}
