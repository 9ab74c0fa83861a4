/*
 * The constructor inflates the list, turns pull-to-refresh off, wires up the adapter and asks for
 * cached styles. From then on, the list's load listener asks for more pages until loaded reaches
 * count. Every answer comes back through the callback in load, which rebuilds or extends entries
 * and notifies the list and the adapter. Clicks land in onClick, which acts only when the clicked
 * view's tag is a LockerItem.
 */
package com.telbenex.launcher.locker;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.telbenex.launcher.request.LoadResult;
import com.telbenex.launcher.request.LoadType;
import com.telbenex.launcher.request.RequestCallback;
import com.telbenex.launcher.web.util.BrowserOpener;
import com.telbenex.launcher.widget.pulltorefresh.PullToRefreshAndLoadMoreListView;
import com.telbenex.launcher.widget.pulltorefresh.RefreshMode;
import com.launcher.Halloween.phone.os.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * The locker vendor's lock-screen styles (LockerRequest), two a row (GridAdapter), the next page
 * when the list's end comes into view. A tapped style opens the app that shows it, or its store
 * page when that isn't installed.
 */
public class LockerGridView extends FrameLayout implements View.OnClickListener {

    final Context context;
    /** The rows (GridEntry) the adapter shows. */
    final List entries = new ArrayList();
    final int itemHeight;
    private final GridAdapter adapter;
    private final PullToRefreshAndLoadMoreListView listView;
    /**
     * loaded counts the styles received so far and count is the total the last result reported;
     * more pages are requested while loaded is below count.
     */
    private int loaded;
    private int count;

    public LockerGridView(Context context) {
        super(context);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.locker_list, this, true);
        listView = (PullToRefreshAndLoadMoreListView) findViewById(R.id.list);
        listView.setMode(RefreshMode.DISABLED);
        // Row height comes from the screen width: 1080 px wide gives 1080 × 0.4375 / 0.57, which
        // truncates to 828 px.
        itemHeight = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.4375F / 0.57F);
        adapter = new GridAdapter(this);
        listView.setAdapter(adapter);
        listView.setCanLoadMore(true);
        listView.setOnLoadListener(new PullToRefreshAndLoadMoreListView.OnLoadListener() {
            @Override
            public boolean isAllLoaded() {
                return loaded >= count;
            }

            @Override
            public void onLoadMore() {
                load(LoadType.LoadMore);
            }
        });
        load(LoadType.LoadCache);
    }

    private void load(final LoadType loadType) {
        LockerRequest.getInstance().requestLocker(new RequestCallback<LoadResult>() {
            @Override
            public void onResult(JSONObject request, LoadResult result) {
                // Any load other than LoadMore replaces what is shown; only LoadMore appends.
                if (loadType != LoadType.LoadMore) {
                    entries.clear();
                    loaded = 0;
                }
                List items = result.getItems();
                // Styles are paired two to a row: 5 styles make the rows (1, 2), (3, 4) and (5,
                // none).
                for (int i = 0; i < items.size(); i += 2) {
                    entries.add(new GridEntry((LockerItem) items.get(i),
                            i + 1 < items.size() ? (LockerItem) items.get(i + 1) : null));
                }
                // loaded grows by styles, not rows, so it can be compared with count.
                loaded += items.size();
                count = result.getCount();
                listView.onLoadComplete(false);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(JSONObject request, int code, LoadResult result) {
                // On error the list only leaves its loading state; entries and the counters stay
                // as they were.
                listView.onLoadComplete(false);
            }
        }, loadType, null);
    }

    @Override
    public void onClick(View v) {
        if (v.getTag() instanceof LockerItem) {
            LockerItem item = (LockerItem) v.getTag();
            // A null launch intent means the package isn't installed or has no launcher activity,
            // so its store page is opened through BrowserOpener instead.
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(item.getPackageName());
            if (intent != null) {
                context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            } else {
                BrowserOpener.openUrl(context, "https://play.example/store/apps/details?id=" + item.getPackageName());
            }
        }
    }
}
