/*
 * Fills the battery saver's screen once, in onCreate, with the current charge and a list of
 * running apps from RunningAppsManager. A static flag tracks whether the screen is in front, from
 * onResume to onPause. The static helpers count the draining apps and post the reminder through
 * BatteryNotifier with id 2.
 */
package com.telbenex.launcher.externals.battery;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

/**
 * The battery saver: the battery's charge and the other apps that are running, and so draw on
 * the battery, with their share of the drain (RunningAppsManager), most first.
 */
public class BatterySavingActivity extends Activity {
    /**
     * True only while an instance is resumed; it is static, so isShowing can be asked without an
     * instance.
     */
    private static boolean showing;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.battery_saving);
        ((TextView) findViewById(R.id.battery_saving_level)).setText(
                getString(R.string.kbd_battery_left, BatteryAppState.getCurrent().percent));
        ((ListView) findViewById(R.id.battery_app_list)).setAdapter(
                new AppListAdapter(this, RunningAppsManager.getInstance(this).getRunningApps(this)));
    }

    @Override
    protected void onResume() {
        super.onResume();
        showing = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        showing = false;
    }

    public static boolean isShowing() {
        return showing;
    }

    /** The running apps that draw on the battery (the system's own left out). */
    public static int countDrainingApps(Context context) {
        return RunningAppsManager.countRunningProcesses();
    }

    /** Reminds that num apps are draining the battery; a tap opens this screen. */
    public static void showReminder(Context context, int num) {
        // The count is passed twice, to choose the plural form and to fill it in, so 1 app and 3
        // apps read differently.
        BatteryNotifier.post(context, 2, context.getResources().getQuantityString(R.plurals.kbd_draining_apps, num, num));
    }
}
