/*
 * Runs NewsListActivity for category 0 against the local stub server and checks list loading. It
 * covers the first page, the next page asked for near the end, storage of what was loaded, the
 * stored fallback when the server is down, and the loading footer. The adapter counts one footer
 * row after the articles, which is why counts appear as n + 1.
 */
package com.cmcm.onews.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.cmcm.onews.News;
import com.cmcm.onews.core.IdRes;
import com.cmcm.onews.model.ONewsScenario;
import com.cmcm.onews.storage.NewsStorage;
import com.cmcm.onews.ui.NewsListActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class NewsListFragmentTest {
    @Rule
    public final News.Server server = new News.Server();

    private static ActivityController<NewsListActivity> open() {
        // Category 0 matches the scenario that is read back from storage below.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsListActivity.class).putExtra("category", 0);
        return Robolectric.buildActivity(NewsListActivity.class, intent).setup();
    }

    @Test
    public void listLoadsStoresPagesAndFallsBackToTheStoredOnes() throws Exception {
        ActivityController<NewsListActivity> controller = open();
        ListView list = News.rows(controller.get());
        // Waits for more than the footer row before reading the first title.
        assertTrue(News.await(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1));
        assertEquals("City opens new riverside park",
                ((TextView) list.getChildAt(0).findViewById(IdRes.item_title)).getText());

        // The list's end asks for the next page: the four articles left.
        list.setSelection(list.getAdapter().getCount() - 2);
        // Ten articles from the first page plus four more make 14. All 14 are stored for category
        // 0.
        assertTrue(News.await(() -> list.getAdapter().getCount() == 14 + 1));
        assertEquals(14, NewsStorage.getInstance().getTopNews(ONewsScenario.fromCategory(0), 50).size());
        // The first activity is torn down before the server stops, so the second one starts on its
        // own.
        controller.pause().stop().destroy();

        server.stop();
        ListView offline = News.rows(open().get());
        // With the server down, the new activity falls back to storage and shows ten articles,
        // with the same article first, even though 14 are stored.
        assertTrue(News.await(() -> offline.getAdapter() != null && offline.getAdapter().getCount() == 10 + 1));
        assertEquals("City opens new riverside park",
                ((TextView) offline.getChildAt(0).findViewById(IdRes.item_title)).getText());
    }

    @Test
    public void aRecreatedPageKeepsOneList() {
        // recreate runs the destroy-and-create path. The container must still hold one child, so
        // the list fragment is not added twice.
        ActivityController<NewsListActivity> controller = open().recreate();
        assertEquals(1, ((ViewGroup) controller.get().findViewById(IdRes.content_fragment)).getChildCount());
    }

    @Test
    public void aPageThatBringsNothingEndsTheAsksAndTheLoadingFooter() throws Exception {
        ListView list = News.rows(open().get());
        assertTrue(News.await(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1));
        list.setSelection(list.getAdapter().getCount() - 2);
        assertTrue(News.await(() -> list.getAdapter().getCount() == 14 + 1));
        // The footer view at position 14 is taken now and checked later.
        TextView footer = (TextView) list.getAdapter().getView(14, null, list);
        // Selecting row 13 reaches the end again and asks for a page that brings nothing.
        list.setSelection(13);

        // The page after the last brings nothing: no more asks, so the footer stops saying it loads.
        assertTrue(News.await(() -> footer.getText().length() == 0));
        // Ten more rounds of looper and real time confirm the footer stays empty, so no further
        // ask restarts the loading text.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
            assertEquals("", footer.getText().toString());
        }
    }
}
