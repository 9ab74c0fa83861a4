/*
 * Holds the context and weather view of a clock, and opens the weather details activity when the
 * date is tapped.
 */
package com.telbenex.launcher.customitem.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.telbenex.launcher.Launcher;
import com.telbenex.launcher.LauncherApplication;
import com.telbenex.launcher.weather.WeatherDetailedActivity;

/**
 * The clock's weather: a tap on the date opens the weather page.
 */
class ClockWeatherController {
    final Context context;
    final WeatherView weatherView;

    ClockWeatherController(Context context, WeatherView weatherView) {
        this.context = context;
        this.weatherView = weatherView;
    }

    void onDateClick(View dateLayout) {
        Launcher launcher = LauncherApplication.getInstance().getLauncher();
        // NEW_TASK lets the activity start even when context is not an activity.
        Intent intent = new Intent(context, WeatherDetailedActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Goes through the launcher's startActivitySafely when there is a launcher; otherwise
        // starts straight from the context.
        if (launcher != null) {
            launcher.startActivitySafely(dateLayout, intent, null);
        } else {
            context.startActivity(intent);
        }
    }
}
