/*
 * Renders the home-screen icon of the only installed app through the real icon-loading path, then
 * scans the bitmap for pixels close to a given colour. One test applies a theme whose config sets
 * red label text. The other keeps the default theme, where labels are white. Native graphics mode
 * makes the bitmap hold really drawn pixels, and the fixed screen qualifiers keep the icon size
 * the same from run to run.
 */
package com.telbenex.launcher.theme;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.telbenex.launcher.Apps;
import com.telbenex.launcher.BitmapTaskRegistry;
import com.telbenex.launcher.IconLoadTask;
import com.telbenex.launcher.IconRenderer;
import com.telbenex.launcher.ItemInfo;
import com.telbenex.launcher.Launcher;
import com.telbenex.launcher.ShortcutItem;
import com.telbenex.launcher.util.LauncherSettings;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ThemedLabelsTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Rebuilding the singletons makes the launcher built in each test read the theme setting as it
     * stands for that test.
     */
    @Before
    public void freshSingletons() {
        Apps.freshSingletons();
    }

    @After
    public void backToSystem() {
        LauncherSettings.getInstance().setThemeCurrent("SYSTEM");
    }

    /** The home screen's rendered icon of its one app, Mail. */
    private static Bitmap mailIcon() {
        // Only one app is installed, so child 0 of page 0 is its shortcut.
        Apps.install("com.example.mail", "Mail");
        Launcher launcher = Apps.startLauncher();
        ItemInfo mail = (ItemInfo) launcher.getWorkspace().getPageAt(0).getShortcutsAndWidgets()
                .getChildAt(0).getTag();
        // The registry's task renders the icon together with its label, so the label colour ends
        // up in the bitmap.
        IconLoadTask task = BitmapTaskRegistry.get(ShortcutItem.create(mail));
        task.load();
        return task.getBitmap();
    }

    /** Whether the label rows hold a pixel of mostly the given colour's hue. */
    private static boolean labelHas(Bitmap icon, int red, int green, int blue) {
        // Scanning starts at the icon padding offset and covers every row down to the bottom edge,
        // across every column.
        int top = (int) IconRenderer.getIconPadding();
        for (int y = top; y < icon.getHeight(); y++) {
            for (int x = 0; x < icon.getWidth(); x++) {
                int c = icon.getPixel(x, y);
                // A pixel matches when its alpha is above 200 and each channel is within 40 of the
                // target. For example, (230, 20, 10) matches red (255, 0, 0), while white fails
                // for red because green differs by 255.
                if (Color.alpha(c) > 200 && Math.abs(Color.red(c) - red) < 40
                        && Math.abs(Color.green(c) - green) < 40 && Math.abs(Color.blue(c) - blue) < 40) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void labelsTakeTheThemesColour() throws Exception {
        File dir = folder.newFolder();
        File config = new File(dir, "theme/theme_basic_config.xml");
        config.getParentFile().mkdirs();
        Files.write(config.toPath(), ("<ThemeBasicConfig><Icon lightPosStandard=\"0,500,1000\""
                + " lightPosDraging=\"0,0,100\"><IconText color=\"#FFFF0000\"/></Icon>"
                + "</ThemeBasicConfig>").getBytes(StandardCharsets.UTF_8));
        LauncherSettings.getInstance().setThemeCurrent(dir.getPath());

        Bitmap icon = mailIcon();
        // The theme's red must replace the default white, not just add to it.
        assertTrue(labelHas(icon, 255, 0, 0));
        assertFalse(labelHas(icon, 255, 255, 255));
    }

    @Test
    public void defaultThemeLabelsAreWhite() {
        // Without a theme the label is white, and no red appears.
        Bitmap icon = mailIcon();
        assertTrue(labelHas(icon, 255, 255, 255));
        assertFalse(labelHas(icon, 255, 0, 0));
    }
}
