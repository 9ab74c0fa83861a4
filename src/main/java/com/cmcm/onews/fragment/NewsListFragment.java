/*
 * Builds its list view in code, with a footer that serves as both the loading and the empty
 * message, and drives paging from the scroll listener. load keeps requests from overlapping
 * through the loading flag and runs a LoadTask, whose background step builds the request, saves
 * valid answers and falls back to stored articles, and whose main-thread step updates items, atEnd
 * and the footer. The adapter records shown and clicked rows by content id for onPause to report
 * and clear, and read events mark the matching rows.
 */
package com.cmcm.onews.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cmcm.onews.core.NewsManager;
import com.cmcm.onews.core.StringRes;
import com.cmcm.onews.event.EventNewsRead;
import com.cmcm.onews.model.NewsBundle;
import com.cmcm.onews.model.NewsItem;
import com.cmcm.onews.model.ONewsScenario;
import com.cmcm.onews.request.ApiRequest;
import com.cmcm.onews.request.NewsOptions;
import com.cmcm.onews.request.NewsRequester;
import com.cmcm.onews.storage.NewsStorage;
import com.cmcm.onews.ui.scenario.NewsScenarioItem;
import com.cmcm.onews.ui.scenario.ScenarioItem;
import com.cmcm.onews.ui.scenario.ScenarioReporter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A scenario's news list. It asks the news server for the first page, stores the answer
 * (NewsStorage) and shows it; reaching its end asks for the next page from the stored header's
 * offset, until a page brings nothing (then only a refresh asks again); when the server doesn't
 * answer it shows the stored articles. A tap opens the article
 * (NewsManager.openArticle); the rows shown and tapped are reported when the page is left.
 */
public class NewsListFragment extends NewsBaseFragment {
    /**
     * The rows in display order; the adapter reads this list directly, and it is changed only on
     * the main thread, each change followed by notifyDataSetChanged.
     */
    private final List<ScenarioItem> items = new ArrayList<ScenarioItem>();
    /**
     * Keyed by content id, so a row drawn many times while scrolling counts once; LinkedHashMap
     * keeps the first-seen order for the report.
     */
    private final Map<String, ScenarioItem> shown = new LinkedHashMap<String, ScenarioItem>();
    /**
     * Keyed the same way as shown: repeated taps on one article count once.
     */
    private final Map<String, ScenarioItem> clicked = new LinkedHashMap<String, ScenarioItem>();
    private final Adapter adapter = new Adapter();
    private TextView footer;
    /**
     * True while a LoadTask is running; it blocks refreshes and next-page loads alike until
     * onPostExecute clears it.
     */
    private boolean loading;
    /**
     * Set when the last answer brought no articles or no list at all; it stops scroll-triggered
     * loads, but a refresh still runs.
     */
    private boolean atEnd;

