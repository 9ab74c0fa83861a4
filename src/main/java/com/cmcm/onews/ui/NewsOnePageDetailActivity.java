/*
 * Shows one article in a detail fragment chosen by the article's action and status. start packs
 * the article, scenario and entry point into extras. onCreate reads them back, reuses a restored
 * fragment or adds a new one, and registers that fragment for news events and the activity with
 * NewsManager until onDestroy. Resume and pause are passed on to NewsManager's listener.
 * getReadProgress and getReadStep give reading figures, and openComments hands a view intent to
 * that listener instead of starting it itself.
 */
package com.cmcm.onews.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.cmcm.onews.core.IdRes;
import com.cmcm.onews.core.LayoutRes;
import com.cmcm.onews.core.NewsManager;
import com.cmcm.onews.event.NewsEvents;
import com.cmcm.onews.fragment.NewsBaseFragment;
import com.cmcm.onews.fragment.NewsOnePageDetailFragment;
import com.cmcm.onews.fragment.NewsOnePageFluxDetailFragment;
import com.cmcm.onews.model.NewsItem;
import com.cmcm.onews.model.ONewsScenario;
import com.cmcm.onews.util.IntentUtils;
import com.telbenex.launcher.util.ServerUrls;

/**
 * An article's detail page. An article opened as a web page (action 0x08) shows that page in its
 * own web view (the flux page) until it was left for this page (status 2); others show the
 * article page with its share icons and related news.
 */
public class NewsOnePageDetailActivity extends FragmentActivity {
    /** A share started from the page is running: the page keeps its web view meanwhile. */
    public static boolean shareInProgress = false;

    /**
     * Holds either fragment kind; getReadProgress reads scrolling only from
     * NewsOnePageDetailFragment and gives 0 for the other.
     */
    private NewsBaseFragment fragment;
    /**
     * Set from outside through setUpack and sent only with openComments, where null becomes an
     * empty value.
     */
    private String upack;
    private String action;

    public static void start(Context ctx, NewsItem item, ONewsScenario scenario, int from, int flags) {
        Intent intent = new Intent(ctx, NewsOnePageDetailActivity.class);
        intent.putExtra(":news", item);
        intent.putExtra(":scenario", scenario);
        intent.putExtra(":from", from);
        intent.addFlags(flags);
        // Starting an activity from a non-activity context requires FLAG_ACTIVITY_NEW_TASK.
        if (!(ctx instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        ctx.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.onews__activity_onepage_detail);
        NewsItem news = (NewsItem) getIntent().getSerializableExtra(":news");
        ONewsScenario scenario = getIntent().getParcelableExtra(":scenario");
        int from = getIntent().getIntExtra(":from", 0);
        // The flux fragment is used for action 0x08, compared ignoring case, unless the status
        // value is 2; a null status counts as not 2. For example, 0x08 with status 1 gives the
        // flux page, 0x08 with status 2 gives the article page, and 0x01 gives the article page.
        boolean flux = "0x08".equalsIgnoreCase(news.getAction())
                && (news.getStatus() == null || news.getStatus().getValue() != 2);
        // After re-creation the fragment manager has already restored the fragment; looking it up
        // here keeps a second one from being added on top.
        if (savedInstanceState != null) {
            fragment = (NewsBaseFragment) getSupportFragmentManager().findFragmentById(IdRes.content_fragment);
        }
        if (fragment == null) {
            fragment = flux ? NewsOnePageFluxDetailFragment.newInstance2(news, scenario, from, null, null)
                    : NewsOnePageDetailFragment.newInstance(news, scenario, from, null, null);
            getSupportFragmentManager().beginTransaction().add(IdRes.content_fragment, fragment).commit();
        }
        NewsEvents.register(fragment);
        NewsManager.instance.registerActivity(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returning to the page means any share it started has ended, so the flag is cleared.
        shareInProgress = false;
        NewsManager.instance.getListener().onActivityResumed(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        NewsManager.instance.getListener().onActivityPaused(this);
    }

    @Override
    protected void onDestroy() {
        NewsEvents.unregister(fragment);
        NewsManager.instance.unregisterActivity(this);
        super.onDestroy();
    }

    /** How far the page is scrolled, in percent. */
    public int getReadProgress() {
        if (!(fragment instanceof NewsOnePageDetailFragment)) {
            return 0;
        }
        ObservableScrollView view = ((NewsOnePageDetailFragment) fragment).getScrollView();
        if (view == null || view.getChildCount() == 0) {
            return 0;
        }
        // range is how far the content can scroll. For example, content 3000 px high in a 1000 px
        // view gives 2000, and scrollY 500 gives 500*100/2000 = 25. Content no taller than the
        // view counts as 100, and min keeps overscroll from going past 100.
        int range = view.getChildAt(0).getHeight() - view.getHeight();
        return range <= 0 ? 100 : Math.min(100, view.getScrollY() * 100 / range);
    }

    /** How many articles this page has shown. */
    public int getReadStep() {
        // Only reports whether a fragment exists: 1 with one, and 0 before onCreate has set it.
        return fragment == null ? 0 : 1;
    }

    public void setUpack(String upack) {
        this.upack = upack;
    }

    public void setAction(String action) {
        this.action = action;
    }

    /** Opens the article's comments on the news server's page for them. */
    public void openComments(String articleId) {
        // Both values are URL-encoded with Uri.encode, and a null upack is sent as an empty value.
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse(ServerUrls.of("https://news.api.example/comments?contentid=" + Uri.encode(articleId)
                        + "&upack=" + Uri.encode(upack == null ? "" : upack))));
        IntentUtils.prepare(this, intent);
        // NewsManager's listener receives the prepared intent and decides how to open it; this
        // activity never starts it.
        NewsManager.instance.getListener().onIntent(intent);
    }
}
