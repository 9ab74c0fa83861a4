/*
 * Serves the SDK's ad requests: each request builds a NativeAdLoader for the balloon placement and
 * turns its outcome into the SDK's callbacks.
 */
package com.telbenex.launcher.ad2;

import android.content.Context;
import android.graphics.Bitmap;

import com.telbenex.business.sdk.ads.BalloonAdLoadListener;
import com.telbenex.business.sdk.ads.NativeAdItem;
import com.telbenex.business.sdk.config.AdRequestHub;

/**
 * The launcher's handler of the SDK's ad requests (BusinessSdk's keyboard handler): the balloon's
 * AdMob ad is loaded by a NativeAdLoader of the balloon's placement and handed to the SDK as a
 * NativeAdItem. Google Mobile Ads is a stand-in here that answers no ad, so the balloon hears
 * that there is none.
 */
public class BalloonAdRequest implements AdRequestHub {
    /**
     * The placement key under which balloon ads are loaded and kept.
     */
    static final String BALLOON_PLACEMENT = "balloon";

    /** Sets the ad service up for this device. */
    public BalloonAdRequest(Context context) {
        // The blacklist config is loaded before initAds, in this order, every time an instance is
        // made.
        AdManager.getInstance().loadBlacklistConfig();
        AdManager.getInstance().initAds(context);
    }

    @Override
    public void requestAd(final BalloonAdLoadListener listener) {
        // Each request gets its own loader, so concurrent requests don't share load state.
        NativeAdLoader loader = new NativeAdLoader();
        loader.placementId = BALLOON_PLACEMENT;
        loader.setListener(new AdLoadListener() {
            @Override
            public void onLoaded(AdMobAdData adData, Bitmap bitmap) {
                // Wraps the ad and its texts in the SDK's NativeAdItem; the bitmap is passed as
                // given and may be null when the image wasn't fetched.
                listener.onAdLoaded(new NativeAdItem(adData.getNativeAd(), adData.getTitle(),
                        adData.getCallToAction()), bitmap);
            }

            @Override
            public void onFail(int errorCode) {
                // The error code is dropped; the SDK only hears that no ad came.
                listener.onAdFailed();
            }

            @Override
            public void onClick() {
            }
        });
        // Loading starts only after the listener is in place.
        loader.load();
    }
}
