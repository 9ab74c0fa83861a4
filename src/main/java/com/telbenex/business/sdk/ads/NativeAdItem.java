/*
 * Wraps an AdMob NativeAd together with the title and call-to-action strings taken alongside it,
 * plus a shown flag the caller sets. The three constructor values are final; only the flag
 * changes.
 */
package com.telbenex.business.sdk.ads;

import com.google.android.gms.ads.formats.NativeAd;

/**
 * An AdMob native ad the host loaded for the balloon (BalloonAdController): the ad, its headline
 * and call to action, and whether it was shown.
 */
public class NativeAdItem {
    private final NativeAd nativeAd;
    private final String title;
    private final String callToAction;
    /**
     * Starts false; only setShown changes it, and it may be set back to false.
     */
    private boolean shown;

    public NativeAdItem(NativeAd nativeAd, String title, String callToAction) {
        this.nativeAd = nativeAd;
        this.title = title;
        this.callToAction = callToAction;
    }

    public NativeAd getNativeAd() {
        return nativeAd;
    }

    public String getTitle() {
        return title;
    }

    public String getCallToAction() {
        return callToAction;
    }

    public void setShown(boolean shown) {
        this.shown = shown;
    }

    public boolean isShown() {
        return shown;
    }
}
