/*
 * Fakes the battery state with a sticky ACTION_BATTERY_CHANGED broadcast, the running processes
 * through the ActivityManager shadow, and usage time through the UsageStatsManager shadow. The
 * widget is created through the AppWidgetManager shadow and read by view id. The hourly alarm is
 * fired by sending its PendingIntent, and the saver activity is built again to see state it has
 * stored. Each test reruns the helpers to change the fakes between steps.
 */
package com.telbenex.launcher.externals.battery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.usage.UsageStats;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.telbenex.business.sdk.utils.ThreadUtils;
import com.telbenex.launcher.Apps;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAppWidgetManager;

/**
 * The battery widget shows the charge and how many apps draw on it, and the hourly battery alarm
 * brings it up to date; its tap opens the battery saver, which lists the running apps by their
 * share of use and leaves out those ignored.
 */
@RunWith(RobolectricTestRunner.class)
public class BatteryWidgetTest {
    private Context context;

    @Before
    public void setUp() {
        // Runs before each test so that singletons reached through getInstance, such as the store
        // that keeps the ignore list, don't carry state from one test to the next.
        Apps.freshSingletons();
        context = RuntimeEnvironment.getApplication();
        for (String pkg : new String[] {"com.example.game", "com.example.music", "com.example.maps"}) {
            // The prefix com.example. is 12 characters long, so com.example.game gives G plus ame,
            // and the app is labelled Game.
            Apps.install(pkg, pkg.substring(12, 13).toUpperCase() + pkg.substring(13));
        }
    }

    /**
     * Scale is always 100, so the level reads as a percent. The broadcast is sticky, so a receiver
     * registered later still gets the last one sent.
     */
    private void battery(int level) {
        context.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, level).putExtra(BatteryManager.EXTRA_SCALE, 100));
    }

    /**
     * Replaces the whole process list on each call. Pids count up from 100, and each process lists
     * only its own package.
     */
    private void running(String... packages) {
        List<ActivityManager.RunningAppProcessInfo> processes = new ArrayList<>();
        int pid = 100;
        for (String pkg : packages) {
            processes.add(new ActivityManager.RunningAppProcessInfo(pkg, pid++, new String[] {pkg}));
        }
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(processes);
    }

    /**
     * Throws if the id is missing from the view or isn't a TextView, which fails the test.
     */
    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void widgetShowsTheChargeAndRunningAppsAndTheAlarmRefreshesIt() throws Exception {
        battery(57);
        // the system's own processes (com.android.*) are no drain of the user's
        running("com.example.game", "com.example.music", "com.android.phone");
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(context));
        int id = widgets.createWidget(BatteryWidget.class, R.layout.battery_widget);
        View widget = widgets.getViewFor(id);
        assertEquals("Battery at 57%", text(widget, R.id.battery_widget_level));
        // Two apps drain the battery, game and music, with com.android.phone left out.
        assertEquals(context.getResources().getQuantityString(R.plurals.kbd_draining_apps, 2, 2),
                text(widget, R.id.battery_widget_apps));

        // the launcher's start scheduled the battery alarm; when it goes off, the widget follows
        shadowOf(ThreadUtils.getHandler(2).getLooper()).idle();
        // Idling that handler's looper first runs the work posted there, which includes scheduling
        // the alarm.
        ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        // 3600000 ms is 60 times 60 times 1000, one hour between repeats.
        assertEquals(3600000L, alarm.getIntervalMs());
        battery(31);
        running("com.example.game", "com.example.music", "com.example.maps");
        // Sending the alarm's PendingIntent runs its receiver without moving the clock, and idling
        // the main looper lets the widget update finish.
        alarm.operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        // The view is fetched again so the checks read the updated one.
        widget = widgets.getViewFor(id);
        assertEquals("Battery at 31%", text(widget, R.id.battery_widget_level));
        assertEquals(context.getResources().getQuantityString(R.plurals.kbd_draining_apps, 3, 3),
                text(widget, R.id.battery_widget_apps));

        // Tapping the widget's large background starts the saver activity.
        widget.findViewById(R.id.battery_widget_big_bg).performClick();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BatterySavingActivity.class.getName(), opened.getComponent().getClassName());
    }

    /**
     * Sets UsageStats fields directly, giving a window that ends now and began one second ago,
     * with the given foreground time.
     */
    private static UsageStats usage(String pkg, long foregroundMs) {
        UsageStats stats = new UsageStats();
        stats.mPackageName = pkg;
        stats.mTotalTimeInForeground = foregroundMs;
        stats.mBeginTimeStamp = System.currentTimeMillis() - 1000;
        stats.mEndTimeStamp = System.currentTimeMillis();
        return stats;
    }

    /**
     * getChildCount counts only the rows the list has laid out, which covers every app here.
     */
    private static List<String> rows(BatterySavingActivity activity) {
        ListView list = (ListView) activity.findViewById(R.id.battery_app_list);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(text(list.getChildAt(i), R.id.battery_app_label) + " " + text(list.getChildAt(i), R.id.battery_app_percent));
        }
        return rows;
    }

    @Test
    public void saverListsRunningAppsByShareOfUseAndLeavesOutIgnoredOnes() {
        battery(80);
        running("com.example.game", "com.example.music", "com.android.phone");
        android.app.usage.UsageStatsManager usm = (android.app.usage.UsageStatsManager)
                context.getSystemService(Context.USAGE_STATS_SERVICE);
        shadowOf(usm).addUsageStats(android.app.usage.UsageStatsManager.INTERVAL_BEST, usage("com.example.music", 1000));
        shadowOf(usm).addUsageStats(android.app.usage.UsageStatsManager.INTERVAL_BEST, usage("com.example.game", 3000));
        // in use today but not running now: no drain
        shadowOf(usm).addUsageStats(android.app.usage.UsageStatsManager.INTERVAL_BEST, usage("com.example.maps", 6000));
        shadowOf(usm).addUsageStats(android.app.usage.UsageStatsManager.INTERVAL_BEST, usage("com.android.phone", 9000));

        BatterySavingActivity saver = Robolectric.buildActivity(BatterySavingActivity.class).setup().get();
        assertEquals("Battery at 80%", text(saver.getWindow().getDecorView(), R.id.battery_saving_level));
        // Only running apps outside com.android count: game at 3000 and music at 1000 make 4000,
        // so 75% and 25%. Maps isn't running and phone is a system process, so neither gets a row.
        assertEquals(List.of("Game 75%", "Music 25%"), rows(saver));

        ListView list = (ListView) saver.findViewById(R.id.battery_app_list);
        // The first row is Game, the larger share.
        list.getChildAt(0).findViewById(R.id.battery_app_ignore).performClick();
        assertTrue(BatteryStatsStore.getInstance().isIgnored("com.example.game"));
        // A new activity reads the stored ignore list again. Music still shows 25%, so its share
        // is still worked out over a total that includes Game's 3000.
        saver = Robolectric.buildActivity(BatterySavingActivity.class).setup().get();
        assertEquals(List.of("Music 25%"), rows(saver));
    }
}
