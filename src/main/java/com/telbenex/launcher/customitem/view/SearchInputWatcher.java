/*
 * Drives the All Apps search box, receiving text changes, focus changes and editor actions. Every
 * issued search or reset increments queryId, and each request carries the id it started with, so
 * SearchResultTask can drop results from any superseded request. Empty text restores the hint and
 * hides the result list; other text starts a local-app search unless it equals the last shown
 * query.
 */
package com.telbenex.launcher.customitem.view;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.telbenex.business.sdk.search.model.SearchRequest;
import com.telbenex.launcher.search.core.SearchManager;
import com.telbenex.launcher.wallpaper2.WallpaperHelper;
import com.telbenex.launcher.wizard.WizardHelper;
import com.launcher.Halloween.phone.os.R;

/**
 * 应用搜索框输入事件监听器
 *
 */
class SearchInputWatcher implements TextWatcher, View.OnFocusChangeListener, TextView.OnEditorActionListener {
    final AllAppsSearcher searcher;
    /**
     * Id of the latest search or reset, compared by SearchResultTask against the id each request
     * captured.
     */
    long queryId;

    SearchInputWatcher(AllAppsSearcher s) {
        searcher = s;
        queryId = 0;
    }
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String str = s.toString();

        if (TextUtils.isEmpty(str)) {
            searcher.searchLogo.setVisibility(View.VISIBLE);
            searcher.clearButton.setVisibility(View.GONE);
            searcher.lastQuery = "";
            // Incrementing the id here discards results from any search still in flight, so they
            // cannot refill the list after it has been cleared.
            queryId++;
            String hint_text = searcher.getResources().getString(R.string.allapp_search_tips);
            setHint(hint_text);
            searcher.showResults(null);
            searcher.resultList.setVisibility(View.GONE);

        } else {
            searcher.searchLogo.setVisibility(View.GONE);
            searcher.clearButton.setVisibility(View.VISIBLE);

            updateClearIcon();

            // The raw text is compared while lastQuery holds the trimmed query, so "maps " after
            // results for "maps" searches again.
            if (TextUtils.isEmpty(searcher.lastQuery) ||
                    !searcher.lastQuery.equals(str)) {
                String query = str.trim();
                if (!TextUtils.isEmpty(query)) {
                    queryId++;

                    performSearch(query, queryId);
                } else {
                    queryId++;
                    searcher.showResults(null);
                    searcher.lastQuery = "";
                }
            }
        }
    }

    /**
     * 根据关键字进行搜索
     *
     * @param keyword 搜索关键字
     */
    public void search(String keyword) {
        // Same as the typing path but without the lastQuery check, so repeating a keyword always
        // reissues the search; null or empty keywords are ignored.
        if (!TextUtils.isEmpty(keyword)) {
            String query = keyword.trim();
            if (!TextUtils.isEmpty(query)) {
                queryId++;

                performSearch(query, queryId);
            } else {
                queryId++;
                searcher.showResults(null);
                searcher.lastQuery = "";
            }
        }
    }

    /**
     * 更新清除上次录入的关键字的按钮样式
     */
    private void updateClearIcon() {
        if (!WallpaperHelper.darkMode) {
            searcher.clearButton.setColorFilter(Color.WHITE);
        } else {
            searcher.clearButton.clearColorFilter();
        }
    }

    /**
     * 设置搜索框输入提示内容
     *
     * @param hint_text 提示内容
     */
    private void setHint(String hint_text) {
        searcher.searchEdit.setHint(hint_text);
        if (WizardHelper.shouldHideHint()) {
            searcher.searchEdit.setHint("");
        }
    }

    /**
     * 发起搜索
     *
     * @param query   关键字
     * @param queryId 本次搜索的唯一标识
     */
    private void performSearch(String query, long queryId) {
        // Searches only local apps; the listener captures the id and query so results can be
        // matched and recorded later.
        SearchRequest request = SearchRequest.create(query, SearchRequest.TYPE_LOCAL_APP, 1);
        SearchManager.getInstance().search(request, new SearchResultListener(this, queryId, query));
    }
    @Override
    public void beforeTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            // Focus alone opens the search UI when it is hidden, just as a tap on the field does.
            if (!searcher.searchShown) {
                searcher.showSearch(true, true);
                searcher.onSearchOpened(1);
            }
            searcher.onSearchFocused();
        } else {
            searcher.onSearchUnfocused();
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        String q = searcher.searchEdit.getText().toString()
                .trim();
        // With no typed text the hint is used unless it is the default tip. True, which consumes
        // the action, is returned only when nothing is left to search.
        if (TextUtils.isEmpty(q)) {
            q = searcher.searchEdit.getHint().toString().trim();
            if ((q.equals(searcher.getResources().getString(
                    R.string.allapp_search_tips)))) {
                q = null;
            }
        }
        return TextUtils.isEmpty(q);
    }
}
