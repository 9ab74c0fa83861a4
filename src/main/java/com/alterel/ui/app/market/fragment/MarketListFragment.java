/*
 * Shows a paged, scrolling list of market apps for one position id. onCreateView builds the list,
 * adapter and scroll listener and starts the first load. getData blocks overlapping loads and
 * builds an AppLoader through onCreateLoader, whose answer comes back through onPageLoaded or
 * onPageFailed to update the offset, the more flag and the adapter. mLoading, mMore, mOffset and
 * mPageNo are the shared paging state, and a null mListView marks a destroyed view so that late
 * answers touch no views. Subclasses change the path, filters, rows and headers through the
 * protected on... hooks.
 */
package com.alterel.ui.app.market.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.alterel.functionevent.event.EventAddPackage;
import com.alterel.ui.app.market.Ad;
import com.alterel.ui.app.market.MarketLoadingView;
import com.alterel.ui.app.market.MarketUtils;
import com.alterel.ui.app.market.data.MarketResponse;
import com.alterel.ui.app.market.loader.AppLoader;
import com.alterel.ui.app.market.widget.MarketBaseCardLayout;
import com.alterel.ui.widget.CmViewAnimator;
import com.launcher.Halloween.phone.os.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The market pages' base: the list of the apps of its position id (argument ":request_posid"),
 * loaded a page at a time from the market server (the list named by onSetPath) while it is
 * scrolled to its end, with the loading view before the first page and a retry when none came.
 * A tap on an app reports the click and opens it (MarketUtils.openAd); apps installed while the
 * page shows reach onEventPackageAdd.
 */
public class MarketListFragment extends Fragment {
    /**
     * Sent as the loader's count, so each request asks for at most 10 apps.
     */
    protected static final int PAGE_SIZE = 10;

    protected String mLoadPosId = "";
    protected int resType;
    protected LayoutInflater mInflater;
    protected ListView mListView;
    protected MarketAdapter mListAdapter;
    private int mViewId;
    private MarketLoadingView mLoadingView;
    private View mRetryView;
    private boolean mLoading;
    /**
     * Starts true so the first getData can run; after that the server's "more" flag decides.
     */
    private boolean mMore = true;
    /**
     * Offset of the next page, taken from the last answer rather than counted here.
     */
    private int mOffset;
    /**
     * Pages shown so far; it is pre-incremented, so the first page reported is 1.
     */
    private int mPageNo;

