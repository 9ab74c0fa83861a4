/*
 * NativeLoadTask calls only onNativeAdFailed.
 */
package com.cmcm.adsdk.adapter;

import java.util.List;

/**
 * Stand-in for the ad SDK's adapter listener (not served): told of the ads an adapter loaded or
 * of its failure.
 */
public interface NativeAdapterListener {
    void onNativeAdLoaded(List ads);

    void onNativeAdFailed(String error);
}
