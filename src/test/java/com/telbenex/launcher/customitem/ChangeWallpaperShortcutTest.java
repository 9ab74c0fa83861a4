/*
 * Starts the launcher and taps the first-run layout's "Next wallpaper" shortcut three times. After
 * each tap it compares the device wallpaper's middle pixel with the middle pixel of a bundled
 * asset under assets/wallpaper: night, then snowfield, then night again, so the order wraps after
 * two wallpapers. tapAndWait ties each tap to its outcome. It checks that a ChangeWallpaperView
 * appears on the drag layer, polls the shortcut info's resultReceived flag, and then expects
 * changeSucceeded to be set and the view to be gone.
 */
package com.telbenex.launcher.customitem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;

import com.telbenex.launcher.Apps;
import com.telbenex.launcher.Launcher;
import com.telbenex.launcher.ReportServer;

import java.io.InputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The first-run layout's "Next wallpaper" sets the local wallpapers in turn, one a tap. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChangeWallpaperShortcutTest {
    /**
     * JUnit sets this rule up and tears it down around each test.
     */
    @Rule
    public ReportServer server = new ReportServer();

    /**
     * Returns true while any direct child of the drag layer is a ChangeWallpaperView, which the
     * test uses to tell whether a change is still running.
     */
    private static boolean turning(Launcher launcher) {
        for (int i = 0; i < launcher.getDragLayer().getChildCount(); i++) {
            if (launcher.getDragLayer().getChildAt(i) instanceof ChangeWallpaperView) {
                return true;
            }
        }
        return false;
    }

    /**
     * The device's wallpaper's middle pixel, after the change the tap started has its result; the
     * arrow turns over the icon until then.
     */
    private static int tapAndWait(Launcher launcher, View shortcut) throws Exception {
        ChangeWallpaperShortcutInfo info = (ChangeWallpaperShortcutInfo) shortcut.getTag();
        shortcut.performClick();
        assertTrue(turning(launcher));
        // Polls at most 200 times with 20 ms sleeps, about four seconds in all. Each pass sleeps
        // so background work can progress, then idles the main looper so results posted there are
        // delivered. If time runs out, the changeSucceeded assertion fails.
        for (int i = 0; i < 200 && !info.resultReceived; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(info.changeSucceeded);
        assertFalse(turning(launcher));
        // The cast expects WallpaperManager to return a BitmapDrawable for the wallpaper that was
        // set.
        Bitmap wallpaper = ((BitmapDrawable) WallpaperManager.getInstance(RuntimeEnvironment.getApplication())
                .getDrawable()).getBitmap();
        // Samples the centre pixel, at half the width and half the height, the same point that
        // assetPixel samples.
        return wallpaper.getPixel(wallpaper.getWidth() / 2, wallpaper.getHeight() / 2);
    }

    /**
     * Decodes assets/wallpaper/<name> and returns its centre pixel. The try-with-resources block
     * closes the asset stream even when decoding throws.
     */
    private static int assetPixel(String name) throws Exception {
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open("wallpaper/" + name)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
        }
    }

    @Test
    public void eachTapSetsTheNextLocalWallpaper() throws Exception {
        Apps.install("com.example.mail", "Mail");
        Launcher launcher = Apps.startLauncher();
        View shortcut = Apps.find(launcher, "Next wallpaper");
        assertNotNull(shortcut);

        // night.png is expected first, so the first tap already moves to a wallpaper.
        assertEquals(assetPixel("night.png"), tapAndWait(launcher, shortcut));
        assertEquals(assetPixel("snowfield.png"), tapAndWait(launcher, shortcut));
        assertEquals(assetPixel("night.png"), tapAndWait(launcher, shortcut));
    }
}
