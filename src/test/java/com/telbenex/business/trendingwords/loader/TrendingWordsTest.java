/*
 * Tests how trending words travel from the server through the loader into the content provider,
 * onto the search bar's hint and into TrendingSearchManager's list. Each test gets a SearchServer
 * whose ttl file gives preset words a 1-second life and hot words an hour. The first test lets the
 * preset words expire and checks that only they are fetched again while the hot ones stay. The
 * second breaks the server address and checks that a failed load keeps all seven words and pushes
 * the preset expiry an hour ahead.
 */
package com.telbenex.business.trendingwords.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.net.Uri;
import android.widget.TextView;

import com.launcher.Halloween.phone.os.R;

import com.telbenex.business.sdk.SearchServer;
import com.telbenex.business.sdk.search.model.TrendingSearchData;
import com.telbenex.business.sdk.search.model.TrendingSearchManager;
import com.telbenex.business.trendingwords.model.TrendingHeader;
import com.telbenex.business.trendingwords.provider.TrendingUris;
import com.telbenex.business.trendingwords.provider.cache.TrendingCache;
import com.telbenex.launcher.Apps;
import com.telbenex.launcher.Launcher;
import com.telbenex.launcher.search.view.GLSearchBar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TrendingWordsTest {
    private SearchServer server;

    @Before
    public void startServer() throws Exception {
        server = new SearchServer();
        // A 1-second preset ttl lets the tests outwait it with a short sleep; the 3600-second hot
        // ttl keeps the hot words valid for the whole test.
        server.write("trending.api.example/ttl.properties", "preset_ttl=1\nhot_ttl=3600\n");
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
    }

    private static List<String> titles(Uri uri) {
        List<String> titles = new ArrayList<String>();
        // Sorting by _id gives the rows in the order they were inserted, the same order the server
        // lists them.
        Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(uri, null, null, null, "_id");
        while (c.moveToNext()) {
            titles.add(c.getString(c.getColumnIndex("title")));
        }
        c.close();
        return titles;
    }

    private static String hint(Launcher launcher) {
        return ((TextView) launcher.findViewById(R.id.search_bar_hint)).getText().toString();
    }

    private static List<String> keywords() {
        List<String> words = new ArrayList<String>();
        for (TrendingSearchData data : TrendingSearchManager.getInstance().getTrendingList()) {
            words.add(data.getKeyword());
        }
        return words;
    }

    /**
     * The launcher's start loads the words through the loader queue into the provider and shows
     * the first as the search bar's hint. Once the preset words expired (their ttl) the next hint
     * asks again, for the preset words alone: the hot ones are still valid and stay.
     */
    @Test
    public void wordsLoadIntoTheProviderShowAsTheHintAndExpiredOnesAreAskedAgain() throws Exception {
        Launcher launcher = Apps.startLauncher();
        // The hint is set only after the words are loaded and stored, so waiting for it also waits
        // for the provider rows read next.
        SearchServer.await(() -> "pumpkin carving".equals(hint(launcher)));
        assertEquals(Arrays.asList("pumpkin carving", "haunted houses", "costume ideas", "candy corn"),
                titles(TrendingUris.presetWordsUri));
        assertEquals(Arrays.asList("full moon tonight", "witch hat", "ghost stories"), titles(TrendingUris.hotWordsUri));
        ((GLSearchBar) launcher.findViewById(R.id.search_bar)).showNextHint();
        // Each hint after the first is the next word in the list: "pumpkin carving", then "haunted
        // houses".
        assertEquals("haunted houses", hint(launcher));

        // New answers for both lists; only the preset one should be fetched, since the hot words
        // have not expired.
        server.write("trending.api.example/preset.jsonl", "{\"id\":\"p9\",\"title\":\"bat cave\"}\n");
        server.write("trending.api.example/hot.jsonl", "{\"id\":\"h9\",\"title\":\"owl\"}\n");
        // 1100 ms passes the 1-second preset ttl, so the next hint finds the preset words expired.
        Thread.sleep(1100);
        ((GLSearchBar) launcher.findViewById(R.id.search_bar)).showNextHint();
        SearchServer.await(() -> "bat cave".equals(hint(launcher)));
        // The manager's list puts the refreshed preset words before the kept hot words.
        assertEquals(Arrays.asList("bat cave", "full moon tonight", "witch hat", "ghost stories"), keywords());
        assertEquals(Arrays.asList("bat cave"), titles(TrendingUris.presetWordsUri));
        assertEquals(Arrays.asList("full moon tonight", "witch hat", "ghost stories"), titles(TrendingUris.hotWordsUri));
    }

    /** Without an answer the expired words stay, and are not asked again for an hour. */
    @Test
    public void aFailedLoadKeepsTheWordsAndPutsTheirExpiryAnHourOff() throws Exception {
        Launcher launcher = Apps.startLauncher();
        SearchServer.await(() -> "pumpkin carving".equals(hint(launcher)));
        // Port 1 on the local host refuses the connection, so every load from here on fails.
        System.setProperty("launcher.server", "http://127.0.0.1:1");
        Thread.sleep(1100);

        final List<Integer> codes = new ArrayList<Integer>();
        // Passing true asks the manager to load even though cached words are held; each answer's
        // code is collected.
        TrendingSearchManager.getInstance().loadTrendingKeys(true, (code, list) -> codes.add(code));
        // the kept words first, then again once the load failed
        SearchServer.await(() -> codes.size() == 2);
        // Both answers come from the cache: once for the kept words, once after the load failed.
        assertEquals(Arrays.asList(TrendingSearchManager.CODE_CACHED, TrendingSearchManager.CODE_CACHED), codes);
        assertEquals(7, keywords().size());
        TrendingHeader header = TrendingCache.getInstance().getCache().getHeader();
        long hour = header.getPresetExpiry() - System.currentTimeMillis();
        // The new expiry lies within an hour from now: over 59 minutes, to allow for the time the
        // failed load took, and not over 60.
        assertTrue(hour > 59 * 60 * 1000L && hour <= 60 * 60 * 1000L);
        assertTrue(header.isPresetValid());
    }
}
