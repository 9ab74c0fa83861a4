/*
 * Posted as a timeout for a NativeAdLoader load; if the load is still running when it fires, it
 * becomes a failure.
 */
package com.telbenex.launcher.ad2;

/**
 * Ends a NativeAdLoader's load that took too long: it fails, and the loader takes the next load.
 */
class TimeoutRunnable implements Runnable {
    private final NativeAdLoader loader;

    TimeoutRunnable(NativeAdLoader loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        // A load that has already ended has loading false, so a late timeout reports nothing.
        if (loader.loading) {
            loader.stopTimeout();
            loader.notifyFailed();
        }
    }
}
