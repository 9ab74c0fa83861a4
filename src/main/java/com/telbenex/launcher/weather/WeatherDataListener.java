/*
 * WeatherModel calls onLoadStart as a refresh begins, then onWeatherUpdate or onWeatherError with
 * the result.
 */
package com.telbenex.launcher.weather;

import com.telbenex.launcher.weather.data.WeatherDataSet;

/**
 * Told by a WeatherModel how its load goes.
 */
public interface WeatherDataListener {
    void onLoadStart();

    void onWeatherUpdate(WeatherDataSet data);

    void onWeatherError();
}
