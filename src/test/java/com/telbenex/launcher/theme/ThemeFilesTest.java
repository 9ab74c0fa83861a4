/*
 * Checks ThemeManager2 directly, without any UI. install builds a zip from path and content pairs
 * and registers it as a package. applyTheme activates that package, and the getters read its files
 * back by section and name. A package with no theme files and a package that isn't installed are
 * both refused, and the system theme stays current. The @After hook resets the stored theme.
 */
package com.telbenex.launcher.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Color;

import com.telbenex.launcher.request.RequestCallback;
import com.telbenex.launcher.util.LauncherSettings;

import java.io.File;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ThemeFilesTest {

    @Rule
    public Themes.Server server = new Themes.Server();

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void backToSystem() {
        LauncherSettings.getInstance().setThemeCurrent("SYSTEM");
    }

    /**
     * entries alternates zip path and content as Themes.zip takes them, and the package gets no
     * label.
     */
    private void install(String pkg, Object... entries) throws Exception {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.sourceDir = Themes.zip(folder.newFile(), entries).getPath();
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    @Test
    public void aPackageWithoutAThemeIsNotAppliedAndAThemesFilesAnswerItsLookups() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ThemeManager2 themes = ThemeManager2.getInstance();
        install("com.example.plain", "assets/readme.txt", "no theme");
        // Both a zip with no assets/theme entries and a package that isn't installed return false,
        // leaving SYSTEM_THEME_ID current and no search background to find.
        assertFalse(themes.applyTheme(context, "com.example.plain"));
        assertFalse(themes.applyTheme(context, "com.example.missing"));
        assertEquals(ThemeManager2.SYSTEM_THEME_ID, themes.getCurrentThemePackage());
        assertNull(themes.getBitmap("search", "background"));

        // The last entry's path climbs out of the theme folder with "..", and the check after
        // applying confirms that no theme/escape.png appears under the files directory.
        install("com.example.theme.bats", "assets/theme/search/background.png", Themes.png(Color.RED),
                "assets/theme/sound/click.ogg", new byte[] {0},
                "assets/theme/wallpaper.jpg", Themes.png(Color.BLUE),
                "assets/theme/preview/0.png", Themes.png(Color.GRAY),
                "assets/theme/../escape.png", Themes.png(Color.GRAY));
        assertTrue(themes.applyTheme(context, "com.example.theme.bats"));
        assertEquals("com.example.theme.bats", themes.getCurrentThemePackage());
        assertFalse(new File(context.getFilesDir(), "theme/escape.png").exists());
        // Lookups take a section and a name matching assets/theme/search/background.png; an absent
        // name such as button gives null.
        assertEquals(Color.RED, themes.getBitmap("search", "background").getPixel(0, 0));
        assertNotNull(themes.getDrawable("search", "background"));
        assertNull(themes.getBitmap("search", "button"));
        // The wallpaper entry is named .jpg but holds Themes.png bytes, and it is still read back
        // with an exact blue.
        assertEquals(Color.BLUE, themes.getThemeWallpaper().getPixel(0, 0));
        // Its own click sound takes the icons' system sound away.
        assertTrue(themes.isSoundEffectEnabled());
        assertTrue(themes.isClickSoundDisabled());

        // Previews by number from the package: one there, one not (an error with the request's flag).
        final Object[] answers = new Object[2];
        // Preview 0 is in the package, and its result key joins the package and the number:
        // com.example.theme.bats/0.
        themes.loadPreview(0, "com.example.theme.bats", new RequestCallback<BitmapResult>() {
            @Override
            public void onResult(JSONObject request, BitmapResult result) {
                answers[0] = result;
            }
        }, 2);
        // Only preview 0 is packaged, so number 5 reaches onError, whose code is expected to equal
        // the 2 passed last.
        themes.loadPreview(5, "com.example.theme.bats", new RequestCallback<BitmapResult>() {
            @Override
            public void onError(JSONObject request, int code, BitmapResult result) {
                answers[1] = code;
            }
        }, 2);
        // The callbacks are not assumed to run before loadPreview returns, so the wait polls until
        // both slots are filled.
        assertTrue(Themes.await(() -> answers[0] != null && answers[1] != null));
        assertEquals("com.example.theme.bats/0", ((BitmapResult) answers[0]).key);
        assertEquals(2, answers[1]);
    }
}
