/*
 * A FrameLayout page holding the pull list, the retry view and the adapter its subclass makes over
 * the shared rows list. Loading goes through ThemeListRequest in three kinds: the kept list on
 * construction, a refresh on reload or retry, and the next page when the list asks for more while
 * hasMore is true. Each answer lands in show, which keeps items as the flat list of themes and has
 * the subclass rebuild or extend rows. Clicks from every row and from the retry view come back to
 * onClick, and scrolling is passed on to an outer listener.
 */
package com.telbenex.launcher.theme;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;

import com.telbenex.launcher.request.LoadResult;
import com.telbenex.launcher.request.LoadType;
import com.telbenex.launcher.request.RequestCallback;
import com.telbenex.launcher.view.LauncherHost;
import com.telbenex.launcher.wallpaper.ScrollHeaderHost;
import com.telbenex.launcher.wallpaper.WallpaperHandler;
import com.telbenex.launcher.widget.pulltorefresh.PullToRefreshAndLoadMoreListView;
import com.telbenex.launcher.widget.pulltorefresh.RefreshMode;
import com.launcher.Halloween.phone.os.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * A theme list page of the theme center: its section's themes in rows (rows, laid out by the
 * subclass's loadItems, shown by its adapter), the list kept from before first and then the
 * server's, the next page when the list's end comes into view, and a retry view when there is
 * nothing to show. A tapped theme goes to the page's handler, a tapped tag to the search, the DIY
 * banner to the DIY button's callback. Rows coming into view are counted for the section's report.
 */
