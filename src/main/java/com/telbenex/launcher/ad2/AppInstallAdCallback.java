/*
 * Handles a loaded app-install ad. It fills the load's AdMobAdData, registers it with AdManager
 * under its placement, then has the loader fetch the image.
 */
package com.telbenex.launcher.ad2;

import com.google.android.gms.ads.formats.NativeAppInstallAd;

/**
 * Takes a loaded AdMob app-install ad into the load's AdMobAdData, keeps it for its placement
 * and fetches its image (NativeAdLoader.loadFromCache).
 */
class AppInstallAdCallback implements NativeAppInstallAd.OnAppInstallAdLoadedListener {
    private final NativeAdLoader loader;
    private final AdMobAdData adData;

    AppInstallAdCallback(NativeAdLoader loader, AdMobAdData adData) {
        this.loader = loader;
        this.adData = adData;
    }

    @Override
    public void onAppInstallAdLoaded(NativeAppInstallAd ad) {
        // No image address is taken from the app-install ad; null is stored.
        adData.setAd(ad, ad.getHeadline(), ad.getCallToAction(), null);
        // Registered before the image fetch, so the ad is kept for reuse whether or not its image
        // loads.
        AdManager.getInstance().registerAd(adData.getPlacementId(), adData);
        loader.loadFromCache(adData);
    }
}
