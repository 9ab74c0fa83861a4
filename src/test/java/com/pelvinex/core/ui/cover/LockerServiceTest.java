/*
 * Starts LockerService and sends screen-off broadcasts to check the locker cover. With the locker
 * on, LockerActivity is started; built from that intent, it shows a clock and finishes after a
 * drag across its pages. It is also started again after an earlier instance was destroyed. With
 * the locker off, nothing starts.
 */
package com.pelvinex.core.ui.cover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.cmcm.resources.ViewIds;
import com.drarivik.screensavernew.LockerActivity;
import com.pelvinex.Covers;
import com.pelvinex.core.util.LockerSettings2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Job: the screen goes off, the locker's cover shows the time; sliding it aside unlocks. */
@RunWith(RobolectricTestRunner.class)
public class LockerServiceTest {

    private Application app;

    @Before
    public void setUp() {
        Covers.reset();
        app = RuntimeEnvironment.getApplication();
        // Status 3 is BatteryManager's discharging status and plugged is false, so every test here
        // runs with the phone not charging.
        Covers.battery(60, false, 3);
    }

    @Test
    public void screenOffShowsTheCoverAndSlidingUnlocks() {
        LockerSettings2.getInstance().setLockerEnabled(true);
        Robolectric.buildService(LockerService.class).create().startCommand(0, 1);

        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        // The broadcast's receiver runs on the main looper, so the looper is idled before the
        // started activity is read.
        Covers.idle(0);

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(LockerActivity.class.getName(), started.getComponent().getClassName());
        ActivityController<LockerActivity> controller = Robolectric.buildActivity(LockerActivity.class, started).setup();
        LockerActivity cover = controller.get();
        Covers.idle(200);
        String time = ((TextView) cover.findViewById(ViewIds.widget_time)).getText().toString();
        // The pattern takes one or two hour digits and two minute digits, so 12-hour and 24-hour
        // clocks both pass. The read text doubles as the failure message.
        assertTrue(time, time.matches("\\d{1,2}:\\d{2}"));

        View pages = cover.findViewById(ViewIds.screen_content);
        // Drags from x 20 to 60 percent of the pages' width at mid-height; the assertions below
        // expect that distance to finish the cover.
        drag(pages, 20, pages.getWidth() * 0.6f, pages.getHeight() / 2f);
        Covers.idle(500);
        assertTrue(cover.isFinishing());
        controller.pause().stop().destroy();
    }

    @Test
    public void theCoverShowsAgainAfterTheSystemDestroyedIt() {
        LockerSettings2.getInstance().setLockerEnabled(true);
        Robolectric.buildService(LockerService.class).create().startCommand(0, 1);
        Robolectric.buildActivity(LockerActivity.class).setup().pause().stop().destroy();

        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        Covers.idle(0);

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(LockerActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void nothingShowsWithTheLockerOff() {
        LockerSettings2.getInstance().setLockerEnabled(false);
        Robolectric.buildService(LockerService.class).create().startCommand(0, 1);

        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        Covers.idle(0);

        assertNull(shadowOf(app).getNextStartedActivity());
    }

    static void drag(View view, float fromX, float toX, float y) {
        // All events share down time t, and their event times step by 20 ms, so the whole drag
        // spans 120 ms.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, y, 0));
        for (int i = 1; i <= 5; i++) {
            // x moves in five equal steps; for example, from 20 to 200 it passes 56, 92, 128, 164
            // and 200.
            float x = fromX + (toX - fromX) * i / 5;
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        // The up event lands exactly on toX, 20 ms after the last move.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, toX, y, 0));
    }
}
