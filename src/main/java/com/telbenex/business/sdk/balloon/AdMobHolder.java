/*
 * Binds an ad row: runs the theme-icon binding for icon, title, progress bar, ad icon and adapter
 * click routing, then also looks up the NativeAppInstallAdView in that same row view.
 */
package com.telbenex.business.sdk.balloon;

import android.view.View;

import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.telbenex.business.sdk.ViewIds;

class AdMobHolder extends ThemeIconHolder {

    final BalloonAdapter host;
    NativeAppInstallAdView adView;

    AdMobHolder(BalloonAdapter adapter) {
        super(adapter);
        host = adapter;
    }

    @Override
    public void bindView(View view) {
        super.bindView(view);
        adView = (NativeAppInstallAdView)view.findViewById(ViewIds.balloon_admob_view);
    }
}
