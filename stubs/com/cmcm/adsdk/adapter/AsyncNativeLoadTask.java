/*
 * Adds nothing; load reports failure synchronously.
 */
package com.cmcm.adsdk.adapter;

import android.content.Context;

import java.util.Map;

/**
 * Stand-in for the ad SDK's background load task of an adapter: like NativeLoadTask, it answers
 * no ad.
 */
public class AsyncNativeLoadTask extends NativeLoadTask {
    public AsyncNativeLoadTask(BaseNativeAdapter adapter, Context context, NativeAdapterListener listener, Map params) {
        super(adapter, context, listener, params);
    }
}
