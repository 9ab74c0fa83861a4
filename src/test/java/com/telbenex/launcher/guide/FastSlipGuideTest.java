package com.telbenex.launcher.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.telbenex.launcher.Apps;
import com.telbenex.launcher.Launcher;
import com.telbenex.launcher.Workspace;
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
public class FastSlipGuideTest {

    private static Launcher launcherWithApps(int count) {
        for (int i = 0; i < count; i++) {
            Apps.install("com.example.app" + i, "App " + i);
        }
        return Apps.startLauncher();
    }

    @Test
    public void guideSlidesThroughThePagesAlongTheIndicatorThenCountsAsSeen() {
        Launcher launcher = launcherWithApps(42);
        Workspace ws = launcher.getWorkspace();
        assertEquals(3, ws.getPageCount());
        final int[] furthest = new int[1];
        ws.setOnScrollChangeListener((v, x, y, oldX, oldY) -> furthest[0] = Math.max(furthest[0], x));
        FastSlipGuide guide = new FastSlipGuide(launcher);
        guide.show();
        assertEquals(View.VISIBLE, guide.container.getVisibility());
        // it starts once its views are laid out, and plays three times
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        // the hand's slide to the right, a sixth of the indicator, took the pages a third of a page along
        assertEquals(ws.getWidth() / 3, furthest[0]);
        assertFalse(guide.isRunning());
        assertEquals(View.GONE, guide.container.getVisibility());
        assertEquals(0, ws.getCurrentPage());
        assertTrue(LauncherSettings.getInstance().isKeyFastSlipNavigator());
    }

    @Test
    public void guideNeedsThreePages() {
        Launcher launcher = launcherWithApps(22);
        FastSlipGuide guide = new FastSlipGuide(launcher);
        guide.show();
        assertNull(guide.container);
        assertFalse(guide.isRunning());
    }
}
