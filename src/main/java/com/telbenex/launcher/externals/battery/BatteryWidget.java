/*
 * Home-screen widget that shows the charge left and a count of running packages outside the
 * protected set, and opens BatterySavingActivity when tapped. Each broadcast stores the
 * application context in the plugin singleton, which AppContextHolder reads for the process
 * lookup. Every update reports result 1 and every deletion reports result 2.
 */
package com.telbenex.launcher.externals.battery;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.telbenex.launcher.external.ExternalPlugin;
import com.telbenex.launcher.externals.battery.BatteryStateUtils;
import com.telbenex.launcher.userbehavior.UserBehaviorReporter;

public class BatteryWidget extends AppWidgetProvider {

    protected Context context;

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        this.context = context;
        ExternalPlugin plugin = (ExternalPlugin) BatteryPlugin.factory.get();
        // The application context is stored rather than the receiver's context, and it replaces
        // any context set earlier.
        plugin.setContext(context.getApplicationContext());
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        // Reports result 1 on every update, not only when the widget is first placed.
        reportResult(true);
        //点击widget打开省电页面
        Intent intent = new Intent();
        intent.putExtra("BATTERY_SAVING_ACTIVITY_FROM_KEY", "BATTERY_SAVING_ACTIVITY_FROM_WIDGET");
        intent.setClass(context, BatterySavingActivity.class);
        // FLAG_CANCEL_CURRENT replaces any earlier pending intent for request 0, so the extra
        // shown here is the one delivered.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_CANCEL_CURRENT);
        RemoteViews updateViews = new RemoteViews(context.getPackageName(),
                R.layout.battery_widget);
        updateViews.setOnClickPendingIntent(R.id.battery_widget_big_bg, pendingIntent);
        // the charge left and the apps drawing on it
        updateViews.setTextViewText(R.id.battery_widget_level,
                context.getString(R.string.kbd_battery_left, BatteryAppState.getCurrent().percent));
        // A failed process lookup gives 0. The value serves both as the plural selector and as the
        // format argument.
        int running = RunningAppsManager.countRunningProcesses();
        updateViews.setTextViewText(R.id.battery_widget_apps,
                context.getResources().getQuantityString(R.plurals.kbd_draining_apps, running, running));
        ComponentName componentName = new ComponentName(context.getPackageName(),
                BatteryWidget.class.getName());
        // Updates by component name rather than by the given ids, so every instance of the widget
        // gets the same views.
        appWidgetManager.updateAppWidget(componentName, updateViews);

    }

    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);
    }

    @Override
    public void onDisabled(Context context) {
        super.onDisabled(context);
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        super.onDeleted(context, appWidgetIds);
        reportResult(false);
    }

    /**
     * Sends "1" for an update or "2" for a deletion, together with a state string from
     * BatteryStateUtils.
     */
    private void reportResult(final boolean isAdded) {
        UserBehaviorReporter.report(false, "launcher_widget_bettary",
                "result", isAdded ? "1" : "2",
                "launcher", BatteryStateUtils.getStateInfo());
    }
}
