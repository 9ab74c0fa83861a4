/*
 * Robolectric tests of the launcher's home screen on a 360 by 640 dp screen. They cover icons and
 * labels for installed apps, tapping to launch, dragging to a cell that survives a restart,
 * swiping between pages, page indicator colours, and moving an icon to the next page by holding it
 * at the edge. Each test installs apps through the shared Apps helper, starts the launcher and
 * drives it with clicks or synthetic touch events on the drag layer, running the main looper where
 * work is posted. Results are read back from layout params, item tags and the workspace.
 */
package com.telbenex.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static com.telbenex.launcher.Apps.drag;
import static com.telbenex.launcher.Apps.dropAt;
import static com.telbenex.launcher.Apps.find;
import static com.telbenex.launcher.Apps.touch;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.telbenex.launcher.wallpaper2.WallpaperHelper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LauncherTest {

    /** Whether a row between top and bottom has a pixel drawn (the label's). */
    private static boolean hasOpaquePixel(Bitmap bitmap, int top, int bottom) {
        // Scans the full bitmap width row by row and returns at the first pixel with any alpha;
        // bottom is exclusive, so an empty range returns false.
        for (int y = top; y < bottom; y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                if (Color.alpha(bitmap.getPixel(x, y)) != 0) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void homeScreenShowsInstalledAppsWithIconsAndLabels() {
        Apps.install("com.example.mail", "Mail");
        Apps.install("com.example.maps", "Maps");
        Launcher launcher = Apps.startLauncher();

        BubbleTextView mail = (BubbleTextView) find(launcher, "Mail");
        BubbleTextView maps = (BubbleTextView) find(launcher, "Maps");
        assertNotNull(mail);
        assertNotNull(maps);
        assertNotNull(mail.getBadgeDrawables()[1]);
        assertTrue(mail.getWidth() > 0 && mail.getHeight() > 0);
        // The icon's texture task renders the icon above the label, one cell wide.
        IconLoadTask task = BitmapTaskRegistry.get(ShortcutItem.create((ItemInfo) mail.getTag()));
        assertNotNull(task);
        // Runs the load on the test thread, so the bitmap is ready without waiting for background
        // work.
        task.load();
        Bitmap icon = task.getBitmap();
        assertEquals(IconRenderer.getWorkspaceCellWidth(), icon.getWidth());
        assertEquals(IconRenderer.getBitmapHeight(), icon.getHeight());
        // The icon padding serves as the height of the icon area: the middle pixel halfway down it
        // must be opaque, and some label pixel must appear within one text line's height below it.
        int size = (int) IconRenderer.getIconPadding();
        assertEquals(0xFF, Color.alpha(icon.getPixel(icon.getWidth() / 2, size / 2)));
        assertTrue(hasOpaquePixel(icon, size, size + (int) IconRenderer.getTextLineHeight()));
        // With only two apps everything fits on one page, so the indicator shows a single dot.
        assertEquals(1, launcher.getWorkspace().getPageIndicator().getPageCount());
        // The launcher's own app, found by its app_name string, must not appear among the icons.
        assertNull(find(launcher, RuntimeEnvironment.getApplication().getString(com.launcher.Halloween.phone.os.R.string.app_name)));
    }

    @Test
    public void tapStartsTheApp() {
        Apps.install("com.example.mail", "Mail");
        Launcher launcher = Apps.startLauncher();

        find(launcher, "Mail").performClick();

        // In Robolectric the click starts nothing; the intent is recorded on the activity's
        // shadow, where it is read back.
        Intent started = shadowOf(launcher).getNextStartedActivity();
        assertEquals(new ComponentName("com.example.mail", "com.example.mail.MainActivity"), started.getComponent());
    }

    @Test
    public void dragMovesToAFreeCellAndIsKeptAfterRestart() {
        Apps.install("com.example.mail", "Mail");
        Launcher launcher = Apps.startLauncher();
        View mail = find(launcher, "Mail");

        // After the drag, the view's own layout params hold the new cell and the drag controller
        // has ended the drag.
        drag(launcher, mail, 2, 3);
        CellLayoutParams2 lp = (CellLayoutParams2) mail.getLayoutParams();
        assertEquals(2, lp.cellX);
        assertEquals(3, lp.cellY);
        assertFalse(launcher.getDragController().isDragging());

        // A second launcher instance loads the items again, so the cell must come from stored
        // data, not from the moved view.
        Launcher restarted = Apps.startLauncher();
        CellLayoutParams2 kept = (CellLayoutParams2) find(restarted, "Mail").getLayoutParams();
        assertEquals(2, kept.cellX);
        assertEquals(3, kept.cellY);
    }

    @Test
    public void swipeTurnsThePageAndTheIndicatorFollows() {
        // 22 apps are more than one page holds, so the workspace has two pages.
        for (int i = 0; i < 22; i++) {
            Apps.install("com.example.app" + i, "App " + i);
        }
        Launcher launcher = Apps.startLauncher();
        Workspace ws = launcher.getWorkspace();
        assertEquals(2, ws.getPageCount());
        assertEquals(2, ws.getPageIndicator().getPageCount());

        // Events share this base time: down at x=600, five moves from 550 down to 150 at 100 ms
        // steps, then up at 150 after 600 ms in all, a 450 pixel leftward drag.
        long t = SystemClock.uptimeMillis();
        // below the balloon, which floats at a random place in the screen's upper third
        int y = ws.getTop() + ws.getHeight() * 3 / 4;
        touch(launcher.getDragLayer(), MotionEvent.ACTION_DOWN, 600, y, t);
        for (int x = 550; x >= 150; x -= 100) {
            touch(launcher.getDragLayer(), MotionEvent.ACTION_MOVE, x, y, t += 100);
        }
        touch(launcher.getDragLayer(), MotionEvent.ACTION_UP, 150, y, t + 100);

        assertEquals(1, ws.getCurrentPage());
        assertEquals(1, ws.getPageIndicator().getActivePage());
        // The scroll lands exactly one workspace width in, so the page change has finished rather
        // than stopping partway.
        assertEquals(ws.getWidth(), ws.getScrollX());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void pageIndicatorDotsTurnDarkOverABrightWallpaper() {
        // With one page, the only dot sits at the centre, so the centre pixel shows its colour:
        // opaque white normally, 0xFF202020 in dark mode.
        PageIndicator indicator = Apps.startLauncher().getWorkspace().getPageIndicator();
        Bitmap bitmap = Bitmap.createBitmap(indicator.getWidth(), indicator.getHeight(), Bitmap.Config.ARGB_8888);
        indicator.draw(new Canvas(bitmap));
        assertEquals(0xFFFFFFFF, bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2));
        // The finally block turns dark mode off even if the assertion fails, because the setting
        // is static and would carry into other tests.
        try {
            WallpaperHelper.setDarkMode(true);
            // Cleared to transparent so the second drawing is not read over the first one's white.
            bitmap.eraseColor(0);
            indicator.draw(new Canvas(bitmap));
            assertEquals(0xFF202020, bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2));
        } finally {
            WallpaperHelper.setDarkMode(false);
        }
    }

    @Test
    public void iconHeldAtTheEdgeMovesToTheNextPage() {
        // 21 apps fill more than the first page, so a second page exists to move to.
        for (int i = 0; i < 21; i++) {
            Apps.install("com.example.app" + i, "App " + i);
        }
        Launcher launcher = Apps.startLauncher();
        Workspace ws = launcher.getWorkspace();
        View icon = find(launcher, "App 0");
        // The long click starts the drag; the test then only moves the finger, without sending a
        // down event.
        assertTrue(icon.performLongClick());
        DragLayer dragLayer = launcher.getDragLayer();
        long t = SystemClock.uptimeMillis();
        // The finger is held 5 pixels from the right edge, and 600 ms of looper time passes so the
        // page can turn.
        touch(dragLayer, MotionEvent.ACTION_MOVE, ws.getWidth() - 5, ws.getHeight() / 2, t);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(1, ws.getCurrentPage());

        // The icon is dropped at cell (3, 4) on the new page; the item's screen id and the page
        // holding the view must then both be page 1.
        dropAt(launcher, 3, 4);
        ItemInfo info = (ItemInfo) icon.getTag();
        assertEquals(ws.getScreenIdForPage(1), info.screenId);
        assertSame(ws.getPageAt(1), icon.getParent().getParent());
    }
}
