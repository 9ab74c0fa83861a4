/*
 * Checks that app labels on the home screen turn dark grey when the system wallpaper is plain
 * white. It sets a white bitmap as the wallpaper and clears the wallpaper helper's cached state so
 * the new picture is read. It then starts the launcher and keeps running the main looper and
 * painting the window until enough grey pixels show in the Mail icon's label area. The
 * after-method restores the helper's state and light mode, so later tests in the same process
 * start from the default.
 */
package com.telbenex.launcher;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;

import com.telbenex.launcher.wallpaper2.WallpaperHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LabelColourTest {

    /**
     * The helper's methods are static, so the dark labels chosen here would otherwise carry into
     * the next test in the same process.
     */
    @After
    public void lightLabelsAgain() {
        WallpaperHelper.resetState();
        WallpaperHelper.clearCachedWallpaper();
        WallpaperHelper.setDarkMode(false);
    }

    @Test
    public void labelsOverABrightWallpaperAreDark() throws Exception {
        // A 72 by 128 bitmap filled with white is set as the system wallpaper below, so every
        // pixel behind the labels is white.
        Bitmap snow = Bitmap.createBitmap(72, 128, Bitmap.Config.ARGB_8888);
        snow.eraseColor(Color.WHITE);
        WallpaperManager.getInstance(RuntimeEnvironment.getApplication()).setBitmap(snow, null, true, WallpaperManager.FLAG_SYSTEM);
        // Cleared after the wallpaper is set, so the helper reads the white picture instead of
        // anything cached earlier.
        WallpaperHelper.resetState();
        WallpaperHelper.clearCachedWallpaper();
        Apps.install("com.example.mail", "Mail");
        Launcher launcher = Apps.startLauncher();

        // The window over the white wallpaper, as the system shows it, once the icon's picture
        // (drawn in the background) is there.
        int grey = 0;
        // Polls up to 100 times, 50 ms apart after the first, so about five seconds at most, and
        // stops as soon as more than 20 grey pixels are found.
        for (int tries = 0; tries < 100 && grey <= 20; tries++) {
            Thread.sleep(tries == 0 ? 0 : 50);
            // Runs the work posted to the main thread, such as the result of the background icon
            // drawing, before each look.
            shadowOf(Looper.getMainLooper()).idle();
            grey = greyLabelPixels(launcher);
        }
        assertTrue("grey label pixels: " + grey, grey > 20);
    }

    /**
     * Counts grey pixels in the Mail view, from the bottom of its icon to its bottom edge, on a
     * picture of the whole window painted over white.
     */
    private static int greyLabelPixels(Launcher launcher) {
        View decor = launcher.getWindow().getDecorView();
        Bitmap screen = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(screen);
        // White goes down first, as the wallpaper under the window; white label text would then
        // match the background and count for nothing.
        canvas.drawColor(Color.WHITE);
        decor.draw(canvas);
        // The label, below the icon: grey text, where white text would not show.
        View mail = Apps.find(launcher, "Mail");
        int[] at = new int[2];
        mail.getLocationInWindow(at);
        // Skips the view's top padding and the icon area, so only label rows are scanned; a view
        // at y=100 with padding 8 and icon padding 48 is scanned from row 156.
        int top = at[1] + mail.getPaddingTop() + (int) IconRenderer.getIconPadding();
        int grey = 0;
        for (int y = top; y < at[1] + mail.getHeight(); y++) {
            for (int x = at[0]; x < at[0] + mail.getWidth(); x++) {
                int c = screen.getPixel(x, y);
                // A pixel counts only when red, green and blue are equal and below 160, so neutral
                // grey or black counts, while the white behind and tinted pixels never do.
                if (Color.red(c) < 160 && Color.red(c) == Color.green(c) && Color.green(c) == Color.blue(c)) {
                    grey++;
                }
            }
        }
        return grey;
    }
}
