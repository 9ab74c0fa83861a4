/*
 * Runnable that FastSlipGuide.scheduleDelayedShow posts after 50 ms; when it runs it clears
 * pendingShow, sets dispatchPending and delayElapsed, and tears down the guide animation.
 */
package com.telbenex.launcher.guide;

final class FastSlipDelayTask implements Runnable {

    final FastSlipGuide guide;

    FastSlipDelayTask(FastSlipGuide guide) {
        this.guide = guide;
    }

    @Override
    public void run() {
        guide.pendingShow = false;
        guide.dispatchPending = true;
        guide.delayElapsed = true;
        guide.cancelAnimations(false);
    }
}
