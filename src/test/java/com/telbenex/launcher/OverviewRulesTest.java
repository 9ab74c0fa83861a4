/*
 * Tests workspace page management and the overview zoom. The first test adds, deletes and moves
 * pages. It checks that the stored default (home) screen index follows the page it pointed at and
 * that the order survives a restart. The second test steps a PreDrawAnimator frame by frame
 * through the overview zoom, recording the smallest workspace scale and the largest background
 * blur seen.
 */
package com.telbenex.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.telbenex.launcher.util.LauncherSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OverviewRulesTest {

    @Test
    public void onlyEmptyPagesAreDeletedAndTheHomePageStaysThePage() {
        for (int i = 0; i < 22; i++) {
            Apps.install("com.example.app" + i, "App " + i);
        }
        Launcher launcher = Apps.startLauncher();
        Workspace ws = launcher.getWorkspace();
        LauncherSettings settings = LauncherSettings.getInstance();
        // 22 apps fill two pages, and two added pages make four, indexes 0 to 3, with page 3 set
        // as home.
        ws.addNewPage();
        ws.addNewPage();
        long empty = ws.getScreenIdForPage(2);
        long last = ws.getScreenIdForPage(3);
        settings.setKeyDefaultScreen(3);

        // Page 0 holds apps, so deleting it is refused and the count stays at 4.
        ws.deletePage(0);
        assertEquals(4, ws.getPageCount());
        // Page 2 is empty and goes, which removes its screen id from the workspace.
        ws.deletePage(2);
        assertEquals(3, ws.getPageCount());
        assertEquals(-1, ws.getPageForScreenId(empty));
        // the home page was after the deleted one
        assertEquals(2, settings.getKeyDefaultScreen());
        assertEquals(last, ws.getScreenIdForPage(settings.getKeyDefaultScreen()));

        // moved in front of the pages before it, the home page goes along; one moved over it shifts it
        ws.movePage(2, 0);
        assertEquals(0, settings.getKeyDefaultScreen());
        ws.movePage(1, 0);
        assertEquals(1, settings.getKeyDefaultScreen());
        assertEquals(last, ws.getScreenIdForPage(1));
        // the new order is the stored one
        Workspace restarted = Apps.startLauncher().getWorkspace();
        assertEquals(last, restarted.getScreenIdForPage(1));
        assertEquals(1, restarted.getCurrentPage());
    }

    @Test
    public void overviewZoomGoesToHalfAndBackWithTheBackgroundBlurredOnTheWay() {
        Launcher launcher = Apps.startLauncher();
        Workspace ws = launcher.getWorkspace();
        // Driven by hand: each onPreDraw call advances the animation one frame, up to 500 frames,
        // while preDrawAnimating is set.
        PreDrawAnimator animator = new PreDrawAnimator(ws, new java.util.HashMap<Integer, float[]>());
        ws.startOverviewZoom();
        float lowest = 1f;
        float blur = 0f;
        for (int frame = 0; frame < 500 && ws.preDrawAnimating; frame++) {
            animator.onPreDraw();
            lowest = Math.min(lowest, ws.getScaleX());
            blur = Math.max(blur, launcher.getBackgroundView().getBlurLevel());
        }
        assertFalse(ws.preDrawAnimating);
        // The zoom must reach exactly half scale on the way, then return to 1 with the blur back
        // at 0.
        assertEquals(0.5f, lowest, 0f);
        assertTrue(blur > 0f);
        assertEquals(1f, ws.getScaleX(), 0f);
        assertEquals(0f, launcher.getBackgroundView().getBlurLevel(), 0f);
    }
}
