/*
 * Holds one snapshot of the weather the clock displays, with temperatures kept as ready-made text
 * in both Celsius and Fahrenheit and a flag choosing which unit to show.
 */
package com.telbenex.launcher.clock3d.widget.weather;

import android.text.TextUtils;

/**
 * What the 3D clock shows of the weather: the city, today's temperatures in both units (as text),
 * the condition's icon, which unit is shown, and whether it is the placeholder.
 */
public class ClockWeatherData {
    public String city;
    public String temperatureC;
    public String lowTemperatureC;
    public String highTemperatureC;
    public String temperatureF;
    public String lowTemperatureF;
    public String highTemperatureF;
    public int iconRes;
    public boolean fahrenheit;
    public boolean placeholder;

    /** True when the other shows just the same. */
    public boolean isSameAs(ClockWeatherData other) {
        // Compares every field; TextUtils.equals counts two nulls as equal, so two blank snapshots
        // match, while a null other never matches.
        return other != null && TextUtils.equals(city, other.city) && TextUtils.equals(temperatureC, other.temperatureC)
                && TextUtils.equals(lowTemperatureC, other.lowTemperatureC)
                && TextUtils.equals(highTemperatureC, other.highTemperatureC)
                && TextUtils.equals(temperatureF, other.temperatureF)
                && TextUtils.equals(lowTemperatureF, other.lowTemperatureF)
                && TextUtils.equals(highTemperatureF, other.highTemperatureF) && iconRes == other.iconRes
                && fahrenheit == other.fahrenheit && placeholder == other.placeholder;
    }
}
