/*
 * Starts the guide's slide from the highlight's centre x. It keeps the down time so that the later
 * move events belong to the same gesture.
 */
package com.telbenex.launcher.guide;

/**
 * While the guide holds the page indicator down, the hand's slide starts and the pages follow it.
 */
final class DispatchRunnable implements Runnable {
    final FastSlipGuide guide;
    final long downTime;

    DispatchRunnable(FastSlipGuide guide, long downTime) {
        this.guide = guide;
        this.downTime = downTime;
    }

    @Override
    public void run() {
        // Does nothing once the launcher is gone or the guide has stopped running.
        if (guide.launcher != null && guide.isRunning()) {
            guide.startMoveAnimation(downTime, guide.highlightRect.centerX());
        }
    }
}
