/*
 * A host view for a pull-to-refresh news list. initView wires the list, its adapter, the up button
 * and the pull labels from a bundle. List callbacks are passed on to an optional callback object,
 * which also supplies the loading and error views that are swapped in through one helper. Fresh
 * loads that succeed or fail show a short banner popup under the first row. Page visibility
 * changes drive reporting and the visibility listener. initView must run before showEmpty, and
 * destroy releases the list.
 */
package com.telbenex.business.sdk.news;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.telbenex.business.sdk.SdkBundle;
import com.telbenex.business.sdk.RgbColor;
import com.telbenex.business.sdk.ResColor;
import com.telbenex.business.sdk.ResDrawable;
import com.telbenex.business.sdk.ViewIds;
import com.telbenex.business.sdk.NewsViewCallback;
import com.telbenex.business.sdk.ResString;
import com.telbenex.business.sdk.config.AppState;
import com.telbenex.business.sdk.cache.loader.SearchVisibilityListener;
import com.telbenex.business.sdk.search.SearchReporter;
import com.telbenex.business.sdk.search.views.SearchListView;
import com.telbenex.business.sdk.search.views.SearchNewsAdapter;
import com.telbenex.business.sdk.search.views.news.LoadResult;
import com.telbenex.business.sdk.search.views.news.NewsLoadError;
import com.telbenex.business.sdk.utils.DensityUtils;
import com.telbenex.business.sdk.utils.NetworkUtils;
import com.telbenex.business.sdk.utils.ThreadUtils;

public class NewsView extends FrameLayout implements NewsListener {
    /**
     * Package-visible so PopupRunnable can anchor the banner to it. It is null before initView and
     * after destroy.
     */
    SearchListView listView;
    /**
     * Created lazily by showToast and reused for later banners; PopupRunnable shows it.
     */
    PopupWindow tipPopup;
    private NewsViewCallback adManager;
    private View emptyView;
    /**
     * Set when a search request arrives. onPageChanged reads it for reporting and clears it at its
     * end.
     */
    private boolean searchTriggered = false;
    private RgbColor sourceType;
    private SearchVisibilityListener presenter;

    public NewsView(Context context) {
        super(context);
    }

    public NewsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NewsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Must run after the children search_list_view and up_btn exist inside this view, because both
     * are looked up with findViewById and the list is used without a null check.
     */
    public void initView(SdkBundle bundle) {
        sourceType = bundle.colors;
        adManager = bundle.adSettings;
        listView = (SearchListView) findViewById(ViewIds.search_list_view);
        listView.setController(this);
        SearchNewsAdapter adapter = new SearchNewsAdapter(bundle.context, this,
                bundle.colors, bundle.adapter);
        listView.bindAdapter(adapter, false);
        listView.setAdapter(adapter);
        listView.initList();
        ImageButton up = (ImageButton) findViewById(ViewIds.up_btn);
        listView.setUpButton(up);
        listView.getLoadingLayoutProxy().setLoadingDrawable(getResources().getDrawable(ResDrawable.news_loading_indicator));
        listView.getLoadingLayoutProxy().setPullLabel(bundle.context.getString(ResString.pull_down_to_refresh));
        listView.getLoadingLayoutProxy().setRefreshingLabel(bundle.context.getString(ResString.recommending));
        listView.getLoadingLayoutProxy().setReleaseLabel(bundle.context.getString(ResString.release_to_refresh));
        // Pull-to-refresh stays off until the first successful load turns on PULL_FROM_START.
        listView.setMode(PullToRefreshBase.Mode.DISABLED);
        if (adManager != null) {
            View firstEmptyView = adManager.getLoadingView();
            if (firstEmptyView != null) {
                setEmptyView(firstEmptyView);
            }
        }
        presenter = new SearchVisibilityListener(sourceType, null);
    }

    public void startLoading() {
        if (listView != null) {
            listView.startLoading();
        }
    }

    public void stopLoading() {
        if (listView != null) {
            listView.stopLoading();
        }
    }

    /**
     * Throws if initView has not run. Otherwise it shows the callback's loading view, if there is
     * one, flags it as loading, and starts list loading.
     */
    public void showEmpty() {
        if (listView == null) {
            throw new RuntimeException("must call initView firstly");
        }
        if (adManager != null) {
            View firstEmptyView = adManager.getLoadingView();
            if (firstEmptyView != null) {
                setEmptyView(firstEmptyView);
                adManager.setLoading(true);
            }
        }
        startLoading();
    }

    @Override
    public void onLoadingChanged(boolean loading) {

    }

    @Override
    public void onEmptyRefresh() {

    }

    @Override
    public boolean onSearchRequest(String word, String extra, int searchType) {
        // The flag is set even when there is no callback, in which case the request returns false.
        searchTriggered = true;
        return adManager != null ? adManager.onSearch(word, extra, searchType) : false;
    }

    @Override
    public void onLoadSuccess(int addedItems, LoadResult type) {
        if (adManager != null) {
            adManager.onLoadSuccess(addedItems, type);
        }
        // Clearing the empty view hides any loading or error view on screen. Any exception is
        // ignored so the pull mode and banner steps below still run.
        try {
            setEmptyView(null);
        } catch (Exception ignored) {
        }
        if (listView != null) {
            listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }
        // The string is used as a format filled with addedItems. The banner appears only for
        // FRESH_SUCCESS, not for other load results.
        String toastTip = getResources().getString(
                ResString.update_x_news);
        if (type == LoadResult.FRESH_SUCCESS) {
            showToast(String.format(toastTip, addedItems));
        }
    }

