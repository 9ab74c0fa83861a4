/*
 * Launches apps by tapping their entries in all apps, then checks ItemRankManager's order and the
 * click rows the usage server received. News is tapped twice and Mail once, so the ranking is News
 * then Mail. Maps is never launched and does not appear, which leaves exactly two ranked ids. Each
 * tap also sends one click row, three in all.
 */
package com.telbenex.launcher.userbehavior;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.telbenex.launcher.AppInfo;
import com.telbenex.launcher.Apps;
import com.telbenex.launcher.Launcher;
import com.telbenex.launcher.ReportServer;
import com.telbenex.launcher.ranking.ItemRankManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class UsageTest {
    /**
     * The ReportServer rule serves reports for the test and stores the rows it receives.
     */
    @Rule
    public ReportServer server = new ReportServer();

    /**
     * Apps launched from all apps are counted, the ranking puts the most launched first, and each
     * launch's usage row (its place in the list) reaches the usage server.
     */
    @Test
    public void launchesAreCountedRankedAndReported() throws Exception {
        Apps.install("com.example.mail", "Mail");
        Apps.install("com.example.maps", "Maps");
        Apps.install("com.example.news", "News");
        Launcher launcher = Apps.startLauncher();
        launcher.showAllApps(new int[2]);
        // Running the looper lets the all-apps view lay out its entries before the first tap.
        shadowOf(Looper.getMainLooper()).idle();
        tap(launcher, "News");
        tap(launcher, "News");
        tap(launcher, "Mail");
        ReportServer.await(() -> ItemRankManager.getInstance().isLoaded()
                && ItemRankManager.getInstance().getSortedItemIds().size() == 2);

        List<Object> ranked = ItemRankManager.getInstance().getSortedItemIds();
        assertEquals(id(launcher, "News"), ranked.get(0));
        assertEquals(id(launcher, "Mail"), ranked.get(1));
        ReportServer.await(() -> ReportServer.count("infoc.example", "launcher_allapps_click") == 3);
        List<String> rows = ReportServer.stored("infoc.example", "launcher_allapps_click");
        // Three taps make three rows. The test expects rank=3 and rank=1 among them, each with
        // search=0.
        assertTrue(rows.toString(), rows.contains("rank=3&search=0") && rows.contains("rank=1&search=0"));
    }

    private static Object id(Launcher launcher, String label) {
        // The ranking stores the AppInfo id, so the expected values are read from the tag of the
        // tapped entry.
        return ((AppInfo) find(launcher.getWindow().getDecorView(), label).getTag()).id;
    }

    /** A tap on the app's entry in all apps. */
    private static void tap(Launcher launcher, String label) {
        find(launcher.getWindow().getDecorView(), label).performClick();
        // Running the looper lets each launch be handled and counted before the next tap.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The shown all-apps entry (in a page's list or grid) of the app with the label. */
    private static View find(View view, String label) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // Only views whose parent is an AdapterView count, so a home-screen shortcut with the same
        // label is never tapped. String.valueOf turns the CharSequence title into a String for
        // equals.
        if (view.getTag() instanceof AppInfo && label.equals(String.valueOf(((AppInfo) view.getTag()).title))
                && view.getParent() instanceof AdapterView) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
