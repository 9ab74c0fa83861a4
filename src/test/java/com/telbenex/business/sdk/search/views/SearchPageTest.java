/*
 * Drives the launcher's search page end to end against a SearchServer made fresh for each test and
 * stopped after it. Each test starts the launcher, taps the search bar and takes the page from the
 * SDK's search provider. Trending tags, app and suggestion grids, weather, game and news cards all
 * fill only once their loads answer, so the tests wait on adapter counts before asserting texts. A
 * helper reads one text per grid row by building each row through the adapter. The tests also
 * check the back key, a game click's started activity, and the news list's paging and pull
 * refresh.
 */
package com.telbenex.business.sdk.search.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.launcher.Halloween.phone.os.R;
import com.telbenex.business.sdk.BusinessSdk;
import com.telbenex.business.sdk.SearchServer;
import com.telbenex.business.sdk.ViewIds;
import com.telbenex.business.sdk.search.webview.SearchWebViewActivity;
import com.telbenex.launcher.Apps;
import com.telbenex.launcher.Launcher;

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
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SearchPageTest {
    /**
     * The server answering the page's requests; each test gets its own, so no answers leak between
     * tests.
     */
    private SearchServer server;

    @Before
    public void startServer() throws Exception {
        server = new SearchServer();
    }

    @After
    public void stopServer() throws Exception {
        // Stopping it after every test, even a failed one, frees it before the next test's server
        // starts.
        server.stop();
    }

    /** The texts of the rows' views with that id (0: the row itself). */
    static List<String> texts(GridView grid, int id) {
        // Rows are built straight from the adapter rather than read from the grid's children, so
        // rows not laid out on screen are counted too.
        List<String> texts = new ArrayList<String>();
        Adapter adapter = grid.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, grid);
            // An id of 0 takes the row itself as the TextView, as the trending tags are; any other
            // id finds that view inside the row.
            texts.add(((TextView) (id == 0 ? row : row.findViewById(id))).getText().toString());
        }
        return texts;
    }

    /**
     * The search bar opens the page: an empty box shows the trending words as tags; typing lists
     * the apps whose label holds the text (those it starts with first) and the engine's
     * suggestions; the back key closes the page.
     */
    @Test
    public void searchBarOpensThePageWithAppsSuggestionsAndTrendingWordsAndBackClosesIt() throws Exception {
        // Four labels against the text "ma": Mail and Maps start with it, Gmail only holds it, and
        // Music lacks it, so exactly three apps should match.
        Apps.install("com.example.gmail", "Gmail");
        Apps.install("com.example.mail", "Mail");
        Apps.install("com.example.maps", "Maps");
        Apps.install("com.example.music", "Music");
        Launcher launcher = Apps.startLauncher();

        launcher.findViewById(R.id.search_bar).performClick();
        // The page is not a view of the launcher's layout; it comes from the SDK's search
        // provider, which is why it is cast to SearchController.
        SearchController page = (SearchController) BusinessSdk.getInstance().getSearchProvider().getSearchController();
        assertTrue(page.isOpen());
        GridView tags = page.findViewById(ViewIds.trending_gridview);
        // The seven tags are the four preset words and then the three hot words the server
        // answers, in that order.
        SearchServer.await(() -> tags.getAdapter().getCount() == 7);
        assertEquals(Arrays.asList("pumpkin carving", "haunted houses", "costume ideas", "candy corn",
                "full moon tonight", "witch hat", "ghost stories"), texts(tags, 0));

        ((EditText) page.findViewById(ViewIds.search_edit)).setText("ma");
        GridView apps = page.findViewById(ViewIds.local_app_grid);
        GridView suggestions = page.findViewById(ViewIds.search_keyword_matched_list);
        // Apps and suggestions fill separately, so the wait covers both counts before either is
        // read.
        SearchServer.await(() -> apps.getAdapter().getCount() == 3 && suggestions.getAdapter().getCount() == 2);
        // Labels that start with the text come first (Mail, Maps), then those that only hold it
        // (Gmail).
        assertEquals(Arrays.asList("Mail", "Maps", "Gmail"), texts(apps, ViewIds.app_title));
        assertEquals(Arrays.asList("mail", "maps"), texts(suggestions, ViewIds.search_key_word_text));
        // With text in the box, the view for an empty box is hidden.
        assertEquals(View.GONE, page.findViewById(ViewIds.search_no_input).getVisibility());

        // Back closes the page rather than the launcher, which the last assertion checks.
        launcher.onBackPressed();
        assertFalse(page.isOpen());
        assertEquals(View.GONE, page.getVisibility());
        assertEquals(View.GONE, launcher.findViewById(R.id.search_mask).getVisibility());
        assertFalse(launcher.isFinishing());
    }

    /**
     * The weather, games and news cards of an empty box show what their services answer: the
     * chosen city's weather, the games of the card's group, the news; a game opens its page.
     */
    @Test
    public void cardsShowTheirServicesDataAndAGameOpensItsPage() throws Exception {
        // The chosen city is stored before the launcher starts, so the weather card asks for that
        // city's weather from the first load.
        RuntimeEnvironment.getApplication().getSharedPreferences("weather_city", Context.MODE_PRIVATE).edit()
                .putString("city", "Oslo,Oslo County,Norway").putString("city_id", "3143244").commit();
        Launcher launcher = Apps.startLauncher();
        launcher.findViewById(R.id.search_bar).performClick();
        SearchController page = (SearchController) BusinessSdk.getInstance().getSearchProvider().getSearchController();

        View weather = page.findViewById(ViewIds.weather_card);
        GridView games = page.findViewById(ViewIds.search_game_gridview);
        ListView news = ((SearchListView) page.findViewById(ViewIds.search_list_view))
                .getRefreshableView();
        // The four cards load independently; the wait covers all of them. The news adapter may
        // still be null until the list is first filled, hence the null check before the count.
        SearchServer.await(() -> weather.getVisibility() == View.VISIBLE && games.getAdapter().getCount() == 4
                && news.getAdapter() != null && news.getAdapter().getCount() == 10);
        assertEquals("Oslo", ((TextView) weather.findViewById(ViewIds.weather_location)).getText().toString());
        // The shown temperatures are the server's answer formatted with a degree sign; the
        // tomorrow-low view carries the next day's minimum.
        assertEquals("-6\u00b0", ((TextView) weather.findViewById(ViewIds.weather_temp_txt)).getText().toString());
        assertEquals("-12\u00b0", ((TextView) weather.findViewById(ViewIds.weather_temp_tommorrow_low)).getText().toString());
        assertEquals(Arrays.asList("Pumpkin Pop", "Ghost Maze", "Bat Run", "Witch Words"),
                texts(games, ViewIds.search_game_app_name));
        View first = news.getAdapter().getView(0, null, news);
        assertEquals("City opens new riverside park",
                ((TextView) first.findViewById(ViewIds.search_news_content)).getText().toString());

        // Clicking position 1, the second game, opens the server's page for game 2, as the URL
        // below shows.
        games.performItemClick(games.getAdapter().getView(1, null, games), 1, 1);
        ShadowActivity.IntentForResult started = shadowOf(launcher).getNextStartedActivityForResult();
        assertEquals(SearchWebViewActivity.class.getName(), started.intent.getComponent().getClassName());
        // The game's page opens inside the SDK's own web activity, started for a result under the
        // page's request code.
        assertEquals(server.url() + "/h5game.example/game/2", started.intent.getDataString());
        assertEquals(SearchController.REQUEST_WEB_PAGE, started.requestCode);
    }

    /** Showing the news list's last row loads more; a pull refreshes the list in place of the old. */
    @Test
    public void theNewsListLoadsMoreAtItsEndAndAPullReplacesIt() throws Exception {
        Launcher launcher = Apps.startLauncher();
        launcher.findViewById(R.id.search_bar).performClick();
        SearchController page = (SearchController) BusinessSdk.getInstance().getSearchProvider().getSearchController();
        SearchListView list = page.findViewById(ViewIds.search_list_view);
        ListView news = list.getRefreshableView();
        SearchServer.await(() -> news.getAdapter() != null && news.getAdapter().getCount() == 10);

        // Building row 9, the last of the first 10, is what asks for the next batch; the server
        // answers 4 more, bringing the count to 14.
        news.getAdapter().getView(9, null, news);
        SearchServer.await(() -> news.getAdapter().getCount() == 14);
        // A refresh replaces the list rather than adding to it, so the count falls back from 14 to
        // the first page's 10.
        list.setRefreshing();
        SearchServer.await(() -> news.getAdapter().getCount() == 10);
    }
}
