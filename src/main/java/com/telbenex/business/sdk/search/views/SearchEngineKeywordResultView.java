/*
 * Fetches suggestions for the typed query on a worker thread and shows them in a grid, hiding
 * itself when there is nothing to show. Each query change bumps a request counter and keeps its
 * value. The answer comes back on the UI thread, where show drops it unless its number is still
 * the latest. Hiding the page bumps the counter too.
 */
package com.telbenex.business.sdk.search.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.telbenex.business.sdk.ViewIds;
import com.telbenex.business.sdk.search.model.SearchEngine;
import com.telbenex.business.sdk.search.model.SearchKeyword;
import com.telbenex.business.sdk.utils.HttpUtils;
import com.telbenex.business.sdk.utils.ThreadUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The current engine's suggestions for the text typed ({"suggestions":[..]} from its suggest
 * address), asked on a worker thread; a tap searches one. Only the answer to the latest text is
 * shown, and none for an empty text.
 */
public class SearchEngineKeywordResultView extends SearchPage {
    LayoutInflater inflater;
    String keyword = "";
    private SearchKeywordAdapter adapter;
    private SearchControllerBase controller;
    /**
     * Number of the latest query or hide; an answer carrying any older number is discarded.
     */
    private int request;

    public SearchEngineKeywordResultView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflater = LayoutInflater.from(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        adapter = new SearchKeywordAdapter(this);
        ((RecommendGridView) findViewById(ViewIds.search_keyword_matched_list)).setAdapter(adapter);
        // Starts hidden; show reveals it only when the adapter ends up with at least one row.
        setVisibility(View.GONE);
    }

    public void setController(SearchControllerBase controller) {
        this.controller = controller;
    }

    @Override
    public void onQueryChanged(String query) {
        keyword = query == null ? "" : query.trim();
        // Incremented even for an empty query, so an answer still pending is dropped: typing "ab"
        // (id 3) and then clearing (id 4) makes the "ab" answer fail the id check.
        final int id = ++request;
        final SearchEngine engine = SearchEngineManager.getInstance().getCurrentEngine();
        if (keyword.isEmpty() || engine == null) {
            show(id, null);
            return;
        }
        // Copied to a final local because keyword may change before the worker runs.
        final String word = keyword;
        ThreadUtils.post(5, new Runnable() {
            @Override
            public void run() {
                List keywords = null;
                // A network or JSON failure leaves keywords null, which show hands to the adapter
                // just as onVisibilityChanged does when it clears the grid.
                try {
                    keywords = parse(HttpUtils.get(engine.getSuggestUrl(word)));
                } catch (Exception e) {
                    // no suggestions
                }
                final List result = keywords;
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        show(id, result);
                    }
                });
            }
        });
    }

    @Override
    public void onVisibilityChanged(boolean visible, boolean changed) {
        if (!visible) {
            // Invalidates any request in flight, so its late answer can't reveal the hidden view.
            request++;
            adapter.setKeywords(null);
            setVisibility(View.GONE);
        }
    }

    private void show(int id, List keywords) {
        if (id != request) {
            return;
        }
        adapter.setKeywords(keywords);
        setVisibility(adapter.getCount() > 0 ? View.VISIBLE : View.GONE);
    }

    static List parse(String json) throws Exception {
        // Throws unless the body is a JSON object with a suggestions array; empty entries are
        // skipped, so ["a","","b"] yields two keywords.
        JSONArray array = new JSONObject(json).getJSONArray("suggestions");
        List<SearchKeyword> list = new ArrayList<SearchKeyword>();
        for (int i = 0; i < array.length(); i++) {
            if (!TextUtils.isEmpty(array.optString(i))) {
                list.add(new SearchKeyword(array.optString(i)));
            }
        }
        return list;
    }
}
