/*
 * Declares the accessors a shown ad is read through.
 */
package com.cmcm.ads.base;

import android.view.View;

/**
 * Stand-in for the ad SDK's native ad (an ad service, not rebuilt): what an ad network's ad
 * offers to be shown, its type name ("cm" the SDK's own, "ab" AdMob) and the network's own object.
 * The stand-in's managers load none.
 */
public interface INativeAd {
    String getAdTitle();

    String getAdBody();

    String getAdIconUrl();

    String getAdCoverImageUrl();

    String getAdCallToAction();

    void registerViewForInteraction(View view);

    void unregisterView();

    boolean hasExpired();

    String getAdTypeName();

    void setReUseAd();

    Object getAdObject();
}
