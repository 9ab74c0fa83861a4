/*
 * Ignores adapter, context and params; load fails at once, on the same thread.
 */
package com.cmcm.adsdk.adapter;

import android.content.Context;

import java.util.Map;

/**
 * Stand-in for the ad SDK's load task of an adapter (an ad service, not rebuilt): it answers no
 * ad, so the listener hears of the failure.
 */
public class NativeLoadTask {
    private final NativeAdapterListener listener;

    public NativeLoadTask(BaseNativeAdapter adapter, Context context, NativeAdapterListener listener, Map params) {
        this.listener = listener;
    }

    public void load() {
        if (listener != null) {
            listener.onNativeAdFailed("no ad");
        }
    }
}
