package com.cmcm.onews.ad;

import android.view.ViewGroup;

import java.util.Map;

/**
 * Stand-in for the news SDK's ad service (not rebuilt): it has no ad, so the detail page's ad
 * container gets nothing.
 */
public class AdManager {
    private static final AdManager INSTANCE = new AdManager();

    public static AdManager getInstance() {
        return INSTANCE;
    }

    public void loadAd(ViewGroup container, Map info) {
    }

    public void release() {
    }
}
