/*
 * Drives the launcher's widget picker under Robolectric. Each test starts the launcher and opens
 * the picker by long-pressing the first workspace page. It then finds a list row by its title,
 * clicks it, and checks the page cells, the stored favorites, toasts and settings. The dialog is
 * taken from the latest dialog the shadow recorded, so each open must come right before the dialog
 * is used.
 */
package com.telbenex.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.telbenex.business.sdk.ViewIds;
import com.telbenex.business.sdk.balloon.BalloonViewContainer;
import com.telbenex.launcher.customitem.MarketShortcutInfo;
import com.telbenex.launcher.util.LauncherSettings;
import com.launcher.Halloween.phone.os.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * A long press on a page opens the widget picker; a pick goes in a free cell, or is refused without
 * room; the search bar and balloon rows show or take off their widget at once.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WidgetPickerTest {

    /**
     * The long press posts its work to the main looper, and idling runs that work so the dialog
     * exists before getLatestDialog is read. The cast fails if the latest dialog is of another
     * type.
     */
    private static WidgetSelectorDialog open(Launcher launcher) {
        assertTrue(launcher.getWorkspace().getPageAt(0).performLongClick());
        shadowOf(Looper.getMainLooper()).idle();
        return (WidgetSelectorDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Compares each adapter item's title text to the given string and builds that row's view
     * fresh, so a click runs the row's own listener. It returns null when no title matches, and a
     * test that clicks without checking then fails with a NullPointerException.
     */
    private static View row(WidgetSelectorDialog dialog, String title) {
        ListView list = dialog.findViewById(R.id.list_view);
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (title.contentEquals(((WidgetItem) adapter.getItem(i)).title)) {
                return adapter.getView(i, null, list);
            }
        }
        return null;
    }

    /**
     * Counts favorites rows of item type 101 whose intent text contains the MarketShortcutInfo
     * class name, read through the silent URI. Try-with-resources closes the cursor on return.
     */
    private static int storedMarkets() {
        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(FavoritesUris.favoritesSilentUri,
                new String[] {"intent"}, "itemType = ?", new String[] {"101"}, null)) {
            int n = 0;
            while (c.moveToNext()) {
                if (c.getString(0).contains(MarketShortcutInfo.class.getName())) {
                    n++;
                }
            }
            return n;
        }
    }

    @Test
    public void pickedShortcutTakesAFreeCellAndIsStoredAndIsRefusedWhenFull() {
        Launcher launcher = Apps.startLauncher();
        WidgetSelectorDialog dialog = open(launcher);
        assertNotNull(row(dialog, "Boost"));
        assertNotNull(row(dialog, "Recent"));

        CellLayout page = launcher.getWorkspace().getPageAt(0);
        int[] free = new int[2];
        // Records the first free 1×1 cell, so the test can check that the pick lands exactly
        // there.
        assertTrue(page.findCellForSpan(free, 1, 1));
        row(dialog, "Market").performClick();
        assertFalse(dialog.isShowing());
        assertTrue(page.getChildAtCell(free[0], free[1]).getTag() instanceof MarketShortcutInfo);
        assertEquals(1, storedMarkets());

        // Every cell taken: the pick is refused with the picker's message and nothing is stored.
        List<View> fillers = new ArrayList<>();
        int[] xy = new int[2];
        // Each filler claims the cell just found, so the loop ends once no 1×1 space is left.
        while (page.findCellForSpan(xy, 1, 1)) {
            View filler = new View(launcher);
            page.addViewToCell(filler, new CellLayoutParams2(xy[0], xy[1], 1, 1));
            fillers.add(filler);
        }
        // A fresh picker is opened because the first one closed after the successful pick.
        WidgetSelectorDialog again = open(launcher);
        row(again, "Market").performClick();
        assertEquals(launcher.getString(R.string.widget_no_room), ShadowToast.getTextOfLatestToast());
        // After a refusal the picker stays open, and the count stays at 1 from the earlier pick.
        assertTrue(again.isShowing());
        assertEquals(1, storedMarkets());
    }

    @Test
    public void searchBarBalloonAndMoreRowsAreListedAndTurnTheirWidgetOnAndOffAtOnce() {
        Launcher launcher = Apps.startLauncher();
        // Advances the main looper by half a second so delayed startup work has run before
        // visibility is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        WidgetSelectorDialog dialog = open(launcher);
        LauncherSettings settings = LauncherSettings.getInstance();
        View searchBar = launcher.findViewById(R.id.search_bar);
        assertEquals(View.VISIBLE, searchBar.getVisibility());

        row(dialog, launcher.getString(R.string.widget_search_bar)).performClick();
        assertFalse(settings.isSearchBarShown());
        assertEquals(View.GONE, searchBar.getVisibility());
        // Each row works as a toggle: a second click restores the widget. The dialog stays open
        // between clicks, so the same dialog is reused.
        row(dialog, launcher.getString(R.string.widget_search_bar)).performClick();
        assertEquals(View.VISIBLE, searchBar.getVisibility());

        BalloonViewContainer balloon = launcher.findViewById(ViewIds.balloon_view_container);
        assertTrue(balloon.isShowing());
        row(dialog, launcher.getString(R.string.widget_balloon)).performClick();
        assertFalse(settings.isAddBalloon());
        assertFalse(balloon.isShowing());
        row(dialog, launcher.getString(R.string.widget_balloon)).performClick();
        assertTrue(settings.isAddBalloon());
        assertTrue(balloon.isShowing());

        // This row closes the picker and hands off to the platform widget picker, which shows up
        // as the launcher's next started activity.
        row(dialog, launcher.getString(R.string.system_widget)).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(AppWidgetManager.ACTION_APPWIDGET_PICK, shadowOf(launcher).getNextStartedActivity().getAction());
    }
}
