/*
 * Shows the local apps that match the query in a single grid row that scrolls horizontally.
 * onQueryChanged increments requestId and asks LocalAppSearchModel to search. The callback moves
 * to the UI thread and drops answers whose id is no longer current; showResults then fills the
 * adapter, sizes the grid with one column per app and shows the page. Clearing also increments
 * requestId, so answers still in flight are discarded. When the "app" view is disabled in
 * SearchViewConfig, the page is set to gone.
 */
package com.telbenex.business.sdk.search.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.telbenex.business.sdk.ViewIds;
import com.telbenex.business.sdk.search.model.LocalAppSearchModel;
import com.telbenex.business.sdk.search.model.SearchResultCallback;
import com.telbenex.business.sdk.utils.ScreenMetrics;
import com.telbenex.business.sdk.utils.ThreadUtils;

import java.util.List;

/**
 * Shows the local apps matching the query.
 */
public class SearchLocalAppResultView extends SearchPage {

    /**
     * The last query searched. It is null until the first query arrives, so any first query, even
     * an empty one, starts a search.
     */
    String query = null;
    private long requestId = 0;
    private LocalAppResultAdapter adapter = null;
    private RecommendGridView gridView = null;
    /**
     * Four and a half columns span the shorter screen side.
     */
    private final float columnRatio = 4.5f;
    private HorizontalScrollView scrollView = null;
    private int columnWidth = 0;

    public SearchLocalAppResultView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        gridView = (RecommendGridView)findViewById(ViewIds.local_app_grid);
        adapter = new LocalAppResultAdapter(this);
        gridView.setAdapter(adapter);
        scrollView = (HorizontalScrollView)findViewById(ViewIds.search_local_app_scroll);

        updateColumnWidth();
    }

    private boolean getEnable() {
        return SearchViewConfig.getInstance().isViewAvailable("app");
    }

    private void updateColumnWidth() {
        // calculate spaceing form the parent view
        int wp = 0;
        int w;
        // The shorter screen side is used, so the column width does not change with orientation;
        // for example, 1080 x 1920 gives 1080 / 4.5 = 240 px.
        if (ScreenMetrics.getScreenWidth() > ScreenMetrics.getScreenHeight()) {
            w = ScreenMetrics.getScreenHeight();
        } else {
            w = ScreenMetrics.getScreenWidth();
        }
        w -= wp;
        columnWidth = (int)(w / columnRatio);
    }

    @Override
    public void onVisibilityChanged(boolean visible, boolean changed) {
        // No branch here makes the page visible; only showResults does, once results arrive. While
        // the page is suspended, an enabled page is left as it is.
        if (!getEnable()) {
            setVisibility(View.GONE);
        } else if (!isSuspended()) {
            if (visible) {
                setVisibility(View.GONE);
            } else {
                clearResults();
                setVisibility(View.GONE);
            }
        }
    }

    private void clearResults() {
        requestId++;
        adapter.setItems(null);
        // Set to empty rather than null, so a later empty query equals it and starts no search.
        query = "";
    }

    @Override
    public void onQueryChanged(String qry) {
        if (!getEnable()) {
            setVisibility(View.GONE);
        } else if (query == null || !query.equals(qry)) {
            query = qry;
            synchronized (this) {
                requestId++;
            }
            // The id that was just incremented travels with the request and is compared again in
            // the callback.
            loadResults(qry, requestId);
        }
    }

    private void showResults(List item) {
        ThreadUtils.assertUiThread();
        // An empty list clears the adapter and hides the page instead of showing an empty row.
        if (item.size() > 0) {
            adapter.setItems(item);
            // reset layout
            setGridViewLayout(item.size());

            if (getVisibility() != View.VISIBLE) {
                setVisibility(View.VISIBLE);
            }
            // Each new result set starts scrolled to the first app.
            scrollView.scrollTo(0, 0);
        } else {
            adapter.setItems(null);
            if (getVisibility() != View.GONE) {
                setVisibility(View.GONE);
            }
        }
    }

    public void setGridViewLayout(int count) {
        if (count > 0) {
            // Layout
            int numColumns = count;
            // This local variable shadows the field and holds the total grid width, one column per
            // app. For example, 5 apps at 240 px make the grid 1200 px wide, which is wider than a
            // 1080 px screen, so the scroll view scrolls.
            int columnWidth = this.columnWidth * count;
            // Setup layout params
            LinearLayout.LayoutParams scrollViewParam = new LinearLayout.LayoutParams(columnWidth,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            gridView.setLayoutParams(scrollViewParam);

            gridView.setColumnWidth(this.columnWidth);
            gridView.setHorizontalSpacing(0);
            gridView.setStretchMode(gridView.NO_STRETCH);
            gridView.setNumColumns(numColumns);
        }
    }

    private void loadResults(final String q, final long reqId) {
        // Without a data source nothing is searched, and the previous results stay on screen.
        if (LocalAppSearchModel.getInstance().getDataSource() == null) {
            return;
        }
        SearchResultCallback requestMonitor = new SearchResultCallback() {

            @Override
            public void onResult(boolean isSuggestion, final List app, Object cardObject) {
                ThreadUtils.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        // A newer query or a clear has changed requestId, so this answer is stale
                        // and is dropped.
                        if (reqId != requestId) {
                            return;
                        }
                        showResults(app);
                    }
                });
            }
        };
        LocalAppSearchModel.getInstance().search(q, requestMonitor, Integer.valueOf(0));
    }
}
