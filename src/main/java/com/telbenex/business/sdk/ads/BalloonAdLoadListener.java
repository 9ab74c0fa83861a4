/*
 * Two outcomes for one request: an ad with its bitmap, or a failure with no detail.
 */
package com.telbenex.business.sdk.ads;

import android.graphics.Bitmap;

/**
 * Told of the balloon's AdMob ad that the host's AdRequestHub was asked for: the ad with its
 * picture, or that there is none.
 */
public interface BalloonAdLoadListener {
    void onAdLoaded(NativeAdItem ad, Bitmap image);

    void onAdFailed();
}
