/*
 * Ignores context and posId; a listener set before the posted task runs still gets the error.
 */
package com.cmcm.adsdk.nativead;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.cmcm.ads.base.INativeAd;
import com.cmcm.b.a.f_2;

/**
 * Stand-in for the ad SDK's native ad manager of a position (an ad service, not rebuilt): every
 * load answers no ad, the listener hearing the no-fill error on the main thread, and getAd() is
 * null.
 */
public class NativeAdManager {
    /** The error code of a load the network had no ad for. */
    public static final int ERROR_NO_FILL = 3;

    private f_2 listener;

    public NativeAdManager(Context context, String posId) {
    }

    public void setNativeAdListener(f_2 listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.a(ERROR_NO_FILL);
                }
            }
        });
    }

    public INativeAd getAd() {
        return null;
    }
}
