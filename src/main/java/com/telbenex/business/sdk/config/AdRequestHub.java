package com.telbenex.business.sdk.config;

import com.telbenex.business.sdk.ads.BalloonAdLoadListener;

/**
 * The host's handler of the search keyboard's ad requests, kept by BusinessSdk for the balloon.
 */
public interface AdRequestHub {
    /** Loads the balloon's AdMob ad; the listener hears of it, or that there is none. */
    void requestAd(BalloonAdLoadListener listener);
}
