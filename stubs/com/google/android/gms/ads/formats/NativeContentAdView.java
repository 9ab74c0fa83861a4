package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Stand-in for Google Mobile Ads' content ad view; the logo is its own asset view.
 */
public class NativeContentAdView extends NativeAdView {
    private android.view.View logoView;

    public NativeContentAdView(Context context) {
        super(context);
    }

    public NativeContentAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLogoView(android.view.View view) {
        logoView = view;
    }
}
