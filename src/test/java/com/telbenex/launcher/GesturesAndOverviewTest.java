/*
 * Drives the home screen with synthetic touch streams on the drag layer and checks what each
 * gesture opens. An upward fling shows all apps, a downward fling or a pinch opens the search
 * page, and a double tap brings up the overview of pages. Inside the overview, a page is added,
 * the first page is held and dragged one page width to the right, and a tap on a page goes to it.
 * The helpers build MotionEvents with explicit down and event times, dispatch them, and idle the
 * main looper so posted work has run. A restart at the end confirms that the page count, page
 * order and current page were stored.
 */
package com.telbenex.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.telbenex.business.sdk.BusinessSdk;
import com.telbenex.business.sdk.search.views.SearchController;
import com.telbenex.launcher.util.LauncherSettings;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GesturesAndOverviewTest {

    /**
     * down is the gesture's start time and time is this event's own time; gesture detectors use
     * them for velocity and double-tap spacing. The event is recycled after dispatch because
     * obtain takes it from a shared pool.
     */
    private static void touch(View target, int action, float x, float y, long down, long time) {
        MotionEvent ev = MotionEvent.obtain(down, time, action, x, y, 0);
        target.dispatchTouchEvent(ev);
        ev.recycle();
    }

    /** A quick vertical swipe on the home screen, from y1 to y2. */
    private static void fling(Launcher launcher, int y1, int y2) {
        View layer = launcher.getDragLayer();
        int x = layer.getWidth() / 2;
        long t = SystemClock.uptimeMillis();
        touch(layer, MotionEvent.ACTION_DOWN, x, y1, t, t);
        // Four moves 10 ms apart, then the up at 50 ms. From 900 to 300 the moves land at 750,
        // 600, 450 and 300, so 600 px are covered in a short burst.
        for (int i = 1; i <= 4; i++) {
            touch(layer, MotionEvent.ACTION_MOVE, x, y1 + (y2 - y1) * i / 4, t, t + 10 * i);
        }
        touch(layer, MotionEvent.ACTION_UP, x, y2, t, t + 50);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Two fingers drawn together, the last step to two thirds of the distance before it. */
    private static void pinch(Launcher launcher) {
        View layer = launcher.getDragLayer();
        long t = SystemClock.uptimeMillis();
        MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[2];
        for (int i = 0; i < 2; i++) {
            ids[i] = new MotionEvent.PointerProperties();
            ids[i].id = i;
        }
        // Half-gaps around x 360. The fingers start at 10 and 710, then move to 60 and 660, then
        // to 160 and 560. The gap shrinks from 700 to 600 to 400, so the last step is two thirds
        // of the one before.
        float[] spread = {350, 300, 200};
        for (int step = 0; step < spread.length; step++) {
            MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[2];
            for (int i = 0; i < 2; i++) {
                at[i] = new MotionEvent.PointerCoords();
                at[i].x = 360 + (i == 0 ? -spread[step] : spread[step]);
                at[i].y = 500;
            }
            // On the first step the second finger goes down, with pointer index 1 packed into the
            // action's index bits.
            int action = step == 0 ? MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT)
                    : MotionEvent.ACTION_MOVE;
            if (step == 0) {
                // The opening ACTION_DOWN has a pointer count of 1, so only the first pointer's
                // properties and coordinates are read from the arrays.
                MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, ids, at, 0, 0, 1, 1, 0, 0, 0, 0);
                layer.dispatchTouchEvent(down);
                down.recycle();
            }
            // Each step is 30 ms after the one before, and every step carries both pointers.
            MotionEvent ev = MotionEvent.obtain(t, t + 30 * step, action, 2, ids, at, 0, 0, 1, 1, 0, 0, 0, 0);
            layer.dispatchTouchEvent(ev);
            ev.recycle();
        }
        // The gesture ends with a cancel 150 ms after it began, not with pointer-ups, so no lift
        // is ever reported.
        MotionEvent up = MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_CANCEL, 360, 500, 0);
        layer.dispatchTouchEvent(up);
        up.recycle();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Down and up at the rect's centre 20 ms apart, then an idle so that any click the view posts
     * has run.
     */
    private static void tap(View view, Rect rect) {
        long t = SystemClock.uptimeMillis();
        touch(view, MotionEvent.ACTION_DOWN, rect.centerX(), rect.centerY(), t, t);
        touch(view, MotionEvent.ACTION_UP, rect.centerX(), rect.centerY(), t, t + 20);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The overview must be the drag layer's topmost child; if anything else was added last, the
     * assertion fails the test.
     */
    private static WorkspaceView overview(Launcher launcher) {
        DragLayer layer = launcher.getDragLayer();
        View top = layer.getChildAt(layer.getChildCount() - 1);
        assertTrue(top instanceof WorkspaceView);
        return (WorkspaceView) top;
    }

    @Test
    public void gesturesListTheAppsOpenTheSearchAndTheOverviewWherePagesAreAddedMovedAndGoneTo() {
        // Twenty-two apps, which the assertion below expects to fill exactly two pages at start.
        for (int i = 0; i < 22; i++) {
            Apps.install("com.example.app" + i, "App " + i);
        }
        Launcher launcher = Apps.startLauncher();
        Workspace ws = launcher.getWorkspace();
        assertEquals(2, ws.getPageCount());

        fling(launcher, 900, 300);
        assertTrue(launcher.isAllAppsVisible());
        launcher.onBackPressed();
        assertFalse(launcher.isAllAppsVisible());

        // a swipe down and a pinch (gesture 4 both) open the search page
        fling(launcher, 300, 900);
        SearchController search = (SearchController) BusinessSdk.getInstance().getSearchProvider().getSearchController();
        assertTrue(search.isOpen());
        assertTrue(launcher.isGestureBlocked());
        launcher.onBackPressed();
        assertFalse(search.isOpen());
        pinch(launcher);
        assertTrue(search.isOpen());
        launcher.onBackPressed();

        // a double tap opens the overview, the pages zooming out as it comes
        long t = SystemClock.uptimeMillis();
        View layer = launcher.getDragLayer();
        // Two 40 ms taps at the same point, started 150 ms apart, make up the double tap.
        for (int i = 0; i < 2; i++) {
            touch(layer, MotionEvent.ACTION_DOWN, 360, 500, t + 150 * i, t + 150 * i);
            touch(layer, MotionEvent.ACTION_UP, 360, 500, t + 150 * i, t + 150 * i + 40);
        }
        assertTrue(launcher.isOverviewShowing());
        assertTrue(launcher.isGestureBlocked());
        WorkspaceView overview = overview(launcher);
        // Advances the clock 100 ms into the opening before the overview's pages are counted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // two pages and the slot for a new one, which is dimmed
        assertEquals(3, overview.pages.size());
        // The extra slot after the real pages is the one isValidPage rejects.
        assertFalse(overview.isValidPage(overview.pages.get(2)));

        Rect rect = new Rect();
        overview.addButton.getHitRect(rect);
        tap(overview, rect);
        // Adding a page grows the workspace and the overview by one each, and the new-page slot
        // stays at the end.
        assertEquals(3, ws.getPageCount());
        assertEquals(4, overview.pages.size());

        // the first page, held and moved over the second's place
        long firstScreen = ws.getScreenIdForPage(0);
        overview.getPageRect(overview.pages.get(0), rect);
        t = SystemClock.uptimeMillis();
        // Presses 10 px below the page's top edge, then lets 800 ms pass so the hold counts as
        // long before the move.
        touch(overview, MotionEvent.ACTION_DOWN, rect.centerX(), rect.top + 10, t, t);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        // Moving one page width to the right puts the held page over the second page's place.
        float to = rect.centerX() + overview.pageWidth;
        touch(overview, MotionEvent.ACTION_MOVE, to, rect.top + 10, t, t + 900);
        touch(overview, MotionEvent.ACTION_UP, to, rect.top + 10, t, t + 950);
        shadowOf(Looper.getMainLooper()).idle();
        // Checked by screen id, not by index, so this proves the screen itself moved to the second
        // position.
        assertEquals(firstScreen, ws.getScreenIdForPage(1));
        // the home page went along
        assertEquals(1, LauncherSettings.getInstance().getKeyDefaultScreen());

        // a tap on a page goes to it and closes the overview
        overview = overview(launcher);
        overview.getPageRect(overview.pages.get(1), rect);
        // Cuts the rect down to the page's top 20 px, so the tap lands near the page's top edge.
        rect.bottom = rect.top + 20;
        tap(overview, rect);
        assertFalse(launcher.isOverviewShowing());
        assertEquals(1, ws.getCurrentPage());

        // A new start must read back the added page, the moved screen and the current page from
        // storage.
        Launcher restarted = Apps.startLauncher();
        assertEquals(3, restarted.getWorkspace().getPageCount());
        assertEquals(firstScreen, restarted.getWorkspace().getScreenIdForPage(1));
        assertEquals(1, restarted.getWorkspace().getCurrentPage());
    }
}
