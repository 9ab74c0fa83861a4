/*
 * Click listener that forwards any click to its owner's openCalendar, whatever view was clicked.
 */
package com.telbenex.launcher.customitem.alertclock;

import android.view.View;

/**
 * A click on the clock scene: opens the calendar app the toolbox names.
 */
class CalendarClickListener implements View.OnClickListener {
    final WeatherWidgetView owner;

    CalendarClickListener(WeatherWidgetView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.openCalendar();
    }
}