    public static NewsListFragment newInstance(ONewsScenario scenario) {
        NewsListFragment fragment = new NewsListFragment();
        Bundle args = new Bundle();
        args.putParcelable(":scenario", scenario);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView list = new ListView(getActivity());
        footer = new TextView(getActivity());
        footer.setPadding(24, 24, 24, 24);
        // The footer is not selectable and is added before setAdapter, which older ListView
        // versions require for footers.
        list.addFooterView(footer, null, false);
        list.setAdapter(adapter);
        list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
                // total includes the footer, so the check fires once the footer comes into view:
                // with 20 rows plus the footer, total is 21, reached at first 14 with 7 visible.
                // The items check keeps this from starting a second load during the first refresh,
                // and load drops the repeated calls onScroll makes while a page is on its way.
                if (!items.isEmpty() && !atEnd && first + visible >= total) {
                    load(false);
                }
            }
        });
        viewCreated = true;
        // The first load is always a refresh, replacing whatever items held.
        load(true);
        return list;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Copies of the values are passed, so clearing the maps just after does not empty what was
        // reported; each pause reports only the rows seen since the previous one.
        ScenarioReporter.reportItemLists(scenario, new ArrayList(shown.values()), new ArrayList(clicked.values()));
        shown.clear();
        clicked.clear();
    }

    @Override
    protected void onNewsRead(EventNewsRead e) {
        super.onNewsRead(e);
        // The loop does not stop at the first match, so every row carrying that id is marked.
        for (ScenarioItem item : items) {
            if (item.getItem().getContentId().equals(e.getContentId())) {
                item.getItem().setRead(1);
            }
        }
        adapter.notifyDataSetChanged();
    }

    /** The first page (refresh), else the next one. */
    void load(boolean refresh) {
        // Returning here while a load runs is what keeps the scroll listener from starting several
        // next-page loads at once.
        if (loading) {
            return;
        }
        loading = true;
        footer.setText(getString(StringRes.feed_load_more_loading));
        new LoadTask(refresh).execute();
    }

    private class LoadTask extends AsyncTask<Void, Void, List> {
        private final boolean refresh;

        LoadTask(boolean refresh) {
            this.refresh = refresh;
        }

        @Override
        protected List doInBackground(Void... params) {
            // act is "1" for a refresh and "2" for a next page; only the next page sends an
            // offset.
            ApiRequest request = ApiRequest.createNewsRequest();
            request.setScenario(scenario.getCode());
            request.setCtype(scenario.getCtype());
            request.setCount(ApiRequest.defaultCount);
            request.setAct(refresh ? "1" : "2");
            if (!refresh) {
                // The offset comes from the header stored for this scenario by an earlier
                // saveNewsWithHeader.
                request.setOffset(NewsStorage.getInstance().getHeader(scenario).getOffset());
            }
            NewsBundle bundle = NewsRequester.getInstance().requestNews(scenario, request);
            // Only a valid header counts as an answer: the page is then saved, with NewsOptions
            // carrying whether it was a refresh, and its articles are returned.
            if (bundle.getHeader().isValid()) {
                NewsStorage.getInstance().saveNewsWithHeader(bundle, new NewsOptions(refresh));
                return bundle.getNewsList();
            }
            // Without an answer a refresh falls back to up to defaultCount stored articles, while
            // a next page returns null, which onPostExecute reads as the end.
            return refresh ? NewsStorage.getInstance().getTopNews(scenario, ApiRequest.defaultCount) : null;
        }

        @Override
        protected void onPostExecute(List news) {
            // Cleared before the activity check, so a page that has left its activity does not
            // stay stuck in loading.
            loading = false;
            // For example, a next page that returns an empty list sets atEnd and adds nothing;
            // after that only load(true) fetches again, since atEnd is checked by the scroll
            // listener and not by load itself.
            atEnd = news == null || news.isEmpty();
            if (getActivity() == null) {
                return;
            }
            // A null result leaves the current rows as they are, whether it came from a refresh or
            // a next page.
            if (news != null) {
                if (refresh) {
                    // A non-null refresh result replaces the rows; an empty one leaves the list
                    // empty, and atEnd then stops paging.
                    items.clear();
                }
                for (Object n : news) {
                    // Each NewsItem is wrapped together with this page's scenario; every element
                    // of the list is cast to NewsItem.
                    items.add(new NewsScenarioItem((NewsItem) n, scenario));
                }
                adapter.notifyDataSetChanged();
            }
            // The footer shows the empty message only when there are no rows at all; otherwise it
            // is blanked, after the last page as well.
            footer.setText(items.isEmpty() ? getString(StringRes.onews_sdk_list_empty_r1) : "");
        }
    }

    private class Adapter extends BaseAdapter {
        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are positions, so they shift when a refresh replaces the rows.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final ScenarioItem item = items.get(position);
            // Recorded on every getView, so a row counts as shown whenever the list draws it,
            // scrolling back included, with one entry per content id.
            shown.put(item.getItem().getContentId(), item);
            View view = item.getView(LayoutInflater.from(parent.getContext()), convertView, parent);
            // A fresh listener is set on every call, so a reused view opens the row it now shows
            // rather than the one it was first built for.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Recorded before the article is opened; onPause reports it and then clears
                    // it.
                    clicked.put(item.getItem().getContentId(), item);
                    NewsManager.instance.openArticle(getActivity(), scenario, item.getItem());
                }
            });
            return view;
        }
    }
}
