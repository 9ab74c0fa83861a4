/*
 * A Runnable that, when run, calls finishScan(true) on the check thread it was built with.
 */
package com.telbenex.launcher.safe;

/**
 * Ends a check whose scan takes too long, as an error.
 */
class ScanTimeoutTask implements Runnable {
    private final SecurityCheckThread thread;

    ScanTimeoutTask(SecurityCheckThread thread) {
        this.thread = thread;
    }

    @Override
    public void run() {
        thread.finishScan(true);
    }
}
