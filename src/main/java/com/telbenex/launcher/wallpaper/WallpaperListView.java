/*
 * One tab of the wallpaper picker as a pull-to-refresh list. load asks WallpaperStore for a page
 * through a WallpaperLoadListener and clears the loading flag before passing each result on. A
 * refresh or first load then arrives as setWallpaperList and a further page as addWallpaperList.
 * onDataLoaded keeps the loaded wallpapers in items and rebuilds the rows from them for the
 * adapter, which calls back into createItemView, initViewHolder and bindViewHolder. Scrolling to
 * the end, or tapping the footer, asks for the next page. Thumbnails load through the
 * WallpaperImageListener callbacks, and a tapped row sets its wallpaper and closes the host.
 */
package com.telbenex.launcher.wallpaper;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telbenex.launcher.request.LoadType;
import com.telbenex.launcher.userbehavior.UserBehaviorReporter;
import com.telbenex.launcher.view.LauncherHost;
import com.telbenex.launcher.widget.pulltorefresh.PullToRefreshAndLoadMoreListView;
import com.launcher.Halloween.phone.os.R;

import java.util.ArrayList;
import java.util.List;

/**
 * One tab of the wallpaper picker: a list of wallpapers of its type, loaded a page at a time
 * (the next page when the list is scrolled to its end), refreshed by a pull. A tap on a
 * wallpaper sets it as the device's wallpaper and closes the picker.
 */
