/*
 * Loads native ads by handing the context, listener and parameter map, with this adapter, to a new
 * AsyncNativeLoadTask and calling load.
 */
package com.cmcm.adsdk.adapter;

import android.content.Context;

import java.util.Map;

public final class AsyncTaskNativeAdapter extends BaseNativeAdapter {
    public final void loadNativeAd(Context context, NativeAdapterListener nativeAdapterListener, Map map) {
        new AsyncNativeLoadTask(this, context, nativeAdapterListener, map).load();
    }
}
