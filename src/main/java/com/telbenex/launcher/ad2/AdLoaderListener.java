/*
 * Turns AdMob's AdListener calls into NativeAdLoader calls.
 */
package com.telbenex.launcher.ad2;

import com.google.android.gms.ads.AdListener;

/**
 * A NativeAdLoader's listener of the AdMob load: a failure ends the load with the error code, a
 * click on the ad is told on.
 */
class AdLoaderListener extends AdListener {
    private final NativeAdLoader loader;

    AdLoaderListener(NativeAdLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        // The failure is reported first, and only then is the pending timeout stopped.
        loader.notifyFail(errorCode);
        loader.stopTimeout();
    }

    @Override
    public void onAdOpened() {
        // AdMob's "opened" event is what counts as a click here.
        loader.notifyClick();
    }
}
