/*
 * Called after every layout pass. It starts the animation only if none is running and the guide
 * still has its layer, so later layouts do not restart it.
 */
package com.telbenex.launcher.guide;

import com.cmcm.gl.view.GLViewTreeObserver;

/**
 * Starts the fast slip guide's animation once its views have been laid out.
 */
final class GlobalLayoutListener implements GLViewTreeObserver.OnGlobalLayoutListener {
    final FastSlipGuide guide;

    GlobalLayoutListener(FastSlipGuide guide) {
        this.guide = guide;
    }

    @Override
    public void onGlobalLayout() {
        if (!guide.isRunning() && guide.container != null) {
            guide.startAnimation();
        }
    }
}
