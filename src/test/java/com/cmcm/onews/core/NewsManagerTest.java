/*
 * Checks how NewsManager.openArticle routes an article by its hex action string and when it marks
 * the article read. setUp resets the singletons, builds a plain activity and swaps the manager's
 * listener for one that records intents handed to it. tearDown restores the default listener and
 * removes any click interceptor, because both are fields of the shared instance.
 */
package com.cmcm.onews.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.cmcm.onews.News;
import com.cmcm.onews.model.NewsItem;
import com.cmcm.onews.model.ONewsScenario;
import com.cmcm.onews.ui.NewsOnePageDetailActivity;
import com.cmcm.onews.ui.NewsWebViewDetailActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NewsManagerTest {
    /**
     * Intents that NewsManager passes to the listener instead of starting them on the activity.
     */
    private final List<Intent> handedOn = new ArrayList<Intent>();
    private Activity activity;

    @Before
    public void setUp() {
        News.freshSingletons();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        NewsManager.instance.listener = new ActivityListener() {
            @Override
            public void onIntent(Intent intent) {
                handedOn.add(intent);
            }

            @Override
            public void onActivityResumed(Activity ctx) {
            }

            @Override
            public void onActivityPaused(Activity ctx) {
            }
        };
    }

    @After
    public void tearDown() {
        NewsManager.instance.listener = NewsManager.instance.defaultListener;
        NewsManager.instance.clickInterceptor = null;
    }

    private static NewsItem item(String action, String originalUrl) throws Exception {
        // The contentid is built from the action, so each article in a test has a distinct id.
        return NewsItem.fromJson(new JSONObject().put("contentid", "c-" + action).put("action", action)
                .put("originalurl", originalUrl));
    }

    private boolean open(NewsItem item) {
        return NewsManager.instance.openArticle(activity, ONewsScenario.getDefault(), item);
    }

    @Test
    public void actionPicksThePageAndOnlyAnOpenedArticleIsRead() throws Exception {
        // Action 0x02 starts the one-page detail activity and marks the article read.
        NewsItem detail = item("0x02", "");
        assertTrue(open(detail));
        assertTrue(detail.isRead());
        assertEquals(NewsOnePageDetailActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // An action without the 0x prefix is accepted too. Action 1 with an original URL opens the
        // web view activity.
        NewsItem web = item("1", "https://publisher.example/a");
        assertTrue(open(web));
        assertEquals(NewsWebViewDetailActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // 0x10 hands the listener an ACTION_VIEW intent carrying FLAG_ACTIVITY_NEW_TASK and starts
        // nothing on the activity.
        NewsItem view = item("0x10", "https://publisher.example/b");
        assertTrue(open(view));
        assertEquals(Intent.ACTION_VIEW, handedOn.get(0).getAction());
        assertTrue((handedOn.get(0).getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertNull(shadowOf(activity).getNextStartedActivity());

        // 0x01 and 0x20 parse but open no page, zz is not hex, and 0x100000000 is 2^32, one past
        // 32 bits. Each input returns false and leaves its article unread.
        for (NewsItem refused : new NewsItem[]{item("0x01", ""), item("0x20", ""), item("zz", ""), item("0x100000000", "")}) {
            assertFalse(open(refused));
            assertFalse(refused.isRead());
        }
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void anInterceptedClickOpensNothingAndLeavesTheArticleUnread() throws Exception {
        // The interceptor receives the parsed action as a number, so 0x02 arrives as 2. Returning
        // true claims the click: openArticle still returns true, but nothing starts and the
        // article stays unread.
        NewsManager.instance.clickInterceptor = (ctx, vtm, news, action, method) -> action == 2;
        NewsItem intercepted = item("0x02", "");
        assertTrue(open(intercepted));
        assertFalse(intercepted.isRead());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
