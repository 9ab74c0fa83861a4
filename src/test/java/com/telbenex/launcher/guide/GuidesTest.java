/*
 * Checks the launcher's one-time guides: the fast-slip tip on a home screen of at least three
 * pages, the folder page-turning hint, and the search page's tip. Each guide must show once,
 * record its flag in LauncherSettings, and stay hidden on a later launch or gesture.
 * launcherWithApps sets the page count through the number of installed apps. shown() searches the
 * view tree for a visible TextView carrying the guide's text, and every assertion uses it to
 * decide whether a guide is on screen. The flags outlive a launcher, since a second
 * Apps.startLauncher in the same test sees them.
 */
package com.telbenex.launcher.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telbenex.launcher.Apps;
import com.telbenex.launcher.Launcher;
import com.telbenex.launcher.Workspace;
import com.telbenex.launcher.util.LauncherSettings;
import com.launcher.Halloween.phone.os.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GuidesTest {

    /**
     * Installs count apps named com.example.appN with label "App N" before starting. The workspace
     * page count therefore follows from count: 42 apps give the three pages the fast-slip guide
     * needs, and 22 do not.
     */
    private static Launcher launcherWithApps(int count) {
        for (int i = 0; i < count; i++) {
            Apps.install("com.example.app" + i, "App " + i);
        }
        return Apps.startLauncher();
    }

    /** The shown view with the text, or null. */
    private static View shown(View view, CharSequence text) {
        // An invisible view hides its whole subtree, so returning here skips its children even if
        // they are marked visible themselves.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // contentEquals compares characters, so a styled CharSequence in the TextView still
        // matches the plain string of the same text.
        if (view instanceof TextView && text.toString().contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = shown(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void guidesShowOnceWhereTheCodeSaysAndNotAgainOnceDone() {
        Launcher launcher = launcherWithApps(42);
        Workspace ws = launcher.getWorkspace();
        final int[] furthest = new int[1];
        // Keeps the largest scroll x seen, because the guide's slide returns to page 0 and only
        // its furthest point can be measured afterwards.
        ws.setOnScrollChangeListener((v, x, y, oldX, oldY) -> furthest[0] = Math.max(furthest[0], x));
        String tip = launcher.getString(R.string.fastslip_navigator_tip);
        // with three pages, the fast slip guide shows as the home screen comes up, and plays three times
        assertNotNull(shown(launcher.getDragLayer(), tip));
        // Twenty seconds of looper time are enough for all three plays of the guide to finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        assertFalse(launcher.getGuideManager().isMainGuideActive());
        assertNull(shown(launcher.getDragLayer(), tip));
        // the hand's slide, a sixth of the indicator, took the pages a third of a page along and back
        assertEquals(ws.getWidth() / 3, furthest[0]);
        assertEquals(0, ws.getCurrentPage());
        assertTrue(LauncherSettings.getInstance().isKeyFastSlipNavigator());

        // the first folder opened shows how to turn its pages; closing it ends that guide
        String hint = launcher.getString(R.string.folder_scroll_hint);
        // The Toolbox folder is not among the installed apps, so it is present on a fresh
        // launcher.
        Apps.find(launcher, "Toolbox").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(shown(launcher.getDragLayer(), hint));
        launcher.onBackPressed();
        assertNull(shown(launcher.getDragLayer(), hint));
        assertTrue(LauncherSettings.getInstance().isFolderScrollNavigator());

        // A new launcher reads the same settings, so neither guide shows again.
        Launcher again = Apps.startLauncher();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(again.getGuideManager().isMainGuideActive());
        assertNull(shown(again.getDragLayer(), tip));
        Apps.find(again, "Toolbox").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shown(again.getDragLayer(), hint));
    }

    @Test
    public void fastSlipGuideNeedsThreePages() {
        Launcher launcher = launcherWithApps(22);
        // With 22 apps there are too few pages, so after a second the guide has not started and
        // its flag is still unset.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(launcher.getGuideManager().isMainGuideActive());
        assertFalse(LauncherSettings.getInstance().isKeyFastSlipNavigator());
    }

    @Test
    public void theSearchPageShowsItsTipUntilATouchAndNotAgain() {
        Launcher launcher = launcherWithApps(1);
        String tip = launcher.getString(R.string.search_navigator_tip);
        // The gesture brings up the search page. Its tip is looked for from the window's decor
        // view rather than the drag layer.
        launcher.handleGesture("4");
        shadowOf(Looper.getMainLooper()).idle();
        View shownTip = shown(launcher.getWindow().getDecorView(), tip);
        assertNotNull(shownTip);

        long t = android.os.SystemClock.uptimeMillis();
        ((View) shownTip.getParent()).dispatchTouchEvent(android.view.MotionEvent.obtain(t, t,
                android.view.MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertNull(shown(launcher.getWindow().getDecorView(), tip));
        assertTrue(LauncherSettings.getInstance().isSearchNavigator());

        // Back leaves the search page, so the next gesture opens it afresh and the flag alone
        // keeps the tip hidden.
        launcher.onBackPressed();
        launcher.handleGesture("4");
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shown(launcher.getWindow().getDecorView(), tip));
    }
}
