/*
 * Click listener that forwards any click to its owner's openAddressSearch, with widget as the
 * argument.
 */
package com.telbenex.launcher.customitem.alertclock;

import android.view.View;

/**
 * A click on the clock scene: opens the city search.
 */
class CityClickListener implements View.OnClickListener {
    final WeatherWidgetView owner;

    CityClickListener(WeatherWidgetView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.openAddressSearch("widget");
    }
}
