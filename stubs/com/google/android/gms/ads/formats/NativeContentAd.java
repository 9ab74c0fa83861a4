package com.google.android.gms.ads.formats;

/**
 * Stand-in for Google Mobile Ads' content ad (headline, image, logo, call to action); never made,
 * since the stand-in answers no ad.
 */
public abstract class NativeContentAd extends NativeAd {
    public abstract CharSequence getHeadline();

    public abstract CharSequence getCallToAction();

    public interface OnContentAdLoadedListener {
        void onContentAdLoaded(NativeContentAd ad);
    }
}