    /**
     * For an ACTION_PACKAGE_ADDED broadcast the data is a package URI, whose scheme-specific part
     * is the package name handed to onEventPackageAdd.
     */
    private final BroadcastReceiver mPackageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getData() != null) {
                onEventPackageAdd(new EventAddPackage(intent.getData().getSchemeSpecificPart()));
            }
        }
    };

    /** The list view's id. */
    public void setViewId(int id) {
        // Only takes effect when called before onCreateView; 0 keeps the layout's own id.
        mViewId = id;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // The null check keeps the empty default instead of storing null.
        if (args != null && args.getString(":request_posid") != null) {
            mLoadPosId = args.getString(":request_posid");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mInflater = inflater;
        View root = inflater.inflate(R.layout.market_list_fragment, container, false);
        mListView = (ListView) root.findViewById(R.id.market_list);
        if (mViewId != 0) {
            mListView.setId(mViewId);
        }
        mLoadingView = (MarketLoadingView) root.findViewById(R.id.market_loading);
        mLoadingView.setType(MarketLoadingView.TYPE.BIG);
        mRetryView = root.findViewById(R.id.market_retry);
        mRetryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRetryView.setVisibility(View.GONE);
                getData();
            }
        });
        mListAdapter = new MarketAdapter();
        // Headers and footers are added before setAdapter, which older ListView versions require.
        onAddFooterOrHeader();
        mListView.setAdapter(mListAdapter);
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
                // True when the last row is visible (headers and footers count in total). The
                // count check keeps an empty list, where 0 + 0 >= 0 holds, from loading here, so
                // the first load comes from the end of onCreateView instead. Repeated calls while
                // a page loads are dropped by getData's mLoading check.
                if (mListAdapter.getCount() > 0 && first + visible >= total) {
                    getData();
                }
            }
        });
        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        filter.addDataScheme("package");
        // Registered here and unregistered in onDestroyView, so the receiver lives exactly as long
        // as the view.
        getActivity().registerReceiver(mPackageReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        getData();
        return root;
    }

    @Override
    public void onDestroyView() {
        getActivity().unregisterReceiver(mPackageReceiver);
        // Null marks the view as gone; onPageLoaded and onPageFailed check it before touching any
        // view.
        mListView = null;
        super.onDestroyView();
    }

    protected void onAddFooterOrHeader() {
    }

    /** The name of the list the page shows, as the market server knows it. */
    protected String onSetPath() {
        return mLoadPosId;
    }

    /** The page's name in its reports. */
    protected String getMaidiansTableName() {
        return onSetPath();
    }

    protected View onMarketGetView(int position, View convertView, ViewGroup parent, final Ad ad, boolean bFirstRow,
            boolean bLastRow) {
        // A recycled row is reused only when it is a CmViewAnimator; its shown child is the card
        // added when the row was built.
        CmViewAnimator row = convertView instanceof CmViewAnimator ? (CmViewAnimator) convertView : null;
        if (row == null) {
            row = new CmViewAnimator(getActivity());
            row.addView(new MarketBaseCardLayout(getActivity()));
        }
        MarketBaseCardLayout card = (MarketBaseCardLayout) row.getCurrentView();
        card.setAd(ad);
        card.findViewById(R.id.market_card_divider).setVisibility(bLastRow ? View.GONE : View.VISIBLE);
        // The listener is set on every bind, so a recycled row reports and opens its current ad,
        // not the one it first showed.
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MarketUtils.doBuinessDataClickReport(mLoadPosId, ad, getMaidiansTableName());
                MarketUtils.openAd(getActivity(), ad);
            }
        });
        return row;
    }

    /** A page (from 1) was shown. */
    protected void onLoadPageSuccess(int pageno) {
    }

    /** The loader of the next page. */
    protected AppLoader onCreateLoader() {
        // Captures mOffset when it is built, so a new loader is needed for every page.
        AppLoader loader = new AppLoader(PAGE_SIZE, mOffset, mLoadPosId) {
            @Override
            public void onLoadSuccess(MarketResponse response) {
                onPageLoaded(response);
            }

            @Override
            public void onLoadError(MarketResponse response) {
                onPageFailed();
            }
        };
        loader.setPath(onSetPath());
        return loader;
    }

    protected void onEventPackageAdd(EventAddPackage eap) {
    }

    /** Adds the apps to the list; true when any was added. */
    protected boolean addData(List<Ad> list) {
        boolean added = false;
        for (Ad ad : list) {
            // Nulls, filtered ads and packages already listed are skipped; the flag tells the
            // caller whether a redraw is needed.
            if (ad != null && !onAddAdFilter(ad) && mListAdapter.addItem(ad)) {
                added = true;
            }
        }
        return added;
    }

    /** Whether the app is left out of the list. */
    protected boolean onAddAdFilter(Ad ad) {
        return false;
    }

    /** Loads the next page, unless one is loading or the list has no more. */
    protected void getData() {
        // Skipped while a load runs, once the server has said there is no more, or when the
        // fragment has no activity.
        if (mLoading || !mMore || getActivity() == null) {
            return;
        }
        mLoading = true;
        // The big loading view only covers an empty list; later pages load behind the rows already
        // shown.
        if (mListAdapter.getCount() == 0) {
            mLoadingView.setVisibility(View.VISIBLE);
        }
        // When the loader has nothing to ask for, its error comes back synchronously, so
        // onPageFailed runs before this call returns.
        onCreateLoader().load(getActivity().getApplicationContext());
    }

    private void onPageLoaded(MarketResponse response) {
        // Cleared before the view check, so a page arriving after onDestroyView does not leave
        // loading stuck on.
        mLoading = false;
        if (mListView == null) {
            return;
        }
        mOffset = response.offset();
        mMore = response.hasMore();
        mLoadingView.setVisibility(View.GONE);
        // The adapter is only notified when something was added, but the page counter advances
        // even for a page that added nothing.
        if (addData(response.ads())) {
            mListAdapter.notifyDataSetChanged();
        }
        onLoadPageSuccess(++mPageNo);
    }

    private void onPageFailed() {
        mLoading = false;
        if (mListView == null) {
            return;
        }
        mLoadingView.setVisibility(View.GONE);
        // The retry button only replaces an empty list. With rows present, a failed page shows
        // nothing, and the next scroll to the end asks again because mMore is unchanged.
        if (mListAdapter.getCount() == 0) {
            mRetryView.setVisibility(View.VISIBLE);
        }
    }

    /** The page's apps, one card each, a package once. */
    protected class MarketAdapter extends BaseAdapter {
        private final List<Ad> ads = new ArrayList<Ad>();

        /** False when the list already has the app's package. */
        public boolean addItem(Ad ad) {
            // Compares package names one by one, so each add costs the list's length; for a
            // duplicate package the first ad stays.
            for (Ad a : ads) {
                if (a.getPkg().equals(ad.getPkg())) {
                    return false;
                }
            }
            return ads.add(ad);
        }

        public void removeByPackageName(String pkg) {
            for (Iterator<Ad> it = ads.iterator(); it.hasNext(); ) {
                if (it.next().getPkg().equals(pkg)) {
                    it.remove();
                }
            }
            // Notifies even when no ad matched.
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return ads.size();
        }

        @Override
        public Object getItem(int position) {
            return ads.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Passes whether this is the first and the last row; onMarketGetView hides the last
            // row's divider.
            return onMarketGetView(position, convertView, parent, ads.get(position), position == 0,
                    position == ads.size() - 1);
        }
    }
}
