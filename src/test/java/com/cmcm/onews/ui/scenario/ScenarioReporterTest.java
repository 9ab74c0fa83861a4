/*
 * Opens the news list against the rule's server, waits for bound rows, taps the second row and
 * waits for the detail activity it starts. Only then does it pause the list. Pausing must yield
 * exactly two reports: the first lists every shown row with act 1, and the second holds the tapped
 * row with act 2.
 */
package com.cmcm.onews.ui.scenario;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.cmcm.onews.News;
import com.cmcm.onews.core.IdRes;
import com.cmcm.onews.ui.NewsListActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ScenarioReporterTest {
    @Rule
    public final News.Server server = new News.Server();

    @Test
    public void shownAndTappedRowsAreReportedWhenTheListIsLeft() throws Exception {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), NewsListActivity.class);
        ActivityController<NewsListActivity> controller = Robolectric.buildActivity(NewsListActivity.class, start).setup();
        ListView rows = News.rows(controller.get());
        // At least two rows must exist because row 1 is tapped. The first row must already hold
        // its title view, so the tap lands on a filled row.
        assertTrue(News.await(() -> rows.getChildCount() > 1 && rows.getChildAt(0).findViewById(IdRes.item_title) != null));
        News.tap(rows.getChildAt(1));
        assertTrue(News.await(() -> shadowOf(controller.get()).peekNextStartedActivity() != null));

        controller.pause();
        // Reports are read only after pause. Index 0 is taken as the shown list and index 1 as the
        // tap, so every assertion below relies on that order.
        assertTrue(News.await(() -> News.reports().size() == 2));
        JSONObject shown = new JSONObject(News.reports().get(0));
        assertEquals("0x010000-0", shown.getString("upack"));
        JSONArray entries = shown.getJSONArray("data");
        // The list expects one entry per visible child, so the count follows however many rows fit
        // on the test screen rather than a fixed number.
        assertEquals(rows.getChildCount(), entries.length());
        assertEquals(1, entries.getJSONObject(0).getInt("act"));
        assertEquals("n001", entries.getJSONObject(0).getString("contentid"));
        assertEquals("0x010000", entries.getJSONObject(0).getString("scenario"));
        JSONObject tapped = new JSONObject(News.reports().get(1)).getJSONArray("data").getJSONObject(0);
        assertEquals(2, tapped.getInt("act"));
        assertEquals("n002", tapped.getString("contentid"));
    }
}
