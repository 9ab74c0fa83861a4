/*
 * Hosts the search result tabs. At inflation it collects every SearchPage child of the container,
 * then removes them all and adds back only those named in SearchViewConfig's enabled list, in that
 * order. Query, visibility, suspend and resume events go to every collected tab, including tabs
 * not currently attached. Child views receive the search controller both at inflation and whenever
 * setSearchController runs later. Destroy and search send a search analytics event unless
 * setUserAction has marked that the user acted.
 */
package com.telbenex.business.sdk.search.views;

import android.animation.LayoutTransition;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.telbenex.business.sdk.BusinessSdk;
import com.telbenex.business.sdk.ResStyleable;
import com.telbenex.business.sdk.ViewIds;
import com.telbenex.business.sdk.search.SearchThemeHelper;
import com.telbenex.business.sdk.search.model.SearchEngine;
import com.telbenex.business.sdk.config.Analytics;

import java.util.ArrayList;
import java.util.List;

public class SearchResultPage extends SearchPageBase {

    /**
     * The last tab list applied. Because it starts as "web,app", a config equal to that value
     * leaves the inflated order untouched.
     */
    private String tabs = "web,app";
    private List tabViews = null;
    private LinearLayout container = null;

    private boolean userActed = false;
    private boolean launcherVisible;
    private String keyword = "";
    private LayoutTransition layoutTransition = null;

    private SearchLinearLayout containerLayout;

    private SearchPageResultScrollView scrollView;

    private SearchEngineKeywordResultView engineKeywordView;

    private RecommendGridView keywordGridView;


    public SearchResultPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setSearchController(SearchControllerBase searchController) {
        super.setSearchController(searchController);
        // Before inflation the child views are not set yet; they are wired in onFinishInflate
        // instead.
        if (scrollView != null) {
            SearchController controller = (SearchController)searchController;
            scrollView.setController(controller);
            engineKeywordView.setController(getSearchController());
            keywordGridView.setController(getSearchController());
            containerLayout.setController((SearchController)getSearchController());
        }

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        container = (LinearLayout)findViewById(ViewIds.view_container);

        scrollView = (SearchPageResultScrollView)findViewById(ViewIds.result_scroll_view);
        scrollView.setController((SearchController)getSearchController());

        engineKeywordView = (SearchEngineKeywordResultView)findViewById(ViewIds.engine_keyword_result);
        engineKeywordView.setController(getSearchController());

        keywordGridView = (RecommendGridView)findViewById(ViewIds.search_keyword_matched_list);
        keywordGridView.setController(getSearchController());

        containerLayout = (SearchLinearLayout)findViewById(ViewIds.view_container);
        containerLayout.setController((SearchController)getSearchController());
        containerLayout.setKeywordView(keywordGridView);

        // init tabs
        tabViews = new ArrayList<SearchPage>();
        // This list must be filled before updateTabs runs, because updateTabs removes every child.
        // Tabs that are not added back still stay in tabViews.
        int count = container.getChildCount();
        for (int i = 0; i < count; i++) {
            View v = container.getChildAt(i);
            if (v instanceof SearchPage) {
                tabViews.add((SearchPage)v);
            }
        }
        for (Object obj : tabViews) {
            SearchPage v = (SearchPage)obj;
            v.setPage(this);
        }
        updateTabs();
        SearchThemeHelper helper = SearchThemeHelper.getInstance();
        helper.applyBackground(findViewById(ViewIds.local_app_result),
                ResStyleable.SearchThemeAttr_search_result_word_bg);
        helper.applyBackground(engineKeywordView,
                ResStyleable.SearchThemeAttr_search_result_app_bg);
    }

    private void updateTabs() {
        // A comma-separated list of tab tags.
        String availableViews = SearchViewConfig.getInstance().loadEnabledViews();
        // check tab list changed.

        if (availableViews.equals(tabs)) {
            return;
        }
        String[] tabNames = availableViews.split(",");

        addTabs(tabNames);
        // Saved only after the rebuild, so the next call does nothing while the config is
        // unchanged.
        tabs = availableViews;
    }

    protected SearchPage findTab(String name) {
        if (name == null) {
            return null;
        }
        for (Object obj : tabViews) {
            SearchPage tab = (SearchPage)obj;
            // Each tab's tag is cast to String and compared with the trimmed name, so the list
            // "web, app" still matches "app". A null name or a name with no match returns null.
            if (((String)tab.getTag()).equals(name.trim())) {
                return tab;
            }
        }
        return null;
    }

    private void addTabs(String[] names) {
        int bottomMargin = 0;
        // remove old tabs
        container.removeAllViews();
        // 8 dp rounded to pixels: density 2.75 gives (int)(22 + 0.5) = 22.
        bottomMargin = (int)(getContext().getResources().getDisplayMetrics().density * 8 + 0.5f);

        // add matched tabs
        for (String name : names) {
            // Names with no matching tab are skipped, and the config order becomes the on-screen
            // order.
            SearchPage tab = findTab(name);
            if (tab != null) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins(0, 0, 0, bottomMargin);

                container.addView(tab, params);
            }
        }
    }

    @Override
    public void onQueryChanged(String query) {
        // Kept as the keyword for the analytics report.
        keyword = query;
        for (Object obj : tabViews) {
            SearchPage v = (SearchPage)obj;
            v.onQueryChanged(query);
        }
    }

    @Override
    public void onVisibilityChanged(boolean visible, boolean changed) {
        super.onVisibilityChanged(visible, changed);
        // On show, the tab list is read again and the acted flag is reset unless the page is
        // suspended. On hide, the time report is skipped if onSearch ran since the last show.
        if (visible) {
            launcherVisible = false;
            updateTabs();
            if (!isSuspended()) {
                userActed = false;
            }
        } else {
            if (!launcherVisible) {
                reportTime("launcher_search_time3");
            }
        }
        // The tabs are told only after the page has updated its own state.
        for (Object obj : tabViews) {
            SearchPage v = (SearchPage)obj;
            v.onVisibilityChanged(visible, changed);
        }
    }

    @Override
    public void suspend() {
        super.suspend();
        for (Object obj : tabViews) {
            SearchPage v = (SearchPage)obj;
            v.suspend();
        }
    }

    @Override
    public void resume() {
        super.resume();
        for (Object obj : tabViews) {
            SearchPage v = (SearchPage)obj;
            v.resume();
        }
    }

    public void setUserAction(boolean acted) {
        userActed = acted;
    }

    private void reportSearch(boolean timeout) {
        SearchEngine engine = SearchEngineManager.getInstance().getCurrentEngine();
        if (engine != null) {
            String target = "";
            // target is "9999" when called from onSearch and "2000" when called from onDestroy. It
            // is empty when hideLaunchSource is set, and ufrom is also empty in that case.
            if (!SearchController.hideLaunchSource) {
                target = timeout ? "9999" : "2000";
            }
            // The event is sent only when BusinessSdk.isEnabled is set and there is a current
            // engine.
            if (BusinessSdk.isEnabled) {
                Analytics.report(false, "launcher_search_value", "result",
                        "3", "enter", keyword,
                        "keyword", keyword, "url", engine.getUrl(),
                        "location", "0", "ufrom", SearchController.hideLaunchSource
                                ? "" : "2004",
                        "target", target);
            }
        }
    }

    @Override
    public void onDestroy() {
        // Skipped if the user acted since the page was last shown.
        if (!userActed) {
            reportSearch(false);
        }
    }

    @Override
    public void onSearch() {
        // Marks that a search was launched, so the next hide skips the time report.
        launcherVisible = true;
        if (!userActed) {
            reportSearch(true);
        }
    }
}
