/*
 * A delayed check of camera availability through CameraSlideHelper's static test; the slide view
 * is hidden when no camera is found.
 */
package com.pelvinex.core.ui.screennew.widget;

import android.view.View;

/** Shortly after the cover opened: the camera icon stays only where a camera can be opened. */
class PendingLaunchRunnable implements Runnable {

    final CameraSlideHelper owner;

    PendingLaunchRunnable(CameraSlideHelper owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (!CameraSlideHelper.isCameraAvailable(owner.context)) {
            // Only hides the view and never shows it again, so a camera that appears later does
            // not bring the icon back.
            owner.slideView.setVisibility(View.GONE);
        }
    }
}
