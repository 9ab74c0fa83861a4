/*
 * Drives the market ad slots against a report server rule. Each test installs apps, starts a
 * loader or an adapter and waits for its callback, then checks clicks on the delivered ads by the
 * report lines the server stores under each table name. Singletons are reset before each test so
 * that settings and preferences do not carry over from one test to the next. The last test
 * exercises the replace check directly, using the promotion interval setting and the replace time
 * stored in the launcher preferences.
 */
package com.telbenex.launcher.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.alterel.ui.app.market.Ad;
import com.telbenex.launcher.Apps;
import com.telbenex.launcher.ReportServer;
import com.telbenex.launcher.menu.setting.AppSettings;
import com.telbenex.launcher.stats.ShortcutTracker;
import com.telbenex.launcher.util.LauncherPrefs;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MarketSlotTest {
    @Rule
    public ReportServer server = new ReportServer();

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Resets the shared singletons so that settings and replace times from an earlier test do
        // not leak in.
        Apps.freshSingletons();
    }

    /**
     * The slot shows the picks after the ad network's (none), one per package, up to its count;
     * a click on the reserve ad is reported at place 1, another at its place, and one on an app
     * not installed also as a recommended icon's click, which starts its install window.
     */
    @Test
    public void slotShowsTheSourcesAdsAndReportsClicks() throws Exception {
        Apps.install("com.example.runner", "Pumpkin Run");
        final List<List<Ad>> shown = new ArrayList<List<Ad>>();
        // A count of 4 caps the slot, and every delivered list is appended to shown.
        MarketAdLoader loader = new MarketAdLoader(4, shown::add);
        loader.load(app);
        // Loading is asynchronous, so the test waits until exactly one list has been delivered.
        ReportServer.await(() -> shown.size() == 1);

        assertEquals(Arrays.asList("com.example.notes", "com.example.runner", "com.example.translate",
                "com.example.blocks"), pkgs(shown.get(0)));
        // Clicks the installed runner first, then the notes pick, which is not installed.
        loader.onAdClick(shown.get(0).get(1));
        loader.onAdClick(shown.get(0).get(0));
        ReportServer.await(() -> ReportServer.count("infoc.example", "launcher_marketapp_click") == 2);
        // The two reports are compared as sets, so their arrival order is not asserted. The runner
        // click gives data=2, position=2 and class=5, and the notes click gives data=1, position=1
        // and class=1.
        assertEquals(new HashSet<String>(Arrays.asList("data=2&position=2&posid=1911137&class=5",
                "data=1&position=1&posid=1911137&class=1")),
                new HashSet<String>(ReportServer.stored("infoc.example", "launcher_marketapp_click")));
        // Only the notes click, for an app that is not installed, adds a recommended-icon report,
        // at position 1.
        ReportServer.await(() -> ReportServer.count("infoc.example", "launcher_rgicon_click") == 1);
        assertEquals("click=0&appname=com.example.notes&position=1",
                ReportServer.stored("infoc.example", "launcher_rgicon_click").get(0));
        // The notes click starts its install window, so notes counts as fresh now, while the
        // runner, already installed, does not.
        assertTrue(ShortcutTracker.isFresh("com.example.notes", System.currentTimeMillis()));
        assertFalse(ShortcutTracker.isFresh("com.example.runner", System.currentTimeMillis()));
    }

    /** The slot beside the installed apps leaves out the picks already installed; a network ad's click reports its place. */
    @Test
    public void styleSlotLeavesOutInstalledApps() throws Exception {
        Apps.install("com.example.runner", "Pumpkin Run");
        final int[] loaded = new int[1];
        // The callback counts loads. "1911137" is the posid that also appears in the click report.
        StyleAdapter adapter = new StyleAdapter(app, "1911137", () -> loaded[0]++);
        adapter.start();
        ReportServer.await(() -> loaded[0] == 1);

        // The runner is installed, so it is left out and the scanner fills the fourth place.
        assertEquals(Arrays.asList("com.example.notes", "com.example.translate", "com.example.blocks",
                "com.example.scanner"), pkgs(adapter.loadedAds));
        // Clicks the second ad, translate, which is reported at position 2 with data=3 and
        // class=3.
        new StyleFbCallback(adapter).onAdClick("1911137", adapter.loadedAds.get(1));
        ReportServer.await(() -> ReportServer.count("infoc.example", "launcher_marketapp_click") == 1);
        assertEquals("data=3&position=2&posid=1911137&class=3",
                ReportServer.stored("infoc.example", "launcher_marketapp_click").get(0));
    }

    /**
     * Ads are replaced only once they have shown unchanged for the interval: the first look sets
     * the baseline, a change sets a new one, and an interval of 0 turns replacing off.
     */
    @Test
    public void adsAreReplacedOnlyWhenUnchangedPastTheInterval() {
        List<Ad> ads = Arrays.asList(Ad.createAd("{\"pkg\":\"a\"}"), Ad.createAd("{\"pkg\":\"b\"}"));
        List<Ad> changed = Arrays.asList(Ad.createAd("{\"pkg\":\"b\"}"), Ad.createAd("{\"pkg\":\"a\"}"));
        // Sets a 60000 ms interval, so the stored time moved 61000 ms back below lies past it.
        AppSettings.getInstance().setPromotionReplaceIntervalMs(60000);

        // A checker's first look only records the baseline.
        assertFalse(new ReplaceHashChecker(null, "promotion", "promotion_replace_interval_ms").shouldRefresh(ads, 0));
        ReplaceHashChecker checker = new ReplaceHashChecker(null, "promotion", "promotion_replace_interval_ms");
        // A fresh checker on the same list still answers false.
        assertFalse(checker.shouldRefresh(ads, 0));
        // Moves the stored replace time 61 seconds back, one second beyond the interval.
        LauncherPrefs.getInstance().putLong("replace_promotion_time", System.currentTimeMillis() - 61000);
        checker = new ReplaceHashChecker(null, "promotion", "promotion_replace_interval_ms");
        // The reordered list counts as a change, so this look sets a new baseline and answers
        // false. The same list seen again answers true.
        assertFalse(checker.shouldRefresh(changed, 0));
        assertTrue(checker.shouldRefresh(changed, 0));

        AppSettings.getInstance().setPromotionReplaceIntervalMs(0);
        // With an interval of 0, the same list no longer triggers a replace.
        assertFalse(checker.shouldRefresh(changed, 0));
    }

    /**
     * Maps the ads to their package names in order, so the lists can be compared with
     * Arrays.asList.
     */
    private static List<String> pkgs(List<Ad> ads) {
        List<String> pkgs = new ArrayList<String>();
        for (Ad ad : ads) {
            pkgs.add(ad.getPkg());
        }
        return pkgs;
    }
}
