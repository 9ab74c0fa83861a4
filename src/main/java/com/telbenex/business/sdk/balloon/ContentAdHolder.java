/*
 * Row holder for AdMob content ads: it binds the ThemeIconHolder views and also finds the
 * NativeContentAdView. BalloonAdapter gives that view the icon and title as asset views before
 * attaching the ad.
 */
package com.telbenex.business.sdk.balloon;

import android.view.View;

import com.google.android.gms.ads.formats.NativeContentAdView;
import com.telbenex.business.sdk.ViewIds;

class ContentAdHolder extends ThemeIconHolder {
    NativeContentAdView adView;
    final BalloonAdapter host;

    ContentAdHolder(BalloonAdapter adapter) {
        super(adapter);
        host = adapter;
    }

    @Override
    public void bindView(View view) {
        super.bindView(view);
        adView = (NativeContentAdView) view.findViewById(ViewIds.balloon_admob_view);
    }
}
