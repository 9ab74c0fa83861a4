package com.google.android.gms.ads.formats;

/**
 * Stand-in for Google Mobile Ads' app-install ad (headline, image, icon, call to action); never
 * made, since the stand-in answers no ad.
 */
public abstract class NativeAppInstallAd extends NativeAd {
    public abstract CharSequence getHeadline();

    public abstract CharSequence getCallToAction();

    public interface OnAppInstallAdLoadedListener {
        void onAppInstallAdLoaded(NativeAppInstallAd ad);
    }
}
