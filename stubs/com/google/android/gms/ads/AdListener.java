package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' ad listener: told when a load fails (here always, with
 * {@link AdRequest#ERROR_CODE_NO_FILL}).
 */
public abstract class AdListener {
    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }

    public void onAdLeftApplication() {
    }
}
