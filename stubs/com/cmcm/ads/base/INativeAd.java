package com.cmcm.ads.base;

/**
 * Stand-in for the ad SDK's native ad (not served; ads are not rebuilt): the network it came from
 * ("ab" for AdMob) and the network's own ad object. The stand-in's loaders make none.
 */
public interface INativeAd {

    String getAdTypeName();

    Object getAdObject();
}
