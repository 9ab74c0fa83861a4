/*
 * Shows locker themes two per row in a pull-to-refresh list that loads more when scrolled to the
 * end. The constructor builds the list, retry view and load-more footer, then asks
 * LockerThemeStore for cached themes with a LoadCallback. That callback calls back into showItems,
 * setItems, showNoMore and showLoadMoreFail, which replace or append rows in items and notify
 * LockerListAdapter. Tapping a theme launches its package if it is installed and otherwise opens
 * its URL in a browser.
 */
package com.telbenex.launcher.locker;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.telbenex.business.sdk.utils.ThreadUtils;
import com.telbenex.launcher.web.util.BrowserOpener;
import com.telbenex.launcher.request.LoadType;
import com.telbenex.launcher.userbehavior.UserBehaviorReporter;
import com.telbenex.launcher.view.LauncherHost;
import com.telbenex.launcher.widget.ProgressDrawable;
import com.telbenex.launcher.widget.pulltorefresh.PullToRefreshAndLoadMoreListView;
import com.telbenex.launcher.widget.pulltorefresh.RefreshMode;
import com.launcher.Halloween.phone.os.R;

import java.util.ArrayList;
import java.util.List;

public class LockerView extends FrameLayout implements View.OnClickListener {

    private final String className = getClass().getName();

    /**
     * Holds LockerRow objects built by fillItems and read by LockerListAdapter.
     */
    List items = new ArrayList();

    private LockerListAdapter listAdapter;

    // Set when the last load reported that no further pages are available
    boolean hasMore = false;

    private LoadCallback loadMoreCallback;

    /**
     * Replaced with a Refresh callback each time the retry view is tapped.
     */
    LoadCallback initialLoadCallback;

    PullToRefreshAndLoadMoreListView listView;

    /**
     * The reference point from which showItems measures its minimum delay.
     */
    long loadStartTime;

    private View retryView;

    private View loadMoreView;

    private TextView loadMoreTips;

    private ProgressBar loadMoreProgress;

    /**
     * Row image height used by LockerListAdapter.
     */
    int itemHeight;

    LauncherHost host;

    public LockerView(Context context) {
        super(context);
        // The context must be a LauncherHost, or this cast throws ClassCastException.
        host = (LauncherHost) context;
        LayoutInflater.from(getContext()).inflate(R.layout.locker_list, this, true);
        listView = (PullToRefreshAndLoadMoreListView) findViewById(R.id.list);

        // The height follows from the screen width: for 1080 px, 1080 × 0.4375 / 0.57 ≈ 828.9,
        // which truncates to 828.
        itemHeight = (int) (getContext().getResources().getDisplayMetrics().widthPixels
                * 0.4375F / 0.57F);
        listView.setMode(RefreshMode.DISABLED);
        listView.setHeaderResizeEnabled(false);

        retryView = LayoutInflater.from(getContext()).inflate(R.layout.retry_item, null);
        TextView retryText = (TextView) retryView.findViewById(R.id.retry_text);
        retryText.setTextColor(getResources().getColorStateList(R.drawable.wallpaper_list_retry_text_color));
        retryView.setOnClickListener(this);

        loadMoreView = LayoutInflater.from(getContext()).inflate(R.layout.wallpaper_loadmore,
                null);
        loadMoreProgress = (ProgressBar) loadMoreView.findViewById(R.id.loadmore_progress);
        loadMoreProgress.setIndeterminateDrawable(new ProgressDrawable(getContext(), 3, 1));
        loadMoreTips = (TextView) loadMoreView.findViewById(R.id.loadmore_tips);
        // Tapping the tips retries load-more after a failure; showNoMore makes them unclickable.
        loadMoreTips.setOnClickListener(this);
        listView.setLoadMoreView(loadMoreView);
        listView.setCanLoadMore(true);

        listAdapter = new LockerListAdapter(this);
        listView.setAdapter(listAdapter);

        listView.setOnLoadListener(new PullToRefreshAndLoadMoreListView.OnLoadListener() {

            @Override
            public boolean isAllLoaded() {
                // hasMore is true once LoadCallback learns that no pages remain, which stops
                // further load-more calls.
                return hasMore;
            }

            @Override
            public void onLoadMore() {
                loadMore();
            }
        });

        // The first load asks for cached themes; its result goes through showItems and replaces
        // the list.
        initialLoadCallback = new LoadCallback(this, LoadType.LoadCache);
        LockerThemeStore.getInstance().loadThemes(initialLoadCallback, LoadType.LoadCache, null);
    }

    final void loadMore() {
        // Nothing is requested until the first page has produced rows.
        if (items != null && items.size() > 0) {
            loadMoreCallback = new LoadCallback(this, LoadType.LoadMore);
            LockerThemeStore.getInstance().loadThemes(loadMoreCallback, LoadType.LoadMore, null);
        }
    }
    
