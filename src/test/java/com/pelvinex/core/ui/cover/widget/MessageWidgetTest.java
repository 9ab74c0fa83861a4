/*
 * Builds LockerActivity on an unplugged phone at 30 percent with one other running process. It
 * then maps each message-list row's view holder class to its view. Exactly four cards must show,
 * each with its expected text. Rows are matched by holder class rather than position, so reordered
 * cards still pass but an extra or missing card class fails.
 */
package com.pelvinex.core.ui.cover.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.cmcm.resources.ViewIds;
import com.drarivik.screensavernew.LockerActivity;
import com.pelvinex.Covers;
import com.pelvinex.core.ui.cover.animationlist.DynamicListView;
import com.pelvinex.core.ui.cover.message.BatteryLevelHolder;
import com.pelvinex.core.ui.cover.message.BatterySpeedUpHolder;
import com.pelvinex.core.ui.cover.message.BatteryUsageHolder;
import com.pelvinex.core.ui.cover.message.NotificationIconHolder;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job: on the unplugged phone's cover the battery cards (level, usage, and speed-up while other
 * apps run) and the accessibility card (while it is off) show; the ad slot stays empty.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageWidgetTest {

    @Before
    public void setUp() {
        Covers.reset();
    }

    @Test
    public void cardsShowWhenTheirConditionsHold() {
        // 30 percent, unplugged, status 3 (discharging); the level card's title below is checked
        // against this state.
        Covers.battery(30, false, 3);
        ActivityManager.RunningAppProcessInfo other = new ActivityManager.RunningAppProcessInfo();
        other.processName = "com.example.game";
        ActivityManager am = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        // setProcesses replaces the running list with this single process; the speed-up card's
        // text expects a count of 1.
        shadowOf(am).setProcesses(Arrays.asList(other));

        LockerActivity cover = Robolectric.buildActivity(LockerActivity.class).setup().get();
        // The list is read after a further 500 ms on the main looper.
        Covers.idle(500);

        DynamicListView list = (DynamicListView) cover.findViewById(ViewIds.message_list);
        Map<Class<?>, View> rows = new HashMap<Class<?>, View>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // getViewHolder(i) is paired with getChildAt(i), so the holders and child views are
            // taken to share indexes.
            rows.put(list.getViewHolder(i).getClass(), list.getChildAt(i));
        }
        assertEquals(new HashSet<Class<?>>(Arrays.asList(NotificationIconHolder.class, BatterySpeedUpHolder.class,
                BatteryUsageHolder.class, BatteryLevelHolder.class)), rows.keySet());
        assertEquals("Switch on accessibility to close apps that drain the battery",
                text(rows.get(NotificationIconHolder.class), ViewIds.message_title));
        assertEquals("1 apps are draining the battery", text(rows.get(BatterySpeedUpHolder.class), ViewIds.card_battery_speedUp_item));
        assertEquals("Wi-Fi: 3 h 0 min", text(rows.get(BatteryUsageHolder.class), ViewIds.tv_msg_wifi_battery_usage));
        assertEquals("Battery at half", text(rows.get(BatteryLevelHolder.class), ViewIds.card_battery_title));
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
