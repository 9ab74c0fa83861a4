/*
 * When run, this cancels the fast slip guide's animations with true; it keeps only the guide.
 */
package com.telbenex.launcher.guide;

/**
 * What leaving the home screen does to a running fast slip guide: it goes, not yet seen, so that
 * it shows again.
 */
final class PendingActionRunnable implements Runnable {
    final FastSlipGuide guide;

    PendingActionRunnable(FastSlipGuide guide) {
        this.guide = guide;
    }

    @Override
    public void run() {
        guide.cancelAnimations(true);
    }
}
