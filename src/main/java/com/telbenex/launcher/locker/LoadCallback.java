/*
 * Applies a theme-list load result to a LockerView inside a runnable posted through ThreadUtils.
 * loadType picks the path: a LoadMore result appends rows and updates the footer, while any other
 * type replaces all rows through showItems.
 */
package com.telbenex.launcher.locker;

import com.telbenex.business.sdk.utils.ThreadUtils;
import com.telbenex.launcher.request.LoadResult;
import com.telbenex.launcher.request.LoadType;
import com.telbenex.launcher.request.RequestCallback;
import com.telbenex.launcher.widget.pulltorefresh.RefreshMode;

import org.json.JSONObject;

class LoadCallback implements RequestCallback<LoadResult> {

    final LockerView owner;

    /**
     * Chosen per request; it decides whether a result appends or replaces rows.
     */
    LoadType loadType;

    public LoadCallback(LockerView parent, LoadType loadType) {
        this.owner = parent;
        this.loadType = loadType;
    }

    public void setLoadType(LoadType loadType) {
        this.loadType = loadType;
    }

    @Override
    public void onResult(JSONObject requestParams, final LoadResult result) {
        // The view work runs in a posted runnable rather than directly inside the request
        // callback.
        ThreadUtils.post(0, new Runnable() {
            @Override
            public void run() {
                // The flag is inverted, because owner.hasMore is what the list's isAllLoaded
                // returns: it is true when the result reports no further pages.
                owner.hasMore = !result.hasMore();
                if (loadType == LoadType.LoadMore) {
                    if (owner.hasMore) {
                        owner.showNoMore();
                    } else {
                        owner.listView.onLoadComplete(false);
                    }
                    // setItems appends this page's rows without clearing; an empty page adds
                    // nothing.
                    owner.setItems(result.getItems());
                } else {
                    owner.listView.onLoadComplete(false);
                    owner.showLoading();
                    // showItems clears and refills the rows after a short delay; a null or empty
                    // list puts up the retry view.
                    owner.showItems(result.getItems());
                }
            }
        });
    }

    @Override
    public void onError(JSONObject requestParams, int contentType, final LoadResult result) {
        ThreadUtils.post(0, new Runnable() {
            @Override
            public void run() {
                if (loadType == LoadType.LoadMore) {
                    owner.showLoadMoreFail();
                } else {
                    if (result == null) {
                        // With no result at all, pull-to-refresh is turned off before the empty
                        // list and retry view are shown.
                        owner.listView.setMode(RefreshMode.DISABLED);
                    }
                    owner.showItems(result == null ? null : result.getItems());
                }
            }
        });
    }
}
