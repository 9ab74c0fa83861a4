/*
 * Holds one forecast entry and derives display values from it. Temperatures are stored in whole
 * degrees Celsius and converted to Fahrenheit on every read. The icon comes from the first weather
 * code through WeatherCondition and WeatherIconResolver. The text description is then picked from
 * that icon, so the words and the picture always agree.
 */
package com.telbenex.launcher.weather;

import android.graphics.Bitmap;

import com.launcher.Halloween.phone.os.R;
import com.telbenex.launcher.LauncherApplication;
import com.telbenex.launcher.theme.weathericons.WeatherIconResolver;

/**
 * One day (or, in the hourly list, one hour) of the weather service's forecast as WeatherApiUtils
 * reads it: its date ("yyyy-MM-dd", or the hour), its weather codes ("wc", the first is the
 * condition), its temperatures in Celsius and the wind, humidity and air quality given with it.
 */
public class DailyForecast {
    /**
     * The reader sets these public fields directly, without setters. This class never reads
     * windStatus.
     */
    public int[] windStatus;
    public String windSpeedKph;
    public String windSpeedMph;
    public String humidity;
    public String feelsLike;
    public String feelsLikeF;

    private String date;
    private int[] weatherCodes;
    private int temperature;
    private int lowTemperature;
    private int highTemperature;
    private String aqi;
    private String aqiGrade;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setWeatherCodes(int[] weatherCodes) {
        this.weatherCodes = weatherCodes;
    }

    public void setTemperature(int temperature) {
        this.temperature = temperature;
    }

    public void setLowTemperature(int lowTemperature) {
        this.lowTemperature = lowTemperature;
    }

    public void setHighTemperature(int highTemperature) {
        this.highTemperature = highTemperature;
    }

    public void setAqi(String aqi) {
        this.aqi = aqi;
    }

    public void setAqiGrade(String aqiGrade) {
        this.aqiGrade = aqiGrade;
    }

    /**
     * The condition of the first weather code; null without a code or for a code the list of
     * conditions doesn't hold.
     */
    public WeatherCondition getCondition() {
        // Only the first code counts, so codes {3, 7} give fromCode(3).
        return weatherCodes == null || weatherCodes.length == 0 ? null : WeatherCondition.fromCode(weatherCodes[0]);
    }

    public int getTemperatureC() {
        return temperature;
    }

    public int getTemperatureF() {
        return toFahrenheit(temperature);
    }

    public int getHighTemperatureC() {
        return highTemperature;
    }

    public int getHighTemperatureF() {
        return toFahrenheit(highTemperature);
    }

    public int getLowTemperatureC() {
        return lowTemperature;
    }

    public int getLowTemperatureF() {
        return toFahrenheit(lowTemperature);
    }

    private static int toFahrenheit(int celsius) {
        // Math.round rounds half up. For example, 21 °C gives 69.8, returned as 70, and -40 stays
        // -40.
        return Math.round(celsius * 9f / 5f + 32f);
    }

    /**
     * The condition in words: the name of the condition's group, as its icon shows it.
     */
    public String getDescription() {
        // Always asks for the daytime icon, so a night entry is described by its day group.
        // getIconRes ignores the large flag.
        int icon = getIconRes(true, true);
        // Any icon outside these nine, R.raw.unknown included, falls back to the unknown text.
        int text = icon == R.raw.ic_accuweather_tablet_2 ? R.string.weather_condition_clear
                : icon == R.raw.ic_accuweather_tablet_7 ? R.string.weather_condition_cloudy
                : icon == R.raw.ic_accuweather_tablet_11 ? R.string.weather_condition_fog
                : icon == R.raw.ic_accuweather_tablet_12 ? R.string.weather_condition_rain
                : icon == R.raw.ic_accuweather_tablet_15 ? R.string.weather_condition_thunder
                : icon == R.raw.ic_accuweather_tablet_23 ? R.string.weather_condition_snow
                : icon == R.raw.ic_accuweather_tablet_25 ? R.string.weather_condition_hail
                : icon == R.raw.ic_accuweather_tablet_29 ? R.string.weather_condition_sleet
                : icon == R.raw.ic_accuweather_tablet_32 ? R.string.weather_condition_wind
                : R.string.weather_condition_unknown;
        // Resolved through the application context, so no Activity is needed.
        return LauncherApplication.getAppContext().getString(text);
    }

    /**
     * A themed picture of the condition; the plain build has none, so callers fall back to
     * getIconRes.
     */
    public Bitmap getBitmap(boolean large, boolean isDay) {
        // Always null here; large and isDay are unused.
        return null;
    }

    /** The condition's icon (by day or night) as the weather icons resolve it. */
    public int getIconRes(boolean large, boolean isDay) {
        WeatherCondition condition = getCondition();
        // A missing or unrecognised condition gives R.raw.unknown; large plays no part in the
        // choice.
        return condition == null ? R.raw.unknown : WeatherIconResolver.resolveIconForDay(condition, isDay);
    }
}
