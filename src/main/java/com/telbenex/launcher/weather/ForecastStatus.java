/*
 * Keeps the sunrise and sunset strings and answers whether the device's current local time falls
 * between them.
 */
package com.telbenex.launcher.weather;

import java.util.Calendar;

/**
 * The sun phase of the forecast's day as the weather service gives it: sunrise and sunset as local
 * "HH:mm" times.
 */
public class ForecastStatus {
    private String sunrise;
    private String sunset;

    public String getSunrise() {
        return sunrise;
    }

    public void setSunrise(String sunrise) {
        this.sunrise = sunrise;
    }

    public String getSunset() {
        return sunset;
    }

    public void setSunset(String sunset) {
        this.sunset = sunset;
    }

    /**
     * True between sunrise and sunset by the local time of day; a time missing or not "HH:mm"
     * counts as day.
     */
    public boolean isDay() {
        int rise = minuteOfDay(sunrise);
        int set = minuteOfDay(sunset);
        if (rise < 0 || set < 0) {
            return true;
        }
        Calendar now = Calendar.getInstance();
        int minute = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
        // Sunrise is included and sunset is excluded. For example, 06:30 to 18:45 is minutes 390
        // to 1125, so 18:45 itself counts as night. A sunset earlier than sunrise makes every
        // minute night.
        return minute >= rise && minute < set;
    }

    private static int minuteOfDay(String hhmm) {
        // A time with seconds, such as "06:30:00", splits into three parts and gives -1, as does
        // null. Values are not range-checked, so "25:00" gives 1500.
        String[] parts = hhmm == null ? new String[0] : hhmm.trim().split(":");
        try {
            return parts.length == 2 ? Integer.parseInt(parts[0]) * 60 + Integer.parseInt(parts[1]) : -1;
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
