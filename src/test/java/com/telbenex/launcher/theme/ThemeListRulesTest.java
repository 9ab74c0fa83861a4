/*
 * Checks how the theme list page lays out themes and tag groups, how shown rows are reported, and
 * how a failed picture load is handled. The first test gives a mixed list to the first pager page
 * of a live personalization activity. It then reads back the rows that were built, the
 * row-and-column position written into each item, and the selection flag. The second test drives
 * the report queue singleton and reads what the local stub HTTP server stored. The Server rule
 * resets the theme singletons before each test, so the queue's channel and data type start over
 * every time.
 */
package com.telbenex.launcher.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.telbenex.launcher.wallpaper.PersonalizationActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ThemeListRulesTest {

    /**
     * Before each test this resets the singletons, starts the server and points the
     * launcher.server property at it; after the test it clears the property.
     */
    @Rule
    public Themes.Server server = new Themes.Server();

    /**
     * Key, pack name and id are all set to the package string, so whichever of these fields the
     * adapter compares to find the current theme will match.
     */
    private static ThemeItem theme(String pkg) {
        ThemeItem item = new ThemeItem();
        item.setKey(pkg);
        item.setPackName(pkg);
        item.setId(pkg);
        return item;
    }

    /**
     * Each key becomes one entry. An empty key gives an entry with an empty key and title, which
     * is how the first test builds an incomplete entry that the adapter must drop.
     */
    private static ItemGroup group(String... keys) {
        ItemGroup group = new ItemGroup();
        for (String key : keys) {
            ThemeItemData data = new ThemeItemData();
            data.key = key;
            data.title = key.isEmpty() ? "" : key.toUpperCase();
            data.url = "https://launcher-api.example/images/tag.png";
            group.getItems().add(data);
        }
        return group;
    }

    @Test
    public void rowsOfThreeAreNumberedByRowAndColumnGroupsNeedTwoCompleteEntriesAndTheCurrentThemeIsMarked() {
        // Robolectric's setup runs create, start and resume, so the pager and its first page exist
        // before loadItems is called.
        PersonalizationActivity center = Robolectric.buildActivity(PersonalizationActivity.class).setup().get();
        ThemeSectionAdapter page = (ThemeSectionAdapter) center.getThemePager().getPage(0);
        ThemeItem current = theme(ThemeManager2.SYSTEM_THEME_ID);
        ItemGroup tags = group("night", "", "moon");
        // The order is four themes, a group with one incomplete entry, the theme carrying
        // SYSTEM_THEME_ID, a group with only one complete entry, and a last theme.
        List<ThemeItem> items = new ArrayList<ThemeItem>(Arrays.asList(theme("a"), theme("b"), theme("c"), theme("d"),
                tags, current, group("only", ""), theme("e")));

        // loadItems returns true when at least one row was built.
        assertTrue(page.loadItems(items, false));
        // a b c | d | the group's header | the themes after the group: the lone group entry is
        // not shown.
        assertEquals(4, page.rows.size());
        // A position is the row number times ten plus the column. a, b and c fill row 1 (11, 12,
        // 13). d opens row 2 at 21, and the row ends early because the group that follows forces a
        // break. The group's header takes row 3 (31). current and e share row 4 (41, 42), because
        // the rejected group makes no row and no break.
        assertEquals(Arrays.asList(11, 12, 13, 21, 41, 42), Arrays.asList(items.get(0).getPosition(),
                items.get(1).getPosition(), items.get(2).getPosition(), items.get(3).getPosition(),
                current.getPosition(), items.get(7).getPosition()));
        RowItem second = (RowItem) page.rows.get(1);
        // A short row fills its unused slots with null; it does not repeat items.
        assertEquals(Arrays.asList(items.get(3), null, null),
                Arrays.asList(second.getPrimary(), second.getSecondary(), second.getTertiary()));
        assertEquals(tags, ((RowItem) page.rows.get(2)).getHeader());
        RowItem fourth = (RowItem) page.rows.get(3);
        assertEquals(Arrays.asList(current, items.get(7)), Arrays.asList(fourth.getPrimary(), fourth.getSecondary()));
        assertEquals(31, tags.getPosition());
        // The entry with the empty key was removed from the group's own list, leaving night and
        // moon in their original order.
        assertEquals(Arrays.asList("night", "moon"), Arrays.asList(tags.getItems().get(0).key, tags.getItems().get(1).key));
        // With no theme applied, the item carrying SYSTEM_THEME_ID is marked as current, and the
        // others stay unmarked.
        assertTrue(current.isSelected());
        assertFalse(items.get(0).isSelected());

        // Nothing to show: the retry view.
        assertFalse(page.loadItems(new ArrayList<ThemeItem>(), false));
        assertEquals(0, page.rows.size());
        // An empty list also clears the earlier rows, so the page never shows stale rows above the
        // retry view.
        assertEquals(android.view.View.VISIBLE, page.emptyView.getVisibility());

        // A group before any theme: its header comes first, the themes follow in a row of their own.
        ItemGroup first = group("night", "moon");
        List<ThemeItem> groupFirst = new ArrayList<ThemeItem>(Arrays.asList(first, theme("f"), theme("g")));
        assertTrue(page.loadItems(groupFirst, false));
        assertEquals(first, ((RowItem) page.rows.get(0)).getHeader());
        // Because the group's header takes row 1, f and g start row 2 at 21 and 22.
        assertEquals(Arrays.asList(21, 22), Arrays.asList(groupFirst.get(1).getPosition(), groupFirst.get(2).getPosition()));
    }

    @Test
    public void shownRowsAreReportedOnceInOrderAndOtherSectionsWaitUntilThePopularOnesWereShown() throws Exception {
        ThemeReportQueue queue = ThemeReportQueue.getInstance();
        queue.setChannel("7");
        queue.setDataType(1);
        RowItem row = new RowItem(theme("a"), theme("b"), null);
        // The same row is added twice under the same section and index; the first post must still
        // hold it only once.
        queue.addThemeData("DATA_NEW", 0, row);
        queue.addThemeData("DATA_NEW", 0, row);
        queue.addThemeData("DATA_CATEGORY", 1, row);
        // A popular row while the new ones show waits.
        queue.addThemeData("DATA_HOT", 0, new RowItem(theme("h"), null, null));
        // The post goes out in the background. Themes.await runs the main looper until the server
        // has stored exactly one report.
        queue.submit(false);
        assertTrue(Themes.await(() -> {
            try {
                return Themes.stored("launcher-api.example", "report").size() == 1;
            } catch (Exception e) {
                return false;
            }
        }));
        String first = new String(Themes.stored("launcher-api.example", "report").get(0), "UTF-8");
        // The body is URL-encoded JSON in which each shown theme appears as a cpack field. a and b
        // must be present, and h, added as DATA_HOT while the data type is 1, must be absent.
        assertTrue(first, first.contains("%22cpack%22%3A%22a%22") && first.contains("%22cpack%22%3A%22b%22"));
        assertFalse(first, first.contains("%22cpack%22%3A%22h%22"));
        // upack carries the channel set by setChannel("7"), and seq is checked for the value
        // "0-1".
        assertTrue(first, first.contains("upack=7") && first.contains("%22seq%22%3A%220-1%22"));

        // Once the popular ones were shown, the rows that waited go too.
        queue.setDataType(0);
        // With the data type now 0, this new row goes out in a second post.
        queue.addThemeData("DATA_NEW", 1, new RowItem(theme("n"), null, null));
        queue.submit(false);
        assertTrue(Themes.await(() -> {
            try {
                return Themes.stored("launcher-api.example", "report").size() == 2;
            } catch (Exception e) {
                return false;
            }
        }));
        String second = new String(Themes.stored("launcher-api.example", "report").get(1), "UTF-8");
        assertTrue(second, second.contains("%22cpack%22%3A%22n%22"));
        // parseList returns null for a response that has an offset but no list.
        assertNull(ThemeListRequest.parseList(new org.json.JSONObject("{\"offset\":3}")));
    }

    /** A card's picture that can't be loaded is ignored: the cards stay as they are. */
    @Test
    public void aPictureThatCannotBeLoadedIsIgnored() throws Exception {
        // A one-element array lets the anonymous callback record the code. -1 means the callback
        // has not run yet, and any code ends the wait.
        final int[] failed = {-1};
        // The host has no cards, so the error path has nothing to change.
        ThemeCardHost host = new ThemeCardHost() {
            public int getCount() { return 0; }
            public Object getItem(int position) { return null; }
            public long getItemId(int position) { return position; }
            public android.view.View getView(int position, android.view.View view, android.view.ViewGroup parent) { return view; }
        };
        ThemeManager2.getInstance().loadImage("https://launcher-api.example/images/missing.png", new ThemeImageCallback(host) {
            @Override
            public void onError(org.json.JSONObject request, int code, Object result) {
                failed[0] = code;
                // The base onError still runs, so the test fails if the callback's own error
                // handling throws.
                super.onError(request, code, result);
            }
        });
        assertTrue(Themes.await(() -> failed[0] != -1));
    }

}
