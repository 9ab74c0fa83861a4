/*
 * The adapter argument is not kept.
 */
package com.cmcm.adsdk.adapter;

import com.alterel.ui.app.market.Ad;

/**
 * Stand-in for the ad SDK's wrapper of a market ad as a native ad of its adapter; the stand-in's
 * loaders give no ads, so none is made.
 */
public class AdItemWrapper {
    private final Ad ad;

    public AdItemWrapper(BaseNativeAdapter adapter, Ad ad) {
        this.ad = ad;
    }

    public Ad getAd() {
        return ad;
    }
}
