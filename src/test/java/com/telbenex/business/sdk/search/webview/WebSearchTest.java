/*
 * Tests a web search from the launcher's search page through to SearchWebViewActivity against a
 * fresh SearchServer. The search is opened with a word, the page's go button starts the web
 * activity for a result, and that intent is then used to build the activity itself. The test then
 * forces a load error, taps the home button, and hands the activity's result back to the launcher
 * by hand, which must close the search page.
 */
package com.telbenex.business.sdk.search.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.widget.EditText;

import com.telbenex.business.sdk.BusinessSdk;
import com.telbenex.business.sdk.SearchServer;
import com.telbenex.business.sdk.ViewIds;
import com.telbenex.business.sdk.search.views.SearchController;
import com.telbenex.business.sdk.utils.HttpUtils;
import com.telbenex.business.sdk.utils.SearchFrom;
import com.telbenex.launcher.Apps;
import com.telbenex.launcher.Launcher;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WebSearchTest {
    private SearchServer server;

    @Before
    public void startServer() throws Exception {
        server = new SearchServer();
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
    }

    /**
     * A search opens the current engine's page for the word in SearchWebViewActivity; a page that
     * can't be loaded gives way to the error page; going home from it closes the search.
     */
    @Test
    public void searchOpensTheEnginePageWithItsErrorPageAndHomeClosesTheSearch() throws Exception {
        Launcher launcher = Apps.startLauncher();
        // Opening the search with a word fills the box, so the go button searches rather than
        // cancels.
        launcher.openSearch("pumpkin pie", SearchFrom.from_click);
        SearchController page = (SearchController) BusinessSdk.getInstance().getSearchProvider().getSearchController();
        page.findViewById(ViewIds.search_webview_go_or_cancel).performClick();

        ShadowActivity.IntentForResult started = shadowOf(launcher).getNextStartedActivityForResult();
        // The space in the word is sent as %20, and the src value 32 stands for this way of
        // opening the search.
        String url = server.url() + "/search.example/search?q=pumpkin%20pie&src=32";
        assertEquals(url, started.intent.getDataString());
        // Fetching the same URL checks that the server really answers the word, so the page the
        // activity loads is not empty.
        assertTrue(HttpUtils.get(url).contains("<li>pumpkin pie</li>"));

        // The started intent is replayed into a new activity, since Robolectric records the start
        // without running it.
        SearchWebViewActivity web = Robolectric.buildActivity(SearchWebViewActivity.class, started.intent).setup().get();
        SearchWebView view = web.findViewById(ViewIds.search_web_view);
        assertEquals(url, shadowOf(view).getLastLoadedUrl());
        assertEquals("pumpkin pie", ((EditText) web.findViewById(ViewIds.search_webview_edit)).getText().toString());
        View error = web.findViewById(ViewIds.search_webview_error_page);
        assertEquals(View.GONE, error.getVisibility());

        // The error callback is called directly with null request and error, so the client must
        // not read either to switch pages.
        shadowOf(view).getWebViewClient().onReceivedError(view, (WebResourceRequest) null, (WebResourceError) null);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(View.GONE, view.getVisibility());

        // Going home ends the web activity with RESULT_OK.
        web.findViewById(ViewIds.back_home).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(web).getResultCode());
        // The result reaches the launcher only when it is passed back by hand; on it the launcher
        // closes the search page.
        shadowOf(launcher).receiveResult(started.intent, Activity.RESULT_OK, null);
        assertFalse(page.isOpen());
    }
}
