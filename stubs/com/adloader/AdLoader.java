/*
 * One shared instance; count and page are ignored, and no ad is ever delivered.
 */
package com.adloader;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the ad loader SDK (an ad service, not rebuilt): every load of a placement answers
 * no ad. The listener hears onPreExecute, then {@link LoadError#NO_FILL}, on the main thread.
 */
public class AdLoader {
    private static final AdLoader INSTANCE = new AdLoader();

    private AdLoader() {
    }

    public static AdLoader getInstance() {
        return INSTANCE;
    }

    /** Loads up to count ads of the placement; page is the page of its list. */
    public void loadAds(final int placementId, final StyleAdapter listener, int count, int page) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onPreExecute();
                listener.onLoadError(new LoadError(LoadError.NO_FILL, "no ad for placement " + placementId));
            }
        });
    }
}
