/*
 * Drives the market activities against a local stub HTTP server. Each test starts the server on a
 * free port and points the launcher at it and at a temporary store directory through system
 * properties. It then builds an activity, polls until the expected text shows, and taps views by
 * their text. Helpers walk the decor view tree to collect visible text in tree order, so
 * assertions compare whole on-screen lists. Taps are checked through the next started intent and,
 * for store clicks, through the report bodies the stub server stores.
 */
package com.alterel.ui.app.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.telbenex.launcher.Apps;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StubServer;

/** The market pages list the apps of the market server; a tap opens an app's store page, deep link or the app. */
@RunWith(RobolectricTestRunner.class)
public class MarketPagesTest {
    /**
     * Replaced in the retry test after the first server is stopped, so tearDown stops whichever
     * server is current.
     */
    private HttpServer server;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, and the chosen port is read back for the
        // property.
        server = StubServer.start(0);
        System.setProperty("launcher.server", "http://127.0.0.1:" + server.getAddress().getPort());
        // Each test gets a fresh temporary directory, so nothing stored under server.store carries
        // over from an earlier test.
        System.setProperty("server.store", Files.createTempDirectory("market-store").toString());
    }

    @After
    public void tearDown() {
        server.stop(0);
        System.clearProperty("launcher.server");
        System.clearProperty("server.store");
    }

    /**
     * Polls up to 300 times, 10 ms apart (about 3 s), idling the main looper so callbacks posted
     * from loading threads run. It then fails the test if the condition still does not hold.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Depth-first walk that skips any view that is not VISIBLE, together with its whole subtree.
     * It adds only non-empty text, so gone, invisible or blank labels never appear in the list.
     */
    private static void texts(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /**
     * Gives the visible texts of the whole window in tree order, which lets the tests check both
     * what is shown and its order.
     */
    private static List<String> shown(Activity activity) {
        List<String> out = new ArrayList<String>();
        texts(activity.getWindow().getDecorView(), out);
        return out;
    }

    private static boolean shows(Activity activity, String text) {
        return shown(activity).contains(text);
    }

    /** Taps the clickable view around the text shown. */
    private static void tap(View view, String text) {
        // Every matching text view in the tree gets a click, not only the first one, so a text
        // shown twice is tapped twice.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                tap(((ViewGroup) view).getChildAt(i), text);
            }
        } else if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            // Climbs to the nearest clickable ancestor, such as the row holding the label, and
            // clicks that instead of the label itself.
            while (!view.isClickable()) {
                view = (View) view.getParent();
            }
            view.performClick();
        }
    }

    @Test
    public void picksListTheAppsNotInstalledAndATapOpensTheStorePage() throws Exception {
        Apps.install("com.example.photoedit", "Snap Studio");
        Activity picks = Robolectric.buildActivity(MarketPicksActivity.class).setup().get();
        // The picks load asynchronously, so waiting for the first app name means the list has been
        // filled.
        waitFor(() -> shows(picks, "Pocket Notes"));
        // the installed Snap Studio, second on the list, is left out
        assertEquals(List.of("Market", "Apps", "Games", "Top apps", "Categories", "Pocket Notes",
                "Productivity · Notes and lists that sync", "Install", "Sky Cast"), shown(picks).subList(0, 9));

        tap(picks.getWindow().getDecorView(), "Sky Cast");
        Intent store = shadowOf(picks).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(Uri.parse("market://details?id=com.example.weather"), store.getData());
        // The click report is sent asynchronously. The test waits until the stub server has stored
        // exactly one report for that host and path, then reads its body.
        waitFor(() -> StubServer.stored("market.api.example", "report").size() == 1);
        assertEquals("ac=click&posid=1911138&pkg=com.example.weather&path=2_1911140_1911138", new String(
                Files.readAllBytes(StubServer.stored("market.api.example", "report").get(0).toPath()), StandardCharsets.UTF_8));

        // The Top apps tab starts the catalog activity. Robolectric does not launch started
        // activities, so the recorded intent is used to build the catalog here.
        tap(picks.getWindow().getDecorView(), "Top apps");
        Intent top = shadowOf(picks).getNextStartedActivity();
        Activity catalog = Robolectric.buildActivity(MarketCatalogActivity.class, top).setup().get();
        waitFor(() -> shows(catalog, "Pocket Notes"));
        // The catalog shows its title, then a rank number, then the app.
        assertEquals(List.of("Top apps", "1", "Pocket Notes"), shown(catalog).subList(0, 3));
    }

    @Test
    public void categoryPageListsItsAppsAndOpensInstalledOnesByDeepLinkOrLaunch() throws Exception {
        // Both apps are installed before the page loads, so their buttons read Open rather than
        // Install.
        Apps.install("com.example.notes", "Pocket Notes");
        Apps.install("com.example.files", "File Box");
        // The extras posid, type and title select a category page, and the title becomes the
        // header shown first.
        Activity page = Robolectric.buildActivity(MarketCatalogActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                MarketCatalogActivity.class).putExtra("posid", "5").putExtra("type", 1).putExtra("title", "Productivity"))
                .setup().get();
        waitFor(() -> shows(page, "File Box"));
        // The whole visible list is compared here, so the page shows nothing beyond these seven
        // texts.
        assertEquals(List.of("Productivity", "Pocket Notes", "Productivity · Notes and lists that sync", "Open",
                "File Box", "Productivity · Find and clean your files", "Open"), shown(page));

        tap(page.getWindow().getDecorView(), "Pocket Notes");
        assertEquals(Uri.parse("examplenotes://open"), shadowOf(page).getNextStartedActivity().getData());
        tap(page.getWindow().getDecorView(), "File Box");
        assertEquals("com.example.files", shadowOf(page).getNextStartedActivity().getComponent().getPackageName());
    }

    @Test
    public void filterPageDropsAnAppOnceItIsInstalled() throws Exception {
        // Only posid is passed here, with no type or title.
        Activity page = Robolectric.buildActivity(MarketCatalogActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                MarketCatalogActivity.class).putExtra("posid", "1911139")).setup().get();
        waitFor(() -> shows(page, "Block Tower"));
        // The app is installed first and then announced with PACKAGE_ADDED. Idling the looper
        // delivers the broadcast before the check, which expects the new app gone and the others
        // kept.
        Apps.install("com.example.chess", "Night Chess");
        page.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.chess")));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!shows(page, "Night Chess") && shows(page, "Pumpkin Run"));
    }

    @Test
    public void aFailedLoadOffersARetry() throws Exception {
        // Stopping the server before the activity starts makes the first load fail.
        server.stop(0);
        Activity picks = Robolectric.buildActivity(MarketPicksActivity.class).setup().get();
        waitFor(() -> shows(picks, "The apps could not be loaded. Tap to try again."));
        // A failed load only shows the retry text and starts no other activity.
        assertNull(shadowOf(picks).getNextStartedActivity());

        // A new server gets a new port, so the property is set again before the retry tap.
        server = StubServer.start(0);
        System.setProperty("launcher.server", "http://127.0.0.1:" + server.getAddress().getPort());
        tap(picks.getWindow().getDecorView(), "The apps could not be loaded. Tap to try again.");
        waitFor(() -> shows(picks, "Pocket Notes"));
    }
}
