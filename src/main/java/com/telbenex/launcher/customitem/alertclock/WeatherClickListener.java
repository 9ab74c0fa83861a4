/*
 * Forwards a tap on the clock scene to the owner view, which logs it as "weather" and then opens
 * the weather link.
 */
package com.telbenex.launcher.customitem.alertclock;

import android.view.View;

/**
 * A click on the clock scene: opens the weather link, and reports the click.
 */
class WeatherClickListener implements View.OnClickListener {
    final WeatherWidgetView owner;

    WeatherClickListener(WeatherWidgetView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.logWeatherClick("weather");
        // The link is opened with the tapped view's context, not the owner's.
        owner.openWeatherApp(v.getContext());
    }
}
