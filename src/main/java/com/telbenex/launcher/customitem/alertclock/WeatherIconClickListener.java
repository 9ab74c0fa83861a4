/*
 * Forwards a tap to the owner view, which logs it as "icon" and then opens the weather details
 * with false as their argument.
 */
package com.telbenex.launcher.customitem.alertclock;

import android.view.View;

/**
 * A click on the clock scene: opens the weather details, and reports the click.
 */
class WeatherIconClickListener implements View.OnClickListener {
    final WeatherWidgetView owner;

    WeatherIconClickListener(WeatherWidgetView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.logWeatherClick("icon");
        owner.openWeatherDetails(false);
    }
}
