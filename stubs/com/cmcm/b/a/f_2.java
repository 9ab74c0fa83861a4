/*
 * NativeAdManager calls only a(int).
 */
package com.cmcm.b.a;

import com.cmcm.ads.base.INativeAd;

/**
 * Stand-in for the ad SDK's native ad manager's listener (not served): an ad loaded (a()), none
 * with the error code (a(int)), a shown ad clicked (a(INativeAd)).
 */
public interface f_2 {
    void a();

    void a(int errorCode);

    void a(INativeAd ad);
}
