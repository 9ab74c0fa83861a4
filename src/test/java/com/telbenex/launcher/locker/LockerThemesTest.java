/*
 * Follows the lock-screen entry of the toolbox into the theme center. ThemeLockerShortcutInfo
 * starts PersonalizationActivity, whose LockerView loads themes from the fake store behind
 * Themes.Server and lays them out two per LockerRow. A picked theme whose package is installed is
 * started. One that isn't installed opens its store page. packages() flattens the rows back into
 * display order so the whole list can be compared.
 */
package com.telbenex.launcher.locker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.telbenex.launcher.Apps;
import com.telbenex.launcher.Launcher;
import com.telbenex.launcher.customitem.ThemeLockerShortcutInfo;
import com.telbenex.launcher.theme.Themes;
import com.telbenex.launcher.wallpaper.PersonalizationActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LockerThemesTest {

    @Rule
    public Themes.Server server = new Themes.Server();

    /**
     * Reads each row left then right. rightTheme is null when a row holds a single theme, as in
     * five themes giving rows of 2, 2 and 1.
     */
    private static List<String> packages(LockerView view) {
        List<String> packages = new ArrayList<String>();
        for (Object row : view.items) {
            packages.add(((LockerRow) row).leftTheme.getPackageName());
            if (((LockerRow) row).rightTheme != null) {
                packages.add(((LockerRow) row).rightTheme.getPackageName());
            }
        }
        return packages;
    }

    @Test
    public void lockScreenThemesLoadFromTheStoreAndAPickedOneIsAppliedOrFetched() throws Exception {
        Apps.install("com.example.locker.fog", "Midnight Fog");
        Launcher launcher = Apps.startLauncher();
        // The lock-screen entry of the toolbox opens the theme center on its lock-screen tab.
        new ThemeLockerShortcutInfo().onInit(launcher);
        // Themes.next builds the activity that the shortcut's init started.
        PersonalizationActivity center = Themes.next(launcher, PersonalizationActivity.class).get();
        LockerView locker = center.getLockerView();

        // The store's five themes, two a row, replace the two kept in the app.
        assertTrue(Themes.await(() -> locker.items.size() == 3));
        assertEquals(List.of("com.example.locker.lantern", "com.example.locker.fog", "com.example.locker.cobweb",
                "com.example.locker.cat", "com.example.locker.cauldron"), packages(locker));
        // Row 0's right cell holds fog, the only one of the five packages installed in this test.
        ThemeItem fog = ((LockerRow) locker.items.get(0)).rightTheme;
        View fogImage = Themes.find(locker, fog);
        // Theme pictures load asynchronously, so the test waits for a BitmapDrawable before
        // clicking the image.
        assertTrue(Themes.await(() -> ((ImageView) fogImage).getDrawable() instanceof BitmapDrawable));

        // An installed theme applies itself when picked: it is started.
        fogImage.performClick();
        Intent started = shadowOf(center).getNextStartedActivity();
        assertEquals("com.example.locker.fog", started.getComponent().getPackageName());

        // One not installed opens its store page.
        Themes.find(locker, ((LockerRow) locker.items.get(0)).leftTheme).performClick();
        Intent store = shadowOf(center).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.example/store/apps/details?id=com.example.locker.lantern", store.getDataString());
    }
}
