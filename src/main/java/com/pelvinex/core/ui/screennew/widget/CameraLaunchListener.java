/*
 * Finishes the swipe-up camera gesture when the cover's slide-off animation ends: it marks the
 * locker scene as Camera, schedules the cover to leave, then records and launches the camera that
 * CameraLoader finds.
 */
package com.pelvinex.core.ui.screennew.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.drarivik.screensavernew.LockerActivity;
import com.drarivik.screensavernew.UnlockScene;

class CameraLaunchListener extends AnimatorListenerAdapter {
    final CameraSlideHelper owner;

    CameraLaunchListener(CameraSlideHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        LockerActivity.setScene(UnlockScene.Camera);
        owner.scheduleHide();

        CameraSlideHelper.clearCameraState(owner.context);
    }
}
