/*
 * Checks that ThemeManager2 reads its settings from the folder named by the current-theme setting.
 * Each test writes a theme folder holding theme/theme_basic_config.xml, points the setting at it,
 * and reads what was parsed: label size, colour and typeface, icon scale, page effect types, and
 * the flags derived from them. The manager is not rebuilt between tests; the config it returns
 * follows the setting, so switching back to "SYSTEM" makes it return null. A listener test shows
 * that an explicit refresh and a switch back to the system theme each notify listeners once.
 */
package com.telbenex.launcher.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.telbenex.launcher.effect.EffectManager2;
import com.telbenex.launcher.theme.render.ThemeConfigHolder;
import com.telbenex.launcher.util.LauncherSettings;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ThemeManager2Test {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Each test changes the global theme setting. Putting "SYSTEM" back keeps later tests on the
     * default theme.
     */
    @After
    public void backToSystem() {
        LauncherSettings.getInstance().setThemeCurrent("SYSTEM");
    }

    /**
     * Returns the folder path, which is what setThemeCurrent expects; the XML sits under theme/
     * inside that folder.
     */
    private String theme(String config) throws Exception {
        File dir = folder.newFolder();
        File file = new File(dir, "theme/theme_basic_config.xml");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), config.getBytes(StandardCharsets.UTF_8));
        return dir.getPath();
    }

    @Test
    public void currentThemeBringsItsLabelStyleIconScaleAndEffects() throws Exception {
        // The IconText nested in the unknown tag must be skipped along with its parent, so size 14
        // wins over 9.
        String dir = theme("<ThemeBasicConfig>"
                + "<Icon lightPosStandard=\"0,500,1000\" lightPosDraging=\"0,0,100\">"
                + "<Unknown><IconText size=\"9\"/></Unknown>"
                + "<IconText size=\"14\" color=\"#FF112233\" isSystemTypeFace=\"true\"/></Icon>"
                + "<Effect desktopType=\"Cubeinside\" folderType=\"Flip\" drawerType=\"3\"/>"
                + "</ThemeBasicConfig>");
        LauncherSettings.getInstance().setThemeCurrent(dir);
        ThemeManager2 themes = ThemeManager2.getInstance();

        ThemeConfigHolder holder = themes.getConfigHolder();
        assertTrue(themes.isThemeEnabled());
        // The IconText inside the unknown tag is skipped with it.
        assertEquals(14f, holder.getTextSize(), 0f);
        assertEquals(0xFF112233, holder.getTextColor());
        assertTrue(holder.useDefaultTypeface());
        // The config sets no scale, so the icon scale is 1.
        assertEquals(1f, holder.getIconScale(), 0f);
        // Effect names are mapped to numbers: Cubeinside gives 8 and Flip gives 9. drawerType,
        // which is already numeric, is kept as 3.
        assertEquals(8, holder.getDesktopType());
        assertEquals(9, holder.getFolderType());
        assertEquals(3, holder.getDrawerType());
        // Both of these follow from the Icon section being present; the next test has no Icon
        // section and gets false for both.
        assertTrue(themes.usesFixedIconSize());
        assertTrue(themes.isThemeEffectEnabled());
        // No app model in the theme: the flat icon stays.
        assertFalse(themes.isIconLayerHidden());
        // The theme's own page effect takes the choice from the user.
        assertTrue(themes.isEffectDisabled());

        final int[] changes = {0};
        ThemeChangeListener listener = new ThemeChangeListener() {
            @Override
            public void onThemeChanged() {
                changes[0]++;
            }
        };
        themes.addListener(listener);
        // refresh(null) notifies each registered listener exactly once.
        themes.refresh(null);
        assertEquals(1, changes[0]);
        // Switching back drops the config holder. Reading it twice still counts as a single
        // change, so the count reaches 2, not 3.
        LauncherSettings.getInstance().setThemeCurrent("SYSTEM");
        assertNull(themes.getConfigHolder());
        assertNull(themes.getConfigHolder());
        themes.removeListener(listener);
        assertEquals(2, changes[0]);
    }

    @Test
    public void themeWithoutIconSectionKeepsTheAppsLabelsAndSizes() throws Exception {
        LauncherSettings.getInstance().setThemeCurrent(theme(
                "<ThemeBasicConfig><Effect desktopType=\"Wave\"/></ThemeBasicConfig>"));
        ThemeConfigHolder holder = ThemeManager2.getInstance().getConfigHolder();
        // Without an Icon section the text colour reads as -1.
        assertEquals(-1, holder.getTextColor());
        // Wave is mapped to desktop type 11.
        assertEquals(11, holder.getDesktopType());
        assertFalse(ThemeManager2.getInstance().usesFixedIconSize());
        assertFalse(ThemeManager2.getInstance().isThemeEffectEnabled());
        assertNull(ThemeManager2.getInstance().getIconStyle());

        // The theme's desktop effect is stored; the others go back to their defaults.
        LauncherSettings.getInstance().setKeyEffectFolderType(5);
        // resetEffect stores the theme's desktop type (11). The folder type goes from the 5 set
        // above back to 2, and the drawer type back to 80.
        EffectManager2.getInstance().resetEffect();
        assertEquals(11, LauncherSettings.getInstance().getKeyEffectDesktopType());
        assertEquals(2, LauncherSettings.getInstance().getKeyEffectFolderType());
        assertEquals(80, LauncherSettings.getInstance().getKeyEffectDrawerType());
    }

    @Test
    public void themeFolderWithoutConfigHasNone() throws Exception {
        // A folder with no config still counts as an enabled theme, because "enabled" depends only
        // on the setting, but no config holder is returned.
        LauncherSettings.getInstance().setThemeCurrent(folder.newFolder().getPath());
        assertTrue(ThemeManager2.getInstance().isThemeEnabled());
        assertNull(ThemeManager2.getInstance().getConfigHolder());
    }
}
