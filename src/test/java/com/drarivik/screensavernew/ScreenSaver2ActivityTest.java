/*
 * Drives the charging screen end to end. With the screen saver on and the battery charging, a
 * started LockerService turns a screen-off broadcast into a start of ScreenSaver2Activity, which
 * is then built from that very intent. Sticky battery broadcasts from Covers then move the level
 * to 51, 90 and 100 percent. Each step is checked on the shown percent, the phase alphas, the time
 * text and the wave colour. A second test checks that an instance destroyed earlier does not stop
 * the next start.
 */
package com.drarivik.screensavernew;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.widget.TextView;

import com.cmcm.resources.ColorResIds;
import com.cmcm.resources.ViewIds;
import com.pelvinex.Covers;
import com.pelvinex.core.ui.cover.LockerService;
import com.pelvinex.core.util.LockerSettings2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * The battery receiver's minutes of trickle run on the test's clock (its package instrumented).
 * Job: while charging, the screen going off shows the charging screen: the level, the phase
 * (fast, continuous, trickle) as the battery changes, the time left, full after ten minutes of
 * trickle; the wave's colour follows the level.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", instrumentedPackages = "com.pelvinex.screensaver.base")
public class ScreenSaver2ActivityTest {

    private Application app;
    /**
     * Set only inside the first test, once the activity is built; the text and background helpers
     * read it and so fail if called before.
     */
    private ScreenSaver2Activity screen;

    @Before
    public void setUp() {
        // Reset comes first so the cover's singletons hold this test's application before the
        // service or the settings are touched.
        Covers.reset();
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void chargingScreenFollowsTheBattery() {
        LockerSettings2.getInstance().setScreenSaverEnabled(true);
        // The battery is posted before the service starts, so the state is already sticky when it
        // registers; status 2 is BatteryManager's charging status.
        Covers.battery(50, true, 2);
        Robolectric.buildService(LockerService.class).create().startCommand(0, 1);
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        // Idling zero runs what the broadcast queued on the main looper, so the service has acted
        // before the started activity is read.
        Covers.idle(0);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(ScreenSaver2Activity.class.getName(), started.getComponent().getClassName());
        ActivityController<ScreenSaver2Activity> controller = Robolectric.buildActivity(ScreenSaver2Activity.class, started).setup();
        screen = controller.get();

        Covers.battery(51, true, 2);
        assertEquals("51%", text(ViewIds.center_battery_percent));
        // An alpha of 1 marks the current phase and 0.4 a dimmed one. At 51 percent the fast label
        // is lit and continuous is dimmed; at 90 percent continuous becomes lit.
        assertEquals(1f, screen.findViewById(ViewIds.charging_text_fast).getAlpha(), 0f);
        assertEquals(0.4f, screen.findViewById(ViewIds.charging_text_cycle).getAlpha(), 0f);
        assertEquals(color(ColorResIds.blue_above), background(ViewIds.back_view));
        assertEquals("Full in: ", text(ViewIds.charging_battery_bottom));
        assertEquals("1h 25min", text(ViewIds.charging_battery_time));

        Covers.battery(90, true, 2);
        assertEquals(1f, screen.findViewById(ViewIds.charging_text_cycle).getAlpha(), 0f);

        // Status 5 is BatteryManager's full status; together with 100 percent it brings the
        // trickle phase.
        Covers.battery(100, true, 5);
        assertEquals("Trickle charging", text(ViewIds.charging_battery_top));
        assertEquals(1f, screen.findViewById(ViewIds.charging_text_trickle).getAlpha(), 0f);

        // 11 × 60 × 1000 = 660,000 ms, one minute past the ten minutes of trickle. The screen must
        // then read fully charged and the wave must take the green colour.
        Covers.idle(11 * 60 * 1000);
        assertEquals("Fully charged", text(ViewIds.charging_battery_phases_state));
        assertEquals(color(ColorResIds.green_below), background(ViewIds.back_view));
        controller.pause().stop().destroy();
    }

    @Test
    public void chargingScreenShowsAgainAfterTheSystemDestroyedIt() {
        LockerSettings2.getInstance().setScreenSaverEnabled(true);
        Covers.battery(50, true, 2);
        Robolectric.buildService(LockerService.class).create().startCommand(0, 1);
        // The activity runs through its whole lifecycle before the broadcast, so the screen-off
        // start is checked against an instance that is already destroyed.
        Robolectric.buildActivity(ScreenSaver2Activity.class).setup().pause().stop().destroy();

        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        Covers.idle(0);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(ScreenSaver2Activity.class.getName(), started.getComponent().getClassName());
    }

    private String text(int id) {
        return String.valueOf(((TextView) screen.findViewById(id)).getText());
    }

    private int background(int id) {
        // Assumes the background is a ColorDrawable; any other drawable throws ClassCastException.
        return ((ColorDrawable) screen.findViewById(id).getBackground()).getColor();
    }

    private int color(int id) {
        return app.getResources().getColor(id);
    }
}
