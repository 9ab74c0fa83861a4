package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Stand-in for Google Mobile Ads' app-install ad view; the app's icon is its own asset view.
 */
public class NativeAppInstallAdView extends NativeAdView {
    private android.view.View iconView;

    public NativeAppInstallAdView(Context context) {
        super(context);
    }

    public NativeAppInstallAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIconView(android.view.View view) {
        iconView = view;
    }
}
