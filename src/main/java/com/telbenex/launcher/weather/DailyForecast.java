package com.telbenex.launcher.weather;

import android.graphics.Bitmap;

import com.launcher.Halloween.phone.os.R;

/**
 * One day of a forecast: its condition and its temperature, kept in Celsius.
 */
public class DailyForecast {
    private final WeatherCondition condition;
    private final int temperatureC;

    public DailyForecast(WeatherCondition condition, int temperatureC) {
        this.condition = condition;
        this.temperatureC = temperatureC;
    }

    public WeatherCondition getCondition() {
        return condition;
    }

    public int getTemperatureC() {
        return temperatureC;
    }

    public int getTemperatureF() {
        return Math.round(temperatureC * 9f / 5f + 32f);
    }

    /**
     * A themed picture of the condition; the plain build has none, so callers fall back to
     * getIconRes.
     */
    public Bitmap getBitmap(boolean large, boolean isDay) {
        return null;
    }

    public int getIconRes(boolean large, boolean isDay) {
        return isDay ? R.drawable.weather_icon_day : R.drawable.weather_icon_night;
    }
}
