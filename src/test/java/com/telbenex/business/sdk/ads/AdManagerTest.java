/*
 * Drives AdManager.loadAds against a recommend.jsonl file in the SearchServer's data. A load is
 * either fresh (false) or for more (true), and each listener callback is recorded in order in
 * heard. load() blocks until one new callback has arrived. By rewriting the file between loads,
 * the test shows pages of 10 lines, items of type 2 dropped, fresh loads replacing the items,
 * loads for more appending to them, and failures leaving them as they were.
 */
package com.telbenex.business.sdk.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.telbenex.business.sdk.SearchServer;
import com.telbenex.launcher.Apps;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The balloon's content pages: a fresh load replaces them, a load of more appends, failures keep them. */
@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {
    private SearchServer server;
    /**
     * The order of callbacks here is the string that the test compares.
     */
    private final List<String> heard = new ArrayList<String>();
    /**
     * One listener serves every load, recording "data", "no more" or "failed".
     */
    private final AdLoadListener listener = new AdLoadListener() {
        @Override
        public void onSucceeded(boolean hasData) {
            heard.add(hasData ? "data" : "no more");
        }

        @Override
        public void onFailed() {
            heard.add("failed");
        }
    };

    @Before
    public void setUp() throws Exception {
        server = new SearchServer();
        Apps.startLauncher();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    private void load(boolean more) throws InterruptedException {
        // Compares against the size before the call, so each load() waits for exactly the callback
        // it caused.
        int before = heard.size();
        AdManager.getInstance().loadAds(more, listener);
        SearchServer.await(() -> heard.size() > before);
    }

    /**
     * Builds count JSON lines of the given type with ids t0, t1 and so on, all pointing at the
     * same image. For example, themes(2, 1) gives two type-1 lines with ids t0 and t1.
     */
    private static String themes(int count, int type) {
        StringBuilder lines = new StringBuilder();
        for (int i = 0; i < count; i++) {
            lines.append("{\"type\":").append(type).append(",\"id\":\"t").append(i)
                    .append("\",\"image_url\":\"https://balloon.api.example/images/pumpkin.png\"}\n");
        }
        return lines.toString();
    }

    @Test
    public void pagesReplaceOrAppendAndFailuresKeepWhatIsThere() throws Exception {
        // 12 themes and one item of a type the balloon doesn't show: pages of 10.
        server.write("balloon.api.example/recommend.jsonl", themes(9, 1) + themes(1, 2) + themes(3, 1));
        // The first page is the first 10 lines, 9 of type 1 and 1 of type 2. Dropping the type-2
        // item leaves 9.
        load(false);
        assertEquals(9, AdManager.getInstance().getAds().size());
        // The second page holds the remaining 3 lines, for 12 items in all. Being shorter than 10,
        // it is the last page.
        load(true);
        assertEquals(12, AdManager.getInstance().getAds().size());
        // The last page had no more: asking for more answers so without asking the service.
        server.write("balloon.api.example/recommend.jsonl", "");
        // The empty file is never fetched: the manager already knows there is no more and answers
        // "no more" with the 12 items unchanged.
        load(true);
        assertEquals("[data, data, no more]", heard.toString());
        assertEquals(12, AdManager.getInstance().getAds().size());

        // A fresh load starts again from the first page and replaces the items.
        server.write("balloon.api.example/recommend.jsonl", themes(3, 1) + themes(20, 1));
        // The first page of the 23 lines gives 10 items, which replace the 12.
        load(false);
        assertEquals(10, AdManager.getInstance().getAds().size());
        // The service refuses the next page (its list got shorter): the items stay.
        server.write("balloon.api.example/recommend.jsonl", themes(3, 1));
        // The file now has only 3 lines, so there is no second page: the load fails and the 10
        // items stay.
        load(true);
        // The service can't be reached: the items stay.
        server.server().stop(0);
        load(false);
        assertEquals("[data, data, no more, data, failed, failed]", heard.toString());
        assertEquals(10, AdManager.getInstance().getAds().size());
        // The stored items are AdItem objects.
        assertTrue(AdManager.getInstance().getAds().get(0) instanceof AdItem);
    }
}