public abstract class ThemeListAdapterBase extends FrameLayout implements ScrollHeaderHost, View.OnClickListener,
        AbsListView.OnScrollListener {

    /** The sections: the popular themes, the new ones, a category's and the user's own. */
    public static final String[] sectionTypes = {"DATA_HOT", "DATA_NEW", "DATA_CATEGORY", "DATA_LOCAL"};

    protected final Context context;
    protected final LauncherHost host;
    protected final String category;
    protected final WallpaperHandler handler;
    protected final PullToRefreshAndLoadMoreListView listView;
    protected final View emptyView;
    /**
     * Made by the subclass from rows, with this page as its click listener, so card, tag and
     * banner taps all reach onClick.
     */
    protected final AdapterBase gridAdapter;
    /** The rows shown (RowItem), laid out by loadItems. */
    protected final List rows = new ArrayList();
    /** The row number the next group or row starts after. */
    protected int groupCount;
    /**
     * The last answer's hasMore; the list's load listener reads it to stop asking for further
     * pages.
     */
    private boolean hasMore;
    private List<ThemeItem> items = new ArrayList<ThemeItem>();
    private View.OnClickListener diyButtonCallback;
    private AbsListView.OnScrollListener scrollListener;

    public ThemeListAdapterBase(Context context, LauncherHost host, String category, WallpaperHandler handler) {
        super(context);
        this.context = context;
        this.host = host;
        this.category = category;
        this.handler = handler;
        LayoutInflater.from(context).inflate(R.layout.theme_list, this, true);
        listView = (PullToRefreshAndLoadMoreListView) findViewById(R.id.theme_list);
        // Pull-to-refresh is off; only loading more at the end stays enabled.
        listView.setMode(RefreshMode.DISABLED);
        emptyView = findViewById(R.id.retry);
        emptyView.setOnClickListener(this);
        gridAdapter = createAdapter(rows, this);
        listView.setAdapter(gridAdapter);
        listView.setOnScrollListener(this);
        listView.setCanLoadMore(true);
        listView.setOnLoadListener(new PullToRefreshAndLoadMoreListView.OnLoadListener() {
            @Override
            public boolean isAllLoaded() {
                return !hasMore;
            }

            @Override
            public void onLoadMore() {
                load(LoadType.LoadMore);
            }
        });
        // Starts from the kept list without waiting for the server; reload and retry are what ask
        // the server again.
        load(LoadType.LoadCache);
    }

    /** Lays the items out in rows (appended, or in place of the shown ones); false when there are none. */
    protected abstract boolean loadItems(List items, boolean append);

    protected abstract AdapterBase createAdapter(List list, View.OnClickListener listener);

    /** Asks for the section's themes; the answer is laid out (a next page added to the shown). */
    protected void load(final LoadType loadType) {
        ThemeListRequest.getInstance().load(category, new RequestCallback<LoadResult>() {
            @Override
            public void onResult(JSONObject request, LoadResult result) {
                // Stored before show, so the value is in place by the time show ends the loading
                // state.
                hasMore = result.hasMore();
                show(result.getItems(), loadType == LoadType.LoadMore);
            }

            @Override
            public void onError(JSONObject request, int code, LoadResult result) {
                // A failed next page only ends the loading indicator and keeps what is shown. A
                // failed first load or refresh replaces the shown list with the error's items, or
                // with none when the error carries no result.
                if (loadType == LoadType.LoadMore) {
                    listView.onLoadComplete(false);
                } else {
                    show(result == null ? null : result.getItems(), false);
                }
            }
        }, loadType, null);
    }

    /** Shows the items (appended to the shown ones, or in their place). */
    protected void show(List list, boolean append) {
        if (!append) {
            // A fresh list rather than clear(), so a list handed out earlier by getItems keeps its
            // old contents.
            items = new ArrayList<ThemeItem>();
        }
        if (list != null) {
            items.addAll(list);
        }
        // The retry view is hidden only when rows were laid out; when loadItems finds none, the
        // retry view keeps whatever visibility it had.
        if (loadItems(list, append)) {
            emptyView.setVisibility(View.GONE);
        }
        listView.onLoadComplete(false);
    }

    /** Everything this page shows, in order. */
    public List<ThemeItem> getItems() {
        return items;
    }

    /** The list again from the server's first page. */
    public void reload() {
        load(LoadType.Refresh);
    }

    /** Marks the current theme among the shown ones, as loadItems does. */
    public void markCurrent() {
        // Lays the rows out again from a copy of the kept items, with no request, so the selection
        // marks follow a theme change.
        loadItems(new ArrayList<ThemeItem>(items), false);
    }

    public void setDiyButtonCallback(View.OnClickListener callback) {
        diyButtonCallback = callback;
    }

    @Override
    public void setScrollListener(AbsListView.OnScrollListener listener) {
        scrollListener = listener;
    }

    @Override
    public void setHeadViewHeight(int height) {
        // The header's height becomes top padding, and with clipToPadding off the rows scroll up
        // under the header instead of being cut at it.
        listView.setPadding(listView.getPaddingLeft(), height, listView.getPaddingRight(), listView.getPaddingBottom());
        listView.setClipToPadding(false);
    }

    @Override
    public void onClick(View v) {
        Object tag = v.getTag();
        // The retry view is checked first; it hides itself and asks the server again.
        if (v == emptyView) {
            emptyView.setVisibility(View.GONE);
            reload();
        } else if (v.getId() == R.id.theme_diy_banner) {
            // Without a callback set, a tap on the DIY banner does nothing.
            if (diyButtonCallback != null) {
                diyButtonCallback.onClick(v);
            }
        } else if (tag instanceof ThemeItemData) {
            // Tag entries carry ThemeItemData and open the search with the entry's key.
            context.startActivity(new Intent(context, ThemeSearchActivity.class)
                    .putExtra(ThemeSearchActivity.EXTRA_TAG, ((ThemeItemData) tag).key));
        } else if (tag instanceof ThemeItem && handler != null) {
            // Theme cards reach here only when a handler was given; without one, taps on them do
            // nothing.
            handler.onThemeClicked((ThemeItem) tag);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (scrollListener != null) {
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
        // Positions past the end of rows are skipped. Every visible row is passed with its index
        // on each scroll callback, so the queue is handed the same row many times.
        for (int i = firstVisibleItem; i < firstVisibleItem + visibleItemCount && i < rows.size(); i++) {
            ThemeReportQueue.getInstance().addThemeData(category, i, (RowItem) rows.get(i));
        }
    }
}
