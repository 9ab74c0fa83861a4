/*
 * Handles the result of one wallpaper page request and writes paging state directly into the
 * owning WallpaperListView's fields. The LoadType given at construction picks the path: a
 * load-more result appends items and manages the footer, while any other type replaces the whole
 * list and ends pull-to-refresh. Successful loads report a launcher_wallpaper_refresh event whose
 * class is 3 for load-more, and otherwise 2 or 1 depending on the owner's reloaded flag.
 */
package com.telbenex.launcher.wallpaper;

import com.telbenex.business.sdk.utils.ThreadUtils;
import com.telbenex.launcher.request.LoadResult;
import com.telbenex.launcher.request.LoadType;
import com.telbenex.launcher.request.RequestCallback;
import com.telbenex.launcher.userbehavior.UserBehaviorReporter;
import com.telbenex.launcher.widget.pulltorefresh.RefreshMode;

import org.json.JSONObject;

// Listener for load data.
class WallpaperLoadListener implements RequestCallback<LoadResult> {
    private LoadType loadType;
    final WallpaperListView owner;

    public WallpaperLoadListener(WallpaperListView owner, LoadType loadType) {
        this.owner = owner;
        this.loadType = loadType;
    }

    @Override
    public void onSuccess(JSONObject request, LoadResult data) {
        // Set before branching, so both paths see whether more pages remain.
        owner.hasMore = !data.isLastPage();
        if (loadType == LoadType.LoadMore) {
            if (owner.hasMore) {
                // The footer is hidden while more pages remain; after the last page only the
                // loading state is cleared.
                owner.hideFooter();
            } else {
                if (owner.listView != null) {
                    owner.listView.setLoading(false);
                }
            }

            owner.nextPage = data.getNextPage();
            owner.addWallpaperList(data.getItems());
            UserBehaviorReporter.getInstance()
                .report(false, "launcher_wallpaper_refresh",
                    "class", "3",
                    "result", "1",
                    "tab", String.valueOf(owner.tabs.getCurrentTab()));
        } else {
            owner.nextPage = data.getNextPage();
            if (owner.listView != null) {
                owner.listView.setLoading(false);
            }

            ThreadUtils.post(0, new Runnable() {
                @Override
                public void run() {
                    if (owner.listView != null) {
                        owner.listView.onRefreshComplete();
                    }
                }
            });

            // The reloaded flag is read and then cleared, so the next refresh reports class 1
            // unless the flag is set again.
            String classId = owner.reloaded ? "2" : "1";
            owner.reloaded = false;
            UserBehaviorReporter.getInstance()
              .report(false, "launcher_wallpaper_refresh",
                 "class", classId,
                 "result", "1",
                 "tab", String.valueOf(owner.tabs.getCurrentTab()));
            owner.setWallpaperList(data.getItems());
        }
    }

    @Override
    public void onFailure(JSONObject request, int statusCode, LoadResult data) {
        if (loadType == LoadType.LoadMore) {
            // A failed page append only offers a retry and keeps the items already shown.
            owner.showRetry();
        } else {
            String classId = owner.reloaded ? "2" : "1";
            owner.reloaded = false;
            owner.onReloadFailed(classId);
            // A null result also turns off pull-to-refresh, and setWallpaperList then receives
            // null.
            if (data == null && owner.listView != null) {
                owner.listView.setMode(RefreshMode.DISABLED);
            }
            owner.setWallpaperList(data == null ? null : data.getItems());
        }

    }

}
