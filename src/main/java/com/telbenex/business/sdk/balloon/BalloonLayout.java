/*
 * Coordinates one opening of the balloon's content. onOpen resets the adapter and the fade, starts
 * the queue's balloon ad load, calls adController.show, shows any cached content, and starts a
 * content load. AdManager answers through onSucceeded or onFailed, which end the pull-to-refresh
 * and rebuild the rows through showContent. The opened flag and the fade's end together gate ads
 * through canShowAd, and onDismiss undoes an opening. onFinishInflate must run before any other
 * method, since it creates the list, adapter, provider, animator and ad controller.
 */
package com.telbenex.business.sdk.balloon;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.telbenex.business.sdk.AdType;
import com.telbenex.business.sdk.ViewIds;
import com.telbenex.business.sdk.ads.AdItemProvider;
import com.telbenex.business.sdk.ads.AdLoadListener;
import com.telbenex.business.sdk.ads.AdManager;
import com.telbenex.business.sdk.ads.BalloonAdController;
import com.telbenex.business.sdk.ads2.AdQueueManager;

/**
 * The balloon's opened content: its search bar and the list of recommendations (themes,
 * wallpapers and apps from the content service through AdManager, among them the balloon ads of
 * the ad queue). Opening loads the first page and asks the ad queue and the AdMob slot
 * (BalloonAdController) for ads; the list fades in once its content has arrived, and the AdMob
 * view goes above it once that ad has loaded. Pulling the list refreshes it.
 */
public class BalloonLayout extends FrameLayout implements AdLoadListener {
    /** How many balloon ads the queue is asked for on opening. */
    static final int BALLOON_AD_COUNT = 3;

    private BalloonListView listView;
    private View listBgView;
    private BalloonAdapter adapter;
    private AdItemProvider provider;
    private BalloonFadeAnimator fadeAnimator;
    private BalloonAdController adController;
    /**
     * Set by onOpen and cleared by onDismiss; canShowAd reads it.
     */
    private boolean opened;

    public BalloonLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // onFinishInflate runs after the children exist, so these lookups find them.
        listView = (BalloonListView) findViewById(ViewIds.search_list_view);
        listBgView = findViewById(ViewIds.search_list_view_bg);
        provider = new AdItemProvider();
        adapter = new BalloonAdapter(getContext(), provider);
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<android.widget.ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<android.widget.ListView> refreshView) {
                // A pull reloads through AdManager with this layout as the listener, so
                // onSucceeded or onFailed ends the refresh indicator.
                AdManager.getInstance().loadAds(false, BalloonLayout.this);
            }
        });
        fadeAnimator = new BalloonFadeAnimator(this);
        adController = new BalloonAdController(this);
    }

    public void onOpen() {
        opened = true;
        // Records and the fade are reset first, so a reopened balloon does not carry over the last
        // opening's state.
        adapter.clearRecords();
        fadeAnimator.reset();
        AdQueueManager.getInstance().startLoading(AdType.BALLOON, BALLOON_AD_COUNT);
        adController.show(getContext());
        // Content that AdManager already holds shows without waiting; the load below may then call
        // showContent a second time with fresh data.
        if (!AdManager.getInstance().isEmpty()) {
            showContent();
        }
        AdManager.getInstance().loadAds(false, this);
    }

    public void onDismiss() {
        opened = false;
        adapter.reportAllShown();
        adController.hide();
        fadeAnimator.cancel();
    }

    public boolean isOpened() {
        return opened;
    }

    /** The recommendations, ads among them, as the list shows them. */
    public BalloonAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void onSucceeded(boolean hasData) {
        // The indicator stops on every answer, but rows are rebuilt only when there is data, so an
        // empty reply keeps the rows already shown.
        listView.onRefreshComplete();
        if (hasData) {
            showContent();
        }
    }

    @Override
    public void onFailed() {
        listView.onRefreshComplete();
    }

    private void showContent() {
        // Reads AdManager and the ad queue again, passes the new count to the adapter, marks the
        // list loaded and starts the fade.
        provider.update();
        adapter.setCount(provider.getCount());
        listView.setLoaded(true);
        fadeAnimator.start();
    }

    public BalloonListView getBalloonListView() {
        return listView;
    }

    public View getListBgView() {
        return listBgView;
    }

    /** The list and its background are clear before they fade in. */
    public void prepareFade() {
        listView.setAlpha(0f);
        listBgView.setAlpha(0f);
    }

    /** The list has faded in: the ad, if it has loaded, goes above it. */
    public void onFadeEnd() {
        adController.insertIntoList();
    }

    /** Ads show while the balloon is open and its list has faded in. */
    public boolean canShowAd() {
        // An ad that loads during the fade is held back; onFadeEnd calls insertIntoList once this
        // turns true.
        return opened && fadeAnimator.isAnimationEnded();
    }

    /** The container that animates the balloon, told when the discovery text has slid in. */
    public BalloonViewContainer getBalloonAnim() {
        // Casts the parent, so this layout must sit directly inside a BalloonViewContainer or the
        // cast throws.
        return (BalloonViewContainer) getParent();
    }

    /** The discovery text has slid in: the list fades in, if its content is there. */
    void onDiscoveryEnd() {
        fadeAnimator.start();
    }
}
