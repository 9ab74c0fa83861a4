/*
 * Checks how WallpaperHelper's static darkMode and primaryColor follow the wallpaper's colours.
 * Without a wallpaper nothing changes, and setDarkMode returns true only when the flag actually
 * flips.
 */
package com.telbenex.launcher.wallpaper2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.telbenex.launcher.wallpaper2.util.ColorExtractor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WallpaperHelperTest {

    private static Bitmap filled(int color) {
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    @Before
    public void reset() {
        // WallpaperHelper keeps its state in static fields, so each test clears it and starts with
        // darkMode false.
        WallpaperHelper.resetState();
        WallpaperHelper.clearCachedWallpaper();
        WallpaperHelper.setDarkMode(false);
    }

    @Test
    public void withoutReadableWallpaperTheLabelsStayAsTheyAre() {
        // The test application has no wallpaper set, so detectDarkMode has nothing to read and
        // returns false.
        assertFalse(WallpaperHelper.detectDarkMode(RuntimeEnvironment.getApplication()));
        assertFalse(WallpaperHelper.darkMode);
        assertEquals(0xffffffff, WallpaperHelper.primaryColor);
    }

    @Test
    public void brightWallpaperTurnsLabelsDarkOnce() {
        // The white fill gives isDark true, which flips darkMode from false and switches
        // primaryColor. The light grey after it gives the same value, so nothing changes and the
        // call returns false.
        assertTrue(WallpaperHelper.setDarkMode(ColorExtractor.isDark(ColorExtractor.extractColors(filled(Color.WHITE)))));
        assertEquals(0xb3000000, WallpaperHelper.primaryColor);
        assertFalse(WallpaperHelper.setDarkMode(ColorExtractor.isDark(ColorExtractor.extractColors(filled(0xffeeeeee)))));

        // The dark fill flips the flag back and restores the primary colour 0xffffffff.
        assertTrue(WallpaperHelper.setDarkMode(ColorExtractor.isDark(ColorExtractor.extractColors(filled(0xff102030)))));
        assertEquals(0xffffffff, WallpaperHelper.primaryColor);
    }
}
