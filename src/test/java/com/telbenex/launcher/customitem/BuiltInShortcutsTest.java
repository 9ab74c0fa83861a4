/*
 * Starts the launcher once and checks that the first home page holds the built-in shortcut icons.
 * It then taps three of them and checks what each does: "All apps" opens the all-apps view,
 * "Wallpaper" starts PersonalizationActivity, and "Update" sends a view intent whose data names
 * this app's package. All icons are looked up with find before any tap, so the later taps use
 * views taken from the page as it first loads.
 */
package com.telbenex.launcher.customitem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.telbenex.launcher.Apps;
import com.telbenex.launcher.BubbleTextView;
import com.telbenex.launcher.CellLayout2;
import com.telbenex.launcher.Launcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The first start puts the built-in shortcuts on the home screen; a tap does what each is for. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BuiltInShortcutsTest {

    /**
     * Scans the children of page 0's shortcut container and returns the first BubbleTextView whose
     * shown text equals label exactly. It returns null when nothing matches, which the callers'
     * assertNotNull turns into a failed test.
     */
    private static BubbleTextView find(Launcher launcher, String label) {
        CellLayout2 page = launcher.getWorkspace().getPageAt(0).getShortcutsAndWidgets();
        for (int i = 0; i < page.getChildCount(); i++) {
            View child = page.getChildAt(i);
            if (child instanceof BubbleTextView && label.contentEquals(((BubbleTextView) child).getDisplayText())) {
                return (BubbleTextView) child;
            }
        }
        return null;
    }

    @Test
    public void firstStartShowsTheBuiltInShortcutsAndATapRunsEach() {
        Launcher launcher = Apps.startLauncher();
        BubbleTextView allApps = find(launcher, "All apps");
        BubbleTextView wallpaper = find(launcher, "Wallpaper");
        BubbleTextView upgrade = find(launcher, "Update");
        assertNotNull(allApps);
        assertNotNull(find(launcher, "Club"));
        assertTrue(allApps.getTag() instanceof AllAppsShortcutInfo);
        assertNotNull(((AllAppsShortcutInfo) allApps.getTag()).getIcon());

        allApps.performClick();
        // The click's work is posted, so the main looper is idled before the visibility check
        // reads its result.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(launcher.isAllAppsVisible());
        // Hides all apps again so the next taps reach the home-page icons.
        launcher.hideAllApps();

        // Clears activities started earlier, such as during the launcher's start, so the next read
        // returns the picker started by this tap.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        wallpaper.performClick();
        Intent picker = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(com.telbenex.launcher.wallpaper.PersonalizationActivity.class.getName(),
                picker.getComponent().getClassName());

        // No clear is needed here: reading the picker's intent already took it off the queue.
        upgrade.performClick();
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // Only the end of the data string is checked, so the test holds whatever comes before
        // "id=" followed by the package name.
        assertTrue(store.getDataString().endsWith("id=" + RuntimeEnvironment.getApplication().getPackageName()));
    }
}
