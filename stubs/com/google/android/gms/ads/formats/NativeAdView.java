package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for Google Mobile Ads' native ad view: a frame holding the ad's asset views and the
 * ad they show.
 */
public class NativeAdView extends FrameLayout {
    private NativeAd nativeAd;
    private android.view.View imageView;
    private android.view.View headlineView;
    private android.view.View callToActionView;

    public NativeAdView(Context context) {
        super(context);
    }

    public NativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only stores the ad here; the real view registers it to track its impressions and clicks.
     */
    public void setNativeAd(NativeAd ad) {
        nativeAd = ad;
    }

    public NativeAd getNativeAd() {
        return nativeAd;
    }

    public void setImageView(android.view.View view) {
        imageView = view;
    }

    public void setHeadlineView(android.view.View view) {
        headlineView = view;
    }

    public void setCallToActionView(android.view.View view) {
        callToActionView = view;
    }
}
