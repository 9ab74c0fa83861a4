/*
 * A synchronized singleton that asks AdManager to load when forced or when AdManager holds
 * nothing, so repeated calls don't reload content already kept.
 */
package com.telbenex.business.sdk.content;

import com.telbenex.business.sdk.ads.AdManager;

/**
 * Loads the balloon's content of the given types (themes, wallpapers, apps, ...): the content
 * service's first page, which AdManager keeps for the balloon to show when it opens. The service
 * answers every type at once.
 */
public class ContentLoader {
    private static final ContentLoader INSTANCE = new ContentLoader();

    public static ContentLoader getInstance() {
        return INSTANCE;
    }

    /** force loads even when content is kept. */
    public synchronized void load(int[] types, boolean force) {
        // Because load is synchronized on the singleton, two callers can't both see an empty
        // AdManager and start two loads from here.
        if (force || AdManager.getInstance().isEmpty()) {
            AdManager.getInstance().loadAds(false, null);
        }
    }
}
