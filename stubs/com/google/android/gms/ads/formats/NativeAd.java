package com.google.android.gms.ads.formats;

/**
 * Stand-in for Google Mobile Ads' native ad: the stand-in's loaders make none, so no instance
 * ever reaches the app.
 */
public abstract class NativeAd {
}
