package com.telbenex.launcher.weather;

/**
 * Sunrise and sunset of the forecast's day, as milliseconds of the day since midnight.
 */
public class SunTime {
    public long sunrise;
    public long sunset;

    public SunTime(long sunrise, long sunset) {
        this.sunrise = sunrise;
        this.sunset = sunset;
    }

    /**
     * True between sunrise and sunset by the local time of day.
     */
    public boolean isDaytime() {
        java.util.Calendar now = java.util.Calendar.getInstance();
        long ofDay = ((now.get(java.util.Calendar.HOUR_OF_DAY) * 60L + now.get(java.util.Calendar.MINUTE)) * 60L
                + now.get(java.util.Calendar.SECOND)) * 1000L;
        return ofDay >= sunrise && ofDay < sunset;
    }
}
