/*
 * Only the abstract loading entry point.
 */
package com.cmcm.adsdk.adapter;

import android.content.Context;

import java.util.Map;

/**
 * Stand-in for the ad SDK's base of its network adapters (not served): loads native ads of a
 * placement, its parameters in the map, and tells the listener.
 */
public abstract class BaseNativeAdapter {
    public abstract void loadNativeAd(Context context, NativeAdapterListener listener, Map params);
}
