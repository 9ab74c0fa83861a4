/*
 * Drives the launcher's SplashSurfaceView through real time under Robolectric. The first test
 * covers the plain first-start splash, which must run its whole animation and never return. The
 * second covers the wallpaper choice offered when the device already has a wallpaper. Each loop
 * sleeps on the real thread for the splash's own timing and also advances the main looper, so
 * posted removals and loads run. Frames are drawn by hand into an offscreen canvas, which pushes
 * the animation forward.
 */
package com.telbenex.launcher.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.telbenex.launcher.Apps;
import com.telbenex.launcher.Launcher;
import com.telbenex.launcher.util.LauncherPreferences;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SplashTest {

    /**
     * Draws frames about 16 ms apart, as the display would, until the splash is gone; returns the
     * time that took. The splash times itself by System.nanoTime(), the real clock.
     */
    private static long drawUntilGone(Launcher launcher, SplashSurfaceView splash) throws InterruptedException {
        // The canvas matches the splash's size, so each draw renders a full frame. Its bitmap is
        // never read.
        Canvas canvas = new Canvas(Bitmap.createBitmap(splash.getWidth(), splash.getHeight(), Bitmap.Config.ARGB_8888));
        long start = System.nanoTime();
        // Stops when the launcher drops its splash reference or after 10 s. A splash that never
        // ends therefore returns about 10000, which fails the caller's upper bound instead of
        // hanging the test.
        while (launcher.getSplash() != null && System.nanoTime() - start < 10_000_000_000L) {
            Thread.sleep(16);
            // The looper's fake clock moves along with the real one, so callbacks the splash posts
            // come due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            splash.draw(canvas);
        }
        return (System.nanoTime() - start) / 1_000_000;
    }

    @Test
    public void splashShowsAtTheFirstStartUntilItsLogoHasFadedAndNotAgain() throws InterruptedException {
        // Fresh singletons make this the first start, and that is what brings the splash up.
        Apps.freshSingletons();
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        SplashSurfaceView splash = launcher.getSplash();
        assertNotNull(splash);
        // While shown, the splash sits inside the drag layer and the launcher blocks gestures.
        assertSame(launcher.getDragLayer(), splash.getParent());
        assertTrue(launcher.isGestureBlocked());

        long millis = drawUntilGone(launcher, splash);
        // the bar fills and the logo fades in in 1 s, and the logo fades out in 1.3 s
        assertTrue("took " + millis + " ms", millis >= 2300 && millis < 10000);
        assertTrue(splash.isFinished());
        // The splash counts as finished before it leaves its parent. Idling runs the removal it
        // posted.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(splash.getParent());
        assertFalse(LauncherPreferences.getInstance().isFirstLaunch());

        // The first-launch flag is now cleared, so a second launcher gets no splash.
        Launcher again = Robolectric.buildActivity(Launcher.class).setup().get();
        assertNull(again.getSplash());
    }

    @Test
    public void aDeviceWithAWallpaperIsOfferedTheLaunchersLookOnceAfterTheSplash() throws Exception {
        WallpaperManager wm = WallpaperManager.getInstance(RuntimeEnvironment.getApplication());
        Bitmap red = Bitmap.createBitmap(36, 64, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        // A solid red system wallpaper makes the device count as having its own wallpaper, and
        // that turns the splash into a choice.
        wm.setBitmap(red, null, true, WallpaperManager.FLAG_SYSTEM);
        Launcher launcher = Apps.startLauncher();
        SplashSurfaceView choice = launcher.getSplash();
        assertNotNull(choice);
        assertTrue(launcher.isGestureBlocked());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        // the previews load, the cards come in; the left one, the launcher's look, is tapped
        Canvas canvas = new Canvas(Bitmap.createBitmap(choice.getWidth(), choice.getHeight(), Bitmap.Config.ARGB_8888));
        // Runs for at least 1.2 s and then until the view reports readyToExit, so the cards are in
        // place before the tap.
        for (long start = System.nanoTime(); System.nanoTime() - start < 1_200_000_000L || !choice.readyToExit; ) {
            Thread.sleep(16);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            choice.draw(canvas);
        }
        long t = SystemClock.uptimeMillis();
        // A down and an up at a quarter of the width and half the height land on the middle of the
        // left card.
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            choice.dispatchTouchEvent(MotionEvent.obtain(t, t, action, choice.getWidth() / 4f, choice.getHeight() / 2f, 0));
        }
        drawUntilGone(launcher, choice);

        assertTrue(choice.isFinished());
        assertTrue(choice.themeApplied);
        Bitmap wallpaper = ((BitmapDrawable) wm.getDrawable()).getBitmap();
        // The top-center pixel of the current wallpaper has a red channel below 128, so the red
        // bitmap was replaced.
        assertTrue(Color.red(wallpaper.getPixel(wallpaper.getWidth() / 2, 4)) < 128);
        // offersWallpaperChoice now returns false, so the choice is offered only once.
        assertFalse(SplashSurfaceView.offersWallpaperChoice(launcher));
    }
}
