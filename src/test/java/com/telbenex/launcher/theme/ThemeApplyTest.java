/*
 * Applies a theme package through the theme center UI and checks what changes on the home screen.
 * installTheme writes a zip holding a config file, an icon, a wallpaper, a preview and a
 * search-bar picture, and registers it with the package manager. apply goes from the launcher into
 * the theme center's own-themes tab, opens the named theme's detail page and taps apply. mailIcon,
 * has, searchBarColour and wallpaperPixel read rendered pixels, so every check is made by colour.
 * The @After hook resets the stored theme to SYSTEM.
 */
package com.telbenex.launcher.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.telbenex.launcher.Apps;
import com.telbenex.launcher.BitmapTaskRegistry;
import com.telbenex.launcher.IconLoadTask;
import com.telbenex.launcher.ItemInfo;
import com.telbenex.launcher.Launcher;
import com.telbenex.launcher.ShortcutItem;
import com.telbenex.launcher.util.LauncherSettings;
import com.telbenex.launcher.wallpaper.PersonalizationActivity;
import com.launcher.Halloween.phone.os.R;

import java.io.File;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Native graphics mode gives bitmaps real pixel contents, which every colour check reads.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ThemeApplyTest {

    @Rule
    public Themes.Server server = new Themes.Server();

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void backToSystem() {
        // Resets the stored current theme so that a later test doesn't start under the theme
        // applied here.
        LauncherSettings.getInstance().setThemeCurrent("SYSTEM");
    }

    /**
     * Installs a theme package whose APK carries a theme: red labels, a green Mail icon, a blue wallpaper, a
     * yellow search bar.
     */
    private void installTheme(String pkg) throws Exception {
        // The zip entries alternate path and content; the icon entry is named after the package it
        // replaces, com.example.mail, which is why the installed Mail app is expected to turn
        // green.
        File apk = Themes.zip(folder.newFile(), "assets/theme/theme_basic_config.xml",
                "<ThemeBasicConfig><Icon lightPosStandard=\"0,500,1000\" lightPosDraging=\"0,0,100\">"
                        + "<IconText color=\"#FFFF0000\"/></Icon></ThemeBasicConfig>",
                "assets/theme/icon/com.example.mail.png", Themes.png(Color.GREEN),
                "assets/theme/wallpaper.png", Themes.png(Color.BLUE),
                "assets/theme/preview/0.png", Themes.png(Color.GRAY),
                "assets/theme/search/background.png", Themes.png(Color.YELLOW));
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = "Pumpkin Patch";
        // sourceDir points at the zip, so the theme files are read from it as they would be from
        // an APK.
        info.applicationInfo.sourceDir = apk.getPath();
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /** The rendered icon of the home screen's first item, Mail. */
    private static Bitmap mailIcon(Launcher launcher) {
        // Takes the first child of page 0's shortcut container, which relies on Mail being the
        // item placed first.
        ItemInfo mail = (ItemInfo) launcher.getWorkspace().getPageAt(0).getShortcutsAndWidgets().getChildAt(0).getTag();
        // A fresh ShortcutItem for Mail's info goes through the task registry, and load is called
        // before getBitmap so the icon is rendered under whichever theme is current.
        IconLoadTask task = BitmapTaskRegistry.get(ShortcutItem.create(mail));
        task.load();
        return task.getBitmap();
    }

    /** Whether the rendered icon (its picture and label) holds a pixel of about the colour. */
    private static boolean has(Bitmap icon, int colour) {
        for (int y = 0; y < icon.getHeight(); y++) {
            for (int x = 0; x < icon.getWidth(); x++) {
                int c = icon.getPixel(x, y);
                // A pixel matches when it is nearly opaque (alpha above 200) and each channel is
                // within 39 of the target; for example 0xF020F010 matches green 0xFF00FF00, since
                // alpha is 240 and the channel differences are 32, 15 and 16.
                if (Color.alpha(c) > 200 && Math.abs(Color.red(c) - Color.red(colour)) < 40
                        && Math.abs(Color.green(c) - Color.green(colour)) < 40
                        && Math.abs(Color.blue(c) - Color.blue(colour)) < 40) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The colour of the home screen's search bar's background picture; 0 when it has none (the bar's own shape). */
    private static int searchBarColour(Launcher launcher) {
        Drawable background = launcher.findViewById(R.id.search_bar).getBackground();
        // Reads pixel (8, 8) of a picture background; any other drawable gives 0, which is the
        // value the unthemed checks expect.
        return background instanceof BitmapDrawable ? ((BitmapDrawable) background).getBitmap().getPixel(8, 8) : 0;
    }

    private static int wallpaperPixel() {
        // Reads the first pixel of the system wallpaper bitmap stored by the WallpaperManager
        // shadow.
        return shadowOf(WallpaperManager.getInstance(RuntimeEnvironment.getApplication()))
                .getBitmap(WallpaperManager.FLAG_SYSTEM).getPixel(0, 0);
    }

    /** Opens the theme center's own themes, picks the named one and applies it from its page. */
    private static void apply(Launcher launcher, String name) throws Exception {
        launcher.openThemeCenter("1", "test", null);
        PersonalizationActivity center = Themes.next(launcher, PersonalizationActivity.class).get();
        center.findViewById(R.id.theme_tab_mine).performClick();
        ThemePager pager = center.getThemePager();
        // The own-themes list is page 2 of the pager, and it fills in after the tab opens, so the
        // wait polls until that page exists and holds the name.
        assertTrue(Themes.await(() -> pager.getPage(2) != null && Themes.names(pager.getPage(2).getItems()).contains(name)));
        // The item is picked by the position of its name in the same list, so the name list and
        // the item list must stay in step.
        ThemeItem theme = pager.getPage(2).getItems().get(Themes.names(pager.getPage(2).getItems()).indexOf(name));
        Themes.find(pager.getPage(2), theme).performClick();
        DIYThemeDetail detail = Themes.next(center, DIYThemeDetail.class).get();
        detail.findViewById(R.id.theme_detail_apply).performClick();
        // Both the detail page finishing and the Launcher being started are checked, so the apply
        // path has to run to its end.
        assertTrue(Themes.await(detail::isFinishing));
        Intent home = shadowOf(detail).getNextStartedActivity();
        assertEquals(Launcher.class.getName(), home.getComponent().getClassName());
    }

    @Test
    public void appliedThemeChangesIconsLabelsSearchBarAndWallpaperStaysAfterARestartAndTheBuiltInOneComesBack() throws Exception {
        installTheme("com.example.theme.pumpkin");
        Apps.install("com.example.mail", "Mail");
        Launcher launcher = Apps.startLauncher();
        // Before applying, Mail's icon has no green and the search bar has no picture background
        // (0).
        assertFalse(has(mailIcon(launcher), Color.GREEN));
        assertEquals(0, searchBarColour(launcher));

        apply(launcher, "Pumpkin Patch");
        assertEquals("com.example.theme.pumpkin", ThemeManager2.getInstance().getCurrentThemePackage());
        Bitmap themed = mailIcon(launcher);
        assertTrue(has(themed, Color.GREEN));
        assertTrue(has(themed, Color.RED));
        // The wallpaper came from a PNG, so its colour is compared exactly.
        assertEquals(Color.BLUE, wallpaperPixel());
        assertEquals(Color.YELLOW, searchBarColour(launcher));

        // A new start of the home screen keeps the theme.
        Launcher again = Apps.startLauncher();
        assertTrue(has(mailIcon(again), Color.GREEN));
        assertEquals(Color.YELLOW, searchBarColour(again));

        // The built-in theme: the app's own icon and labels, the launcher's own wallpaper.
        apply(again, RuntimeEnvironment.getApplication().getString(R.string.app_name));
        assertEquals(ThemeManager2.SYSTEM_THEME_ID, ThemeManager2.getInstance().getCurrentThemePackage());
        Bitmap plain = mailIcon(again);
        assertFalse(has(plain, Color.GREEN));
        assertFalse(has(plain, Color.RED));
        assertEquals(0, searchBarColour(again));
        // (kept as a JPEG, so about its colour)
        int wallpaper = wallpaperPixel();
        // The sum of the absolute channel differences must be under 12; for example, a pixel off
        // by 3, 4 and 4 sums to 11 and passes.
        assertTrue(Math.abs(Color.red(wallpaper) - 0x1a) + Math.abs(Color.green(wallpaper) - 0x10)
                + Math.abs(Color.blue(wallpaper) - 0x30) < 12);
    }
}
