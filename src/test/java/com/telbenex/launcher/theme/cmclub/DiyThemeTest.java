/*
 * Walks from the launcher into the theme center's "mine" tab, taps the DIY banner on the third
 * pager page, and then drives the DIY activity through its JavaScript bridge the way the page's
 * script would: read the id, start, save an icon and a wallpaper as data URLs, pack, upload. The
 * server keeps the upload. The test opens it as a zip holding one .cmt zip, which holds the icon
 * and wallpaper under assets/theme. The second test shows that starting a DIY before an id arrives
 * leaves an already saved .cmt file in place.
 */
package com.telbenex.launcher.theme.cmclub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.util.Base64;

import com.telbenex.launcher.Apps;
import com.telbenex.launcher.Launcher;
import com.telbenex.launcher.theme.ThemePager;
import com.telbenex.launcher.theme.Themes;
import com.telbenex.launcher.wallpaper.PersonalizationActivity;
import com.launcher.Halloween.phone.os.R;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DiyThemeTest {

    @Rule
    public Themes.Server server = new Themes.Server();

    @Test
    public void theDiyPagesChoicesAreSubmittedAndTheServerStoresThem() throws Exception {
        Launcher launcher = Apps.startLauncher();
        // Opening the theme center starts PersonalizationActivity, which Themes.next builds from
        // the started intent.
        launcher.openThemeCenter("1", "test", null);
        PersonalizationActivity center = Themes.next(launcher, PersonalizationActivity.class).get();
        center.findViewById(R.id.theme_tab_mine).performClick();
        ThemePager pager = center.getThemePager();
        // The third page and its banner appear only after the tab click has been handled, so the
        // test waits for them.
        assertTrue(Themes.await(() -> pager.getPage(2) != null && pager.getPage(2).findViewById(R.id.theme_diy_banner) != null));
        pager.getPage(2).findViewById(R.id.theme_diy_banner).performClick();
        ThemeCmClubActivity diy = Themes.next(center, ThemeCmClubActivity.class).get();
        // The DIY id arrives from the server in the background.
        assertTrue(Themes.await(() -> !diy.getDiyId().isEmpty()));

        // What the page's script does: an icon and a wallpaper made, the theme packed and submitted.
        ThemeCmClubJsInterface page = new ThemeCmClubJsInterface(diy);
        // The id is read once and reused, so packing and uploading refer to the same package.
        String id = page.getDIYId();
        page.startDiy();
        // One looper pass lets startDiy's main-thread work finish before anything is saved.
        Themes.await(() -> true);
        // The icon is sent as a base64 data URL; NO_WRAP keeps the whole URL on one line.
        page.saveAppIcon("com.example.mail", "data:image/png;base64,"
                + Base64.encodeToString(Themes.png(Color.GREEN), Base64.NO_WRAP), null);
        page.saveWallpaper("data:image/jpeg;base64," + Base64.encodeToString(Themes.png(Color.BLUE), Base64.NO_WRAP), null);
        page.packageTheme(id, null);
        page.uploadTheme(id, "My pumpkins", null);
        // Waits until the activity's submitStatus reaches 2.
        assertTrue(Themes.await(() -> diy.submitStatus == 2));

        List<byte[]> stored = Themes.stored("launcher-api.example", "diy");
        assertEquals(1, stored.size());
        byte[] upload = stored.get(0);
        // The outer zip holds exactly one entry, named after the id with .cmt added.
        assertEquals(Arrays.asList(id + ".cmt"), Themes.entries(upload));
        java.util.zip.ZipInputStream outer = new java.util.zip.ZipInputStream(new java.io.ByteArrayInputStream(upload));
        outer.getNextEntry();
        // Sets are compared because the order of the inner entries is not fixed.
        assertEquals(new java.util.HashSet<String>(Arrays.asList("assets/theme/icon/com.example.mail.png",
                "assets/theme/wallpaper.jpg")), new java.util.HashSet<String>(Themes.entries(outer.readAllBytes())));
    }

    @Test
    public void aNewDiyStartedBeforeItsIdArrivesKeepsTheSavedDiyThemes() throws Exception {
        // Nothing answers at port 1: the page never gets its id.
        System.setProperty("launcher.server", "http://127.0.0.1:1");
        ThemeCmClubActivity diy = Robolectric.buildActivity(ThemeCmClubActivity.class).setup().get();
        File saved = new File(diy.getFilesDir(), "diy/1.cmt");
        saved.getParentFile().mkdirs();
        // An empty file stands for a DIY theme saved earlier under the app's files folder.
        saved.createNewFile();

        new ThemeCmClubJsInterface(diy).startDiy();
        Themes.await(() -> true);
        // Starting a new DIY must not clear the folder that holds earlier DIY themes.
        assertTrue(saved.exists());
    }
}
