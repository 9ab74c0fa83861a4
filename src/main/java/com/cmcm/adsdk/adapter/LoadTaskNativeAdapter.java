/*
 * Loads native ads by handing the context, listener and parameter map, with this adapter, to a new
 * NativeLoadTask and calling load.
 */
package com.cmcm.adsdk.adapter;

import android.content.Context;

import java.util.Map;

public final class LoadTaskNativeAdapter extends BaseNativeAdapter {
    public final void loadNativeAd(Context context, NativeAdapterListener nativeAdapterListener, Map map) {
        new NativeLoadTask(this, context, nativeAdapterListener, map).load();
    }
}
