package com.pelvinex.common.ad;

/** Stand-in for the ad SDK (not rebuilt): told how an ad load ended. */
public interface AdLoadListener {

    void onIabLoaded(AdHolder holder);

    void onNativeLoaded(AdInfo info);

    void onLoadFailed(int errorCode, String message);
}
