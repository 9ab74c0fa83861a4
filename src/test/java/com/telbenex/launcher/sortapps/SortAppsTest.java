/*
 * Drives the launcher's sort-apps panel end to end under Robolectric. Three apps are installed
 * with distinct install-time values and two of them are launched to build usage counts. The panel
 * is then opened and each of its sort buttons is checked against the resulting order. Finally one
 * app is left out of the sort and the sort is confirmed. The test then checks that the sorted apps
 * moved into the cells the first sorted entries held, while the excluded app kept its own cell.
 */
package com.telbenex.launcher.sortapps;

import static org.junit.Assert.assertEquals;
import static com.telbenex.launcher.Apps.find;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.telbenex.launcher.Apps;
import com.telbenex.launcher.AppInfo;
import com.telbenex.launcher.CellLayout;
import com.telbenex.launcher.Launcher;
import com.telbenex.launcher.folder.LocalAppEntry;
import com.telbenex.launcher.ranking.ItemRankManager;
import com.telbenex.launcher.util.LauncherSettings;
import com.launcher.Halloween.phone.os.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SortAppsTest {

    /**
     * Collects the titles of the panel's entries in list order, so each assertion compares the
     * sort result as plain strings; an empty panel gives an empty list.
     */
    private static List<String> order(SortAppsLayout layout) {
        List<String> labels = new ArrayList<>();
        for (LocalAppEntry entry : layout.apps) {
            // The apps only, the built-in shortcuts aside.
            if (!(entry.appInfo instanceof com.telbenex.launcher.customitem.CustomShortcutItem)) {
                labels.add(entry.appInfo.title.toString());
            }
        }
        return labels;
    }

    @Test
    public void sortOrdersTheAppsByNameInstallTimeOrUseAndPutsThePickedInThatOrder() throws InterruptedException {
        // The third values order the apps differently from their names: the install-time sort is
        // expected newest first, Camera (3000), Books (2000), Alarm (1000).
        Apps.install("com.example.camera", "Camera", 3000);
        Apps.install("com.example.alarm", "Alarm", 1000);
        Apps.install("com.example.books", "Books", 2000);
        Launcher launcher = Apps.startLauncher();
        // Books is launched twice, Alarm once.
        find(launcher, "Books").performClick();
        find(launcher, "Books").performClick();
        find(launcher, "Alarm").performClick();
        // The usage sort reads ItemRankManager, so this polls until the manager reports loaded and
        // then idles the main looper to run queued work from the three clicks; there is no
        // timeout, so a manager that never loads hangs the test.
        while (!ItemRankManager.getInstance().isLoaded()) {
            Thread.sleep(5);
        }
        shadowOf(Looper.getMainLooper()).idle();

        launcher.sortApps(false);
        SortAppsLayout layout = launcher.findViewById(R.id.sort_apps_layout);
        assertEquals(View.VISIBLE, layout.getVisibility());
        // Opening the panel shows the name order first.
        assertEquals(List.of("Alarm", "Books", "Camera"), order(layout));
        layout.findViewById(R.id.sort_by_install_time).performClick();
        assertEquals(List.of("Camera", "Books", "Alarm"), order(layout));
        layout.findViewById(R.id.sort_by_usage).performClick();
        // By use: Books (two launches), then Alarm (one), then Camera (none).
        assertEquals(List.of("Books", "Alarm", "Camera"), order(layout));

        // Camera is left out of the sort: it keeps its cell, the others take theirs in order.
        ViewGroup page = ((CellLayout) ((ViewGroup) layout.findViewById(R.id.sort_apps_pager)).getChildAt(0))
                .getShortcutsAndWidgets();
        // After the usage sort the third cell of the first page holds Camera, and tapping it
        // leaves Camera out of the sort.
        page.getChildAt(2).performClick();
        AppInfo camera = (AppInfo) find(launcher, "Camera").getTag();
        // Camera's cell is copied as numbers before confirming, so the later check compares
        // against the old position even if the same AppInfo object is updated in place.
        int[] cameraCell = {camera.cellX, camera.cellY};
        List<int[]> cells = new ArrayList<>();
        // The first two entries are Books and Alarm; their cells, read before confirming, are the
        // slots the sorted apps are expected to fill.
        for (LocalAppEntry entry : layout.apps.subList(0, 2)) {
            cells.add(new int[] {entry.appInfo.cellX, entry.appInfo.cellY});
        }
        // Orders the cells row first, then column, the reading order the sorted apps fill: for
        // example {2,0} comes before {0,1} because row 0 precedes row 1.
        cells.sort((a, b) -> a[1] != b[1] ? a[1] - b[1] : a[0] - b[0]);
        layout.findViewById(R.id.panel_confirm).performClick();
        assertEquals(View.GONE, layout.getVisibility());
        // One confirmed sort raises the stored success count to 1.
        assertEquals(1, LauncherSettings.getInstance().getKeyUserSortAppsSuccessCount());
        String[] expected = {"Books", "Alarm"};
        // Books takes the first cell in reading order and Alarm the second.
        for (int i = 0; i < expected.length; i++) {
            AppInfo app = (AppInfo) find(launcher, expected[i]).getTag();
            assertEquals(cells.get(i)[0], app.cellX);
            assertEquals(cells.get(i)[1], app.cellY);
        }
        camera = (AppInfo) find(launcher, "Camera").getTag();
        assertEquals(cameraCell[0], camera.cellX);
        assertEquals(cameraCell[1], camera.cellY);
    }
}
