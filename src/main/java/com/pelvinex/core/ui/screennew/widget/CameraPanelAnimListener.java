/*
 * Tracks the cover's return animation for CameraSlideHelper. While it runs, animating is true so
 * touches are swallowed; when it ends, the camera layout is hidden and the expanded flag is
 * cleared.
 */
package com.pelvinex.core.ui.screennew.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class CameraPanelAnimListener extends AnimatorListenerAdapter {
    final CameraSlideHelper owner;

    CameraPanelAnimListener(CameraSlideHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        owner.animating = true;
        owner.cameraLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        owner.cameraLayout.setVisibility(View.GONE);
        owner.animating = false;
        owner.expanded = false;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        onAnimationEnd(animation);
    }
}
