/*
 * Handles a loaded content ad the same way as AppInstallAdCallback: it fills the AdMobAdData,
 * registers it with AdManager and then fetches the image.
 */
package com.telbenex.launcher.ad2;

import com.google.android.gms.ads.formats.NativeContentAd;

/**
 * Takes a loaded AdMob content ad into the load's AdMobAdData, keeps it for its placement and
 * fetches its image (NativeAdLoader.loadFromCache).
 */
class ContentAdCallback implements NativeContentAd.OnContentAdLoadedListener {
    private final NativeAdLoader loader;
    private final AdMobAdData adData;

    ContentAdCallback(NativeAdLoader loader, AdMobAdData adData) {
        this.loader = loader;
        this.adData = adData;
    }

    @Override
    public void onContentAdLoaded(NativeContentAd ad) {
        // As with app-install ads, no image address is stored.
        adData.setAd(ad, ad.getHeadline(), ad.getCallToAction(), null);
        // Registered before the fetch, so AdManager keeps the ad even if its image fails.
        AdManager.getInstance().registerAd(adData.getPlacementId(), adData);
        loader.loadFromCache(adData);
    }
}
