package com.telbenex.business.sdk.balloon;

import com.telbenex.business.sdk.ads.AdItem;

/**
 * bind item listener
 */
public interface ItemBindListener {

    /** bind app item *
     * @param item : app item
     * @param position : position
     */
    void bindApp(AdItem item, int position);

    /** bind search item
     * @param item : search item
     * @param position : position
     */
    void bindSearch(com.telbenex.business.sdk.AdItem item, int position);

    /**
     * show app item
     * @param item : app item
     * @param position : position
     */
    void showAppItem(AdItem item, int position);
}
