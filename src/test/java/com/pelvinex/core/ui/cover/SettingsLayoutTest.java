/*
 * Checks the cover's settings menu on both covers. On LockerActivity the menu starts hidden and
 * opens on the settings button. Its item then turns the locker setting off, hides the menu and
 * finishes the activity. On ScreenSaver2Activity the same item id carries different text and turns
 * the screen saver setting off.
 */
package com.pelvinex.core.ui.cover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.cmcm.resources.ViewIds;
import com.drarivik.screensavernew.LockerActivity;
import com.drarivik.screensavernew.ScreenSaver2Activity;
import com.pelvinex.Covers;
import com.pelvinex.core.util.LockerSettings2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job: the cover's settings menu opens, and its item turns off what shows the cover, as it says. */
@RunWith(RobolectricTestRunner.class)
public class SettingsLayoutTest {

    @Before
    public void setUp() {
        Covers.reset();
    }

    @Test
    public void theMenuTurnsOffTheSmartLocker() {
        // The setting is switched on first, so the false read afterwards can only come from the
        // item's click.
        LockerSettings2.getInstance().setLockerEnabled(true);
        LockerActivity cover = Robolectric.buildActivity(LockerActivity.class).setup().get();
        View menu = cover.findViewById(ViewIds.settings_container);
        assertEquals(View.GONE, menu.getVisibility());

        cover.findViewById(ViewIds.settings).performClick();
        assertEquals(View.VISIBLE, menu.getVisibility());
        TextView item = (TextView) cover.findViewById(ViewIds.settings_faq);
        assertEquals("Turn off the smart locker", item.getText().toString());

        item.performClick();
        assertEquals(View.GONE, menu.getVisibility());
        assertFalse(LockerSettings2.getInstance().isLockerEnabled());
        assertTrue(cover.isFinishing());
    }

    @Test
    public void onTheChargingScreenItTurnsOffTheChargingScreen() {
        LockerSettings2.getInstance().setScreenSaverEnabled(true);
        // Built with no starting intent; only the menu item's text and its effect on the setting
        // are checked.
        ScreenSaver2Activity screen = Robolectric.buildActivity(ScreenSaver2Activity.class).setup().get();
        TextView item = (TextView) screen.findViewById(ViewIds.settings_faq);
        assertEquals("Turn off the charging screen", item.getText().toString());

        item.performClick();
        assertFalse(LockerSettings2.getInstance().isScreenSaverEnabled());
    }
}