public class WallpaperListView extends FrameLayout implements AbsListView.OnScrollListener,
        WallpaperImageListener, View.OnClickListener, PullToRefreshAndLoadMoreListView.OnRefreshListener {

    final WallpaperType type;
    final LauncherHost host;
    private final WallpaperItemFactory itemFactory;
    /** The pager whose tab this list is. */
    WallpaperPager tabs;
    PullToRefreshAndLoadMoreListView listView;
    final WallpaperListAdapter adapter;
    /** The wallpapers loaded, in order. */
    final List items = new ArrayList();
    /** The rows shown for them. */
    final List labels = new ArrayList();
    final View emptyView;
    private final View footerView;
    private final TextView footerText;
    /**
     * The screen width in pixels, read once when the view is built, not the view's own width.
     */
    final int contentWidth;
    /**
     * Starts false, so loadMore does nothing until this flag has been set.
     */
    boolean hasMore;
    int nextPage = 1;
    /** Set by a refresh, so that its outcome is reported as one. */
    boolean reloaded;
    /**
     * True from each load request until its success or failure; loadFirst and loadMore skip while
     * it is set.
     */
    private boolean loading;
    /**
     * Set only by a successful load, so after a failed first load, showing the tab again retries.
     */
    private boolean loaded;

    public WallpaperListView(Context context, WallpaperType type, LauncherHost host, WallpaperItemFactory itemFactory) {
        super(context);
        this.type = type;
        this.host = host;
        this.itemFactory = itemFactory;
        contentWidth = context.getResources().getDisplayMetrics().widthPixels;
        LayoutInflater.from(context).inflate(R.layout.wallpaper_list, this, true);
        listView = (PullToRefreshAndLoadMoreListView) findViewById(R.id.wallpaper_list);
        emptyView = findViewById(R.id.wallpaper_empty);
        emptyView.setOnClickListener(this);
        footerView = LayoutInflater.from(context).inflate(R.layout.wallpaper_loadmore, listView, false);
        footerText = (TextView) footerView.findViewById(R.id.loadmore_tips);
        footerView.setOnClickListener(this);
        // The footer is added before setAdapter, as older ListView versions require. It is not
        // selectable, so taps reach it only through its own click listener.
        listView.addFooterView(footerView, null, false);
        adapter = new WallpaperListAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(this);
        // The footer stays hidden until a further page is requested.
        hideFooter();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Set once the list (a subclass too) is made: the list tells its scroll at once.
        listView.setOnScrollListener(this);
    }

    View createItemView(ViewGroup parent) {
        return itemFactory.createItemView(getContext(), parent);
    }

    /** Makes a few row views ahead, so that the first rows show without waiting. */
    void preloadItemViews() {
        for (int i = 0; i < 4; i++) {
            // The list is passed as parent so the rows get its layout params; they are not
            // attached and wait in spareViews.
            adapter.spareViews.add(createItemView(listView));
        }
    }

    public void initViewHolder(DropTarget holder, View view) {
        holder.imageView = (WallpaperImageView) view.findViewById(R.id.wallpaper_image);
        holder.titleView = (TextView) view.findViewById(R.id.wallpaper_title);
        holder.imageView.setImageListener(this);
        // Every row's root reports clicks here, and onClick finds the row by the DropTarget the
        // adapter sets as its tag after this call.
        view.setOnClickListener(this);
    }

    public void bindViewHolder(DropTarget holder, DateItem item, int position) {
        holder.titleView.setText(item.time.getTitle());
        // The thumbnail view's tag holds the row's DateItem, which onClick reads to find the
        // tapped wallpaper.
        holder.imageView.setTag(item);
        // setUrl reloads only when the URL changes, so rebinding the same row keeps its image.
        holder.imageView.setUrl(item.time.getThumbUrl());
    }

    /** Loads the first page unless it is loaded or loading. */
    void loadFirst() {
        // Safe to call on every tab switch: it does nothing while a load runs or after the first
        // success.
        if (!loaded && !loading) {
            load(LoadType.Refresh, 1);
        }
    }

    /** Loads the first page again; reported as a reload. */
    public void refresh() {
        reloaded = true;
        // Does not check the loading flag, so a refresh always requests page 1, even while another
        // load is running.
        load(LoadType.Refresh, 1);
    }

    @Override
    public void onRefresh() {
        refresh();
    }

    void loadMore() {
        // Requires at least one loaded wallpaper, so an empty or unloaded list never asks for a
        // second page.
        if (!loading && hasMore && !items.isEmpty()) {
            footerView.setVisibility(VISIBLE);
            footerText.setText(R.string.wallpaper_loading);
            listView.setLoading(true);
            load(LoadType.LoadMore, nextPage);
        }
    }

    private void load(final LoadType loadType, int page) {
        loading = true;
        // The empty view is hidden for the duration of any load. It reappears only when a
        // replacing load brings no wallpapers.
        emptyView.setVisibility(GONE);
        WallpaperStore.load(getContext(), type, page, new WallpaperLoadListener(this, loadType) {
            @Override
            public void onSuccess(org.json.JSONObject request, com.telbenex.launcher.request.LoadResult data) {
                // The flags change before super runs, so by the time the results are dispatched,
                // this view no longer counts as loading.
                loading = false;
                loaded = true;
                super.onSuccess(request, data);
            }

            @Override
            public void onFailure(org.json.JSONObject request, int statusCode,
                    com.telbenex.launcher.request.LoadResult data) {
                loading = false;
                super.onFailure(request, statusCode, data);
            }
        });
    }

    void hideFooter() {
        footerView.setVisibility(GONE);
    }

    /** The next page failed: the footer offers to try again. */
    void showRetry() {
        listView.setLoading(false);
        footerView.setVisibility(VISIBLE);
        footerText.setText(R.string.wallpaper_load_retry);
    }

    /** The first page failed (classId as reported: 1 a load, 2 a reload). */
    void onReloadFailed(String classId) {
        listView.setLoading(false);
        listView.onRefreshComplete();
        // Reported with result "2" and the tab index, which is 0 when the list sits in no pager.
        UserBehaviorReporter.report(false, "launcher_wallpaper_refresh", "class", classId, "result", "2",
                "tab", String.valueOf(tabs == null ? 0 : tabs.getCurrentTab()));
    }

    void addWallpaperList(List list) {
        // Checked before the list is added, so a final page that also has wallpapers still shows
        // the no-more text.
        if (!hasMore) {
            footerText.setText(R.string.wallpaper_no_more);
        }
        if (list != null && !list.isEmpty()) {
            onDataLoaded(list, true);
        }
    }

    void setWallpaperList(List list) {
        onDataLoaded(list, false);
    }

    /** The page's wallpapers replace the list's (or, with append, follow them). */
    protected void onDataLoaded(List list, boolean append) {
        // A replacing load with no wallpapers shows the empty view and clears the adapter instead
        // of building rows.
        if (!append) {
            items.clear();
            if (list == null || list.size() == 0) {
                emptyView.setVisibility(View.VISIBLE);
                listView.setEmptyView(emptyView);
                adapter.setData(null);
                adapter.notifyDataSetChanged();
                return;
            }
        }
        // Reached with a null list only when append is true; addWallpaperList filters null and
        // empty pages out first.
        items.addAll(list);
        labels.clear();
        // Rows are rebuilt from all wallpapers on every page. Example: 20 loaded plus a page of 20
        // gives 40 new rows.
        labels.addAll(WallpaperItemUtils.toItems(items));
        adapter.setData(labels);
        adapter.notifyDataSetChanged();
    }

    /** The wallpapers shown, in order. */
    public List<WallpaperData> getWallpapers() {
        // A copy, so callers cannot change the list's own items.
        return new ArrayList<WallpaperData>(items);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Fires on every scroll callback while the last visible position reaches the total, which
        // counts the footer too. Example: first 10 plus 6 visible, with 16 in total, asks for
        // more. The checks in loadMore keep this from starting duplicate loads.
        if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
            loadMore();
        }
    }

    @Override
    public void onImageAttached(final WallpaperImageView view) {
        final String url = view.getUrl();
        // A cached thumbnail is shown at once. Otherwise it is loaded asynchronously, and a null
        // URL loads nothing.
        Bitmap cached = WallpaperStore.getCachedThumb(url);
        if (cached != null) {
            view.setImageBitmap(cached);
        } else if (url != null) {
            WallpaperStore.loadThumb(getContext(), url, new BitmapCallback() {
                @Override
                public void onBitmapLoaded(Bitmap bitmap) {
                    // Rows are recycled, so the view may show another wallpaper by the time the
                    // bitmap arrives. It is set only if the URL still matches.
                    if (bitmap != null && url.equals(view.getUrl())) {
                        view.setImageBitmap(bitmap);
                    }
                }
            });
        }
    }

    @Override
    public void onImageDetached(WallpaperImageView view) {
    }

    @Override
    public void onClick(View v) {
        if (v == emptyView) {
            refresh();
        } else if (v == footerView) {
            // A footer tap retries even after the end was reached, by setting hasMore back to true
            // before loadMore.
            if (!listView.isLoading()) {
                listView.setLoading(true);
                hasMore = true;
                loadMore();
            }
        } else if (v.getTag() instanceof DropTarget) {
            // The tag chain is row root to DropTarget, then to the thumbnail view, then to its
            // DateItem, as set up in initViewHolder and bindViewHolder.
            apply(((DateItem) ((DropTarget) v.getTag()).imageView.getTag()).time);
        }
    }

    /** Sets the wallpaper; once set the picker closes, else a toast says it failed. */
    void apply(WallpaperData wallpaper) {
        WallpaperStore.apply(getContext(), wallpaper, new WallpaperCallback() {
            @Override
            public void onResult(int result, Object data) {
                // Only RESULT_SET counts as success; every other result code shows the error
                // toast.
                if (result == RESULT_SET) {
                    UserBehaviorReporter.report(false, "launcher_wallpaper_change", "click",
                            type == WallpaperType.LocalType ? "2" : "1", "result", "1");
                    if (host != null) {
                        host.finish();
                    }
                } else {
                    Toast.makeText(getContext(), R.string.changewallpaper_toast_text_error, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
