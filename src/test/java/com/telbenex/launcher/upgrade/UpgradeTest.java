package com.telbenex.launcher.upgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.telbenex.launcher.Apps;
import com.telbenex.launcher.BubbleTextView;
import com.telbenex.launcher.CellLayout2;
import com.telbenex.launcher.Launcher;
import com.telbenex.launcher.Workspace;
import com.telbenex.launcher.util.LauncherPreferences;
import com.telbenex.launcher.util.LauncherSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class UpgradeTest {

    /**
     * A home screen kept from version 11000: after the upgrade the shortcuts the versions since
     * then bring (Update, Magic show, ...) show once; those of older versions (Wallpaper) don't
     * come back; the next start, on the same version, adds none.
     */
    @Test
    public void afterAnUpgradeTheNewShortcutsShowOnce() {
        Apps.install("com.example.mail", "Mail");
        Apps.freshSingletons();
        LauncherPreferences.getInstance().setFavoritesLoaded();
        LauncherSettings.getInstance().setShortcutVersion(11000);

        Launcher launcher = Apps.startLauncher();
        assertEquals(1, count(launcher, "Update"));
        assertEquals(1, count(launcher, "Magic show"));
        assertEquals(0, count(launcher, "Wallpaper"));
        assertTrue(AppUpgradeManager.getInstance().isUpgraded());
        assertEquals(30500, LauncherSettings.getInstance().getShortcutVersion(0));

        launcher.finish();
        Launcher again = Apps.startLauncher();
        assertEquals(1, count(again, "Update"));
        assertFalse(AppUpgradeManager.getInstance().isFirstRun());
    }

    private static int count(Launcher launcher, String label) {
        int n = 0;
        Workspace ws = launcher.getWorkspace();
        for (int p = 0; p < ws.getPageCount(); p++) {
            CellLayout2 page = ws.getPageAt(p).getShortcutsAndWidgets();
            for (int i = 0; i < page.getChildCount(); i++) {
                if (page.getChildAt(i) instanceof BubbleTextView
                        && label.contentEquals(((BubbleTextView) page.getChildAt(i)).getDisplayText())) {
                    n++;
                }
            }
        }
        return n;
    }
}
