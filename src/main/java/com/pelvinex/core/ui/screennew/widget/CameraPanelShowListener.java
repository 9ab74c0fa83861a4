/*
 * Keeps two flags on CameraSlideHelper in step with the show animation: reverting marks it
 * running, and expanded marks it done.
 */
package com.pelvinex.core.ui.screennew.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Listener of the lift that shows the camera panel: reverting while it runs (a drag then takes
 * over from where the cover is), expanded once it ends.
 */
class CameraPanelShowListener extends AnimatorListenerAdapter {

    final CameraSlideHelper owner;

    CameraPanelShowListener(CameraSlideHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // Set when the animation starts, so touch handling can see that an animation owns the
        // cover.
        owner.reverting = true;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        owner.reverting = false;
        owner.expanded = true;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        // Cleared on cancel as well, so the flag never stays set after the lift stops.
        owner.reverting = false;
    }
}
