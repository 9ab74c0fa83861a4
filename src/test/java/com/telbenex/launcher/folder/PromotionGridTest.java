/*
 * Drives the home screen end to end under Robolectric to test a folder's promotion grid. Two
 * installed apps are dragged together to form a folder, and the folder is opened. The test then
 * waits for the grid to fill from the fake report server and checks the shown titles, the store
 * intent and click report from a tap, and the view reports sent when the folder closes.
 * ReportServer both serves the ads and records what the launcher sends, queried afterwards by host
 * and event name. viewed() turns the stored view reports into package names.
 */
package com.telbenex.launcher.folder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.telbenex.launcher.Apps;
import com.telbenex.launcher.CellLayoutParams2;
import com.telbenex.launcher.FolderIcon;
import com.telbenex.launcher.Launcher;
import com.telbenex.launcher.ReportServer;
import com.launcher.Halloween.phone.os.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PromotionGridTest {
    /**
     * The server is a JUnit rule, so it is started and stopped around each test rather than shared
     * between them.
     */
    @Rule
    public ReportServer server = new ReportServer();

    @Before
    public void setUp() throws Exception {
        // Resets the shared singletons so installed apps and settings from an earlier test don't
        // carry over.
        Apps.freshSingletons();
    }

    /**
     * An open folder shows the recommended icons (the market slot's ads) under its apps; a tap
     * reports the ad and opens its store page, and closing the folder reports the ones that
     * stayed in view as seen.
     */
    @Test
    public void openFolderShowsTheRecommendedIconsAndReportsThem() throws Exception {
        Apps.install("com.example.mail", "Mail");
        Apps.install("com.example.maps", "Maps");
        Launcher launcher = Apps.startLauncher();
        CellLayoutParams2 maps = (CellLayoutParams2) Apps.find(launcher, "Maps").getLayoutParams();
        // Dropping Mail onto the cell that Maps holds is what creates the folder, so the
        // FolderIcon is then found at Maps's cellX and cellY.
        Apps.drag(launcher, Apps.find(launcher, "Mail"), maps.cellX, maps.cellY);
        ((FolderIcon) launcher.getWorkspace().getPageAt(0).getChildAtCell(maps.cellX, maps.cellY)).performClick();
        FolderFrameLayout frame = launcher.findViewById(R.id.folder_frame);
        PromotionGridView grid = frame.getFolderLayout().findViewById(R.id.folder_promotion_grid);
        // The grid fills asynchronously from the server. After it has five items, two seconds of
        // looper time let its children lay out and stay in view long enough to count as seen.
        ReportServer.await(() -> grid.getCount() == 5);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        List<String> titles = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            titles.add(((TextView) grid.getChildAt(i)).getText().toString());
        }
        assertEquals(List.of("Pocket Notes", "Pumpkin Run", "Word Bridge", "Block Tower", "Doc Scanner"), titles);

        // Position 1 is the second child, Pumpkin Run, whose store page is com.example.runner. The
        // click report's position field is one-based, so it reads position=2.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        assertEquals("market://details?id=com.example.runner",
                shadowOf(launcher).getNextStartedActivity().getDataString());
        ReportServer.await(() -> ReportServer.count("infoc.example", "launcher_marketapp_click") == 1);
        assertEquals("data=2&position=2&posid=1911137&class=5",
                ReportServer.stored("infoc.example", "launcher_marketapp_click").get(0));

        // A click on the frame outside the folder closes it, and closing is what sends the view
        // reports.
        frame.performClick();
        ReportServer.await(() -> ReportServer.count("market.api.example", "report") == 5);
        assertEquals(Set.of("com.example.notes", "com.example.runner", "com.example.translate", "com.example.blocks",
                "com.example.scanner"), viewed());
        // The two nearby reports may arrive in either order, so they are compared as a set.
        ReportServer.await(() -> ReportServer.count("infoc.example", "launcher_folder_nearby") == 2);
        // Three apps and two games seen.
        assertEquals(Set.of("data=1&seq=3&posid=1911137&isnew=0&get=&roll=0&showapp=0",
                "data=2&seq=2&posid=1911137&isnew=0&get=&roll=0&showapp=0"),
                new HashSet<>(ReportServer.stored("infoc.example", "launcher_folder_nearby")));
    }

    /**
     * Every view report must carry the same ac and posid prefix. Splitting on & then puts the
     * package field at index 2, and substring(4) drops its "pkg=" key, e.g.
     * "ac=view&posid=1911137&pkg=com.example.notes" gives "com.example.notes".
     */
    private static Set<String> viewed() throws Exception {
        Set<String> pkgs = new HashSet<>();
        for (String report : ReportServer.stored("market.api.example", "report")) {
            assertTrue(report, report.startsWith("ac=view&posid=1911137&pkg="));
            pkgs.add(report.split("&")[2].substring(4));
        }
        return pkgs;
    }
}
