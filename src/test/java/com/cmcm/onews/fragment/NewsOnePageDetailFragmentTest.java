/*
 * Drives the tap-to-read path against the stub server. The list loads, and a tap on the first row
 * starts NewsOnePageDetailActivity, which is then built from that intent. The detail page shows
 * the article HTML in its WebView and share icons for installed apps, and the article is marked
 * read both in storage and in the list's title colour. A second test starts the detail page
 * directly and checks that recreating it keeps one fragment view.
 */
package com.cmcm.onews.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.cmcm.onews.News;
import com.cmcm.onews.core.IdRes;
import com.cmcm.onews.model.NewsItem;
import com.cmcm.onews.model.ONewsScenario;
import com.cmcm.onews.storage.NewsStorage;
import com.cmcm.onews.ui.NewsListActivity;
import com.cmcm.onews.ui.NewsOnePageDetailActivity;
import com.telbenex.launcher.Apps;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class NewsOnePageDetailFragmentTest {
    @Rule
    public final News.Server server = new News.Server();

    @Test
    public void tappedArticleOpensItsDetailPageWithShareIconsAndIsMarkedRead() throws Exception {
        // Only com.facebook.katana is installed, so its icon shows and twitter_icon stays gone.
        Apps.install("com.facebook.katana", "Facebook");
        Intent start = new Intent(RuntimeEnvironment.getApplication(), NewsListActivity.class);
        NewsListActivity list = Robolectric.buildActivity(NewsListActivity.class, start).setup().get();
        ListView rows = News.rows(list);
        // Waits until the first row is an article row with a title, not just the footer.
        assertTrue(News.await(() -> rows.getChildCount() > 1 && rows.getChildAt(0).findViewById(IdRes.item_title) != null));

        News.tap(rows.getChildAt(0));
        Intent opened = null;
        // The start may follow background work. Each round of await runs the looper once, because
        // its condition already holds, and then the test looks again, for up to 100 rounds.
        for (int i = 0; i < 100 && opened == null; i++) {
            News.await(() -> true);
            opened = shadowOf(list).getNextStartedActivity();
        }
        assertEquals(NewsOnePageDetailActivity.class.getName(), opened.getComponent().getClassName());

        // The started activity is not launched by itself, so the test builds it from the captured
        // intent.
        NewsOnePageDetailActivity detail = Robolectric.buildActivity(NewsOnePageDetailActivity.class, opened).setup().get();
        NewsOnePageDetailFragment fragment = (NewsOnePageDetailFragment)
                detail.getSupportFragmentManager().findFragmentById(IdRes.content_fragment);
        View shared = detail.findViewById(IdRes.shared_layout);
        // The shared row must become visible holding a single child.
        assertTrue(News.await(() -> shared.getVisibility() == View.VISIBLE && ((ViewGroup) shared).getChildCount() == 1));
        ShadowWebView web = shadowOf(fragment.getWebView());
        // The fragment loads the article as data with a base URL, and the HTML must contain text
        // served for this article.
        assertTrue(web.getLastLoadDataWithBaseURL().data.contains("The riverside park opens on Saturday"));
        assertEquals(View.VISIBLE, detail.findViewById(IdRes.facebook_icon).getVisibility());
        assertEquals(View.GONE, detail.findViewById(IdRes.twitter_icon).getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(IdRes.more_icon).getVisibility());

        // The tapped row is article n001 in category 0. Its read state is stored through
        // background work, hence the wait.
        assertTrue(News.await(() -> ((NewsItem) NewsStorage.getInstance()
                .getNewsByContentId(ONewsScenario.fromCategory(0), "n001").get(0)).isRead()));
        // A read row's title turns the onews_sdk_font_title_light_black colour once the list
        // redraws.
        assertTrue(News.await(() -> ((TextView) rows.getChildAt(0).findViewById(IdRes.item_title)).getCurrentTextColor()
                == RuntimeEnvironment.getApplication().getResources().getColor(com.cmcm.onews.core.ColorRes.onews_sdk_font_title_light_black)));
    }

    @Test
    public void aRecreatedDetailPageKeepsOneArticle() throws Exception {
        // Action 0x02 selects the one-page detail page. Only the content id and action are set.
        NewsItem item = NewsItem.fromJson(new JSONObject().put("contentid", "n001").put("action", "0x02"));
        NewsOnePageDetailActivity.start(RuntimeEnvironment.getApplication(), item, ONewsScenario.fromCategory(0), 0, 0);
        // start is given the application context, so the intent is read back from the
        // application's shadow.
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // A single child in the container after recreate shows the fragment was not added a second
        // time.
        ActivityController<NewsOnePageDetailActivity> detail =
                Robolectric.buildActivity(NewsOnePageDetailActivity.class, opened).setup().recreate();
        assertEquals(1, ((ViewGroup) detail.get().findViewById(IdRes.content_fragment)).getChildCount());
    }
}
