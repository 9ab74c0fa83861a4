/*
 * Walks the theme center end to end against the store served by the Themes.Server rule. The theme
 * shortcut opens the center, and its new and popular pages fill from the store. A typed word and a
 * tapped tag each open the search activity with narrowed results. A theme's detail page and its
 * full-size dialog both show previews, and pausing the pages sends reports. Themes.next returns
 * the next started activity as a controller, so each step continues in whatever the last tap
 * opened. Themes.await polls for results that arrive after a request finishes.
 */
package com.telbenex.launcher.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;

import com.telbenex.launcher.Apps;
import com.telbenex.launcher.Launcher;
import com.telbenex.launcher.customitem.ThemeShortcutInfo;
import com.telbenex.launcher.wallpaper.PersonalizationActivity;
import com.launcher.Halloween.phone.os.R;

import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ThemeCenterTest {

    @Rule
    public Themes.Server server = new Themes.Server();

    @Test
    public void themeCenterListsSectionsSearchesByWordAndTagShowsPreviewsAndReports() throws Exception {
        Launcher launcher = Apps.startLauncher();
        // The theme shortcut opens the theme center.
        new ThemeShortcutInfo().onInit(launcher);
        // The controller is kept, not just the activity, because the end of the test pauses it to
        // send the report.
        ActivityController<PersonalizationActivity> centerController = Themes.next(launcher, PersonalizationActivity.class);
        PersonalizationActivity center = centerController.get();
        ThemePager pager = center.getThemePager();

        // The new themes, closed by the store's tags; the popular ones beside them.
        assertTrue(Themes.await(() -> pager.getPage(0).getItems().size() == 5 && pager.getPage(1).getItems().size() == 4));
        assertEquals(Arrays.asList("Pumpkin Patch", "Haunted House", "Bat Night", "Witch's Brew", "Tags"),
                Themes.names(pager.getPage(0).getItems()));
        assertEquals(Arrays.asList("Friendly Ghost", "Sugar Skull", "Candy Corn", "Full Moon"),
                Themes.names(pager.getPage(1).getItems()));

        // A word typed in the search box narrows the store to its themes.
        center.findViewById(R.id.theme_search_box).performClick();
        ThemeSearchActivity search = Themes.next(center, ThemeSearchActivity.class).get();
        EditText box = (EditText) search.findViewById(R.id.theme_search_input);
        box.setText("ghost");
        // IME_ACTION_SEARCH submits the typed word as the keyboard's search key would.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(Themes.await(() -> Themes.names(search.getResults()).equals(Arrays.asList("Friendly Ghost"))));

        // A tag of the list narrows it to the tag's themes.
        Themes.find(pager.getPage(0), "night").performClick();
        ActivityController<ThemeSearchActivity> byTagController = Themes.next(center, ThemeSearchActivity.class);
        ThemeSearchActivity byTag = byTagController.get();
        assertTrue(Themes.await(() -> Themes.names(byTag.getResults())
                .equals(Arrays.asList("Haunted House", "Bat Night", "Full Moon"))));

        // A theme's detail page shows its previews.
        ThemeItem pumpkin = pager.getPage(0).getItems().get(0);
        Themes.find(pager.getPage(0), pumpkin).performClick();
        DIYThemeDetail detail = Themes.next(center, DIYThemeDetail.class).get();
        // The detail page counts two previews, and the wait covers the first one's bitmap
        // arriving.
        assertEquals(2, detail.pageCount);
        assertTrue(Themes.await(() -> !detail.pageViews.isEmpty()
                && ((ImageView) detail.pageViews.get(0)).getDrawable() instanceof BitmapDrawable));
        // Pixel (45, 80) of the first preview is compared exactly with a fixed colour, so a
        // recoloured or shifted preview fails.
        assertEquals(0xFF442200, ((BitmapDrawable) ((ImageView) detail.pageViews.get(0)).getDrawable())
                .getBitmap().getPixel(45, 80));
        // A tapped preview shows them full size.
        detail.pageViews.get(0).performClick();
        // The full-size view is the first child of the latest dialog's content view.
        ThemePreviewHost full = (ThemePreviewHost) ((android.view.ViewGroup) ShadowDialog.getLatestDialog()
                .findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(2, full.pageCount);
        assertTrue(Themes.await(() -> !full.pageViews.isEmpty()
                && ((BitmapPreviewView) full.pageViews.get(0)).getTag().equals(pumpkin.getPreviews().get(0))));

        // Leaving the pages reports the rows shown: the tag's results and the new themes.
        byTagController.pause();
        centerController.pause();
        assertTrue(Themes.await(() -> {
            try {
                return Themes.stored("launcher-api.example", "report").size() == 2;
            } catch (Exception e) {
                return false;
            }
        }));
        // The two bodies are joined, so the checks don't depend on which report arrived first.
        String reports = new String(Themes.stored("launcher-api.example", "report").get(0), "UTF-8")
                + new String(Themes.stored("launcher-api.example", "report").get(1), "UTF-8");
        assertTrue(reports, reports.contains("upack=1"));
        // Each position is searched in its URL-encoded form, as it appears in the body; the
        // position check and the package check are made separately on the joined text.
        assertTrue(reports, reports.contains("%22pos%22%3A%22110%22") && reports.contains("com.example.theme.haunted"));
        assertTrue(reports, reports.contains("%22pos%22%3A%22101%22") && reports.contains("com.example.theme.pumpkin"));
    }
}
