/*
 * Checks that LauncherPreferences tracks the first launch and the first run of a version, and that
 * it takes over flags left in LauncherSettings. Apps.freshSingletons runs before each test, so
 * every getInstance call starts from an empty store.
 */
package com.telbenex.launcher.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.telbenex.launcher.Apps;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LauncherPreferencesTest {

    @Before
    public void freshSingletons() {
        Apps.freshSingletons();
    }

    @Test
    public void firstLaunchEndsOnceMarkedDone() {
        LauncherPreferences preferences = LauncherPreferences.getInstance();
        assertTrue(preferences.isFirstLaunch());
        preferences.markFirstLaunchDone();
        assertFalse(preferences.isFirstLaunch());
    }

    @Test
    public void flagsLeftInLauncherSettingsAreMovedOver() {
        LauncherSettings settings = LauncherSettings.getInstance();
        // These legacy keys are written before LauncherPreferences exists, so its first
        // getInstance has something to move.
        settings.getPrefs().putBoolean("first_launch", true);
        settings.getPrefs().putInt("is_first_run_launcher_of_version", 7);

        LauncherPreferences preferences = LauncherPreferences.getInstance();
        // A legacy first_launch of true reads back as false. The second call comes after the old
        // key is gone, which shows the answer now comes from the new store.
        assertFalse(preferences.isFirstLaunch());
        assertFalse(settings.hasDefault("first_launch"));
        assertFalse(preferences.isFirstLaunch());

        // The legacy version 7 moves in the same way and still matches after its key is removed.
        assertTrue(preferences.isFirstRunForVersion(7));
        assertFalse(settings.hasDefault("is_first_run_launcher_of_version"));
        assertTrue(preferences.isFirstRunForVersion(7));
    }

    @Test
    public void firstRunForVersionNeedsTheStoredVersionAndTheWallpaperFlag() {
        LauncherPreferences preferences = LauncherPreferences.getInstance();
        // A stored version of 5 matches only 5, so 6 and 0 fail. -1 passes whatever version is
        // stored, as long as the wallpaper flag still holds.
        preferences.setLauncherVersion(5);
        assertTrue(preferences.isFirstRunForVersion(5));
        assertFalse(preferences.isFirstRunForVersion(6));
        assertFalse(preferences.isFirstRunForVersion(0));
        assertTrue(preferences.isFirstRunForVersion(-1));

        // With the wallpaper flag cleared, every version fails, -1 included, so both conditions
        // must hold.
        preferences.setFirstSetWallpaper(false);
        assertFalse(preferences.isFirstRunForVersion(5));
        assertFalse(preferences.isFirstRunForVersion(-1));
    }
}
