package com.pelvinex.core.ui.screennew.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.drarivik.screensavernew.LockerActivity;
import com.drarivik.screensavernew.LockerScene;

class CameraLaunchListener extends AnimatorListenerAdapter {
    final CameraSlideHelper owner;

    CameraLaunchListener(CameraSlideHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        LockerActivity.setScene(LockerScene.Camera);
        owner.scheduleHide();

        CameraSlideHelper.clearCameraState(owner.context);
    }
}
