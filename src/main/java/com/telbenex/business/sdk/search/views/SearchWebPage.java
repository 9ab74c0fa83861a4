/*
 * Web search page that loads the current engine's search URL for a query into a SearchWebView,
 * with an error view beside it. On show, onVisibilityChanged restyles the search bar when a theme
 * is applied and hands the controller's progress bar and the error page to the web view. On hide
 * it notifies the web view, clears the requested query and reports time on page unless a search
 * was just submitted. onSearch sets that pending flag and logs a search event unless one was
 * already reported, and reloadQuery replays the last source and query.
 */
package com.telbenex.business.sdk.search.views;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.telbenex.business.sdk.BusinessSdk;
import com.telbenex.business.sdk.ResColor;
import com.telbenex.business.sdk.ViewIds;
import com.telbenex.business.sdk.config.Analytics;
import com.telbenex.business.sdk.search.SearchThemeHelper;
import com.telbenex.business.sdk.search.model.SearchEngine;
import com.telbenex.business.sdk.search.webview.SearchWebView;

public class SearchWebPage extends SearchPageBase {

    private SearchWebView webView = null;
    private View errorPage = null;
    private String requestedQuery = null;
    private String lastQueryWord = null;
    private boolean searchPending;
    private String lastSource;
    private String loadedText;

    public SearchWebPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        webView = (SearchWebView) findViewById(ViewIds.search_web_view);
        errorPage = findViewById(ViewIds.search_webview_error_page);
    }

    @Override
    public void onVisibilityChanged(boolean visible, boolean active) {
        boolean applied = SearchThemeHelper.getInstance().isThemeApplied();
        // The cast requires the attached controller to be a SearchController.
        SearchController controller = ((SearchController) getSearchController());
        if (!visible) {
            if (applied) {
                controller.resetSearchBar();
            }
            webView.onHide(active);
            webView.setVisibility(View.GONE);
            requestedQuery = null;
            // searchPending is set by onSearch and cleared on the next show, so hiding right after
            // a search skips this time report.
            if(!searchPending){
                reportTime("launcher_search_time4");
            }
        } else {
            if (applied) {
                controller.setSearchBarColor(Color.TRANSPARENT, getResources().getColor(ResColor.search_edit_group_bg));
                controller.updateSearchBar();
            }
            searchPending = false;
            // The web view stays hidden until loadQuery gets a non-empty URL and makes it visible.
            webView.setVisibility(View.GONE);
            errorPage.setVisibility(View.GONE);
            webView.setSearchProgressBar(getSearchController().getProgressBar());
            webView.setSearchErrorPage(errorPage);

        }
    }

    public void loadQuery(String source, String queryWord) {
        // Skips the load when the word matches the last requested one; requestedQuery is cleared
        // on hide, so the first load after showing always runs.
        if (requestedQuery != null && queryWord == requestedQuery) {
            // query word hasn't changed since the last request
            return;
        }

        SearchEngine engine = SearchEngineManager.getInstance().getCurrentEngine();
        if (engine != null) {
            String searchUrl = engine.getSearchUrl(source, queryWord);
            // An engine returning an empty URL leaves the page unchanged, including lastQueryWord
            // and lastSource.
            if (!TextUtils.isEmpty(searchUrl)) {
                this.lastQueryWord = queryWord;
                this.lastSource = source;
                webView.loadSearchUrl(searchUrl);
                webView.setVisibility(View.VISIBLE);
                loadedText = searchUrl;
            }
        }
    }

    public String getLastQueryWord() {
        return lastQueryWord;
    }

    @Override
    public void onSearch() {
        searchPending = true;
        // The "9999" target is sent only when the controller has not already reported this search.
        if(!SearchController.searchReported) logSearchEvent("9999");
    }

    private void logSearchEvent(String target){
        SearchEngine engine = SearchEngineManager.getInstance().getCurrentEngine();
        if (engine != null) {
            if (BusinessSdk.isEnabled) {
                // requestedQuery fills both enter and keyword and engine.getUrl() fills url;
                // nothing is sent without a current engine or when the SDK flag is off.
                Analytics.report(false, "launcher_search_value", "result", "5", "enter", requestedQuery, "keyword", requestedQuery, "url", engine.getUrl(),"location","0","ufrom","2007","target",target);
            }
        }
    }

    public void reportSearchEvent(String target) {
        logSearchEvent(target);
    }

    public void stopLoading() {
        if (webView != null) {
            webView.cancelLoading();
        }
    }


    /**
     * Does nothing before a successful load, since lastQueryWord is set only once a URL was
     * loaded.
     */
    public void reloadQuery(){
        if (webView != null && !TextUtils.isEmpty(lastQueryWord)) {
            loadQuery(lastSource, lastQueryWord);
        }
    }

    public boolean isWebShown() {
        // False when inflation supplied no web view.
        return webView != null ? webView.isPageShown() : false;
    }
}