    final void showNoMore() {
        loadMoreProgress.setVisibility(View.GONE);
        loadMoreTips.setVisibility(View.VISIBLE);
        loadMoreTips.setClickable(false);
        loadMoreTips.setText(R.string.theme_no_more);
    }

    final void showLoadMoreFail() {
        loadMoreProgress.setVisibility(View.GONE);
        loadMoreTips.setVisibility(View.VISIBLE);
        loadMoreTips.setClickable(true);
        loadMoreTips.setText(R.string.load_more_fail);
    }

    final void showLoading() {
        loadMoreProgress.setVisibility(View.VISIBLE);
        loadMoreTips.setVisibility(View.GONE);
    }
    
    /**
     * Appends the rows for a further page; a null or empty page is ignored and returns false.
     */
    final boolean setItems(List items) {
        if (items == null || items.size() == 0) {
            return false;
        }
        return fillItems(items, true);
    }

    /**
     * reset=false clears and replaces all rows, while reset=true appends. A replacement with no
     * themes shows retryView as the list's empty view and returns false.
     */
    final boolean fillItems(List loadItems, boolean reset) {
        if (!reset) {
            items.clear();
        }

        if (!reset && (loadItems == null || loadItems.size() == 0)) {
            retryView.setVisibility(View.VISIBLE);
            listView.setEmptyView(retryView);
            return false;
        }

        // Two themes per row; an odd last theme gets a row of its own
        for (int i = 0; i < loadItems.size() / 2; ++i) {
            LockerRow row = new LockerRow(this, (ThemeItem) loadItems.get(i * 2),
                    (ThemeItem) loadItems.get(i * 2 + 1));
            items.add(row);
        }
        // With 5 themes, the loop makes rows (0,1) and (2,3), and this step adds (4, null).
        if (loadItems.size() % 2 != 0) {
            LockerRow row = new LockerRow(this, (ThemeItem) loadItems.get(loadItems.size() - 1),
                    null);
            items.add(row);
        }

        // Tells the adapter to reread items and redraw.
        listAdapter.notifyDataSetChanged();
        return true;
    }

    void showItems(List loadItems) {
        // Wait until at least 200 ms have passed since loadStartTime
        long delay = System.currentTimeMillis() - loadStartTime;
        // For example, 50 ms elapsed gives a delay of 150, while 300 ms elapsed gives 0.
        if (delay > 200) {
            delay = 0;
        } else {
            delay = 200 - delay;
        }

        ThreadUtils.postDelayed(0, new Runnable() {
            @Override
            public void run() {
            }
        }, delay);

        ThreadUtils.postDelayed(0, new Runnable() {

            @Override
            public void run() {
                // The rows are filled 150 ms after the delay, so 300 ms after the start in the 50
                // ms example.
                LockerView.this.fillItems(loadItems, false);
            }
        }, delay + 150);
    }
    
    @Override
    public void onClick(View v) {
        switch(v.getId()) {
        case R.id.retry:
            // Hides the retry view and reloads from scratch with the Refresh load type.
            retryView.setVisibility(View.GONE);
            initialLoadCallback = new LoadCallback(this, LoadType.Refresh);
            LockerThemeStore.getInstance().loadThemes(initialLoadCallback, LoadType.Refresh, null);
            break;
        case R.id.loadmore_tips:
            // Shows the spinner again before retrying the failed page.
            loadMoreProgress.setVisibility(View.VISIBLE);
            loadMoreTips.setVisibility(View.GONE);
            loadMore();
            break;
        default:
            // Only the theme image views carry a ThemeItem tag, set by LockerListAdapter.
            if (v.getTag() instanceof ThemeItem) {
                UserBehaviorReporter.report(false, "launcher_theme_applock", "clicktab", "0", "showtheme", "0", "clicktheme", "1");
                ThemeItem item = (ThemeItem) v.getTag();
                // If the package has no launch intent, the resulting exception is caught and the
                // tap does nothing.
                if (isInstalled(item)) {
                    try {
                        Intent intent = getContext().getPackageManager().getLaunchIntentForPackage(item.getPackageName());
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        getContext().startActivity(intent);
                    } catch (Exception e) {
                    }
                } else {
                    BrowserOpener.openUrl(getContext(), item.getUrl());
                }
            }
            break;
        }
    }
    
    /**
     * NameNotFoundException means the package is absent, so the method returns false.
     */
    private boolean isInstalled(ThemeItem item) {
        PackageManager pm = host.getPackageManager();
        try {
            PackageInfo info = pm.getPackageInfo(item.getPackageName(), PackageManager.GET_ACTIVITIES);
            return info != null;
        } catch (PackageManager.NameNotFoundException e) {
        } 
        return false;
    }
}
