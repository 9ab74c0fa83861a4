/*
 * Checks that swiping the Workspace between pages moves the wallpaper parallax offset and the
 * offset handed to HostWallpaperManager. The offset runs from 0 on the first page to 1 on the
 * last.
 */
package com.telbenex.launcher.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.telbenex.launcher.Apps;
import com.telbenex.launcher.HostWallpaperManager;
import com.telbenex.launcher.Launcher;
import com.telbenex.launcher.Workspace;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ParallaxTest {

    /**
     * Sends a horizontal drag at y 400: a down, then ten moves 10 ms apart spread evenly from
     * fromX to toX, then an up at 200 ms. It then runs the main looper for a second, so the page
     * snap settles before the caller reads the page.
     */
    private static void swipe(Workspace workspace, float fromX, float toX) {
        long t = SystemClock.uptimeMillis();
        workspace.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 400, 0));
        for (int i = 1; i <= 10; i++) {
            workspace.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE,
                    fromX + (toX - fromX) * i / 10, 400, 0));
        }
        workspace.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, toX, 400, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void turningThePagesMovesTheWallpaper() {
        // More apps than a page holds: two pages.
        for (int i = 0; i < 24; i++) {
            Apps.install("com.example.app" + i, "App " + i);
        }
        Launcher launcher = Apps.startLauncher();
        Workspace workspace = launcher.getWorkspace();
        assertEquals(2, workspace.getPageCount());
        assertEquals(0f, workspace.getWallpaperController().getParallaxOffset(), 0.001f);

        // A drag from 600 to 100 moves the content left, onto the second page. With two pages that
        // is the last page, so the offset is 1.
        swipe(workspace, 600, 100);
        assertEquals(1, workspace.getCurrentPage());
        assertEquals(1f, workspace.getWallpaperController().getParallaxOffset(), 0.001f);
        assertEquals(1f, HostWallpaperManager.getOffsetX(), 0.001f);

        // Dragging back returns to page 0, and the host offset returns to 0.
        swipe(workspace, 100, 600);
        assertEquals(0, workspace.getCurrentPage());
        assertEquals(0f, HostWallpaperManager.getOffsetX(), 0.001f);
    }
}
