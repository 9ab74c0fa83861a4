/*
 * Owns the lazily created search UI objects for the SDK: a LayoutInflater, the inflated search
 * controller, and a search bar reference. The inflater prefers the host main view's context over
 * the SDK context. showSearchController inflates the controller once and reuses it, and release
 * closes and drops everything so the next call starts fresh.
 */
package com.telbenex.business.sdk.search;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;

import com.telbenex.business.sdk.BalloonClient;
import com.telbenex.business.sdk.BusinessSdk;
import com.telbenex.business.sdk.CardAdapter;
import com.telbenex.business.sdk.ResLayout;
import com.telbenex.business.sdk.RgbColor;
import com.telbenex.business.sdk.SearchWidget;
import com.telbenex.business.sdk.balloon.BalloonController;
import com.telbenex.business.sdk.news.NewsView;
import com.telbenex.business.sdk.search.views.HotSearchDataSource;
import com.telbenex.business.sdk.search.views.SearchBar;
import com.telbenex.business.sdk.search.views.SearchController;
import com.telbenex.business.sdk.ui.SearchPanel;

public class SearchViewManager {

    private LayoutInflater layoutInflater = null;
    private SearchBar searchBar = null;
    private SearchController searchController = null;

    /**
     * The context is chosen only on first use and then cached until release, so a main view
     * attached later does not change the inflater.
     */
    public LayoutInflater getLayoutInflater() {
        if (layoutInflater == null) {
            Context context = BusinessSdk.getInstance().getContext();

            BalloonClient mainView = BusinessSdk.getInstance().getMainView();
            if (mainView != null && mainView.getContext() != null) {
                context = mainView.getContext();
            }

            layoutInflater = LayoutInflater.from(context);
        }
        return layoutInflater;
    }

    @Deprecated
    public void setBalloonBitmap(Bitmap bitmap) {
        BalloonController balloonController = BalloonController.getInstance();
        balloonController.setCachedBitmap(bitmap);
    }

    public SearchPanel showSearchController(RgbColor themeColor, CardAdapter adapter) {
        // The controller is inflated only once, but setup runs on every call, so the theme color
        // and adapter can change between shows.
        if (searchController == null) {
            searchController = (SearchController) getLayoutInflater().inflate(
                    ResLayout.search_controller_layout, null);
        }
        searchController.setup(themeColor, adapter);
        return searchController;
    }

    public SearchPanel getSearchController() {
        return searchController;
    }

    public boolean hasSearchController() {
        return (searchController != null);
    }

    /**
     * The controller is closed before it is destroyed, and all cached references are cleared, so
     * later calls inflate anew with a fresh context.
     */
    public void release() {
        if (searchController != null) {
            searchController.close();
            searchController.destroy();
        }
        searchBar = null;
        searchController = null;
        layoutInflater = null;
    }

    /**
     * Each call inflates a new news view; nothing is cached.
     */
    public NewsView createNewsView() {
        return (NewsView) getLayoutInflater().inflate(
            ResLayout.news_layout, null);
    }

    /**
     * In launcher mode the widget's result view is used when a widget exists. Otherwise the
     * searchBar field is returned, which may be null.
     */
    public HotSearchDataSource getCurrentSearchView() {
        if (BusinessSdk.isLauncher) {
            SearchWidget searchWidget = BusinessSdk.getInstance().getSearchView();
            if (searchWidget != null) {
                return searchWidget.getResultView();
            }
        }
        return searchBar;
    }
}
