/*
 * Drives the effect panel end to end on a 360x640dp xhdpi screen. The test installs apps, starts
 * the launcher, opens the panel through the effect management shortcut and clicks labels found by
 * their text. It then checks the stored settings and the icon animation's start and end states,
 * closes the panel, and swipes the workspace with injected touch events to check the page
 * rotations. Animations are moved forward by idling the main looper, so time passes only where the
 * test says.
 */
package com.telbenex.launcher.effect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telbenex.launcher.Apps;
import com.telbenex.launcher.CellLayout;
import com.telbenex.launcher.Launcher;
import com.telbenex.launcher.Workspace;
import com.telbenex.launcher.customitem.EffectManagementShortcutInfo;
import com.telbenex.launcher.util.LauncherSettings;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class EffectPanelTest {

    /**
     * Walks the tree depth-first in child order, so find returns the first match in that order.
     */
    private static void texts(View view, List<TextView> out) {
        if (view instanceof TextView) {
            out.add((TextView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /**
     * contentEquals compares the raw CharSequence, so styled text still matches. It returns null
     * when nothing matches, which the assertNotNull and assertNull calls rely on.
     */
    private static TextView find(View root, String text) {
        List<TextView> all = new ArrayList<>();
        texts(root, all);
        for (TextView view : all) {
            if (text.contentEquals(view.getText())) {
                return view;
            }
        }
        return null;
    }

    /**
     * Every event has down time 0 and meta state 0. recycle returns the event to the pool once it
     * has been dispatched.
     */
    private static void touch(View target, int action, int x, int y, long time) {
        MotionEvent ev = MotionEvent.obtain(0, time, action, x, y, 0);
        target.dispatchTouchEvent(ev);
        ev.recycle();
    }

    @Test
    public void panelStoresTheTransitionThePagesTurnWithAndPlaysTheIconAnimation() {
        // The swipe at the end expects a second page, so enough apps are installed for the
        // workspace to have page 1.
        for (int i = 0; i < 22; i++) {
            Apps.install("com.example.app" + i, "App " + i);
        }
        Launcher launcher = Apps.startLauncher();
        new EffectManagementShortcutInfo().onInit(launcher);
        // Runs the work the shortcut's onInit posted, so getEffectPanel returns the panel.
        shadowOf(Looper.getMainLooper()).idle();
        EffectPanel panel = launcher.getEffectPanel();
        assertNotNull(panel);
        assertNotNull(find(panel, "Cylinder"));
        assertNotNull(find(panel, "Gather"));

        assertTrue(find(panel, "Cube outside").performClick());
        // The click stores the chosen transition's number in settings and moves the selection from
        // Cylinder to the clicked label.
        assertEquals(7, LauncherSettings.getInstance().getKeyEffectDesktopType());
        assertTrue(find(panel, "Cube outside").isSelected());
        assertFalse(find(panel, "Cylinder").isSelected());

        // the icons of the current page come in by the chosen animation, and are at rest after it
        CellLayout page = launcher.getWorkspace().getPageAt(0);
        // The sixth child of page 0, so the page must hold at least six items.
        View icon = page.getShortcutsAndWidgets().getChildAt(5);
        assertTrue(find(panel, "Gather").performClick());
        // Icon animations are stored as an offset from FIRST_ICON_TYPE, and Gather is stored as
        // that value plus 3.
        assertEquals(EffectManager.FIRST_ICON_TYPE + 3, LauncherSettings.getInstance().getKeyEffectDrawerType());
        assertTrue(EffectManager.getInstance().isPlaying());
        assertTrue(panel.getPreview().isPlaying());
        // gathered at the start: the grid's middle, shrunk and clear
        assertEquals(0f, icon.getScaleX(), 0f);
        assertEquals(0f, icon.getAlpha(), 0f);
        assertTrue(icon.getTranslationX() != 0f);
        // Two seconds of looper time run the animator frames to their end, so the playing flags
        // clear and the icon is back at scale 1 and at its place.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(EffectManager.getInstance().isPlaying());
        assertFalse(panel.getPreview().isPlaying());
        assertEquals(1f, icon.getScaleX(), 0f);
        assertEquals(0f, icon.getTranslationX(), 0f);

        // Done closes the panel, after which the launcher holds none.
        assertTrue(find(panel, "Done").performClick());
        assertNull(launcher.getEffectPanel());

        // half way through a swipe, the pages turn like the faces of a cube
        Workspace ws = launcher.getWorkspace();
        // below the balloon, which floats at a random place in the screen's upper third
        int y = ws.getTop() + ws.getHeight() * 3 / 4;
        // The finger goes down at x 600 and then moves to 550, 500, 450, 400, 350 and 300, each
        // move 100 ms after the last.
        long t = SystemClock.uptimeMillis();
        touch(launcher.getDragLayer(), MotionEvent.ACTION_DOWN, 600, y, t);
        for (int x = 550; x >= 300; x -= 50) {
            touch(launcher.getDragLayer(), MotionEvent.ACTION_MOVE, x, y, t += 100);
        }
        // scrollX grows from 0 toward one page width as the pages move left. With a width of 720
        // and scrollX at 240, for example, offset is 480/720 = 0.667, so page 1 should be at 60
        // degrees and page 0 at -30.
        float offset = (ws.getWidth() - ws.getScrollX()) / (float) ws.getWidth();
        assertTrue(offset > 0f && offset < 1f);
        assertEquals(offset * 90f, ws.getPageAt(1).getRotationY(), 0.01f);
        // A pivot of 0 makes the incoming page turn about its left edge.
        assertEquals(0f, ws.getPageAt(1).getPivotX(), 0f);
        assertEquals((offset - 1) * 90f, ws.getPageAt(0).getRotationY(), 0.01f);
        // Lifting the finger settles on page 1, which ends at rest with no rotation.
        touch(launcher.getDragLayer(), MotionEvent.ACTION_UP, 300, y, t + 100);
        assertEquals(1, ws.getCurrentPage());
        assertEquals(0f, ws.getPageAt(1).getRotationY(), 0f);
    }
}