    @Override
    public void onLoadFailed(NewsLoadError err, int eventId) {
        // The callback's error view replaces the empty view for every error type, while the banner
        // below appears only for FRESH_FALL.
        if (adManager != null) {
            adManager.onLoadFailed(err);
            View errorView = adManager.getErrorView();
            if (errorView != null) {
                setEmptyView(errorView);
            }
        }
        // With a connected network the message is loading_no_more; otherwise it is network_error.
        String errorMsg = NetworkUtils.isConnected(NetworkUtils.getNetworkState(getContext())) ? getResources().getString(
                ResString.loading_no_more) : getResources().getString(ResString.network_error);
        if (err == NewsLoadError.FRESH_FALL) {
            showToast(errorMsg);
        }
    }

    /**
     * Any banner on screen is dismissed first and the text is replaced. The popup is then shown by
     * PopupRunnable after a delay of 300 and dismissed after a delay of 1300, so the showing
     * always comes before the dismissal. Exceptions are swallowed so a failed banner never breaks
     * load handling.
     */
    private void showToast(String text) {
        try {
            if (tipPopup == null) {
                TextView tipView = new TextView(getContext());
                tipView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                tipView.setTextColor(getContext().getResources().getColor(ResColor.white));
                tipView.setBackgroundColor(getContext().getResources().getColor(ResColor.black_half_alpha));
                tipView.setGravity(Gravity.CENTER);
                // Full width and 30dp tall.
                tipPopup = new PopupWindow(tipView,
                        LayoutParams.MATCH_PARENT,
                        DensityUtils.dpToPx(30.0f));
            }
            dismissToast();
            TextView tv = (TextView) tipPopup.getContentView();
            tv.setText(text);
            ThreadUtils.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dismissToast();
                }
            }, 1300);
            ThreadUtils.postDelayed(new PopupRunnable(this), 300);
        } catch (Exception ignored) {
        }
    }

    public void dismissToast() {
        if (tipPopup != null && tipPopup.isShowing()) {
            tipPopup.dismiss();
        }
    }

    @Override
    public void onPause() {
        // Resets the list and tells the visibility listener the search was left; both steps need
        // initView to have run.
        if (listView != null && presenter != null) {
            resetList();
            presenter.leaveSearch();
        }
    }

    public void resetList() {
        if (listView != null) {
            listView.reset();
        }
    }

    /**
     * With hide false, the position code taken from the colour bundle's green byte (-1 without
     * colours) drives the info, exposure and show reports. The list is then reset, leaveSearch is
     * called and a stay timer starts. With hide true, a launcher host reports news entry, the
     * search and detail timers start, and enterSearch is called. In both cases searchTriggered is
     * cleared.
     */
    public void onPageChanged(boolean hide) {
        if (!hide) {
            String pos = SearchReporter.getPositionCode(
                    sourceType == null ? (byte) -1 : sourceType.green);

            // The last field is "4" only if a search request arrived since the previous page
            // change.
            SearchReporter.reportInfoEvent(pos, "4", searchTriggered ? "4" : "");
            if (listView != null) {
                SearchNewsAdapter adapter = listView.getSearchListViewAdapter();
                if (adapter != null) {
                    adapter.reportExposedItems();
                    adapter.reportShow(pos);
                }

                if (presenter != null) {
                    resetList();
                    presenter.leaveSearch();
                }
            }
            SearchReporter.reportStartStay(pos);
        } else {
            if ("launcher".equals(AppState.getInstance().getHostType())) {
                onExit();
            }

            SearchReporter.startSearchTimer();
            SearchReporter.startDetailTimer();
            if (presenter != null) {
                presenter.enterSearch();
            }
        }
        searchTriggered = false;
    }

    /**
     * Hides the previous empty view before replacing it, so switching between the loading and
     * error views never leaves both visible. Passing null leaves no current empty view.
     */
    private void setEmptyView(View view) {
        if (emptyView != null) {
            emptyView.setVisibility(INVISIBLE);
        }
        emptyView = view;
        if (listView != null) {
            listView.setEmptyView(emptyView);
        }
    }

    /**
     * Uses code "33" when a positive search source is set, and the position code for pos
     * otherwise. It then resets searchSource to -1, so the next report falls back to pos.
     */
    public static void reportAction(long id, byte pos) {
        String fromSrc = SearchReporter.searchSource > 0 ?
                "33" :
                SearchReporter.getPositionCode(pos);
        SearchReporter.reportDetailStay(fromSrc, String.valueOf(id));
        SearchReporter.searchSource = -1;
    }

    /**
     * Clears exposure tracking, releases the list and sets it to null. After that, the null checks
     * elsewhere make those methods do nothing, and showEmpty throws.
     */
    public void destroy() {
        if (listView != null) {
            SearchNewsAdapter adapter = listView.getSearchListViewAdapter();
            if (adapter != null) {
                adapter.clearExposedItems();
            }
            listView.release();
            listView = null;
        }
        listView = null;
    }

    public static void onExit() {
        SearchReporter.reportNewsIn();
    }


}
