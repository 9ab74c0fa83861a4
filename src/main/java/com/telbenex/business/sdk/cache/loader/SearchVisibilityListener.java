/*
 * Starts and stops the placement's ViewTracker as the search view is shown or hidden, or as the
 * screen locks while a search is in progress. The session is fetched from SessionCache on each
 * call, so all listeners with the same placement drive the same shared session.
 */
package com.telbenex.business.sdk.cache.loader;

import android.view.View;

import com.telbenex.business.sdk.RgbColor;
import com.telbenex.business.sdk.cache.SessionCache;
import com.telbenex.business.sdk.search.views.SearchController;
import com.telbenex.business.sdk.utils.EventListener2;

public class SearchVisibilityListener implements EventListener2 {
    private SearchController searchController;

    private RgbColor placement;

    public SearchVisibilityListener(RgbColor placement, SearchController searchController) {
        this.searchController = searchController;
        this.placement = placement;

        // Creates, caches and initializes the placement's session before any visibility change
        // arrives.
        SessionCache.getSession(this.placement).init();
    }

    public void onVisibilityChanged(View v, int visibility) {
        // Visibility changes are ignored unless a search is in progress.
        if (searchController != null && searchController.isSearching()) {
            if (visibility == View.VISIBLE) {
                log("onVisibilityChanged :search enter");
                SessionCache.getSession(placement).start();
            } else {
                log("onVisibilityChanged :search leave");
                SessionCache.getSession(placement).stop();
            }
        }
    }

    @Override
    public void onEvent(int event, Object data, Object extra) {
        switch (event) {
            // screen lock state changed; data tells whether the screen is locked
            case 2:
                // For event 2, data must be a non-null Boolean or the unboxing throws.
                boolean locked = (Boolean) data;
                if (searchController != null && searchController.isSearching()) {
                    if (locked) {
                        log("SCREEN_LOCK:search leave");
                        leaveSearch();
                    } else {
                        log("SCREEN_LOCK:search enter");
                        enterSearch();
                    }
                }
                break;
        }
    }

    /**
     * Unlike the event callbacks, this does not check isSearching.
     */
    public void enterSearch(){
        log("search enter");
        SessionCache.getSession(placement).start();
    }

    public void leaveSearch(){
        log("search leave");
        SessionCache.getSession(placement).stop();
    }

    private void log(String info) {
    }
}
