/*
 * Posted work that closes the cover through CoverController, passing the helper's targetMode as
 * the first argument and reading it only when the runnable runs.
 */
package com.pelvinex.core.ui.screennew.widget;

import com.pelvinex.core.ui.cover.CoverController;

/** A second after the camera opened, the cover closes behind it. */
class HideRunnable implements Runnable {

    final CameraSlideHelper owner;

    HideRunnable(CameraSlideHelper owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        CoverController.getInstance().switchOut(owner.targetMode, null, false, false);
    }
}
