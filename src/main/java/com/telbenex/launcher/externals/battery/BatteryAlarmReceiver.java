/*
 * Drives the periodic battery check. scheduleAlarm and cancelAlarm register and remove a repeating
 * RTC alarm that delivers a custom action back to this receiver. On each alarm, if neither of two
 * specific packages is launchable, it refreshes the notifier, asks the battery widgets to redraw
 * and posts the BatteryTaskScheduler to a handler. It may then show a notification or a reminder,
 * each gated by a time gap. If either package is launchable, the alarm is cancelled instead, and
 * removing one of them reschedules it once neither remains.
 */
package com.telbenex.launcher.externals.battery;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.telbenex.business.sdk.utils.ThreadUtils;
import com.telbenex.launcher.externals.battery.BatteryAppState;
import com.telbenex.launcher.externals.battery.BatteryNotifier;
import com.telbenex.launcher.externals.battery.BatteryStatsStore;
import com.telbenex.launcher.externals.battery.BatteryTaskScheduler;

public class BatteryAlarmReceiver extends BroadcastReceiver {

    public static long lastAlarmTime;

    /**
     * Reads the context stored in the plugin, so setContext must have run first. The same action,
     * target class and request code 0 as in cancelAlarm yield a matching PendingIntent, which is
     * how cancelAlarm finds this alarm.
     */
    public static void scheduleAlarm() {
        Intent alarmIntent = new Intent(AppContextHolder.getAppContext(), BatteryAlarmReceiver.class);
        alarmIntent.setAction("com.telbenex.launcher.externals.battery.ACTION_BATTERY_30_MINS_ALARM");
        PendingIntent pi = PendingIntent.getBroadcast(AppContextHolder.getAppContext(), 0, alarmIntent,
                0);
        AlarmManager am = (AlarmManager) AppContextHolder.getAppContext().getSystemService(
                Context.ALARM_SERVICE);
        // First check after 20 minutes, then every hour
        am.setRepeating(AlarmManager.RTC, System.currentTimeMillis() + 1200000L,
                3600000L, pi);

    }

    public static void cancelAlarm(Context context) {
        Intent alarmIntent = new Intent(context, BatteryAlarmReceiver.class);
        alarmIntent.setAction("com.telbenex.launcher.externals.battery.ACTION_BATTERY_30_MINS_ALARM");
        PendingIntent pi = PendingIntent.getBroadcast(context, 0, alarmIntent, 0);
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        am.cancel(pi);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Returns early on a null intent or action, since the equals calls below would throw on a
        // null action.
        if (intent == null || intent.getAction() == null) {
            return;
        }

        if (intent.getAction().equals("com.telbenex.launcher.externals.battery.ACTION_BATTERY_30_MINS_ALARM")) {
            PackageManager pm = context.getPackageManager();
            // Both packages must lack a launch intent. If either can be launched, the else branch
            // cancels the alarm.
            if (pm.getLaunchIntentForPackage("com.drarivik.kbatterydoctor_en") == null
                    && pm.getLaunchIntentForPackage("com.drarivik.kbatterydoctor") == null) {
                BatteryNotifier.update(BatteryAppState.getCurrent());
                // the widgets on the home screen show the new state
                context.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE, null, context, BatteryWidget.class)
                        .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, AppWidgetManager.getInstance(context)
                                .getAppWidgetIds(new ComponentName(context, BatteryWidget.class))));
                // Runs the scheduler on the thread behind ThreadUtils handler 8 instead of inside
                // onReceive.
                ThreadUtils.getHandler(8).post(
                        BatteryTaskScheduler.getInstance());
                // At most one notification every 36 hours
                if (System.currentTimeMillis() - BatteryStatsStore.getInstance().getLastTime() >= 1.296E8) {
                    // The time is saved before showing, so the next 36-hour gap is measured from
                    // this alarm.
                    BatteryStatsStore.getInstance().setLastTime(System.currentTimeMillis());
                    BatteryNotifier.show();
                }
                // 21595000 ms is five seconds short of six hours. With hourly alarms the reminder
                // check passes about every sixth alarm, even if one arrives slightly early.
                // lastAlarmTime is static and starts at 0 in a new process, so the first alarm
                // after a restart passes.
                if (System.currentTimeMillis() - lastAlarmTime >= 21595000L) {
                    if (!BatterySavingActivity.isShowing()) {
                        // The time is stamped only when the activity is not showing, so a skipped
                        // check retries on the next alarm. A count of 0 still stamps it.
                        lastAlarmTime = System.currentTimeMillis();
                        int num = BatterySavingActivity.countDrainingApps(context);
                        if (num > 0) {
                            BatterySavingActivity.showReminder(context, num);
                        }
                    }
                }
            } else {
                cancelAlarm(context);
            }
        } else if (intent.getAction().equals(Intent.ACTION_PACKAGE_REMOVED)) {
            if (intent.getData() != null) {
                // The removed package's name is the scheme-specific part of the data URI.
                String packageName = intent.getData().getSchemeSpecificPart();
                if (!TextUtils.isEmpty(packageName)) {
                    if (packageName.equals("com.drarivik.kbatterydoctor_en")
                            || packageName.equals("com.drarivik.kbatterydoctor")) {
                        PackageManager pm = context.getPackageManager();
                        if (pm.getLaunchIntentForPackage("com.drarivik.kbatterydoctor_en") == null
                                && pm.getLaunchIntentForPackage("com.drarivik.kbatterydoctor") == null) {
                            // Reschedules only once neither package can be launched any more.
                            scheduleAlarm();
                        }
                    }
                }
            }
        }
    }
}
